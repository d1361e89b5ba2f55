/*
 * Implements the ButterKnife ViewBinder for ChildOneFollowExamHolder, returning a
 * ChildOneFollowExamBinder made from the target, finder and source as the Unbinder for that
 * holder.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowExamAdapter$ChildOneFollowExamHolder_ViewBinder implements ViewBinder<FollowExamAdapter.ChildOneFollowExamHolder> {
  @Override
  public Unbinder bind(Finder finder, FollowExamAdapter.ChildOneFollowExamHolder target,
      Object source) {
    return new ChildOneFollowExamBinder<>(target, finder, source);
  }
}
