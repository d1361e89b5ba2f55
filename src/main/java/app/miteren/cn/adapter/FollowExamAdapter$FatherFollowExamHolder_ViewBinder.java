/*
 * Implements the ButterKnife ViewBinder for FatherFollowExamHolder by returning a
 * FatherFollowExamBinder built from the target, finder and source as the Unbinder.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowExamAdapter$FatherFollowExamHolder_ViewBinder implements ViewBinder<FollowExamAdapter.FatherFollowExamHolder> {
  @Override
  public Unbinder bind(Finder finder, FollowExamAdapter.FatherFollowExamHolder target,
      Object source) {
    return new FatherFollowExamBinder<>(target, finder, source);
  }
}
