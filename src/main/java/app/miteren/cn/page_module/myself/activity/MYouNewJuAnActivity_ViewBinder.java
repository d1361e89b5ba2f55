/*
 * Butter Knife view binder for the coupon screen. bind creates an MYouNewJuAnBinder from the
 * target, finder and source and returns it as the Unbinder.
 */
package app.miteren.cn.page_module.myself.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MYouNewJuAnActivity_ViewBinder implements ViewBinder<MYouNewJuAnActivity> {
  @Override
  public Unbinder bind(Finder finder, MYouNewJuAnActivity target, Object source) {
    return new MYouNewJuAnBinder<>(target, finder, source);
  }
}
