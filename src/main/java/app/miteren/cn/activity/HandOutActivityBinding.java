/*
 * Binds the handout screen: six activity fields are filled by id, and six views get debounced
 * listeners that all forward to the activity's onClick. Three of those views, the grasp text, the
 * web view and the back image, are both fields and click targets, so each is found once and cast.
 * The title back arrow, the look-video control and the right title text only take clicks. unbind
 * must follow the constructor, runs once, and detaches every listener the constructor set.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class HandOutActivityBinding<T extends HandOutActivity> implements Unbinder {
  protected T target;

  private View graspView;

  /**
   * Holds the view found under activity_handout_webview. The name refers to that view, not to the
   * WebView class, although castView below also requires the view to be a WebView.
   */
  private View webView;

  private View backHandoutView;

  private View titleBackView;

  private View lookVideoView;

  private View titleRightView;

  /**
   * The target parameter is final so each anonymous listener can call target.onClick. The
   * listeners keep the activity reachable until unbind removes them.
   */
  public HandOutActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.handout_istv = finder.findRequiredViewAsType(source, R.id.handout_istv, "field 'handout_istv'", TextView.class);
    graspView = finder.findRequiredView(source, R.id.handout_grasp, "field 'handout_grasp' and method 'onClick'");
    target.handout_grasp = finder.castView(graspView, R.id.handout_grasp, "field 'handout_grasp'", TextView.class);
    graspView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    webView = finder.findRequiredView(source, R.id.activity_handout_webview, "field 'activity_handout_webview' and method 'onClick'");
    target.activity_handout_webview = finder.castView(webView, R.id.activity_handout_webview, "field 'activity_handout_webview'", WebView.class);
    webView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // back_handout and imageview_title_back are separate ids that both reach onClick, so onClick
    // decides by view which back action runs.
    backHandoutView = finder.findRequiredView(source, R.id.back_handout, "field 'back_handout' and method 'onClick'");
    target.back_handout = finder.castView(backHandoutView, R.id.back_handout, "field 'back_handout'", ImageView.class);
    backHandoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.handout_progress = finder.findRequiredViewAsType(source, R.id.handout_progress, "field 'handout_progress'", ProgressBar.class);
    target.activity_handout_relativelayout = finder.findRequiredViewAsType(source, R.id.activity_handout_relativelayout, "field 'activity_handout_relativelayout'", RelativeLayout.class);
    titleBackView = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onClick'");
    titleBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    lookVideoView = finder.findRequiredView(source, R.id.handout_look_video, "method 'onClick'");
    lookVideoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    titleRightView = finder.findRequiredView(source, R.id.textview_title_right, "method 'onClick'");
    titleRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the six fields set in the constructor are nulled here. The three views that only take
    // clicks have no activity field to clear.
    target.handout_istv = null;
    target.handout_grasp = null;
    target.activity_handout_webview = null;
    target.back_handout = null;
    target.handout_progress = null;
    target.activity_handout_relativelayout = null;

    graspView.setOnClickListener(null);
    graspView = null;
    webView.setOnClickListener(null);
    webView = null;
    backHandoutView.setOnClickListener(null);
    backHandoutView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    lookVideoView.setOnClickListener(null);
    lookVideoView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;

    // Because target is cleared last, a second unbind hits the null check and throws.
    this.target = null;
  }
}
