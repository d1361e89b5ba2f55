/*
 * Binds the empty-state layout and the recycler view of a MyDindanOrderListFramnet, and clears
 * both fields in unbind, which may run only once.
 */
package app.miteren.cn.page_module.myself.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class MyDindanOrderListUnbinder<T extends MyDindanOrderListFramnet> implements Unbinder {
  protected T target;

  public MyDindanOrderListUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if source lacks either id or if a view has another type, so the layout must contain
    // both.
    target.zikaoallNullShow = finder.findRequiredViewAsType(source, R.id.zikaoall_null_show, "field 'zikaoallNullShow'", RelativeLayout.class);
    target.lvZikaoall = finder.findRequiredViewAsType(source, R.id.lv_zikaoall, "field 'lvZikaoall'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zikaoallNullShow = null;
    target.lvZikaoall = null;

    this.target = null;
  }
}
