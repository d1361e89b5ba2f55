/*
 * Entry point Butter Knife calls to bind a MainCourseFragment; it returns the unbinder, whose
 * constructor performs all the view lookups.
 */
package app.miteren.cn.page_module.course.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainCourseFragment_ViewBinder implements ViewBinder<MainCourseFragment> {
  @Override
  public Unbinder bind(Finder finder, MainCourseFragment target, Object source) {
    return new MainCourseFragmentUnbinder<>(target, finder, source);
  }
}
