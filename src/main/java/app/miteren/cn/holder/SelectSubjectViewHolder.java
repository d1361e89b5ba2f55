/*
 * Holds the check box of a subject row, looked up by id once at creation. A missing id leaves it
 * null.
 */
package app.miteren.cn.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import cn.miteren.sjjuzhentiku.R;

public class SelectSubjectViewHolder extends RecyclerView.ViewHolder {

    public CheckBox checkBox;

    public SelectSubjectViewHolder(View view) {
        super(view);
        checkBox = (CheckBox) view.findViewById(R.id.item_select_subject_check_box);
    }
}
