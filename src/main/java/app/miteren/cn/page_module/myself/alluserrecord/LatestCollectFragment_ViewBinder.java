/*
 * Butter Knife binder for LatestCollectFragment: bind hands target, finder and source to a new
 * LatestCollectFragmentBinding and returns it as the Unbinder.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class LatestCollectFragment_ViewBinder implements ViewBinder<LatestCollectFragment> {
  @Override
  public Unbinder bind(Finder finder, LatestCollectFragment target, Object source) {
    return new LatestCollectFragmentBinding<>(target, finder, source);
  }
}
