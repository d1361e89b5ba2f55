/*
 * Butter Knife binder whose bind creates a MainSelectCourseFragmentBinding for the target
 * fragment; the Unbinder it returns releases the bound views.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainSelectCourseFragment_ViewBinder implements ViewBinder<MainSelectCourseFragment> {
  @Override
  public Unbinder bind(Finder finder, MainSelectCourseFragment target, Object source) {
    return new MainSelectCourseFragmentBinding<>(target, finder, source);
  }
}
