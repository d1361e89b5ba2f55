/*
 * Binds the eleven views of one coupon row into the matching fields of a view holder, and clears
 * them again. The constructor looks each view up by id in the given source through a ButterKnife
 * Finder, which casts it to the expected widget type. unbind then nulls the same fields and drops
 * the holder, and it may run only once.
 */
package app.miteren.cn.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.miteren.sjjuzhentiku.R;

public class CouponViewBinder<T extends MYouNewJuAnAdapter.MYouJuAnViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. ButterKnife fails with an error naming the quoted field if the id is
   * absent or the view has another type, so the layout must contain all eleven ids.
   */
  public CouponViewBinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.couponMoney = finder.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoney'", TextView.class);
    target.ivYuan = finder.findRequiredViewAsType(source, R.id.iv_yuan, "field 'ivYuan'", TextView.class);
    target.llCouponLeft = finder.findRequiredViewAsType(source, R.id.ll_coupon_left, "field 'llCouponLeft'", LinearLayout.class);
    target.tvCouponType = finder.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'", TextView.class);
    target.tvDiscript = finder.findRequiredViewAsType(source, R.id.tv_discript, "field 'tvDiscript'", TextView.class);
    target.llCouponRight = finder.findRequiredViewAsType(source, R.id.ll_coupon_right, "field 'llCouponRight'", LinearLayout.class);
    target.ivCoupon = finder.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.rlCouponRight = finder.findRequiredViewAsType(source, R.id.rl_coupon_right, "field 'rlCouponRight'", RelativeLayout.class);
    target.tvCouponTitle = finder.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvCouponTime = finder.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
    target.itemCartCouponCb = finder.findRequiredViewAsType(source, R.id.item_cart_coupon_cb, "field 'itemCartCouponCb'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.couponMoney = null;
    target.ivYuan = null;
    target.llCouponLeft = null;
    target.tvCouponType = null;
    target.tvDiscript = null;
    target.llCouponRight = null;
    target.ivCoupon = null;
    target.rlCouponRight = null;
    target.tvCouponTitle = null;
    target.tvCouponTime = null;
    target.itemCartCouponCb = null;

    // Clearing the reference last marks the binder as spent for the check above.
    this.target = null;
  }
}
