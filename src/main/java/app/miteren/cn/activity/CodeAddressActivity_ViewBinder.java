/*
 * bind hands target, finder and source to a new CodeAddressActivity_ViewBinding and returns it as
 * the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CodeAddressActivity_ViewBinder implements ViewBinder<CodeAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, final CodeAddressActivity target, Object source) {
    return new CodeAddressActivity_ViewBinding<>(target, finder, source);
  }
}
