/*
 * Butter Knife calls this for LiveNewFragment; each bind returns a new unbinder that sets the
 * fields and the click listener.
 */
package app.miteren.cn.page_module.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveNewFragment_ViewBinder implements ViewBinder<LiveNewFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveNewFragment target, Object source) {
    return new LiveNewFragmentUnbinder<LiveNewFragment>(target, finder, source);
  }
}
