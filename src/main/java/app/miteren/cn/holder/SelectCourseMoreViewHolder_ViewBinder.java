/*
 * Lets ButterKnife bind a SelectCourseMoreViewHolder by creating its unbinder, whose constructor
 * performs the field lookup. The returned object later clears it.
 */
package app.miteren.cn.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCourseMoreViewHolder_ViewBinder
        implements ViewBinder<SelectCourseMoreViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SelectCourseMoreViewHolder target, Object source) {
        return new SelectCourseMoreViewHolderUnbinder<>(target, finder, source);
    }
}
