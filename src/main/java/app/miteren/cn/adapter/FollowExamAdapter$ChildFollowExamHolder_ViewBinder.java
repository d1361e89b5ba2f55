/*
 * Implements the ButterKnife ViewBinder for ChildFollowExamHolder by returning a
 * ChildFollowExamBinder built from the target, finder and source as the Unbinder.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowExamAdapter$ChildFollowExamHolder_ViewBinder implements ViewBinder<FollowExamAdapter.ChildFollowExamHolder> {
  @Override
  public Unbinder bind(Finder finder, FollowExamAdapter.ChildFollowExamHolder target, Object source) {
    return new ChildFollowExamBinder<>(target, finder, source);
  }
}
