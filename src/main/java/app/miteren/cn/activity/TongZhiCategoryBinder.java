/*
 * Binds the views of a TongZhiCategoryActivity. It looks up the back image and the main
 * LinearLayout, stores them in the target's fields, and sends back-button clicks to onViewClicked.
 * unbind later clears the fields and the listener.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class TongZhiCategoryBinder<T extends TongZhiCategoryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View titleBackView;

  public TongZhiCategoryBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves as both the field value and the click source, so a layout without this id
    // fails here.
    view = finder.findRequiredView(source, R.id.imageview_title_back, "field 'imageviewTitleBack' and method 'onViewClicked'");
    target.imageviewTitleBack = finder.castView(view, R.id.imageview_title_back, "field 'imageviewTitleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tongzhiMainll = finder.findRequiredViewAsType(source, R.id.tongzhi_mainll, "field 'tongzhiMainll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind stops here, before it reaches titleBackView, which the first call set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageviewTitleBack = null;
    target.tongzhiMainll = null;

    // Clearing the listener drops its hold on target, so the view no longer keeps the activity
    // reachable.
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
