/*
 * Butter Knife binder for LivingActivity: bind builds a LivingActivityBinding from the target,
 * finder and source and returns it as the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LivingActivity_ViewBinder implements ViewBinder<LivingActivity> {
  @Override
  public Unbinder bind(Finder finder, LivingActivity target, Object source) {
    return new LivingActivityBinding<>(target, finder, source);
  }
}
