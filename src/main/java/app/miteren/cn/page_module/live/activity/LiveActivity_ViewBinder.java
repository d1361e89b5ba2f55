/*
 * Butter Knife calls this for LiveActivity; each bind returns a new unbinder holding the field
 * lookups.
 */
package app.miteren.cn.page_module.live.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveActivity_ViewBinder implements ViewBinder<LiveActivity> {
  @Override
  public Unbinder bind(Finder finder, LiveActivity target, Object source) {
    return new LiveActivityUnbinder<LiveActivity>(target, finder, source);
  }
}
