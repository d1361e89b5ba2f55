/*
 * Renders the coupon list on the payment page, with amount, title, expiry date, minimum spend and
 * unit, and marks which usable coupon is chosen. The host fills the list with setCoupons and
 * records the choice with setSelectedPosition. getView compares each position with that stored
 * index to pick the selected or unselected check icon. Coupons whose CanUse flag is false hide the
 * check and get the expired background instead.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.miteren.cn.bean.UserCommitOrderBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付优惠券页面
 */
public class CouponAdapter3 extends BaseAdapter {
    private Context context;
    private List<UserCommitOrderBean.Data.VyhList> coupons;
    /**
     * -1 matches no row, so no coupon shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public CouponAdapter3(Context context) {
        super();
        this.context = context;
        // Starts empty so getCount and getItem work before setCoupons; getCount calls size()
        // directly, so setCoupons needs a non-null list.
        coupons = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder vh;
        if (convertView == null) {
            convertView = AppUtils.inflateWithTheme(R.layout.item_myounewcoupon_list);
            vh = new CouponViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (CouponViewHolder) convertView.getTag();
        }
        double mone = coupons.get(position).YhMoney;
        // Amounts of 100 or more get the smaller 7dp text and others 9dp: for example 150.0 uses 7
        // and 50.0 uses 9.
        if (mone >= 100) {
            vh.couponMoney.setTextSize(AppUtils.dpToPx(7.0));
        } else {
            vh.couponMoney.setTextSize(AppUtils.dpToPx(9.0));
        }
        // Appending to "" prints the double in Java's default format, so an amount of 50 appears
        // as "50.0".
        vh.couponMoney.setText(mone + "");
        vh.couponTitle.setText(coupons.get(position).Title);
        vh.couponTime.setText("有效期至：" + coupons.get(position).ExpiresTime);
        vh.description.setText("满" + coupons.get(position).YhLimit + "元使用");
        vh.yuanLabel.setText(coupons.get(position).Unit);
        // CanUse drives both the check visibility and the background, and the check image is only
        // chosen for usable coupons.
        if (coupons.get(position).CanUse) {
            vh.couponCheck.setVisibility(View.VISIBLE);
            // 可以使用优惠券
            vh.rightLayout.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.you_yong_yes), R.attr.colorTheme));
            // 判断优惠券是否是选中状态
            if (selectedPosition == position) {
                vh.couponCheck.setImageDrawable(AppUtils.getDrawable2(R.mipmap.coupon_select));
            } else {
                vh.couponCheck.setImageDrawable(AppUtils.getDrawable2(R.mipmap.coupon_unselect));
            }
        } else {
            // 已经过期的不可使用优惠券
            vh.couponCheck.setVisibility(View.GONE);
            vh.rightLayout.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.you_guoqi_bg));
        }
        return convertView;
    }

    public void setCoupons(List<UserCommitOrderBean.Data.VyhList> coupons) {
        this.coupons = coupons;
    }

    /**
     * Only stores the index; a row shows its new check state the next time getView runs for it,
     * such as after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        LogUtils.log("setCurrentSelect currentSelect:" + position);
        this.selectedPosition = position;
    }
}
