/*
 * Implements the ButterKnife ViewBinder for ViewHolderMyselfStudy by returning a
 * MyselfStudyUnbinder built from the target, finder and source as its Unbinder.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainMyselfStudyAdapter$ViewHolderMyselfStudy_ViewBinder implements ViewBinder<MainMyselfStudyAdapter.ViewHolderMyselfStudy> {
  @Override
  public Unbinder bind(Finder finder, MainMyselfStudyAdapter.ViewHolderMyselfStudy target,
      Object source) {
    return new MyselfStudyUnbinder<>(target, finder, source);
  }
}
