/*
 * Butter Knife view binder for the password-change screen. bind passes the target, finder and
 * source to ChangeUserPassWordBinder and returns it as the Unbinder.
 */
package app.miteren.cn.page_module.myself.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeUserPassWordActivity_ViewBinder implements ViewBinder<ChangeUserPassWordActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangeUserPassWordActivity target, Object source) {
    return new ChangeUserPassWordBinder<>(target, finder, source);
  }
}
