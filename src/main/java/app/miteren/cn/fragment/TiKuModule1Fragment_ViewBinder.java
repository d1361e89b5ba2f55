package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands view and click binding for the fragment to TiKuModule1FragmentBinding.
 */
public final class TiKuModule1Fragment_ViewBinder implements ViewBinder<TiKuModule1Fragment> {
  @Override
  public Unbinder bind(Finder finder, TiKuModule1Fragment target, Object source) {
    return new TiKuModule1FragmentBinding<>(target, finder, source);
  }
}
