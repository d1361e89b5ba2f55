/*
 * Hands ButterKnife's bind call for ChangeUserNicketActivity to a new ChangeUserNicketBinder built
 * from the target, finder and source, and returns it as the Unbinder.
 */
package app.miteren.cn.page_module.myself.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeUserNicketActivity_ViewBinder implements ViewBinder<app.miteren.cn.page_module.myself.activity.ChangeUserNicketActivity> {
  @Override public Unbinder bind(Finder finder, app.miteren.cn.page_module.myself.activity.ChangeUserNicketActivity target, Object source) {
    return new ChangeUserNicketBinder<>(target, finder, source);
  }
}
