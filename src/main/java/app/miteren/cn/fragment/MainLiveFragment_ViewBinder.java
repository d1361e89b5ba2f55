/*
 * Returns a MainLiveFragmentBinding, built from the target, finder and source, as the ButterKnife
 * Unbinder for MainLiveFragment.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainLiveFragment_ViewBinder implements ViewBinder<MainLiveFragment> {
  @Override
  public Unbinder bind(Finder finder, MainLiveFragment target, Object source) {
    return new MainLiveFragmentBinding<>(target, finder, source);
  }
}
