/*
 * Butter Knife view-binder factory: bind passes the activity, the finder and the source object to
 * a new SelectExamAndZoneActivityBinder and returns it as the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectExamAndZoneActivity_ViewBinder implements ViewBinder<SelectExamAndZoneActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectExamAndZoneActivity target, Object source) {
    return new SelectExamAndZoneActivityBinder<>(target, finder, source);
  }
}
