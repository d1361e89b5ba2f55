/*
 * Binds a YaTiProtocolActivity. It stores the protocol WebView and the confirm TextView in fields
 * and routes clicks on three views to the single target.onClick. Each clickable view is kept in
 * its own field so unbind can detach every listener before it drops the target.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class YaTiProtocolBinder<T extends YaTiProtocolActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the two below exist only so unbind can reach the views whose listeners it must
   * remove.
   */
  private View unsignProtocolConfirmView;

  private View protocolTvView;

  private View titleBackView;

  public YaTiProtocolBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.yati_protocol_wv = finder.findRequiredViewAsType(source, R.id.yati_protocol_wv, "field 'yati_protocol_wv'", WebView.class);
    // The confirm view is both a field and a click source, so one lookup feeds both.
    view = finder.findRequiredView(source, R.id.unsign_protocol_confirm, "field 'unsign_protocol_confirm' and method 'onClick'");
    target.unsign_protocol_confirm = finder.castView(view, R.id.unsign_protocol_confirm, "field 'unsign_protocol_confirm'", TextView.class);
    unsignProtocolConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onClick can tell the three sources apart by its id.
        target.onClick(p0);
      }
    });
    // The protocol text gets a click handler but no field in the target.
    view = finder.findRequiredView(source, R.id.yati_protocol_tv, "method 'onClick'");
    protocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on repeat calls, before any of the three listener fields, nulled by the first call,
    // are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yati_protocol_wv = null;
    target.unsign_protocol_confirm = null;

    // Each of the three listeners is removed before its view reference is dropped.
    unsignProtocolConfirmView.setOnClickListener(null);
    unsignProtocolConfirmView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
