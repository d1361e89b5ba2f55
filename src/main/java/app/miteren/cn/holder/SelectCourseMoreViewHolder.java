/*
 * Holds the single text view of a course list row. ButterKnife fills its annotated field during
 * construction, so it is usable once the constructor returns.
 */
package app.miteren.cn.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

public class SelectCourseMoreViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_select_course_tv)
    public TextView itemSelectCourseTv;

    public SelectCourseMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
