/*
 * Binds and releases the TabLayout and ViewPager of SignProtocolListFragment. Each lookup by id in
 * source fails if the view is absent or of the wrong type, and unbind clears both fields and drops
 * the target.
 */
package app.miteren.cn.page_module.signprotocol;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class SignProtocolListFragmentBinder<T extends SignProtocolListFragment> implements Unbinder {
  protected T target;

  public SignProtocolListFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.signprotocol_tablayout = finder.findRequiredViewAsType(source, R.id.signprotocol_tablayout, "field 'signprotocol_tablayout'", TabLayout.class);
    target.signprotocol_viewpager = finder.findRequiredViewAsType(source, R.id.signprotocol_viewpager, "field 'signprotocol_viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signprotocol_tablayout = null;
    target.signprotocol_viewpager = null;

    this.target = null;
  }
}
