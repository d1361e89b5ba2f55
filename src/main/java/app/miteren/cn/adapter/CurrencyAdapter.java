/*
 * Binds the products of an order to rows that show an image, title, price, quantity and expiry.
 * Each row is then handed to CurrencyItemBinder together with the list type, item type and display
 * mode held by this adapter. getView works in a fixed order: it fills the plain fields, decides
 * whether the expiry line shows, hides every action button, and only then constructs the binder.
 * Each of these steps sits in its own try block, so a failure in one still lets the later steps
 * run.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.bean.MyOrderZikaoBean;
import app.miteren.cn.utils.CurrencyItemBinder;
import app.miteren.cn.utils.CustomToast;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CurrencyAdapter extends BaseAdapter {
    private Activity activity;
    private List<MyOrderZikaoBean.Data.Products> products;
    private int listType;
    private int itemType;
    /**
     * Built in the constructor inside a try; if construction throws, this field stays null.
     */
    private CustomToast helper;
    /**
     * Passed through to CurrencyItemBinder; it stays 0 until setDisplayMode is called.
     */
    private int displayMode;



    public CurrencyAdapter(Activity activity, List<MyOrderZikaoBean.Data.Products> products, int listType,int itemType) {
        this.activity = activity;
        this.products = products;
        this.listType = listType;
        this.itemType = itemType;
        try {
            helper = new CustomToast(activity);
        }catch (Exception e){}

    }
    public void setDisplayMode(int displayMode){
        this.displayMode = displayMode;
    }

    @Override
    public int getCount() {
        if (products != null && products.size() > 0) {
            return products.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the product.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CurrencyItemBinder.CurrencyViewHolder holder = null;
        // Views are looked up once per inflated row and cached in a
        // CurrencyItemBinder.CurrencyViewHolder stored in the tag.
        if (convertView == null) {
            holder = new CurrencyItemBinder.CurrencyViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mydindan_currency, null);
            //图片
            holder.currencyIcon = (ImageView) convertView.findViewById(R.id.currency_iv);
            //标题
            holder.title = (TextView) convertView.findViewById(R.id.currency_title);
            //课程金额
            holder.price = (TextView) convertView.findViewById(R.id.currency_jiage);
            //购买数量
            holder.count = (TextView) convertView.findViewById(R.id.currency_num);
            //状态条
            holder.shopOperation = (RelativeLayout) convertView.findViewById(R.id.ll_currency_shopoperation);
            //去学习
            holder.goStudy = (TextView) convertView.findViewById(R.id.currency_gostudey);
            //评价
            holder.goPinjia = (TextView) convertView.findViewById(R.id.currency_gopinjia);
            //去答题
            holder.goDati = (TextView) convertView.findViewById(R.id.currency_godati);
            //续费
            holder.xufei = (TextView) convertView.findViewById(R.id.currency_xufei);
            //过期时间
            holder.expireTime = (TextView) convertView.findViewById(R.id.tvguoqi_time);
            //有效时间
            holder.youxiao=(TextView)convertView.findViewById(R.id.currency_youxiao);
            //分割线
            holder.divider = convertView.findViewById(R.id.view_currency);
            //班次
            holder.banci=(TextView)convertView.findViewById(R.id.currency_banci);

            convertView.setTag(holder);
        } else {
            holder = (CurrencyItemBinder.CurrencyViewHolder) convertView.getTag();
        }
        // For example, a product with Price 99 and Count 2 shows ¥99 and 数量×2. If any step here
        // throws, the fields after it in this block keep whatever the recycled row last showed.
        try {
            //图片
            ImageLoader.getInstance().displayImage(products.get(position).Img, holder.currencyIcon);
            //标题
            holder.title.setText(products.get(position).Title);
            //课程金额
            holder.price.setText("¥" + products.get(position).Price);
            //购买数量
            holder.count.setText("数量×" + products.get(position).Count);
            //过期时间
            holder.expireTime.setText(products.get(position).ExpireTime);
            //有效时间
            holder.youxiao.setText(products.get(position).ExpiryDate);
        }catch (Exception e){}

        try {
            // The expiry line and its divider show only when ExpireTime is not null, not blank
            // after trimming, and OrderStatus is 1. An ExpireTime made only of spaces hides both.
            // Visibility is set in both branches so a recycled row does not keep the previous
            // product's state.
            if (products.get(position).ExpireTime != null && !TextUtils.isEmpty(products.get(position).ExpireTime.trim()) && products.get(position).OrderStatus == 1) {
                //过期时间
                holder.expireTime.setVisibility(View.VISIBLE);
                //分割线
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                //过期时间
                holder.expireTime.setVisibility(View.GONE);
                //分割线
                holder.divider.setVisibility(View.GONE);
            }
        }catch (Exception e){}

        //先隐藏所有操作按钮
        try {
            // Every action button and the class label are hidden, and the study button's text is
            // reset, before the binder runs. Anything shown afterward therefore comes from this
            // row's own binding, not from a recycled one.
            holder.goStudy.setVisibility(View.GONE);
            holder.goPinjia.setVisibility(View.GONE);
            holder.goDati.setVisibility(View.GONE);
            holder.xufei.setVisibility(View.GONE);
            holder.banci.setVisibility(View.GONE);

            holder.goStudy.setText("去学习");
        }catch (Exception e){}
        // The binder instance is not kept. It receives the whole product list and the position
        // along with the holder, the row view, both types and the display mode.
        new CurrencyItemBinder(activity, products, position, holder, convertView, listType,itemType,displayMode);
        return convertView;
    }

    /**
     * Replaces the list without notifying; the caller must call notifyDataSetChanged before the
     * rows update.
     */
    public void setProducts(List<MyOrderZikaoBean.Data.Products> products) {
        this.products = products;
    }

}
