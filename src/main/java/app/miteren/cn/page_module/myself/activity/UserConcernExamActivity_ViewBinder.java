package app.miteren.cn.page_module.myself.activity;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * This is the ButterKnife binder for UserConcernExamActivity. Binding and unbinding are handed to
 * UserConcernExamBinder.
 */
public final class UserConcernExamActivity_ViewBinder implements ViewBinder<UserConcernExamActivity> {
  @Override public Unbinder bind(Finder finder, UserConcernExamActivity target, Object source) {
    return new UserConcernExamBinder<>(target, finder, source);
  }
}
