/*
 * Fills LiveItemFragment's view fields from source through the Finder and routes clicks on two
 * views to the fragment's onClick. The constructor must run before unbind, and unbind can run only
 * once. It nulls the fields, removes both listeners and clears target, so a second call throws.
 */
package app.miteren.cn.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.miteren.sjjuzhentiku.R;

// Binds the views and click handlers of LiveItemFragment.
public class LiveItemFragmentBinding<T extends LiveItemFragment> implements Unbinder {
  protected T target;

  private View lookOtherView;

  /**
   * The fragment has no field for this view, so this is the only reference to it here, and unbind
   * needs it to detach the listener.
   */
  private View lookCourseView;

  public LiveItemFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.root_new_livedata = finder.findRequiredViewAsType(source, R.id.root_new_livedata, "field 'root_new_livedata'", FrameLayout.class);
    target.new_live_rcv = finder.findRequiredViewAsType(source, R.id.new_live_rcv, "field 'new_live_rcv'", RecyclerView.class);
    target.item_live_new_tv = finder.findRequiredViewAsType(source, R.id.item_live_new_tv, "field 'item_live_new_tv'", TextView.class);
    target.root_new_nodata = finder.findRequiredViewAsType(source, R.id.root_new_nodata, "field 'root_new_nodata'", RelativeLayout.class);
    target.new_live_nodatatv = finder.findRequiredViewAsType(source, R.id.new_live_nodatatv, "field 'new_live_nodatatv'", TextView.class);
    view = finder.findRequiredView(source, R.id.new_live_lookother, "field 'new_live_lookother' and method 'onClick'");
    target.new_live_lookother = finder.castView(view, R.id.new_live_lookother, "field 'new_live_lookother'", TextView.class);
    lookOtherView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same onClick, so the fragment must tell the two views apart by
        // the v it receives.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.new_live_lookcourse, "method 'onClick'");
    lookCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root_new_livedata = null;
    target.new_live_rcv = null;
    target.item_live_new_tv = null;
    target.root_new_nodata = null;
    target.new_live_nodatatv = null;
    target.new_live_lookother = null;

    // Each anonymous listener holds the final target. A listener left on the view would keep the
    // fragment reachable from the view tree after unbind.
    lookOtherView.setOnClickListener(null);
    lookOtherView = null;
    lookCourseView.setOnClickListener(null);
    lookCourseView = null;

    this.target = null;
  }
}
