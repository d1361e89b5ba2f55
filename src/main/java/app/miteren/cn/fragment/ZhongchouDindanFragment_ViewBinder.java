/*
 * Implements ButterKnife's ViewBinder for ZhongchouDindanFragment: bind returns a new
 * ZhongchouDindanFragmentBinding over target, finder and source, which also serves as the
 * Unbinder.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhongchouDindanFragment_ViewBinder implements ViewBinder<ZhongchouDindanFragment> {
  @Override
  public Unbinder bind(Finder finder, ZhongchouDindanFragment target, Object source) {
    return new ZhongchouDindanFragmentBinding<>(target, finder, source);
  }
}
