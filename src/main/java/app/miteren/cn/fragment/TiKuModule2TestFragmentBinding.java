/*
 * Binds four views of a layout to the target fragment and sends clicks on module2_test_lookall to
 * the fragment's lookAll(View). That view is found once and cast to TextView for the fragment
 * field. It is also kept here so that unbind can remove its listener. Unbind then clears all four
 * fields and drops the target, and a second call throws.
 */
package app.miteren.cn.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class TiKuModule2TestFragmentBinding<T extends TiKuModule2TestFragment> implements Unbinder {
  protected T target;

  private View viewLookAll;

  public TiKuModule2TestFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.module2_testname = finder.findRequiredViewAsType(source, R.id.module2_testname, "field 'module2_testname'", TextView.class);
    target.module2_test_recycleview = finder.findRequiredViewAsType(source, R.id.module2_test_recycleview, "field 'module2_test_recycleview'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.module2_test_lookall, "field 'module2_test_lookall' and method 'lookAll'");
    target.module2_test_lookall = finder.castView(view, R.id.module2_test_lookall, "field 'module2_test_lookall'", TextView.class);
    viewLookAll = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.lookAll(view);
      }
    });
    target.module2_nodata = finder.findRequiredViewAsType(source, R.id.module2_nodata, "field 'module2_nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.module2_testname = null;
    target.module2_test_recycleview = null;
    target.module2_test_lookall = null;
    target.module2_nodata = null;

    // The listener holds the constructor's target, so it is removed here rather than left on the
    // view.
    viewLookAll.setOnClickListener(null);
    viewLookAll = null;

    this.target = null;
  }
}
