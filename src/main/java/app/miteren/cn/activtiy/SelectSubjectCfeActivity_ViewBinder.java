/*
 * Lets Butter Knife create a SelectSubjectCfeActivityBinder for a SelectSubjectCfeActivity from
 * the given finder and source.
 */
package app.miteren.cn.activtiy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectSubjectCfeActivity_ViewBinder implements ViewBinder<SelectSubjectCfeActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectSubjectCfeActivity target, Object source) {
    return new SelectSubjectCfeActivityBinder<>(target, finder, source);
  }
}
