/*
 * ButterKnife entry point that binds a ZhongChouListRcyFragment by building a
 * ZhongChouListRcyFragmentBinder and returning it as the Unbinder.
 */
package app.miteren.cn.page_module.myself.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhongChouListRcyFragment_ViewBinder implements ViewBinder<ZhongChouListRcyFragment> {
  @Override
  public Unbinder bind(Finder finder, ZhongChouListRcyFragment target, Object source) {
    return new ZhongChouListRcyFragmentBinder<ZhongChouListRcyFragment>(target, finder, source);
  }
}
