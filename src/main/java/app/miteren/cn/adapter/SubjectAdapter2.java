/*
 * Shows a list of subject names, one TextView per row, and keeps each row's holder in the view tag
 * so recycled rows skip the lookup.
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

public class SubjectAdapter2 extends BaseAdapter {
    private List<String> subjects;
    private Context context;

    public SubjectAdapter2(Context context, List<String> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        // subjects must not be null; there is no null check here.
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so click handlers must look up the subject by position in their own
        // list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SubjectViewHolder holder = null;
        if (view == null) {
            holder = new SubjectViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_mainkemu, null);
            holder.titleView = (TextView) view.findViewById(R.id.tv_kemu_title);
            view.setTag(holder);
        } else {
            holder = (SubjectViewHolder) view.getTag();
        }
        // The title is set on every bind because a recycled row still holds the previous text.
        holder.titleView.setText(subjects.get(position));
        return view;
    }

    public class SubjectViewHolder {
        private TextView titleView;

    }
}
