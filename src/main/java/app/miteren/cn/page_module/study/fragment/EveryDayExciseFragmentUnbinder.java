/*
 * Fills the fragment's two view fields with required views looked up by ID in source, and clears
 * them in unbind. The target is dropped on unbind, so a second unbind throws
 * IllegalStateException.
 */
package app.miteren.cn.page_module.study.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class EveryDayExciseFragmentUnbinder<T extends EveryDayExciseFragment> implements Unbinder {
  protected T target;

  public EveryDayExciseFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed; the quoted field name is what ButterKnife reports if the
    // view is missing or of another type.
    target.activity_everyday_nodata = finder.findRequiredViewAsType(source, R.id.activity_everyday_nodata, "field 'activity_everyday_nodata'", NestedScrollView.class);
    target.activity_day_rcv = finder.findRequiredViewAsType(source, R.id.activity_day_rcv, "field 'activity_day_rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activity_everyday_nodata = null;
    target.activity_day_rcv = null;

    this.target = null;
  }
}
