package app.miteren.cn.page_module.myself.activity;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * This is the ButterKnife binder for UserFillDegreeActivity. It hands its work to UserFillDegreeBinder.
 */
public final class UserFillDegreeActivity_ViewBinder implements ViewBinder<UserFillDegreeActivity> {
  @Override public Unbinder bind(Finder finder, UserFillDegreeActivity target, Object source) {
    return new UserFillDegreeBinder<>(target, finder, source);
  }
}
