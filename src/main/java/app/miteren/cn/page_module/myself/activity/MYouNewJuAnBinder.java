/*
 * Stores this screen's tab layout and view pager on its activity and routes the back button to
 * onViewClicked. unbind nulls both fields, detaches the back listener and throws if repeated.
 */
package app.miteren.cn.page_module.myself.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class MYouNewJuAnBinder<T extends MYouNewJuAnActivity> implements Unbinder {
  protected T target;

  private View titleBackView;

  public MYouNewJuAnBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.youTabLayout = finder.findRequiredViewAsType(source, R.id.you_tab_layout, "field 'youTabLayout'", TabLayout.class);
    target.youViewPager = finder.findRequiredViewAsType(source, R.id.you_view_pager, "field 'youViewPager'", ViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed on. This matches a
        // target method with no View parameter; a second clickable view would need another method
        // or a View parameter to be told apart.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.youTabLayout = null;
    target.youViewPager = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
