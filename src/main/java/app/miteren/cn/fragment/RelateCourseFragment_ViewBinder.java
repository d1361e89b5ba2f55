/*
 * Butter Knife binder for RelateCourseFragment that hands target, finder and source to
 * RelateCourseFragmentBinding and returns it as the Unbinder.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RelateCourseFragment_ViewBinder implements ViewBinder<RelateCourseFragment> {
  @Override
  public Unbinder bind(Finder finder, RelateCourseFragment target, Object source) {
    return new RelateCourseFragmentBinding<>(target, finder, source);
  }
}
