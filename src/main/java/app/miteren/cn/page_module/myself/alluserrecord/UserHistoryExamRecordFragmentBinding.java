/*
 * Wires UserHistoryExamRecordFragment's recycler view, swipe-refresh layout and empty-state layout
 * from source, and unbind clears them along with the fragment reference. After unbind the binding
 * cannot be used again.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class UserHistoryExamRecordFragmentBinding<T extends UserHistoryExamRecordFragment> implements Unbinder {
  protected T target;

  public UserHistoryExamRecordFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.historMainRecy = finder.findRequiredViewAsType(source, R.id.histor_main_recy, "field 'historMainRecy'", RecyclerView.class);
    target.historMainSrl = finder.findRequiredViewAsType(source, R.id.histor_main_srl, "field 'historMainSrl'", SwipeRefreshLayout.class);
    // The string argument of each lookup names the target field and appears only in the error
    // raised when the view is not found.
    target.historNullShow = finder.findRequiredViewAsType(source, R.id.histor_null_show, "field 'historNullShow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.historMainRecy = null;
    target.historMainSrl = null;
    target.historNullShow = null;

    this.target = null;
  }
}
