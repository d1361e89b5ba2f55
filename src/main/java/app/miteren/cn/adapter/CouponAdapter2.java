/*
 * Shows a list of coupons that all share one status (1 usable, 2 used, 3 expired), set through
 * setCouponsAndStatus, which also triggers a redraw. Each row shows amount, title, expiry, minimum
 * spend and unit, with colors and backgrounds chosen by the status. Tapping the right-hand area of
 * a usable coupon opens CurriculumNewActivity; tapping the row opens MyouNewCouponXQ with the
 * coupon number and a type derived from the status.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.CurriculumNewActivity;
import app.miteren.cn.activity.MyouNewCouponXQ;
import app.miteren.cn.bean.MyouCouponsBean;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

public class CouponAdapter2 extends BaseAdapter {

    Context context;
    /**
     * Starts as an empty bean so getCount can run before any data arrives.
     */
    private MyouCouponsBean coupons=new MyouCouponsBean();

    public CouponAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Any exception, such as coupons having been replaced with null, is caught and reported as
        // zero rows.
        try {
            if (coupons.Data != null && coupons.Data.size() > 0) {
                return coupons.Data.size();
            }
            return 0;
        }catch (Exception e){

        }
        return 0;

    }

    @Override
    public Object getItem(int position) {
        // Rows read coupons directly, so no item or id is exposed here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * One status for every row; the click listeners read it when the tap happens, not when the row
     * was drawn.
     */
    int status;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CouponViewHolder holder;

        // A new view and holder are made on every call; convertView is not reused and the holder
        // is never attached to the view.
        View view = AppUtils.inflateWithTheme(R.layout.item_myounewcoupon_list);
        holder = new CouponViewHolder();
        holder.moneyView = (TextView) view.findViewById(R.id.coupon_money);
        holder.titleView = (TextView) view.findViewById(R.id.tv_coupon_title);
        holder.timeView = (TextView) view.findViewById(R.id.tv_coupon_time);
        holder.typeView = (TextView) view.findViewById(R.id.tv_coupon_type);
        holder.descriptView = (TextView) view.findViewById(R.id.tv_discript);
        holder.couponRightLayout=(RelativeLayout) view.findViewById(R.id.rl_coupon_right);
        holder.couponRightLinear=(LinearLayout) view.findViewById(R.id.ll_coupon_right);
        holder.couponImage=(ImageView) view.findViewById(R.id.iv_coupon);
        holder.yuanView=(TextView) view.findViewById(R.id.iv_yuan);

        // A failure while filling any field is swallowed, leaving the row partly filled with the
        // layout's defaults.
        try {
            holder.moneyView.setText(coupons.Data.get(position).YhMoney+"");
            holder.titleView.setText(coupons.Data.get(position).Title);
            holder.timeView.setText("有效期至："+coupons.Data.get(position).ExpireTime);
            holder.descriptView.setText("满"+coupons.Data.get(position).YhLimit+"元使用");
            holder.yuanView.setText(coupons.Data.get(position).Unit);

            // Amounts of 100 or more get the smaller size, e.g. 150 uses 7 while 99 uses 9, both
            // passed through dpToPx.
            if (coupons.Data.get(position).YhMoney>=100){
                holder.moneyView.setTextSize(AppUtils.dpToPx(7.0));
            }else {
                holder.moneyView.setTextSize(AppUtils.dpToPx(9.0));
            }

            if (status == 1) {//可使用
                holder.typeView.setText("使用");
                // Only the usable state tints its background with the theme color; the used and
                // expired states share the plain you_guoqi_bg image.
                holder.couponRightLayout.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(
                        R.mipmap.you_yong_yes), R.attr.colorTheme));
                holder.couponImage.setVisibility(View.GONE);
                holder.couponRightLinear.setVisibility(View.VISIBLE);
                holder.yuanView.setBackground(context.getResources().getDrawable(R.drawable.youhuijuan_yuan));
                holder.moneyView.setTextColor(Color.parseColor("#ff6700"));

            } else if (status == 2) {//已使用
                holder.couponRightLayout.setBackgroundDrawable(AppUtils.getDrawable2(
                        R.mipmap.you_guoqi_bg));
                holder.couponImage.setVisibility(View.GONE);
                holder.typeView.setText("已使用");
                holder.typeView.setTextColor(Color.parseColor("#ffffff"));
                holder.typeView.setVisibility(View.VISIBLE);
                holder.descriptView.setVisibility(View.GONE);
                holder.yuanView.setBackground(context.getResources().getDrawable(R.drawable.youhuijuan_noyuan));
                holder.moneyView.setTextColor(Color.parseColor("#999999"));
            } else if (status == 3) {//已过期
                // Expired coupons drop the right area's padding and swap its text block for
                // couponImage.
                holder.couponRightLayout.setPadding(0,0,0,0);
                holder.couponRightLayout.setBackgroundDrawable(AppUtils.getDrawable2(
                        R.mipmap.you_guoqi_bg));
                holder.couponImage.setVisibility(View.VISIBLE);
                holder.couponRightLinear.setVisibility(View.GONE);
                holder.yuanView.setBackground(context.getResources().getDrawable(R.drawable.youhuijuan_noyuan));
                holder.moneyView.setTextColor(Color.parseColor("#999999"));
            }
            // This runs after the status branch, so it decides the final visibility of the 满…元使用
            // text. It stays hidden with no limit and on a used coupon (status 2).
            if (coupons.Data.get(position).YhLimit==0 || status == 2){
                holder.descriptView.setVisibility(View.GONE);
            }else {
                holder.descriptView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }

        //优惠券使用的点击事件
        holder.couponRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Rows in any other state ignore this tap.
                if (status == 1) {
                    intent = new Intent(AppUtils.getAppContext(), CurriculumNewActivity.class);
                    context.startActivity(intent);
                }
            }
        });

       try {
           view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent intent = new Intent(AppUtils.getAppContext(), MyouNewCouponXQ.class);
                   // The type passed on is status minus one (1 gives 0, 2 gives 1, 3 gives 2); any
                   // other status starts nothing.
                   if (status == 1) {
                       intent.putExtra("yhNumber",coupons.Data.get(position).YhNumber);
                       intent.putExtra("type",0);
                       context.startActivity(intent);
                   } else if (status == 2) {
                       intent.putExtra("yhNumber",coupons.Data.get(position).YhNumber);
                       intent.putExtra("type",1);
                       context.startActivity(intent);
                   }else if (status==3){
                       intent.putExtra("yhNumber",coupons.Data.get(position).YhNumber);
                       intent.putExtra("type",2);
                       context.startActivity(intent);
                   }
               }
           });
       }catch (Exception e){

       }
        return view;
    }

    public  class CouponViewHolder {
        private TextView moneyView;
        private TextView titleView;
        private TextView timeView;
        private TextView typeView;
        private TextView descriptView;
        private RelativeLayout couponRightLayout;
        private LinearLayout couponRightLinear;
        private ImageView couponImage;
        private TextView yuanView;
    }

    /**
     * Replaces the data and the shared status together, then redraws all rows.
     */
    public void setCouponsAndStatus(MyouCouponsBean coupons, int status) {
        this.coupons = coupons;
        this.status = status;
        notifyDataSetChanged();
    }
}
