/*
 * Implements ButterKnife's ViewBinder for DynamicLoginActivity: bind wraps the target, finder and
 * source in a DynamicLoginUnbinder and returns it.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicLoginActivity_ViewBinder implements ViewBinder<DynamicLoginActivity> {
  @Override
  public Unbinder bind(final Finder finder, final DynamicLoginActivity target, Object source) {
    return new DynamicLoginUnbinder<>(target, finder, source);
  }
}
