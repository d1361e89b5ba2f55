/*
 * Looks up a coupon row's text, layout and image views by id once, in the constructor, and keeps
 * them in public fields for an adapter to fill on each bind.
 */
package app.miteren.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

class CouponViewHolder {
    public TextView couponType, couponTitle, couponMoney, couponTime, description,yuanLabel;
    public RelativeLayout rightLayout;
    public LinearLayout rightContainer;
    public ImageView couponIcon;
    public ImageView couponCheck;

    public CouponViewHolder(View view) {
        // findViewById returns null for an id that is not in this view, which leaves that field
        // null; a view of a different type makes the cast throw ClassCastException.
        couponMoney= (TextView) view.findViewById(R.id.coupon_money);
        couponTitle= (TextView) view.findViewById(R.id.tv_coupon_title);
        couponTime = (TextView) view.findViewById(R.id.tv_coupon_time);
        couponType = (TextView) view.findViewById(R.id.tv_coupon_type);
        description = (TextView)view.findViewById(R.id.tv_discript);
        rightLayout = (RelativeLayout) view.findViewById(R.id.rl_coupon_right);
        rightContainer = (LinearLayout) view.findViewById(R.id.ll_coupon_right);
        couponIcon = (ImageView) view.findViewById(R.id.iv_coupon);
        yuanLabel = (TextView) view.findViewById(R.id.iv_yuan);
        couponCheck = (ImageView) view.findViewById(R.id.item_cart_coupon_cb);
    }
}
