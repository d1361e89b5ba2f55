/*
 * Butter Knife view binder for Activity_Login: each bind call builds a new LoginActivityUnbinder
 * from the given target, finder and source.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Activity_Login_ViewBinder implements ViewBinder<Activity_Login> {
  @Override
  public Unbinder bind(Finder finder, Activity_Login target, Object source) {
    return new LoginActivityUnbinder<>(target, finder, source);
  }
}
