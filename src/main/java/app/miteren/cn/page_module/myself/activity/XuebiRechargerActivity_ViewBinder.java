/*
 * Binds a XuebiRechargerActivity by returning a new XuebiRechargerActivity_ViewBinding for the
 * target, finder and source, which serves as the Unbinder.
 */
package app.miteren.cn.page_module.myself.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XuebiRechargerActivity_ViewBinder implements ViewBinder<XuebiRechargerActivity> {
  @Override
  public Unbinder bind(Finder finder, XuebiRechargerActivity target, Object source) {
    return new XuebiRechargerActivity_ViewBinding<>(target, finder, source);
  }
}
