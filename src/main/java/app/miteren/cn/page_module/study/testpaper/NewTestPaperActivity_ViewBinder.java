package app.miteren.cn.page_module.study.testpaper;

import butterknife.Unbinder;
import butterknife.a.Finder;
import butterknife.a.ViewBinder;

public final class NewTestPaperActivity_ViewBinder implements ViewBinder<NewTestPaperActivity> {
  @Override
  public Unbinder bind(Finder finder, NewTestPaperActivity target, Object source) {
    return new NewTestPaperActivityUnbinder<>(target, finder, source);
  }
}
