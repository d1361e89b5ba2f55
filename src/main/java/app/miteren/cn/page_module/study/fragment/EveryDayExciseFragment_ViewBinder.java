/*
 * Hands ButterKnife an EveryDayExciseFragmentUnbinder, whose constructor does the view lookups at
 * bind time.
 */
package app.miteren.cn.page_module.study.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EveryDayExciseFragment_ViewBinder implements ViewBinder<EveryDayExciseFragment> {
  @Override
  public Unbinder bind(Finder finder, EveryDayExciseFragment target, Object source) {
    return new EveryDayExciseFragmentUnbinder<>(target, finder, source);
  }
}
