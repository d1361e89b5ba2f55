/*
 * Binds two views to fields of the target fragment: the constructor finds each required view in
 * source by id and assigns it. unbind clears both fields and the stored target, so the views are
 * no longer referenced. A second unbind throws IllegalStateException.
 */
package app.miteren.cn.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.miteren.sjjuzhentiku.R;

import butterknife.internal.Finder;

public class SelfExamNewTestPointFragmentBinding<T extends SelfExamNewTestPointFragment> implements Unbinder {
  protected T target;

  public SelfExamNewTestPointFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.selfExamNewPointRecyclerview = finder.findRequiredViewAsType(source, R.id.self_exam_new_point_recyclerview, "field 'selfExamNewPointRecyclerview'", RecyclerView.class);
    target.self_exam_new_nodata = finder.findRequiredViewAsType(source, R.id.self_exam_new_nodata, "field 'self_exam_new_nodata'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selfExamNewPointRecyclerview = null;
    target.self_exam_new_nodata = null;

    this.target = null;
  }
}
