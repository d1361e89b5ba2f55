/*
 * Lists products in a RecyclerView, one row per product showing its image, loaded through
 * Universal Image Loader, and its title. setData supplies the list and setOnItemClickListener the
 * callback, and a tap on a row's layout reports the row position. Rows are inflated through
 * AppUtils and wired by ButterKnife through the holder's generated binder.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.BKProductsList;
import app.miteren.cn.utils.AppUtils;

import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The books that come with the order, on the delivery address screen: picture and title per row.
 */
public class CodeAddressShopAdapter extends RecyclerView.Adapter<CodeAddressShopAdapter.ViewHolderItem> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * May be null before setData; getItemCount then reports zero, so no row is bound.
     */
    private List<BKProductsList.Data.ProductsList> products;
    private OnItemClickListener onItemClickListener;

    public CodeAddressShopAdapter(Context context) {
    }

    /**
     * Stores the reference without notifying, so the caller must call notifyDataSetChanged or a
     * similar method for the list to redraw.
     */
    public void setData(List<BKProductsList.Data.ProductsList> products) {
        this.products = products;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderItem(AppUtils.inflateWithTheme(R.layout.item_codeaddress_shop));
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, final int position) {
        BKProductsList.Data.ProductsList product = products.get(position);
        ImageLoader.getInstance().displayImage(product.Img, holder.codeshopIv);
        // String concatenation turns any title, null included, into text before setText.
        holder.codeshopTitle.setText(product.Title + "");
        holder.llCodeshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the value captured at bind time; if items move without a rebind,
                    // the click reports the old index.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        ImageView codeshopIv;
        TextView codeshopTitle;
        TextView codeshopNum;
        LinearLayout llCodeshop;

        public ViewHolderItem(View itemView) {
            super(itemView);
            // ButterKnife.bind locates the binder generated for this holder class and fills the
            // fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
