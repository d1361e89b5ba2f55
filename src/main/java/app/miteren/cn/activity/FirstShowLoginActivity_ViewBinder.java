/*
 * Butter Knife view binder for FirstShowLoginActivity; bind returns an ActivityViewBinder built
 * from the target, finder and source.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FirstShowLoginActivity_ViewBinder implements ViewBinder<FirstShowLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, FirstShowLoginActivity target, Object source) {
    return new ActivityViewBinder<>(target, finder, source);
  }
}
