/*
 * Lets Butter Knife create a SelectExamCfeActivityBinder for a SelectExamCfeActivity from the
 * given finder and source.
 */
package app.miteren.cn.activtiy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectExamCfeActivity_ViewBinder implements ViewBinder<SelectExamCfeActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectExamCfeActivity target, Object source) {
    return new SelectExamCfeActivityBinder<>(target, finder, source);
  }
}
