/*
 * Butter Knife view binder for Activity_Register: each bind call returns a new
 * RegisterActivityUnbinder built from the given target, finder and source.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Activity_Register_ViewBinder implements ViewBinder<Activity_Register> {
  @Override
  public Unbinder bind(Finder finder, Activity_Register target, Object source) {
    return new RegisterActivityUnbinder<>(target, finder, source);
  }
}
