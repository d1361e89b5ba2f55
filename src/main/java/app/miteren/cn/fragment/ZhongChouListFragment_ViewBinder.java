/*
 * Implements ButterKnife's ViewBinder for ZhongChouListFragment: bind returns a new
 * ZhongChouListFragmentBinding over target, finder and source, which also serves as the Unbinder.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhongChouListFragment_ViewBinder implements ViewBinder<ZhongChouListFragment> {
  @Override
  public Unbinder bind(Finder finder, ZhongChouListFragment target, Object source) {
    return new ZhongChouListFragmentBinding<>(target, finder, source);
  }
}
