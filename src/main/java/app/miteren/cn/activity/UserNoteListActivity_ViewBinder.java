/*
 * ButterKnife ViewBinder for UserNoteListActivity; bind creates a UserNoteListBinder from the
 * target, finder and source and returns it as the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserNoteListActivity_ViewBinder implements ViewBinder<UserNoteListActivity> {
  @Override public Unbinder bind(final Finder finder, final UserNoteListActivity target,
      Object source) {
    return new UserNoteListBinder<>(target, finder, source);
  }
}
