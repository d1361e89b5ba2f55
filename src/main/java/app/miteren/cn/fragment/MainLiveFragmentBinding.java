/*
 * Stores four views from source in MainLiveFragment's fields and makes a click on the share icon
 * call onViewClicked with no argument. Unbind nulls those fields, removes the share listener and
 * clears target, and it throws if the bindings were already cleared.
 */
package app.miteren.cn.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.miteren.sjjuzhentiku.R;

// Binds the views and click handler of MainLiveFragment.
public class MainLiveFragmentBinding<T extends MainLiveFragment> implements Unbinder {
  protected T target;

  /**
   * The share view is kept here so that unbind can still detach its listener after the fragment's
   * own field has been nulled.
   */
  private View shareView;

  public MainLiveFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_share_liveFrag, "field 'ivShareLiveFrag' and method 'onViewClicked'");
    target.ivShareLiveFrag = finder.castView(view, R.id.iv_share_liveFrag, "field 'ivShareLiveFrag'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only one view is wired to this handler, so no view argument is needed to tell clicks
        // apart.
        target.onViewClicked();
      }
    });
    // The view comes from rcv_liveFrag even though the field is named new_live_rcv; the id, not
    // the field name, decides which view is bound.
    target.new_live_rcv = finder.findRequiredViewAsType(source, R.id.rcv_liveFrag, "field 'new_live_rcv'", RecyclerView.class);
    target.rlvNoContent = finder.findRequiredViewAsType(source, R.id.rlv_noContent_fragLive, "field 'rlvNoContent'", RelativeLayout.class);
    target.item_live_new_tv = finder.findRequiredViewAsType(source, R.id.item_live_new_tv, "field 'item_live_new_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShareLiveFrag = null;
    target.new_live_rcv = null;
    target.rlvNoContent = null;
    target.item_live_new_tv = null;

    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
