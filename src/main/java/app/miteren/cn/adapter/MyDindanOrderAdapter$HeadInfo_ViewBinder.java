/*
 * ButterKnife view binder for the order list's header row; binding itself is handed to
 * OrderHeadInfoBinding with the target, finder and source.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDindanOrderAdapter$HeadInfo_ViewBinder implements ViewBinder<MyDindanOrderAdapter.HeadInfo> {
  @Override
  public Unbinder bind(Finder finder, MyDindanOrderAdapter.HeadInfo target, Object source) {
    return new OrderHeadInfoBinding<>(target, finder, source);
  }
}
