/*
 * Binds a ZiXunAddEventAdapter.ViewHolderZiXun for Butter Knife by handing the target, finder and
 * source to ZiXunUnbinder, which is returned.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZiXunAddEventAdapter$ViewHolderZiXun_ViewBinder implements ViewBinder<ZiXunAddEventAdapter.ViewHolderZiXun> {
  @Override
  public Unbinder bind(Finder finder, ZiXunAddEventAdapter.ViewHolderZiXun target,
      Object source) {
    return new ZiXunUnbinder<>(target, finder, source);
  }
}
