/*
 * Returns a NewTestPaperActivityUnbinder for the activity; all view lookups run inside that
 * constructor when bind is called.
 */
package app.miteren.cn.page_module.study.testpaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewTestPaperActivity_ViewBinder implements ViewBinder<NewTestPaperActivity> {
  @Override
  public Unbinder bind(Finder finder, NewTestPaperActivity target, Object source) {
    return new NewTestPaperActivityUnbinder<>(target, finder, source);
  }
}
