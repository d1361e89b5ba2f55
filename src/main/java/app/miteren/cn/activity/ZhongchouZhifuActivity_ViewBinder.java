/*
 * Lets ButterKnife bind ZhongchouZhifuActivity by building a ZhongchouZhifuUnbinder from the
 * target, finder and source.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhongchouZhifuActivity_ViewBinder implements ViewBinder<ZhongchouZhifuActivity> {
  @Override public Unbinder bind(final Finder finder, final ZhongchouZhifuActivity target, Object source) {
    return new ZhongchouZhifuUnbinder<>(target, finder, source);
  }
}
