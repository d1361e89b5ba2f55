/*
 * Implements the ButterKnife ViewBinder for MYouJuAnViewHolder by returning a CouponViewBinder
 * built from the target, finder and source as its Unbinder.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MYouNewJuAnAdapter$MYouJuAnViewHolder_ViewBinder implements ViewBinder<MYouNewJuAnAdapter.MYouJuAnViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MYouNewJuAnAdapter.MYouJuAnViewHolder target, Object source) {
    return new CouponViewBinder<>(target, finder, source);
  }
}
