/*
 * Butter Knife binder for UserCollectQuestionFragment: bind hands target, finder and source to a
 * new UserCollectQuestionFragmentBinding and returns it as the Unbinder.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class UserCollectQuestionFragment_ViewBinder implements ViewBinder<UserCollectQuestionFragment> {
  @Override
  public Unbinder bind(Finder finder, UserCollectQuestionFragment target, Object source) {
    return new UserCollectQuestionFragmentBinding<>(target, finder, source);
  }
}
