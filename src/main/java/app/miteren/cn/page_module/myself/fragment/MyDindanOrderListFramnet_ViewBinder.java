/*
 * Butter Knife binder that builds a MyDindanOrderListUnbinder from the target fragment, the finder
 * and the source, and returns it as the Unbinder.
 */
package app.miteren.cn.page_module.myself.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyDindanOrderListFramnet_ViewBinder implements ViewBinder<MyDindanOrderListFramnet> {
  @Override
  public Unbinder bind(Finder finder, MyDindanOrderListFramnet target, Object source) {
    return new MyDindanOrderListUnbinder<>(target, finder, source);
  }
}
