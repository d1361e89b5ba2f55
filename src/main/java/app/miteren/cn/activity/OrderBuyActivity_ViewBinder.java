/*
 * Butter Knife view binder for OrderBuyActivity that hands the target, finder and source straight
 * to OrderBuyActivityBinder, which does the binding.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class OrderBuyActivity_ViewBinder implements ViewBinder<OrderBuyActivity> {
  @Override
  public Unbinder bind(Finder finder,final OrderBuyActivity target, Object source) {
    return new OrderBuyActivityBinder<>(target, finder, source);
  }
}
