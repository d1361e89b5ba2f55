/*
 * Butter Knife binder for SelfExamNewTestPointFragment that passes target, finder and source to
 * SelfExamNewTestPointFragmentBinding and returns it as the Unbinder.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelfExamNewTestPointFragment_ViewBinder implements ViewBinder<SelfExamNewTestPointFragment> {
  @Override
  public Unbinder bind(Finder finder, SelfExamNewTestPointFragment target, Object source) {
    return new SelfExamNewTestPointFragmentBinding<>(target, finder, source);
  }
}
