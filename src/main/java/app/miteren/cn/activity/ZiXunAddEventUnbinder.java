/*
 * Binds ZiXunAddEventActivity's back arrow, right title icon and RecyclerView from the layout, and
 * forwards clicks on both icons to the activity's onViewClicked. unbind nulls the three fields,
 * removes both listeners and clears target, and calling it again throws IllegalStateException.
 */
package app.miteren.cn.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Binds 3 fields of ZiXunAddEventActivity and sends 2 clicks to its onViewClicked.
 */
public class ZiXunAddEventUnbinder<T extends ZiXunAddEventActivity> implements Unbinder {
  protected T target;

  private View viewImageviewTitleBack;

  private View viewImageViewTitleRight;

  public ZiXunAddEventUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Both icons are kept as activity fields and also as private views, the latter only so that
    // unbind can detach their listeners.
    view = finder.findRequiredView(source, R.id.imageview_title_back, "field 'imageviewTitleBack' and method 'onViewClicked'");
    target.imageviewTitleBack = finder.castView(view, R.id.imageview_title_back, "field 'imageviewTitleBack'", ImageView.class);
    viewImageviewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_title_right, "field 'imageViewTitleRight' and method 'onViewClicked'");
    target.imageViewTitleRight = finder.castView(view, R.id.imageView_title_right, "field 'imageViewTitleRight'", ImageView.class);
    viewImageViewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list has no click binding, so it needs no private copy.
    target.rczixunMain = finder.findRequiredViewAsType(source, R.id.rczixun_main, "field 'rczixunMain'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageviewTitleBack = null;
    target.imageViewTitleRight = null;
    target.rczixunMain = null;

    viewImageviewTitleBack.setOnClickListener(null);
    viewImageviewTitleBack = null;
    viewImageViewTitleRight.setOnClickListener(null);
    viewImageViewTitleRight = null;

    // A null target is the marker checked at the start of the next unbind.
    this.target = null;
  }
}
