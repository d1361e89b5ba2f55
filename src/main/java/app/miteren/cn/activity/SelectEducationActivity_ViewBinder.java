/*
 * Butter Knife binder for SelectEducationActivity: bind builds a SelectEducationActivityBinder for
 * the target and returns it as the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectEducationActivity_ViewBinder implements ViewBinder<SelectEducationActivity> {
  @Override public Unbinder bind(Finder finder, SelectEducationActivity target, Object source) {
    return new SelectEducationActivityBinder<>(target, finder, source);
  }
}
