/*
 * Shows a list of subject names and highlights the one whose ID equals selectedId. Mode 1 styles
 * rows as a tab column with background, text colour and a right-hand arrow; mode 2 uses a white
 * row, marks the selection by text colour only, and aligns text by the gravity passed to setItems.
 * The setters only store values, so the list must be refreshed to show them.
 */
package app.miteren.cn.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.miteren.cn.bean.NewSubjectGetBean.Data;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class SubjectLeftAdapter extends BaseAdapter {

    private List<Data> items;

    /**
     * Fixed at construction; values other than 1 and 2 set only the name text.
     */
    private int mode;
    /**
     * Must be set before binding in modes 1 and 2, because equals is called on it.
     */
    private String selectedId;
    /**
     * 1 centres the name in mode 2; any other value left-aligns it.
     */
    private int gravity;

    public SubjectLeftAdapter(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        SubjectViewHolder holder;
        if (arg1 == null) {
            arg1 = AppUtils.inflateWithTheme(R.layout.item_subject_left_name);
            holder = new SubjectViewHolder(arg1);
            arg1.setTag(holder);
        } else {
            holder = (SubjectViewHolder) arg1.getTag();
        }
        holder.nameView.setText(items.get(arg0).Name);
        if (mode == 1) {
            if (selectedId.equals(items.get(arg0).ID)) {
                holder.nameView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.nameView.setTextColor(AppUtils.getColor2(R.color.colorAccount));
            } else {
                holder.nameView.setBackgroundColor(Color.parseColor("#eeeeee"));
                holder.nameView.setTextColor(Color.parseColor("#444444"));
            }
            // The arrow is set on every mode-1 row, selected or not.
            holder.nameView.setCompoundDrawables(null, null, AppUtils.getDrawable2(R.mipmap.textview_inter), null);
        } else if (mode == 2) {
            holder.nameView.setBackgroundColor(Color.parseColor("#ffffff"));
            if (selectedId.equals(items.get(arg0).ID)) {
                holder.nameView.setTextColor(AppUtils.getColor2(R.color.colorAccount));
            } else {
                holder.nameView.setTextColor(Color.parseColor("#444444"));
            }
            if (gravity == 1) {
                holder.nameView.setGravity(Gravity.CENTER);
            } else {
                holder.nameView.setGravity(Gravity.LEFT);
            }
            // Removes the right-hand drawable so mode-2 rows show none.
            holder.nameView.setCompoundDrawables(null, null, null, null);
        }


        return arg1;
    }

    public void setItems(List<Data> items, int gravity) {
        this.items = items;
        this.gravity = gravity;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }


    /**
     * Caches the name view in the row's tag so recycled rows skip findViewById.
     */
    class SubjectViewHolder {
        public TextView nameView;

        public SubjectViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.subject_left_name);
        }


    }

}
