/*
 * Butter Knife view binder for NewPeopleOwnActivity that hands the target, finder and source
 * straight to NewPeopleOwnActivityBinding, which does the binding.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class NewPeopleOwnActivity_ViewBinder implements ViewBinder<NewPeopleOwnActivity> {
  @Override
  public Unbinder bind(Finder finder,final NewPeopleOwnActivity target, Object source) {
    return new NewPeopleOwnActivityBinding<>(target, finder, source);
  }
}
