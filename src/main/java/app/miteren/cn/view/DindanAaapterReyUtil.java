package app.miteren.cn.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.MyOrderZikaoBean;
import app.miteren.cn.utils.CurrencyItemBinder;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;

/**
 * Binds one product row (layout item_mydindan_currency) of the order RecyclerView, the way
 * CurrencyAdapter does for the ListView: the common fields here, the action buttons through
 * CurrencyItemBinder.
 */
public class DindanAaapterReyUtil {

    public static void bindProduct(Activity activity, MyOrderZikaoBean.Data.Products product, ViewHalder viewHalder,
                                   int sourceType, int currentState, int position) {
        CurrencyItemBinder.CurrencyViewHolder holder = viewHalder.holder;
        try {
            ImageLoader.getInstance().displayImage(product.Img, holder.currencyIcon);
            holder.title.setText(product.Title);
            holder.price.setText("¥" + product.Price);
            holder.count.setText("数量×" + product.Count);
            holder.expireTime.setText(product.ExpireTime);
            holder.youxiao.setText(product.ExpiryDate);
        } catch (Exception e) {
        }
        try {
            if (!TextUtils.isEmpty(product.ExpireTime.trim()) && product.OrderStatus == 1) {
                holder.expireTime.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.expireTime.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // A recycled row may still show another product's buttons; the binder shows what this
        // one needs.
        holder.goStudy.setVisibility(View.GONE);
        holder.goPinjia.setVisibility(View.GONE);
        holder.goDati.setVisibility(View.GONE);
        holder.xufei.setVisibility(View.GONE);
        holder.banci.setVisibility(View.GONE);
        holder.goStudy.setText("去学习");
        new CurrencyItemBinder(activity, Collections.singletonList(product), 0, holder, viewHalder.itemView,
                sourceType, currentState, 0);
    }

    public static class ViewHalder extends RecyclerView.ViewHolder {
        final CurrencyItemBinder.CurrencyViewHolder holder = new CurrencyItemBinder.CurrencyViewHolder();

        public ViewHalder(View itemView) {
            super(itemView);
            holder.currencyIcon = (ImageView) itemView.findViewById(R.id.currency_iv);
            holder.title = (TextView) itemView.findViewById(R.id.currency_title);
            holder.price = (TextView) itemView.findViewById(R.id.currency_jiage);
            holder.count = (TextView) itemView.findViewById(R.id.currency_num);
            holder.goStudy = (TextView) itemView.findViewById(R.id.currency_gostudey);
            holder.goPinjia = (TextView) itemView.findViewById(R.id.currency_gopinjia);
            holder.goDati = (TextView) itemView.findViewById(R.id.currency_godati);
            holder.xufei = (TextView) itemView.findViewById(R.id.currency_xufei);
            holder.expireTime = (TextView) itemView.findViewById(R.id.tvguoqi_time);
            holder.youxiao = (TextView) itemView.findViewById(R.id.currency_youxiao);
            holder.divider = itemView.findViewById(R.id.view_currency);
            holder.banci = (TextView) itemView.findViewById(R.id.currency_banci);
        }
    }
}
