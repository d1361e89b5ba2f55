/*
 * Connects ButterKnife to FollowExamActivity by returning a FollowExamActivityBinding made from
 * the target, finder and source as the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowExamActivity_ViewBinder implements ViewBinder<FollowExamActivity> {
  @Override
  public Unbinder bind(Finder finder, FollowExamActivity target, Object source) {
    return new FollowExamActivityBinding<>(target, finder, source);
  }
}
