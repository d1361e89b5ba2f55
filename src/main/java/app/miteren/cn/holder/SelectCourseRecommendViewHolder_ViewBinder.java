/*
 * Lets ButterKnife bind a SelectCourseRecommendViewHolder, or a subclass, by building the unbinder
 * whose constructor performs all thirteen view lookups.
 */
package app.miteren.cn.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCourseRecommendViewHolder_ViewBinder
        implements ViewBinder<SelectCourseRecommendViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SelectCourseRecommendViewHolder target, Object source) {
        return new SelectCourseRecommendViewHolderUnbinder<>(target, finder, source);
    }
}
