/*
 * Hands ButterKnife's bind call for ChangeUserInfoActivity to a new ChangeUserInfoBinder built
 * from the target, finder and source, and returns it as the Unbinder.
 */
package app.miteren.cn.page_module.myself.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeUserInfoActivity_ViewBinder implements ViewBinder<app.miteren.cn.page_module.myself.activity.ChangeUserInfoActivity> {
  @Override public Unbinder bind(Finder finder, app.miteren.cn.page_module.myself.activity.ChangeUserInfoActivity target, Object source) {
    return new ChangeUserInfoBinder<>(target, finder, source);
  }
}
