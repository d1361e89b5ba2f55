/*
 * Binds a ZhunShuTeachActivity by returning a new ZhunShuTeachActivity_ViewBinding for the target,
 * finder and source, which serves as the Unbinder.
 */
package app.miteren.cn.page_module.myself.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhunShuTeachActivity_ViewBinder implements ViewBinder<ZhunShuTeachActivity> {
  @Override
  public Unbinder bind(Finder finder, ZhunShuTeachActivity target, Object source) {
    return new ZhunShuTeachActivity_ViewBinding<>(target, finder, source);
  }
}
