/*
 * Binds the swipe-refresh layout and the notes RecyclerView of a UserNoteListActivity into its
 * fields. Only fields are bound here, so unbind just nulls them and the target.
 */
package app.miteren.cn.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class UserNoteListBinder<T extends UserNoteListActivity> implements Unbinder {
  protected T target;

  public UserNoteListBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view is of another type.
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.user_notes_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.user_notes_recycler = finder.findRequiredViewAsType(source, R.id.user_notes_recycler, "field 'user_notes_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.user_notes_recycler = null;

    this.target = null;
  }
}
