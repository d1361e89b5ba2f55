/*
 * Binds the study or renew button of one row in an order list: for a paid product with a detail
 * URL it shows exactly one of them and makes it open that URL in Activity_WebView under the
 * product's title. All the work happens in the constructor, which is given the row's
 * CurrencyViewHolder.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.miteren.cn.bean.MyOrderZikaoBean;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;

/**
 * Shows the action buttons of one ordered product: a paid product still in its term gets
 * "去学习", an expired one "续费"; both open the product's detail page (ProductsDetailUrl).
 */
public class CurrencyItemBinder {

    public CurrencyItemBinder(final Activity activity, List<MyOrderZikaoBean.Data.Products> products, int position,
                              CurrencyViewHolder holder, View convertView, int listType, int itemType, int displayMode) {
        final MyOrderZikaoBean.Data.Products product = products.get(position);
        // Rows that are not paid (OrderStatus other than 1) or lack a detail URL return at once;
        // this code never hides either button, so they keep their earlier visibility.
        if (product.OrderStatus != 1 || TextUtils.isEmpty(product.ProductsDetailUrl)) {
            return;
        }
        View.OnClickListener openDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, Activity_WebView.class);
                intent.putExtra("url", product.ProductsDetailUrl);
                intent.putExtra("title", product.Title);
                activity.startActivity(intent);
            }
        };
        // A null IsExpired counts as not expired and shows "去学习".
        if (Boolean.TRUE.equals(product.IsExpired)) {
            holder.xufei.setVisibility(View.VISIBLE);
            holder.xufei.setOnClickListener(openDetail);
        } else {
            holder.goStudy.setVisibility(View.VISIBLE);
            holder.goStudy.setOnClickListener(openDetail);
        }
    }

    /**
     * View references of one row; only goStudy and xufei are used here.
     */
    public static class CurrencyViewHolder {
        public ImageView currencyIcon;
        public TextView title;
        public TextView price;
        public TextView count;
        public RelativeLayout shopOperation;
        public TextView goStudy;
        public TextView goPinjia;
        public TextView goDati;
        public TextView xufei;
        public TextView expireTime;
        public TextView youxiao;
        public View divider;
        public TextView banci;
    }
}
