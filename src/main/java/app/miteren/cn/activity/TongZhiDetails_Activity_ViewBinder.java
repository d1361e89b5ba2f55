/*
 * ButterKnife ViewBinder for TongZhiDetails_Activity; bind creates a TongZhiDetailsBinder from the
 * target, finder and source and returns it as the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TongZhiDetails_Activity_ViewBinder implements ViewBinder<TongZhiDetails_Activity> {
  @Override public Unbinder bind(final Finder finder,
                              final TongZhiDetails_Activity target,
                              Object source) {
    return new TongZhiDetailsBinder<>(target, finder, source);
  }
}
