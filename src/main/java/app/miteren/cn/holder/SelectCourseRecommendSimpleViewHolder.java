/*
 * Adds no fields to SelectCourseRecommendViewHolder. The item view is bound in the superclass
 * constructor and again here.
 */
package app.miteren.cn.holder;

import android.view.View;

import butterknife.ButterKnife;

public class SelectCourseRecommendSimpleViewHolder extends SelectCourseRecommendViewHolder {

    public SelectCourseRecommendSimpleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
