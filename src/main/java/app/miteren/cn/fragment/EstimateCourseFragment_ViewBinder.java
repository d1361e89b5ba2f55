/*
 * Binding entry for EstimateCourseFragment: bind passes the target, finder and source to a new
 * EstimateCourseFragmentBinding and returns it as the Unbinder.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EstimateCourseFragment_ViewBinder implements ViewBinder<EstimateCourseFragment> {
    @Override
    public Unbinder bind(Finder finder,
                     EstimateCourseFragment target, Object source) {
        return new EstimateCourseFragmentBinding<>(target, finder, source);
    }
}
