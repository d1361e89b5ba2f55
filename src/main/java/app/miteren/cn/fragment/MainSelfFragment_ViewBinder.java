package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife finds this binder by the fragment's class name; the work is done by
 * MainSelfFragmentBinder.
 */
public final class MainSelfFragment_ViewBinder implements ViewBinder<MainSelfFragment> {
  @Override
  public Unbinder bind(Finder finder, MainSelfFragment target, Object source) {
    return new MainSelfFragmentBinder<>(target, finder, source);
  }
}
