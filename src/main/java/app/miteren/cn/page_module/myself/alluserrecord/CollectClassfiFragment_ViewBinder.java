/*
 * Creates the view binding for a CollectClassfiFragment against the given source and returns the
 * Unbinder that later releases its views.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectClassfiFragment_ViewBinder implements ViewBinder<CollectClassfiFragment> {
  @Override
  public Unbinder bind(Finder finder, final CollectClassfiFragment target, Object source) {
    return new CollectClassfiFragmentBinding<>(target, finder, source);
  }
}
