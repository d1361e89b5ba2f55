/*
 * Binds the recharge screen's views into its activity's fields and sends taps on eleven views to
 * the single onViewClicked handler, which must tell them apart by the view it receives. The
 * constructor does every lookup against source and attaches every listener. unbind reverses this:
 * it nulls the activity's fields and removes each listener. The private View fields exist only so
 * unbind can reach the clicked views, including three that have no activity field. unbind may run
 * once; a second call throws.
 */
package app.miteren.cn.page_module.myself.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * The type parameter lets the same binding serve subclasses of the activity, since only fields and
 * onViewClicked are used.
 */
public class XuebiRechargerActivity_ViewBinding<T extends XuebiRechargerActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; the check in unbind uses that null to detect a repeated
   * call.
   */
  protected T target;

  /**
   * This field and the ten View fields below it are kept only so unbind can detach their click
   * listeners.
   */
  private View rbYuan1View;

  private View rbYuan2View;

  private View rbYuan3View;

  private View rbYuan4View;

  private View rbYuan5View;

  private View rbYuan6View;

  private View xuebiWeixinView;

  private View xuebiAlipayView;

  /**
   * The back view has no activity field, so this is the only reference the binding keeps to it.
   */
  private View titleBackView;

  private View okZhifuView;

  private View kefuView;

  public XuebiRechargerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, if the layout lacks the id or
    // the view has another type, so a broken layout fails at bind time instead of as a later null.
    target.rechargeWebview = finder.findRequiredViewAsType(source, R.id.recharge_webview, "field 'rechargeWebview'", WebView.class);
    target.userBalance = finder.findRequiredViewAsType(source, R.id.user_balance, "field 'userBalance'", TextView.class);
    target.etMoneyNem = finder.findRequiredViewAsType(source, R.id.ed_money, "field 'etMoneyNem'", EditText.class);
    // One local is reused for each clickable view: it is found, cast into the activity field,
    // stored for unbind, then given its listener, in that order.
    View view;
    // The description names both the field and the handler, so a failed lookup reports both uses
    // of the view.
    view = finder.findRequiredView(source, R.id.rb_yuan1, "field 'rbYuan1' and method 'onViewClicked'");
    target.rbYuan1 = finder.castView(view, R.id.rb_yuan1, "field 'rbYuan1'", TextView.class);
    rbYuan1View = view;
    // The debouncing listener ignores rapid repeated taps; every clickable view forwards to the
    // same onViewClicked with the tapped view as argument.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_yuan2, "field 'rbYuan2' and method 'onViewClicked'");
    target.rbYuan2 = finder.castView(view, R.id.rb_yuan2, "field 'rbYuan2'", TextView.class);
    rbYuan2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_yuan3, "field 'rbYuan3' and method 'onViewClicked'");
    target.rbYuan3 = finder.castView(view, R.id.rb_yuan3, "field 'rbYuan3'", TextView.class);
    rbYuan3View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_yuan4, "field 'rbYuan4' and method 'onViewClicked'");
    target.rbYuan4 = finder.castView(view, R.id.rb_yuan4, "field 'rbYuan4'", TextView.class);
    rbYuan4View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_yuan5, "field 'rbYuan5' and method 'onViewClicked'");
    target.rbYuan5 = finder.castView(view, R.id.rb_yuan5, "field 'rbYuan5'", TextView.class);
    rbYuan5View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_yuan6, "field 'rbYuan6' and method 'onViewClicked'");
    target.rbYuan6 = finder.castView(view, R.id.rb_yuan6, "field 'rbYuan6'", TextView.class);
    rbYuan6View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two payment options are cast to RadioButton, while the six amount views above are cast
    // only to TextView.
    view = finder.findRequiredView(source, R.id.xuebi_weixin, "field 'xuebiWeixin' and method 'onViewClicked'");
    target.xuebiWeixin = finder.castView(view, R.id.xuebi_weixin, "field 'xuebiWeixin'", RadioButton.class);
    xuebiWeixinView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xuebi_alipay, "field 'xuebiAlipay' and method 'onViewClicked'");
    target.xuebiAlipay = finder.castView(view, R.id.xuebi_alipay, "field 'xuebiAlipay'", RadioButton.class);
    xuebiAlipayView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only for its click; unlike the views above, no activity field receives it.
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_zhifu, "method 'onViewClicked'");
    okZhifuView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recha_kefu, "method 'onViewClicked'");
    kefuView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before it could call setOnClickListener on views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point any activity code that reads these fields gets null, so it must not touch
    // them once unbound.
    target.rechargeWebview = null;
    target.userBalance = null;
    target.etMoneyNem = null;
    target.rbYuan1 = null;
    target.rbYuan2 = null;
    target.rbYuan3 = null;
    target.rbYuan4 = null;
    target.rbYuan5 = null;
    target.rbYuan6 = null;
    target.xuebiWeixin = null;
    target.xuebiAlipay = null;

    // Removing the listeners drops the view-to-activity reference that each anonymous listener
    // holds through target.
    rbYuan1View.setOnClickListener(null);
    rbYuan1View = null;
    rbYuan2View.setOnClickListener(null);
    rbYuan2View = null;
    rbYuan3View.setOnClickListener(null);
    rbYuan3View = null;
    rbYuan4View.setOnClickListener(null);
    rbYuan4View = null;
    rbYuan5View.setOnClickListener(null);
    rbYuan5View = null;
    rbYuan6View.setOnClickListener(null);
    rbYuan6View = null;
    xuebiWeixinView.setOnClickListener(null);
    xuebiWeixinView = null;
    xuebiAlipayView.setOnClickListener(null);
    xuebiAlipayView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    okZhifuView.setOnClickListener(null);
    okZhifuView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
