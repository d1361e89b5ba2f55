/*
 * Binds the tab bar and the pager of a MyDindanOrderFrament in the constructor, and clears both
 * fields in unbind, which may run only once.
 */
package app.miteren.cn.page_module.myself.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class MyDindanFragmentUnbinder<T extends MyDindanOrderFrament> implements Unbinder {
  protected T target;

  public MyDindanFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or if the view has another type.
    target.tablayMydindan = finder.findRequiredViewAsType(source, R.id.tablay_mydindan, "field 'tablayMydindan'", TabLayout.class);
    target.viewpageMydindna = finder.findRequiredViewAsType(source, R.id.viewpage_mydindna, "field 'viewpageMydindna'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayMydindan = null;
    target.viewpageMydindna = null;

    // Nulling target makes any second unbind throw.
    this.target = null;
  }
}
