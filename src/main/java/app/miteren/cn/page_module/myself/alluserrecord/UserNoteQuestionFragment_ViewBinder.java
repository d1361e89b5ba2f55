/*
 * Butter Knife binder for UserNoteQuestionFragment: bind hands target, finder and source to a new
 * UserNoteQuestionFragmentBinding and returns it as the Unbinder.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class UserNoteQuestionFragment_ViewBinder implements ViewBinder<UserNoteQuestionFragment> {
  @Override
  public Unbinder bind(Finder finder, UserNoteQuestionFragment target, Object source) {
    return new UserNoteQuestionFragmentBinding<>(target, finder, source);
  }
}
