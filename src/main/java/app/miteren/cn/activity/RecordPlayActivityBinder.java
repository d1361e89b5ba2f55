/*
 * Binds the recording playback screen's views into its activity. The constructor fetches the root
 * layout, tab strip, pager and several text and image views by id, casting each to its declared
 * type. It hooks four controls to debounced listeners that forward to the activity's
 * onButterClick. unbind reverses this once, clearing the six activity fields, removing the four
 * listeners and dropping the target; a second call throws.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.view.PagerScrollViewpager;
import app.miteren.cn.view.PagerSlidingTabStrip;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class RecordPlayActivityBinder<T extends RecordPlayActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  private View productBuyView;

  private View interactionView;

  private View sharedView;

  private View downloadView;

  public RecordPlayActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call both looks up and type-checks the view. It throws
    // IllegalStateException if the id is missing or the view is not the given class, so a layout
    // that drops or retypes one of these ids fails at bind time.
    target.recordRootView = finder.findRequiredViewAsType(source, R.id.record_play_rootview, "field 'recordRootView'", RelativeLayout.class);
    target.pager_tabstrip = finder.findRequiredViewAsType(source, R.id.pager_tabstrip, "field 'pager_tabstrip'", PagerSlidingTabStrip.class);
    target.pager_viewpager = finder.findRequiredViewAsType(source, R.id.pager_viewpager, "field 'pager_viewpager'", PagerScrollViewpager.class);
    target.record_pbuy = finder.findRequiredViewAsType(source, R.id.record_pbuy, "field 'record_pbuy'", TextView.class);
    // Product-buy is both a field and a click source: the same View object is cast for the field
    // and kept in productBuyView so its listener can be detached later.
    view = finder.findRequiredView(source, R.id.record_productbuy, "field 'record_productbuy' and method 'onButterClick'");
    target.record_productbuy = finder.castView(view, R.id.record_productbuy, "field 'record_productbuy'", TextView.class);
    productBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        // Every listener in this binder calls onButterClick, so that method has to branch on which
        // view was passed in.
        target.onButterClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.record_interaction, "field 'record_interaction' and method 'onButterClick'");
    target.record_interaction = finder.castView(view, R.id.record_interaction, "field 'record_interaction'", ImageView.class);
    interactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onButterClick(v);
      }
    });
    // Share and download get only a listener and no activity field, so the binder fields are their
    // only references here.
    view = finder.findRequiredView(source, R.id.record_shared, "method 'onButterClick'");
    sharedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onButterClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.record_download, "method 'onButterClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onButterClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this rejects unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recordRootView = null;
    target.pager_tabstrip = null;
    target.pager_viewpager = null;
    target.record_pbuy = null;
    target.record_productbuy = null;
    target.record_interaction = null;

    // Removing the listeners breaks the view-to-listener-to-activity chain the constructor set up,
    // since each anonymous listener captures the target.
    productBuyView.setOnClickListener(null);
    productBuyView = null;
    interactionView.setOnClickListener(null);
    interactionView = null;
    sharedView.setOnClickListener(null);
    sharedView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;

    this.target = null;
  }
}
