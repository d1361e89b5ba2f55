/*
 * Lists the coupons given to setCouponData and draws every row in the style picked by one shared
 * couponType. Tapping a row opens MyouNewCouponXQ with the coupon's YhNumber and a type extra.
 * Tapping the right panel of a type 1 coupon opens CurriculumNewActivity. Both screens are started
 * through the application context, which on Android requires FLAG_ACTIVITY_NEW_TASK.
 */
package app.miteren.cn.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.CurriculumNewActivity;
import app.miteren.cn.activity.MyouNewCouponXQ;
import app.miteren.cn.bean.MyouCouponsBean;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class MYouNewJuAnAdapter extends RecyclerView.Adapter {
    /**
     * Applies to the whole list and is set together with coupons by setCouponData; values other
     * than 1, 2 or 3 skip the state styling.
     */
    int couponType;
    public List<MyouCouponsBean.Data> coupons;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MYouJuAnViewHolder(AppUtils.inflateWithTheme(R.layout.item_myounewcoupon_list));
    }

    /**
     * Text fields are set first, then the state styling, then the YhLimit rule, so a non-zero
     * YhLimit shows tvDiscript again even after the type 2 branch hid it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final MYouJuAnViewHolder juAnViewHolder = (MYouJuAnViewHolder) viewHolder;
        juAnViewHolder.couponMoney.setText(coupons.get(i).YhMoney + "");
        juAnViewHolder.tvCouponTitle.setText(coupons.get(i).Title);
        juAnViewHolder.tvCouponTime.setText("有效期至："+coupons.get(i).ExpireTime);
        juAnViewHolder.tvDiscript.setText("满" + coupons.get(i).YhLimit + "元使用");
        juAnViewHolder.ivYuan.setText(coupons.get(i).Unit);
        // Amounts of 100 or more get the smaller size: 150 uses dpToPx(7), and 99 uses dpToPx(9).
        if (coupons.get(i).YhMoney >= 100){
            juAnViewHolder.couponMoney.setTextSize(AppUtils.dpToPx(7));
        }else {
            juAnViewHolder.couponMoney.setTextSize(AppUtils.dpToPx(9));
        }

        // Each branch sets only some views; views a branch leaves alone keep what an earlier bind
        // with another couponType set on the recycled holder.
        if (couponType == 1) {//可使用
            juAnViewHolder.tvCouponType.setText("使用");
            juAnViewHolder.rlCouponRight.setBackground(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.you_yong_yes),R.attr.colorTheme));
            juAnViewHolder.ivCoupon.setVisibility(View.GONE);
            juAnViewHolder.llCouponRight.setVisibility(View.VISIBLE);
            juAnViewHolder.ivYuan.setBackground(AppUtils.getDrawable2(R.drawable.youhuijuan_yuan));//背景
            juAnViewHolder.couponMoney.setTextColor(Color.parseColor("#ff6700"));//颜色
        } else if (couponType == 2) {//已使用
            juAnViewHolder.rlCouponRight.setBackground(AppUtils.getDrawable2(R.mipmap.you_guoqi_bg));
            juAnViewHolder.ivCoupon.setVisibility(View.GONE);
            juAnViewHolder.tvCouponType.setText("已使用");
            juAnViewHolder.tvCouponType.setTextColor(Color.parseColor("#ffffff"));
            juAnViewHolder.tvCouponType.setVisibility(View.VISIBLE);
            juAnViewHolder.tvDiscript.setVisibility(View.GONE);


            juAnViewHolder.ivYuan.setBackground(AppUtils.getDrawable2(R.drawable.youhuijuan_noyuan));
            juAnViewHolder.couponMoney.setTextColor(Color.parseColor("#999999"));
        } else if (couponType == 3) {//已过期
            // Only the type 3 style clears the right panel's padding.
            juAnViewHolder.rlCouponRight.setPadding(0, 0, 0, 0);
            juAnViewHolder.rlCouponRight.setBackground(AppUtils.getDrawable2(R.mipmap.you_guoqi_bg));
            juAnViewHolder.ivCoupon.setVisibility(View.VISIBLE);
            juAnViewHolder.llCouponRight.setVisibility(View.GONE);

            juAnViewHolder.ivYuan.setBackground(AppUtils.getDrawable2(R.drawable.youhuijuan_noyuan));
            juAnViewHolder.couponMoney.setTextColor(Color.parseColor("#999999"));
        }
        // A YhLimit of 0 hides the condition line; 50 shows it as "满50元使用".
        if (coupons.get(i).YhLimit == 0){
            juAnViewHolder.tvDiscript.setVisibility(View.GONE);
        }else {
            juAnViewHolder.tvDiscript.setVisibility(View.VISIBLE);
        }
        // Attached for every type but acts only when couponType is 1.
        juAnViewHolder.rlCouponRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (couponType==1){
                    Intent intent = new Intent(AppUtils.getAppContext(), CurriculumNewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.getAppContext().startActivity(intent);
                }
            }
        });
        // Maps couponType 1, 2 and 3 to the detail screen's type extra 0, 1 and 2; other values
        // add no type extra.
        juAnViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppUtils.getAppContext(), MyouNewCouponXQ.class);
                // The coupon is looked up at click time with the position captured at bind, in
                // whatever list setCouponData set last.
                intent.putExtra("yhNumber", coupons.get(i).YhNumber);
                if (couponType == 1) {
                    intent.putExtra("type", 0);
                } else if (couponType == 2) {
                    intent.putExtra("type", 1);
                } else if (couponType == 3) {
                    intent.putExtra("type", 2);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.getAppContext().startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return (coupons != null && coupons.size() > 0) ? coupons.size() : 0;
    }

    /**
     * Replaces the list and the shared type together; the list is not refreshed here.
     */
    public void setCouponData(List<MyouCouponsBean.Data> coupons,int i) {
        this.coupons = coupons;
        this.couponType = i;
    }

    /**
     * Holder for one coupon row; ButterKnife.bind fills the annotated views from the row layout.
     */
    public class MYouJuAnViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_cart_coupon_cb)
        ImageView itemCartCouponCb;
        @BindView(R.id.coupon_money)
        TextView couponMoney;
        @BindView(R.id.ll_coupon_left)
        LinearLayout llCouponLeft;
        @BindView(R.id.tv_coupon_title)
        TextView tvCouponTitle;
        @BindView(R.id.tv_discript)
        TextView tvDiscript;
        @BindView(R.id.tv_coupon_time)
        TextView tvCouponTime;
        @BindView(R.id.tv_coupon_type)
        TextView tvCouponType;
        @BindView(R.id.ll_coupon_right)
        LinearLayout llCouponRight;
        @BindView(R.id.iv_coupon)
        ImageView ivCoupon;
        @BindView(R.id.rl_coupon_right)
        RelativeLayout rlCouponRight;
        @BindView(R.id.iv_yuan)
        TextView ivYuan;

        public MYouJuAnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
