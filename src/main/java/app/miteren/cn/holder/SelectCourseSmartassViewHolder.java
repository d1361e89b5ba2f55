/*
 * Holds the views of a course row showing name, state, money and person text, plus two containers.
 * ButterKnife fills all six fields from the item view inside the constructor.
 */
package app.miteren.cn.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

public class SelectCourseSmartassViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.select_course_name)
    public TextView selectCourseName;
    @BindView(R.id.select_course_state)
    public TextView selectCourseState;
    @BindView(R.id.select_course_money)
    public TextView selectCourseMoney;
    @BindView(R.id.select_course_person)
    public TextView selectCoursePerson;

    @BindView(R.id.select_course_ll)
    public LinearLayout selectCourseLl;
    @BindView(R.id.select_course_person_ll)
    public LinearLayout selectCoursePersonLl;

    /**
     * Fields are ready as soon as construction finishes, since the bind call is the constructor's
     * last step.
     */
    public SelectCourseSmartassViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
