/*
 * Returns a MainChapterDataFragmentBinding, built from the target, finder and source, as the
 * ButterKnife Unbinder for MainChapterDataFragment.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainChapterDataFragment_ViewBinder implements ViewBinder<MainChapterDataFragment> {
  @Override
  public Unbinder bind(Finder finder, MainChapterDataFragment target, Object source) {
    return new MainChapterDataFragmentBinding<>(target, finder, source);
  }
}
