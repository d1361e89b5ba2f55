/*
 * Lets ButterKnife bind a SplashActivity by constructing a SplashActivityUnbinder, which sets the
 * image field and clears it on unbind.
 */
package app.miteren.cn.page_module;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder<SplashActivity> {
  @Override
  public Unbinder bind(Finder finder, SplashActivity target, Object source) {
    return new SplashActivityUnbinder<>(target, finder, source);
  }
}
