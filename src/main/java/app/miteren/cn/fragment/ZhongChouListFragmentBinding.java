/*
 * Binds a RelativeLayout and a ListView of a layout to the target fragment, whose field names
 * follow a different style from the ids they come from. Unbind clears both fields and the target,
 * and a second unbind throws.
 */
package app.miteren.cn.fragment;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class ZhongChouListFragmentBinding<T extends ZhongChouListFragment> implements Unbinder {
  protected T target;

  public ZhongChouListFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.zikaoallNullShow = finder.findRequiredViewAsType(source, R.id.zikaoall_null_show, "field 'zikaoallNullShow'", RelativeLayout.class);
    target.lvZikaoall = finder.findRequiredViewAsType(source, R.id.lv_zikaoall, "field 'lvZikaoall'", ListView.class);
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
