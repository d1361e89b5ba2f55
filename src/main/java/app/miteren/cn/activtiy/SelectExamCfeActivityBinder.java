/*
 * Binds the exam RecyclerView and the warning TextView of a SelectExamCfeActivity into its fields.
 * unbind nulls them once and throws if called again.
 */
package app.miteren.cn.activtiy;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class SelectExamCfeActivityBinder<T extends SelectExamCfeActivity> implements Unbinder {
  protected T target;

  public SelectExamCfeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, at bind time, not later.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.activity_select_exam_cfe_recycler, "field 'recyclerView'", RecyclerView.class);
    target.warnTextTextView = finder.findRequiredViewAsType(source, R.id.activity_select_warn_text, "field 'warnTextTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind fail instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.warnTextTextView = null;

    this.target = null;
  }
}
