/*
 * Creates the SignProtocolDetailFragmentBinder that binds the fragment's views; the returned
 * Unbinder later clears them.
 */
package app.miteren.cn.page_module.signprotocol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignProtocolDetailFragment_ViewBinder implements ViewBinder<SignProtocolDetailFragment> {
  @Override public Unbinder bind(Finder finder, SignProtocolDetailFragment target, Object source) {
    return new SignProtocolDetailFragmentBinder<>(target, finder, source);
  }
}
