package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generated binder. It hands binding to MainQuestionBankFragmentBinding; the returned
 * Unbinder releases the views.
 */
public final class MainQuestionBankFragment_ViewBinder implements ViewBinder<MainQuestionBankFragment> {
  @Override
  public Unbinder bind(Finder finder, MainQuestionBankFragment target, Object source) {
    return new MainQuestionBankFragmentBinding<>(target, finder, source);
  }
}
