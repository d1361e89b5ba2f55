/*
 * Hands ButterKnife's binding of a TongZhiCategoryActivity to a TongZhiCategoryBinder built from
 * the target, finder and source.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TongZhiCategoryActivity_ViewBinder implements ViewBinder<TongZhiCategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, TongZhiCategoryActivity target, Object source) {
    return new TongZhiCategoryBinder<>(target, finder, source);
  }
}
