package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife finds this binder by the activity's class name; the work is done by
 * MainModule1ActivityBinding.
 */
public final class MainModule1Activity_ViewBinder implements ViewBinder<MainModule1Activity> {
  @Override
  public Unbinder bind(Finder finder, MainModule1Activity target, Object source) {
    return new MainModule1ActivityBinding<>(target, finder, source);
  }
}
