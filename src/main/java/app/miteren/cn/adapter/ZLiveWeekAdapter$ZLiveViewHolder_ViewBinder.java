/*
 * Binds a ZLiveWeekAdapter.ZLiveViewHolder for Butter Knife by passing the target, finder and
 * source to ZLiveViewHolderUnbinder, which is returned.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZLiveWeekAdapter$ZLiveViewHolder_ViewBinder implements ViewBinder<ZLiveWeekAdapter.ZLiveViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZLiveWeekAdapter.ZLiveViewHolder target, Object source) {
    return new ZLiveViewHolderUnbinder<>(target, finder, source);
  }
}
