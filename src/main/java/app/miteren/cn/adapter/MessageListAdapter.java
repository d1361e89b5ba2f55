/*
 * Shows a list of maps, one row each, placing the String stored under the "Title" key into the
 * Tv_Detail text view. Rows are recycled through a tagged holder. setItems swaps the list without
 * notifying, so the caller must call notifyDataSetChanged.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;
import java.util.Map;

/**
 * 消息适配器
 */
public class MessageListAdapter extends BaseAdapter {

    /**
     * Must be non-null, since getCount reads its size directly.
     */
    private List<Map<String, Object>> items;
    private LayoutInflater inflater;
    /**
     * Shared field reassigned on each getView call, so it only describes the row currently being
     * bound.
     */
    MessageViewHolder holder = null;
    private Context context;

    public MessageListAdapter(List<Map<String, Object>> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.my_message_into_activity, null);
            holder = new MessageViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.Tv_Detail);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
            view = convertView;
        }
        // The value under "Title" is cast to String, so any other type stored there throws
        // ClassCastException.
        holder.titleView.setText((String) items.get(position).get("Title"));

        return view;
    }

    class MessageViewHolder {
        private TextView titleView;
    }

}
