/*
 * Wires the order payment screen's views to its activity. The constructor looks up each required
 * view in the source and stores typed references in the activity's fields. It also attaches
 * debounced click listeners that all forward to the activity's single onClick method. Views that
 * only need a click are held in this binder's own fields. unbind may run once after construction;
 * it clears the activity's view fields, detaches every listener and drops the target.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class OrderBuyActivityBinder<T extends OrderBuyActivity> implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind nulls it, using null as its
   * already-unbound marker.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener. The anonymous listeners capture the target, so a
   * listener left attached keeps the activity reachable from the view.
   */
  private View alipayView;

  private View weixinView;

  private View confirmView;

  private View backView;

  private View zhongchouPayView;

  private View daifuPayView;

  public OrderBuyActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string is used only in the IllegalStateException that Butter Knife throws
    // when the id is missing from the source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.order_alipayh5, "field 'order_alipay' and method 'onClick'");
    // castView fails with IllegalStateException unless the found view is a TextView or a subclass,
    // so the layout must declare one for this id.
    target.order_alipay = finder.castView(view, R.id.order_alipayh5, "field 'order_alipay'", TextView.class);
    alipayView = view;
    // DebouncingOnClickListener lets only the first of several rapid clicks through until the main
    // thread runs its re-enable post. That gate is shared by every such listener, so quick taps on
    // two payment options reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        // All three payment controls, the back icon and both pay-select controls call this same
        // method, so the activity has to tell them apart from the passed view.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_weixinh5, "field 'order_weixinh5' and method 'onClick'");
    target.order_weixinh5 = finder.castView(view, R.id.order_weixinh5, "field 'order_weixinh5'", TextView.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.orderh5_confirm, "field 'orderh5_confirm' and method 'onClick'");
    target.orderh5_confirm = finder.castView(view, R.id.orderh5_confirm, "field 'orderh5_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    // These four views are stored as fields only, with no click handling, so unbind nulls them on
    // the target but has no listener to remove.
    target.order_webview = finder.findRequiredViewAsType(source, R.id.order_webview, "field 'order_webview'", WebView.class);
    target.payway_ll = finder.findRequiredViewAsType(source, R.id.payway_ll, "field 'payway_ll'", LinearLayout.class);
    target.user_identifier = finder.findRequiredViewAsType(source, R.id.user_identifier, "field 'user_identifier'", TextView.class);
    target.order_user_balance = finder.findRequiredViewAsType(source, R.id.order_user_balance, "field 'order_user_balance'", TextView.class);
    // The back control gets a click listener but no activity field, so backView here is the only
    // reference kept to it.
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zhongchou_select_pay, "method 'onClick'");
    zhongchouPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.daifu_select_pay, "method 'onClick'");
    daifuPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.order_alipay = null;
    target.order_weixinh5 = null;
    target.orderh5_confirm = null;
    target.order_webview = null;
    target.payway_ll = null;
    target.user_identifier = null;
    target.order_user_balance = null;

    // Detaching is the only cleanup the click-only views get, because they have no field on the
    // activity; each listener is removed before its reference is dropped.
    alipayView.setOnClickListener(null);
    alipayView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
    zhongchouPayView.setOnClickListener(null);
    zhongchouPayView = null;
    daifuPayView.setOnClickListener(null);
    daifuPayView = null;

    // Cleared last so the null check above rejects any later unbind call.
    this.target = null;
  }
}
