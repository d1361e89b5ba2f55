/*
 * Binds eleven MainSelectCourseFragment fields to views found in source, including a TabLayout, a
 * ViewPager, text views and layouts. It also routes clicks on two image views to onViewClicked
 * with the clicked view. Both clickable views are kept in private fields so that unbind can detach
 * their listeners after nulling the fragment's fields. Unbind clears target last and throws if it
 * is run a second time.
 */
package app.miteren.cn.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.miteren.sjjuzhentiku.R;

// Binds the views and click handlers of MainSelectCourseFragment.
public class MainSelectCourseFragmentBinding<T extends MainSelectCourseFragment> implements Unbinder {
  protected T target;

  /**
   * Held in addition to target.shopCar because unbind nulls that field before it removes this
   * view's listener.
   */
  private View shopCarView;

  private View classifyView;

  public MainSelectCourseFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.shopCarNum = finder.findRequiredViewAsType(source, R.id.shop_car_num, "field 'shopCarNum'", TextView.class);
    // findRequiredView followed by castView is used when one view needs both a field and a
    // listener. The lookup yields a plain View, castView checks that it is an ImageView, and the
    // uncast view gets the listener.
    view = finder.findRequiredView(source, R.id.shop_car, "field 'shopCar' and method 'onViewClicked'");
    target.shopCar = finder.castView(view, R.id.shop_car, "field 'shopCar'", ImageView.class);
    shopCarView = view;
    // DebouncingOnClickListener skips a click that comes before the previous click's re-enable has
    // run on the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both handlers call onViewClicked, so the fragment tells the two clicks apart by the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_course_classify_click, "field 'selectCourseClassifyClick' and method 'onViewClicked'");
    target.selectCourseClassifyClick = finder.castView(view, R.id.select_course_classify_click, "field 'selectCourseClassifyClick'", ImageView.class);
    classifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the lookups only fill fields and attach no listeners, so no private reference
    // is kept for these views.
    target.selectCourseTab = finder.findRequiredViewAsType(source, R.id.select_course_tab, "field 'selectCourseTab'", TabLayout.class);
    target.selectCourseText1 = finder.findRequiredViewAsType(source, R.id.select_course_text1, "field 'selectCourseText1'", TextView.class);
    target.selectCourseText2 = finder.findRequiredViewAsType(source, R.id.select_course_text2, "field 'selectCourseText2'", TextView.class);
    target.selectCourseText3 = finder.findRequiredViewAsType(source, R.id.select_course_text3, "field 'selectCourseText3'", TextView.class);
    target.selectCourseViewPager = finder.findRequiredViewAsType(source, R.id.select_course_view_pager, "field 'selectCourseViewPager'", ViewPager.class);
    target.rlEmptyData = finder.findRequiredViewAsType(source, R.id.rl_empty_data, "field 'rlEmptyData'", RelativeLayout.class);
    target.emptyData = finder.findRequiredViewAsType(source, R.id.empty_data, "field 'emptyData'", TextView.class);
    target.selectYesData = finder.findRequiredViewAsType(source, R.id.select_yes_data, "field 'selectYesData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopCarNum = null;
    target.shopCar = null;
    target.selectCourseClassifyClick = null;
    target.selectCourseTab = null;
    target.selectCourseText1 = null;
    target.selectCourseText2 = null;
    target.selectCourseText3 = null;
    target.selectCourseViewPager = null;
    target.rlEmptyData = null;
    target.emptyData = null;
    target.selectYesData = null;

    // Removing each listener releases the anonymous class's reference to target, which would
    // otherwise keep the fragment alive through the view.
    shopCarView.setOnClickListener(null);
    shopCarView = null;
    classifyView.setOnClickListener(null);
    classifyView = null;

    this.target = null;
  }
}
