package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generated binder. It hands binding to MainSelectCourseItemFragmentBinding; the returned
 * Unbinder releases the views.
 */
public final class MainSelectCourseItemFragment_ViewBinder implements ViewBinder<MainSelectCourseItemFragment> {
  @Override
  public Unbinder bind(Finder finder, MainSelectCourseItemFragment target, Object source) {
    return new MainSelectCourseItemFragmentBinding<>(target, finder, source);
  }
}
