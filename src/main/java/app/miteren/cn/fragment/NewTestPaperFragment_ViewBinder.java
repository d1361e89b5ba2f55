package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife finds this binder by the fragment's class name; the work is done by
 * NewTestPaperFragmentBinding.
 */
public final class NewTestPaperFragment_ViewBinder implements ViewBinder<NewTestPaperFragment> {
  @Override
  public Unbinder bind(Finder finder, NewTestPaperFragment target, Object source) {
    return new NewTestPaperFragmentBinding<>(target, finder, source);
  }
}
