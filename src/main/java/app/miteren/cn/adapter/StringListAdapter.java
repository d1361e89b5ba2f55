/*
 * Renders a string list as plain TextViews built in code: 16sp text, fixed padding. The row at
 * selectPosition is red and the others are dark grey. getCount and getView read the lists field,
 * so rows follow the list last passed to updateItems. updateItems does not notify, so the caller
 * must refresh the list.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.miteren.cn.utils.LogUtils;

import java.util.List;

public class StringListAdapter extends ArrayAdapter<String> {

    private Context context;
    private int itemLayoutId;
    private List<String> lists;
    /**
     * Defaults to 0, so the first row is highlighted until updateItems sets another position.
     */
    private int selectPosition;

    public StringListAdapter(Context context, int itemLayoutId, List<String> list) {
        super(context, itemLayoutId, list);
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.lists = list;
    }


    /**
     * lists must be non-null because its toString is logged at once.
     */
    public void updateItems(List<String> lists, int position) {
        this.lists = lists;
        this.selectPosition = position;
        LogUtils.log("ArrayBaseAdapter lists:" + lists.toString());
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamLeftHolder holder;
        View view;
        if (convertView == null) {
            holder = new ExamLeftHolder();
            view = new TextView(context);
            holder.titleText = (TextView) view;
            // setTextSize with one argument uses sp units; the padding values are raw pixels.
            holder.titleText.setTextSize(16);
            holder.titleText.setPadding(8, 12, 8, 12);
            //通过 setTag() 方法，将ViewHolder和convertView绑定。
            view.setTag(holder);
        } else {
            //调用view的getTag()方法，返回的正是需要绑定的ViewHolder实例。然后再对ViewHolder进行重新赋值。
            holder = (ExamLeftHolder) convertView.getTag();
            view = convertView;
        }
        holder.titleText.setText(lists.get(position));
        // A selection outside the list, such as -1, leaves every row grey.
        if (position == selectPosition) {
            holder.titleText.setTextColor(Color.parseColor("#ff0000"));
        } else {
            holder.titleText.setTextColor(Color.parseColor("#262626"));
        }
        return view;
    }
}
