/*
 * Connects the education-selection screen to its activity. The user-zone text, a RecyclerView and
 * the start-learning text are looked up and stored on the activity. The two texts also get
 * debounced click listeners that call its onClick. unbind clears those three fields, detaches both
 * listeners and can be called only once.
 */
package app.miteren.cn.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class SelectEducationActivityBinder<T extends SelectEducationActivity> implements Unbinder {
  protected T target;

  private View userZoneClickView;

  private View startLearnClickView;

  public SelectEducationActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The same view serves as field and click source; castView throws IllegalStateException if it
    // is not a TextView.
    view = finder.findRequiredView(source, R.id.activity_select_user_zone, "field 'selectUserZoneView' and method 'onClick'");
    target.selectUserZoneView = finder.castView(view, R.id.activity_select_user_zone, "field 'selectUserZoneView'", TextView.class);
    userZoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    // The RecyclerView is only stored and gets no click listener, so unbind just nulls the field.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.activity_select_education_recycler, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.activity_select_education_text, "field 'startLearnView' and method 'onClick'");
    target.startLearnView = finder.castView(view, R.id.activity_select_education_text, "field 'startLearnView'", TextView.class);
    startLearnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeated call becomes an exception
    // instead of a null dereference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectUserZoneView = null;
    target.recyclerView = null;
    target.startLearnView = null;

    userZoneClickView.setOnClickListener(null);
    userZoneClickView = null;
    startLearnClickView.setOnClickListener(null);
    startLearnClickView = null;

    this.target = null;
  }
}
