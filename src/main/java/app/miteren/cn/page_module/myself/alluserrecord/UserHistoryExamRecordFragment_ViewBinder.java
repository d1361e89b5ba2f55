/*
 * Butter Knife binder for UserHistoryExamRecordFragment: bind hands target, finder and source to a
 * new UserHistoryExamRecordFragmentBinding and returns it as the Unbinder.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class UserHistoryExamRecordFragment_ViewBinder implements ViewBinder<UserHistoryExamRecordFragment> {
  @Override
  public Unbinder bind(Finder finder, UserHistoryExamRecordFragment target, Object source) {
    return new UserHistoryExamRecordFragmentBinding<>(target, finder, source);
  }
}
