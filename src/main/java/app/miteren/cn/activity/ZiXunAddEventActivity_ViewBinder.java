/*
 * Lets ButterKnife bind ZiXunAddEventActivity by building a ZiXunAddEventUnbinder from the target,
 * finder and source.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZiXunAddEventActivity_ViewBinder implements ViewBinder<ZiXunAddEventActivity> {
  @Override public Unbinder bind(final Finder finder, final ZiXunAddEventActivity target, Object source) {
    return new ZiXunAddEventUnbinder<>(target, finder, source);
  }
}
