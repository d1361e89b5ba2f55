/*
 * Holds the views of one coupon row, looked up once by id in the inflated row so that an adapter
 * can reuse them on later binds.
 */
package app.miteren.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

class CouponViewHolder2 {
    public TextView moneyText, titleText, timeText, descText, typeText;
    public RelativeLayout rightLayout;
    public LinearLayout rightContainer;
    public ImageView couponImage, checkBox;
    public TextView yuanText;

    /**
     * Every id must exist in the view passed in, with the widget type cast here. A missing id
     * leaves its field null, and a different widget type throws ClassCastException.
     */
    public CouponViewHolder2(View view) {
        this.moneyText = (TextView) view.findViewById(R.id.coupon_money);

        this.titleText = (TextView) view.findViewById(R.id.tv_coupon_title);
        this.timeText = (TextView) view.findViewById(R.id.tv_coupon_time);
        this.typeText = (TextView) view.findViewById(R.id.tv_coupon_type);
        this.descText = (TextView) view.findViewById(R.id.tv_discript);
        this.rightLayout = (RelativeLayout) view.findViewById(R.id.rl_coupon_right);
        this.rightContainer=(LinearLayout)view.findViewById(R.id.ll_coupon_right);
        this.couponImage = (ImageView) view.findViewById(R.id.iv_coupon);

        this.yuanText = (TextView) view.findViewById(R.id.iv_yuan);
        this.checkBox = (ImageView) view.findViewById(R.id.item_cart_coupon_cb);
    }

}
