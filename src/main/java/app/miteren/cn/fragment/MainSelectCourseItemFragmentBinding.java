/*
 * Binds the single RecyclerView of MainSelectCourseItemFragment from source and clears it again in
 * unbind, which throws if target was already cleared.
 */
package app.miteren.cn.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

// Binds the views of MainSelectCourseItemFragment.
public class MainSelectCourseItemFragmentBinding<T extends MainSelectCourseItemFragment> implements Unbinder {
  protected T target;

  public MainSelectCourseItemFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing from source or the view is not a
    // RecyclerView.
    target.selectCourseRecycler = finder.findRequiredViewAsType(source, R.id.select_course_recycler, "field 'selectCourseRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectCourseRecycler = null;

    this.target = null;
  }
}
