/*
 * Stores a relative layout and a list view (ids courselubo_show and courselubo_lv) on its activity
 * and sends back-button clicks to onViewClicked. unbind nulls both fields, removes the listener
 * and throws on a second call.
 */
package app.miteren.cn.page_module.myself.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class MyCourseAddLuboBinder<T extends MyCourseAddLuboActivity> implements Unbinder {
  protected T target;

  /**
   * The back button has no field on the activity, so it is held only here.
   */
  private View titleBackView;

  public MyCourseAddLuboBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.courseluboShow = finder.findRequiredViewAsType(source, R.id.courselubo_show, "field 'courseluboShow'", RelativeLayout.class);
    target.courseluboLv = finder.findRequiredViewAsType(source, R.id.courselubo_lv, "field 'courseluboLv'", ListView.class);
    View view;
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the no-argument onViewClicked, so the target cannot see which view was
        // clicked; that works only while the back button is the sole bound view.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseluboShow = null;
    target.courseluboLv = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
