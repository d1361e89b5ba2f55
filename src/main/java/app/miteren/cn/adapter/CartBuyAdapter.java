/*
 * Binds cart purchase rows for a ListView. Each row shows the original price struck through, the
 * current price, the title, a cover image and a row of coloured tags, and its delete button
 * reports the row position to the listener given to setDeleteListener. Rows are recycled through a
 * CartViewHolder kept in the view tag, so every bound field is rewritten on each call.
 * setCartItems swaps the list without notifying, so the caller must refresh the list view itself.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.interf.OnDeleteSingleGoodsListener;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;

/**
 * 购买的Adapter
 */
@SuppressWarnings("all")
public class CartBuyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CartBuyBean.CartBuyData> cartItems;
    private OnDeleteSingleGoodsListener deleteListener;

    public CartBuyAdapter(Context context, ArrayList<CartBuyBean.CartBuyData> cartItems) {
        this.cartItems = cartItems;
    }

    public void setCartItems(ArrayList<CartBuyBean.CartBuyData> cartBuyData) {
        this.cartItems = cartBuyData;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return cartItems == null ? 0 : cartItems.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CartViewHolder cartViewHolder;
        // A new row is inflated only when there is no recycled view, and its holder is stored in
        // the tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = AppUtils.inflateWithTheme(R.layout.view_buy_list_item);
            cartViewHolder = new CartViewHolder(convertView);
            convertView.setTag(cartViewHolder);
        } else {
            cartViewHolder = (CartViewHolder) convertView.getTag();
        }
        // setPaintFlags replaces all flags, so anti-aliasing is set again next to the
        // strike-through for the original price.
        cartViewHolder.discountText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        cartViewHolder.discountText.setText(" / " + cartItems.get(position).Price);
        cartViewHolder.priceText.setText("¥" + cartItems.get(position).CurrentPrice);
        cartViewHolder.titleText.setText(cartItems.get(position).ProductTitle + "");
        // A null or empty image URL falls back to the default picture, so a recycled row never
        // keeps the previous item's cover.
        if (!TextUtils.isEmpty(cartItems.get(position).ProductImage)) {
            AppUtils.loadImage(cartViewHolder.cover, cartItems.get(position).ProductImage);
        } else {
            cartViewHolder.cover.setImageResource(R.mipmap.u_default);
        }
        // The listener is replaced on every bind so it reports this row's current position. Clicks
        // are ignored while no delete listener is set.
        cartViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.deleteSingleGoods(position);
                }
            }
        });
        try {
            /*每个课程的标签*/
            cartViewHolder.tagContainer.removeAllViews();
            if (cartItems.get(position).ProductsTag != null)
                for (int i = 0; i < cartItems.get(position).ProductsTag.length; i++) {
                    View view = AppUtils.inflateWithTheme(R.layout.item_course_other_tags);
                    TextView tv = (TextView) view.findViewById(R.id.item_course_other_tags_tv);
                    tv.setText(cartItems.get(position).ProductsTag[i].Name + "");
                    // mutate() gives this tag its own drawable state, so changing the stroke
                    // colour does not recolour other views that share the same background
                    // resource.
                    GradientDrawable drawable = (GradientDrawable) (tv.getBackground().mutate());
                    // Color.parseColor throws on an unparseable string, including the text "null"
                    // from a null Color. The catch then stops adding tags at that point, keeps the
                    // tags already added and still returns the row.
                    drawable.setStroke(AppUtils.dpToPx(0.5), Color.parseColor(cartItems.get(position).ProductsTag[i].Color + ""));
                    tv.setTextColor(Color.parseColor(cartItems.get(position).ProductsTag[i].Color + ""));
                    cartViewHolder.tagContainer.addView(view);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void setDeleteListener(OnDeleteSingleGoodsListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Caches the row's child views once per inflated layout.
     */
    public class CartViewHolder {
        public Button deleteButton;
        public ImageView cover;
        public TextView discountText;
        public TextView priceText;
        public TextView titleText;
        public LinearLayout tagContainer;

        public CartViewHolder(View itemView) {
            cover = (ImageView) itemView.findViewById(R.id.item_myorder_linear_iv);
            discountText = (TextView) itemView.findViewById(R.id.item_buy_linear_tv_discount);
            priceText = (TextView) itemView.findViewById(R.id.item_buy_linear_tv_money);
            titleText = (TextView) itemView.findViewById(R.id.item_buy_linear_tv_name);
            deleteButton = (Button) itemView.findViewById(R.id.delete);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.item_buy_ll_tag);
        }
    }
}
