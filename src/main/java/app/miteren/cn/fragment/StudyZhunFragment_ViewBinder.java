/*
 * Binds StudyZhunFragment's annotated views and click handlers by returning a
 * StudyZhunFragmentBinding for the target and source.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudyZhunFragment_ViewBinder implements ViewBinder<StudyZhunFragment> {
  @Override
  public Unbinder bind(Finder finder, StudyZhunFragment target, Object source) {
    return new StudyZhunFragmentBinding<>(target, finder, source);
  }
}
