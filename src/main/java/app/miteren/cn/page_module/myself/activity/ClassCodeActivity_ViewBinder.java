/*
 * Butter Knife view binder for the activation-code screen. bind returns a ClassCodeBinder built
 * from the target, finder and source.
 */
package app.miteren.cn.page_module.myself.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassCodeActivity_ViewBinder implements ViewBinder<ClassCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, ClassCodeActivity target, Object source) {
    return new ClassCodeBinder<>(target, finder, source);
  }
}
