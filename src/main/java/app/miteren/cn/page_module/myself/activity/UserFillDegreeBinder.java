/*
 * Connects a screen with a recycler view and two text actions, user_fill_turn_to_study and
 * user_fill_skip. All three are stored on the activity, and both texts send their clicks to its
 * onClick method. The binder keeps its own references to the two clickable views, so unbind can
 * remove their listeners after nulling the target's fields; calling unbind again throws.
 */
package app.miteren.cn.page_module.myself.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class UserFillDegreeBinder<T extends UserFillDegreeActivity> implements Unbinder {
  protected T target;

  private View turnToStudyView;

  private View skipView;

  public UserFillDegreeBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The recycler view is only found and stored; its adapter and layout manager are not set here,
    // so the activity has to supply them before it shows anything.
    target.user_fill_check_recycleview = finder.findRequiredViewAsType(source, R.id.user_fill_check_recycleview, "field 'user_fill_check_recycleview'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.user_fill_turn_to_study, "field 'user_fill_turn_to_study' and method 'onClick'");
    target.user_fill_turn_to_study = finder.castView(view, R.id.user_fill_turn_to_study, "field 'user_fill_turn_to_study'", TextView.class);
    turnToStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_fill_skip, "field 'user_fill_skip' and method 'onClick'");
    target.user_fill_skip = finder.castView(view, R.id.user_fill_skip, "field 'user_fill_skip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both texts go to onClick with the clicked view, so the activity has to check p0, for
        // example its id, to tell user_fill_turn_to_study from user_fill_skip.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_fill_check_recycleview = null;
    target.user_fill_turn_to_study = null;
    target.user_fill_skip = null;

    // These binder references are used because the target's copies of both views were already set
    // to null above.
    turnToStudyView.setOnClickListener(null);
    turnToStudyView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    this.target = null;
  }
}
