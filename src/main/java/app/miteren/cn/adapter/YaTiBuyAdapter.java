/*
 * Lists products with a title, a price and a status icon. Rows with Status 0 show as selected or
 * unselected, depending on whether their product id appears in the comma-joined selectedIds
 * string; rows with Status 1 or 2 get a fixed icon. A tap on the icon reports the position to the
 * registered listener, and the caller pushes the new selection back through setSelectedIds, which
 * rebinds every row.
 */
package app.miteren.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.YaTiProtocolBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;

public class YaTiBuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<YaTiProtocolBean.Data.YatiList> items;
    private OnRecyclerViewItemClickListener itemClickListener;
    /**
     * Comma-joined product ids, for example "3,17".
     */
    private String selectedIds;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YaTiBuyHolder(AppUtils.inflateWithTheme(R.layout.item_yati_buy));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        YaTiBuyHolder yaTiHolder = (YaTiBuyHolder)holder;
        yaTiHolder.nameView.setText(""+items.get(position).ProductsTitle);
        yaTiHolder.priceView.setText("¥"+items.get(position).CurrentPrice);
        // With "3,17" the test checks ",3,17," for ",17,", so product 17 shows as selected while
        // products 1 and 7 do not.
        if (items.get(position).Status==0){
            // Selection is a whole-id test on the joined id string, so setSelectedIds must run
            // before any Status 0 row is bound.
            if (("," + selectedIds + ",").contains("," + items.get(position).ProductsId + ",")){
                yaTiHolder.statusView.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.yati_select), R.attr.colorTheme));
            }else {
                yaTiHolder.statusView.setImageDrawable(AppUtils.getDrawable2(R.mipmap.yati_unselect));
            }
        }else if (items.get(position).Status==1){
            // A Status other than 0, 1 or 2 sets no icon, so a recycled holder keeps the icon of
            // its previous row.
            yaTiHolder.statusView.setImageDrawable(AppUtils.getDrawable2(R.mipmap.yati_unlookable));
        }else if (items.get(position).Status==2){
            yaTiHolder.statusView.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.yati_lookable), R.attr.colorTheme));
        }
        // The listener is called without a null check, so setOnItemClickListener must run before
        // any icon is tapped; the position is the one captured at bind time.
        yaTiHolder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Null items count as an empty list.
        return items==null ? 0 : items.size();
    }

    /**
     * Replaces the whole selection and rebinds all rows, so the icons match the new string.
     */
    public void setSelectedIds(String stringBuffer) {
        this.selectedIds = stringBuffer;
        notifyDataSetChanged();
    }

    class YaTiBuyHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;
        private ImageView statusView;

        public YaTiBuyHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_yatibuy_name);
            priceView = (TextView) itemView.findViewById(R.id.item_yatibuy_price);
            statusView = (ImageView) itemView.findViewById(R.id.item_yatibuy_status);
        }
    }

    /**
     * Does not notify the adapter; the caller refreshes, for example through setSelectedIds.
     */
    public void setItems(ArrayList<YaTiProtocolBean.Data.YatiList> items) {
        this.items = items;
    }
}
