/*
 * Binds the two warning texts and the subject RecyclerView of a SelectSubjectCfeActivity. Clicks
 * on the confirm and back views go to the target's onClick. The two clickable views are kept so
 * unbind can detach their listeners.
 */
package app.miteren.cn.activtiy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class SelectSubjectCfeActivityBinder<T extends SelectSubjectCfeActivity> implements Unbinder {
  protected T target;

  /**
   * confirmView and backView are held only to remove their listeners in unbind.
   */
  private View confirmView;

  private View backView;

  public SelectSubjectCfeActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.warnTextView = finder.findRequiredViewAsType(source, R.id.activity_select_warn_text, "field 'warnTextView'", TextView.class);
    target.warnTextSmallTextView = finder.findRequiredViewAsType(source, R.id.activity_select_warn_text_small, "field 'warnTextSmallTextView'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.activity_select_subject_recycler, "field 'recyclerView'", RecyclerView.class);
    // Confirm and back have handlers but no fields in the target.
    view = finder.findRequiredView(source, R.id.activity_select_subject_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, and onClick switches on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_select_subject_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, before the nulled confirmView or backView are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.warnTextView = null;
    target.warnTextSmallTextView = null;
    target.recyclerView = null;

    // Both listeners are removed so neither view keeps the activity reachable.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
