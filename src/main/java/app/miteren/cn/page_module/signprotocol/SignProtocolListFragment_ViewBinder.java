/*
 * Creates the SignProtocolListFragmentBinder that binds the fragment's tab views; the returned
 * Unbinder later clears them.
 */
package app.miteren.cn.page_module.signprotocol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignProtocolListFragment_ViewBinder implements ViewBinder<SignProtocolListFragment> {
  @Override public Unbinder bind(Finder finder, SignProtocolListFragment target, Object source) {
    return new SignProtocolListFragmentBinder<>(target, finder, source);
  }
}
