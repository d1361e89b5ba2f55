/*
 * Lets ButterKnife bind a MainActivity by constructing a MainActivityUnbinder, which performs the
 * view lookups and later undoes them.
 */
package app.miteren.cn.page_module;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }
}
