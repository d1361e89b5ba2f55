/*
 * ButterKnife view binder for the order list's footer row; binding itself is handed to
 * OrderTailInfoBinding with the target, finder and source.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDindanOrderAdapter$TailInfo_ViewBinder implements ViewBinder<MyDindanOrderAdapter.TailInfo> {
  @Override
  public Unbinder bind(Finder finder, MyDindanOrderAdapter.TailInfo target, Object source) {
    return new OrderTailInfoBinding<>(target, finder, source);
  }
}
