/*
 * Lists coupon cards in a ListView and marks at most one usable coupon as chosen. Data comes in
 * through setYhCards and the chosen index through setCurrentSelect. getView reads both on every
 * bind to pick the text size, the texts, the background and the check icon. Neither setter
 * refreshes the list.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.miteren.cn.bean.GetProductsBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Index of the chosen coupon. The starting value, -1, matches no row, so nothing is checked at
     * first.
     */
    private int selectedPosition = -1;

    /**
     * Starts as an empty list so that getCount works before data arrives. setYhCards needs a
     * non-null list because getCount reads its size directly.
     */
    private List<GetProductsBean.Data.YHCard> yhCards;

    public CouponListAdapter(Context context) {
        this.context = context;
        yhCards = new ArrayList<GetProductsBean.Data.YHCard>();
    }


    public void setYhCards(List<GetProductsBean.Data.YHCard> yhCards) {
        this.yhCards = yhCards;
    }

    @Override
    public int getCount() {
        return yhCards.size();
    }

    @Override
    public Object getItem(int position) {
        return yhCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final CouponViewHolder viewHolder;
        if (convertView == null) {
            convertView = AppUtils.inflateWithTheme(R.layout.item_myounewcoupon_list);
            viewHolder = new CouponViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }

        //金额
        double money = yhCards.get(position).YhMoney;
        // Amounts of 100 or more get the smaller size so that three digits fit the card; for
        // example, 150 uses the 7dp-derived size and 50 uses the 9dp one.
        if (money >= 100) {
            viewHolder.couponMoney.setTextSize(AppUtils.dpToPx(7));
        } else {
            viewHolder.couponMoney.setTextSize(AppUtils.dpToPx(9));
        }
        // Appending "" turns the double into text, so an amount of 50 shows as "50.0".
        viewHolder.couponMoney.setText(money + "");
        viewHolder.yuanLabel.setText(yhCards.get(position).Unit + "");

        viewHolder.couponTitle.setText(yhCards.get(position).Title);
        viewHolder.couponTime.setText("有效期至：" + yhCards.get(position).ExpiresTime);
        viewHolder.description.setText("满" + yhCards.get(position).YhLimit + "元使用");
        // A usable coupon shows the check icon and the tinted background, and the check is filled
        // only on the row equal to selectedPosition. An unusable coupon hides the check and uses
        // the expired background whatever the selection.
        if (yhCards.get(position).CanUse) {
            viewHolder.couponCheck.setVisibility(View.VISIBLE);
            viewHolder.rightLayout.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.you_yong_yes), R.attr.colorTheme));
            if( selectedPosition==position){
                viewHolder.couponCheck.setImageDrawable(AppUtils.getDrawable2(R.mipmap.coupon_select));
            }else{
                viewHolder.couponCheck.setImageDrawable(AppUtils.getDrawable2(R.mipmap.coupon_unselect));
            }
        } else {
            viewHolder.couponCheck.setVisibility(View.GONE);
            viewHolder.rightLayout.setBackgroundDrawable(AppUtils.getDrawable2( R.mipmap.you_guoqi_bg));
        }

        return convertView;
    }

    /**
     * Only records the index; the rows change the next time the list redraws, for example after
     * notifyDataSetChanged.
     */
    public void setCurrentSelect(int position) {
        LogUtils.log("setCurrentSelect currentSelect:" + position);
        this.selectedPosition = position;
    }
}
