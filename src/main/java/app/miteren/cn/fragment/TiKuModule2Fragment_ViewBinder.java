package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands view and click binding for the fragment to TiKuModule2FragmentBinding.
 */
public final class TiKuModule2Fragment_ViewBinder implements ViewBinder<TiKuModule2Fragment> {
  @Override
  public Unbinder bind(Finder finder, TiKuModule2Fragment target, Object source) {
    return new TiKuModule2FragmentBinding<>(target, finder, source);
  }
}
