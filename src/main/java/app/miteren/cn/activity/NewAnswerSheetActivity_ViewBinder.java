/*
 * Butter Knife view binder for NewAnswerSheetActivity that hands the target, finder and source
 * straight to NewAnswerSheetActivityBinding, which does the binding.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class NewAnswerSheetActivity_ViewBinder implements ViewBinder<NewAnswerSheetActivity> {
  @Override
  public Unbinder bind(Finder finder, final NewAnswerSheetActivity target, Object source) {
    return new NewAnswerSheetActivityBinding<>(target, finder, source);
  }
}
