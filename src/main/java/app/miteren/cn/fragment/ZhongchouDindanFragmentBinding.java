/*
 * Binds a TabLayout and a ViewPager from a layout to the target fragment. Unbind clears both
 * fields and the target, after which another unbind throws.
 */
package app.miteren.cn.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class ZhongchouDindanFragmentBinding<T extends ZhongchouDindanFragment> implements Unbinder {
  protected T target;

  /**
   * Both lookups are required, so a layout without either id fails at binding time.
   */
  public ZhongchouDindanFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.zhongdinTablayout = finder.findRequiredViewAsType(source, R.id.zhongdin_tablayout, "field 'zhongdinTablayout'", TabLayout.class);
    target.zhongdinViewpager = finder.findRequiredViewAsType(source, R.id.zhongdin_viewpager, "field 'zhongdinViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zhongdinTablayout = null;
    target.zhongdinViewpager = null;

    this.target = null;
  }
}
