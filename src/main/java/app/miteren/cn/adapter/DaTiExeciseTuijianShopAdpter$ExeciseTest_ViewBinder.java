/*
 * ButterKnife finds this binder by the nested class's binary name,
 * DaTiExeciseTuijianShopAdpter$ExeciseTest, and each bind call passes target, finder and source to
 * a new ExeciseTestUnbinder.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DaTiExeciseTuijianShopAdpter$ExeciseTest_ViewBinder implements ViewBinder<DaTiExeciseTuijianShopAdpter.ExeciseTest> {
  @Override
  public Unbinder bind(Finder finder, DaTiExeciseTuijianShopAdpter.ExeciseTest target, Object source) {
    return new ExeciseTestUnbinder<>(target, finder, source);
  }
}
