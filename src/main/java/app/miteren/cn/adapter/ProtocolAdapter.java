/*
 * Lists user agreement titles in a RecyclerView. Tapping a row gives the listener the row's data
 * object, not its index. The host supplies the list and the listener through the setters and must
 * set the list before items can show.
 */
package app.miteren.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.bean.UserProtocolListBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

/**
 * 用户协议Adapter
 */
public class ProtocolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserProtocolListBean.UserProtocolListData> protocolList;
    private OnRecyclerViewItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProtocolViewHolder(AppUtils.inflateWithTheme(R.layout.item_user_protocol));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProtocolViewHolder viewHolder = (ProtocolViewHolder) holder;
        // No null check is needed here, because getItemCount returns 0 while protocolList is null.
        viewHolder.titleView.setText(protocolList.get(position).Title);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The item is looked up when the click happens, using the position captured at
                    // bind time. If the list is replaced without a rebind, the click reads the new
                    // list at the old index.
                    itemClickListener.onItemClick(view, protocolList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return protocolList == null ? 0 : protocolList.size();
    }

    /**
     * Only the reference is stored; rows change once the adapter is notified.
     */
    public void setProtocolList(List<UserProtocolListBean.UserProtocolListData> protocolList) {
        this.protocolList = protocolList;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    class ProtocolViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public ProtocolViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_userprotocol_name);
        }
    }
}
