/*
 * Butter Knife binding for LiveNewFragment. The constructor looks up the tab layout and pager into
 * the fragment's fields and sends clicks on the back-arrow view to onClick. unbind clears both and
 * may run only once.
 */
package app.miteren.cn.page_module.live;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class LiveNewFragmentUnbinder<T extends LiveNewFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View titleBackView;

  public LiveNewFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.live_new_tablayout = finder.findRequiredViewAsType(source, R.id.live_new_tablayout, "field 'live_new_tablayout'", TabLayout.class);
    target.live_new_viewpager = finder.findRequiredViewAsType(source, R.id.live_new_viewpager, "field 'live_new_viewpager'", ViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onClick'");
    titleBackView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive before the previous one
    // is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.live_new_tablayout = null;
    target.live_new_viewpager = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
