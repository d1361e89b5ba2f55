/*
 * Implements ButterKnife's ViewBinder for ZhangjieNewFragment: each bind call returns a new
 * ZhangjieNewFragmentBinding built from target, finder and source, and that binding is the
 * Unbinder.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhangjieNewFragment_ViewBinder implements ViewBinder<ZhangjieNewFragment> {
  @Override
  public Unbinder bind(Finder finder, ZhangjieNewFragment target, Object source) {
    return new ZhangjieNewFragmentBinding<>(target, finder, source);
  }
}
