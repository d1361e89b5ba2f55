/*
 * ButterKnife entry point that binds a ZhongchouDindanRcyFragment by building a
 * ZhongchouDindanRcyFragmentBinder and returning it as the Unbinder.
 */
package app.miteren.cn.page_module.myself.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhongchouDindanRcyFragment_ViewBinder implements ViewBinder<ZhongchouDindanRcyFragment> {
  @Override
  public Unbinder bind(Finder finder, ZhongchouDindanRcyFragment target, Object source) {
    return new ZhongchouDindanRcyFragmentBinder<ZhongchouDindanRcyFragment>(target, finder, source);
  }
}
