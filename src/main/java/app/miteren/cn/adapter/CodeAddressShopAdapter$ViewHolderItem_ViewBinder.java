/*
 * ButterKnife finds this binder by the nested holder's binary name,
 * CodeAddressShopAdapter$ViewHolderItem, and each bind call passes target, finder and source to a
 * new CodeAddressShopUnbinder.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CodeAddressShopAdapter$ViewHolderItem_ViewBinder implements ViewBinder<CodeAddressShopAdapter.ViewHolderItem> {
  @Override
  public Unbinder bind(Finder finder, CodeAddressShopAdapter.ViewHolderItem target, Object source) {
    return new CodeAddressShopUnbinder<>(target, finder, source);
  }
}
