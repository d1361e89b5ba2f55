/*
 * Lets ButterKnife bind a SelectCourseSmartassViewHolder by returning a new unbinder. The six
 * lookups happen in that unbinder's constructor.
 */
package app.miteren.cn.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCourseSmartassViewHolder_ViewBinder
        implements ViewBinder<SelectCourseSmartassViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SelectCourseSmartassViewHolder target, Object source) {
        return new SelectCourseSmartassViewHolderUnbinder<>(target, finder, source);
    }
}
