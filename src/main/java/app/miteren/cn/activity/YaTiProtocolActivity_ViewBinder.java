/*
 * Connects ButterKnife to YaTiProtocolActivity: bind passes the target, finder and source to a new
 * YaTiProtocolBinder and returns it as the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final  class YaTiProtocolActivity_ViewBinder implements ViewBinder<YaTiProtocolActivity> {
  @Override
  public Unbinder bind(Finder finder, YaTiProtocolActivity target, Object source) {
    return new YaTiProtocolBinder<>(target, finder, source);
  }
}
