/*
 * Implements the ViewBinder interface for SelfExamCourseDetailActivity; bind returns a new
 * SelfExamCourseDetailActivityBinder, built from the target, finder and source, as the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelfExamCourseDetailActivity_ViewBinder implements ViewBinder<SelfExamCourseDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, SelfExamCourseDetailActivity target, Object source) {
    return new SelfExamCourseDetailActivityBinder<>(target, finder, source);
  }
}
