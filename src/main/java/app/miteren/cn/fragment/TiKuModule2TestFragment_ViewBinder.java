/*
 * Butter Knife view binder that binds this fragment's views by creating a
 * TiKuModule2TestFragmentBinding from the target, finder and source.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TiKuModule2TestFragment_ViewBinder implements ViewBinder<TiKuModule2TestFragment> {
  @Override
  public Unbinder bind(Finder finder, TiKuModule2TestFragment target, Object source) {
    return new TiKuModule2TestFragmentBinding<>(target, finder, source);
  }
}
