/*
 * Lists exam subject names and marks one row, by index, as selected with darker text and a visible
 * divider. Rows are reused through a holder kept in the view's tag. Selection is only an index, so
 * changing it redraws nothing until the list is refreshed.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.miteren.cn.bean.STExamsBean;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class ExamSubjectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row shows as selected before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;
    List<STExamsBean.Data.Children> children;

    public ExamSubjectAdapter( Context context ,List<STExamsBean.Data.Children> children) {
        super();
        this.context = context;
        this.children=children;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // A null or empty list both give 0 rows.
        return children != null && children.size() > 0 ? children.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Children entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout's root layout parameters are not applied from
            // the list.
            convertView = inflater.inflate(R.layout.item_major_sh, null);
            holder = new ViewHolder();
            holder.dividerView = convertView.findViewById(R.id.view_item_major);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_majorname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text color, divider visibility and selected flag, because a
        // recycled row keeps its last styling.
        if (position == selectedPosition) {
            convertView.setSelected(true);
            holder.nameView.setTextColor(Color.parseColor("#333333"));
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            convertView.setSelected(false);
            holder.nameView.setTextColor(Color.parseColor("#666666"));
            holder.dividerView.setVisibility(View.INVISIBLE);
        }
        holder.nameView.setText(children.get(position).Name);
        return convertView;
    }

    /**
     * Only stores the index and does not refresh the list, so the caller must trigger a redraw to
     * move the highlight.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    private static class ViewHolder {
        private TextView nameView;
        private View dividerView;
    }
}
