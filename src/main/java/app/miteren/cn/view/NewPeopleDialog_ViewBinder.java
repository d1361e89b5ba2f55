/*
 * Hands the dialog, finder and source to a NewPeopleDialogBinding, whose Unbinder it returns.
 */
package app.miteren.cn.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewPeopleDialog_ViewBinder implements ViewBinder<NewPeopleDialog> {
  @Override public Unbinder bind(Finder finder, NewPeopleDialog target, Object source) {
    return new NewPeopleDialogBinding<>(target, finder, source);
  }
}
