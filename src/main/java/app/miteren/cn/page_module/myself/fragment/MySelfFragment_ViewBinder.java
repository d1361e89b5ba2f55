package app.miteren.cn.page_module.myself.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for MySelfFragment. Each bind call returns a new MySelfFragmentBinder
 * as the Unbinder.
 */
public final class MySelfFragment_ViewBinder implements ViewBinder<MySelfFragment> {
  @Override
  public Unbinder bind(Finder finder, MySelfFragment target, Object source) {
    return new MySelfFragmentBinder<>(target, finder, source);
  }
}
