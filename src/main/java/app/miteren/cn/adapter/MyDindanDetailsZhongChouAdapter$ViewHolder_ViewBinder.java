/*
 * Binds a MyDindanDetailsZhongChouAdapter.ViewHolder for Butter Knife by handing the target,
 * finder and source to ZhongChouViewHolderBinding, which is returned as the Unbinder.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDindanDetailsZhongChouAdapter$ViewHolder_ViewBinder implements ViewBinder<MyDindanDetailsZhongChouAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyDindanDetailsZhongChouAdapter.ViewHolder target, Object source) {
    return new ZhongChouViewHolderBinding<>(target, finder, source);
  }
}
