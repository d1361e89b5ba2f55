/*
 * Binds the title text, the time text and the WebView of a TongZhiDetails_Activity into its
 * fields. It also sends clicks on the back image to onViewClicked, and unbind undoes both.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class TongZhiDetailsBinder<T extends TongZhiDetails_Activity> implements Unbinder {
  protected T target;

  private View titleBackView;

  public TongZhiDetailsBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.TVTitle = finder.findRequiredViewAsType(source, R.id.TV_Title, "field 'TVTitle'", TextView.class);
    target.TVTime = finder.findRequiredViewAsType(source, R.id.TV_Time, "field 'TVTime'", TextView.class);
    target.WebView = finder.findRequiredViewAsType(source, R.id.Web_View, "field 'WebView'", WebView.class);
    View view;
    // No field receives the back image, so titleBackView is the only reference that lets unbind
    // detach this listener.
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onViewClicked'");
    titleBackView = view;
    // The debouncing listener drops taps that arrive in quick succession, so onViewClicked does
    // not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This check makes unbind usable exactly once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.TVTitle = null;
    target.TVTime = null;
    target.WebView = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
