/*
 * Connects the login screen's views to an Activity_Login and sends their clicks to its onClick,
 * then undoes all of it in unbind. The constructor looks up each required view by id through the
 * Finder. It fills typed fields on the target, and for every clickable view it keeps the View in a
 * private field so unbind can later remove the listener. Each listener is a ButterKnife
 * DebouncingOnClickListener, which ignores rapid repeat clicks, and forwards to
 * target.onClick(view). unbind nulls the target, so calling it a second time throws.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Generic over T so that a subclass of Activity_Login can reuse these same bindings.
 */
public class LoginActivityUnbinder<T extends Activity_Login> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released.
   */
  protected T target;

  /**
   * Views kept only so unbind can clear their listeners; the four title-bar views have no field on
   * the target at all.
   */
  private View titleBackView;

  private View titleBackView1;

  private View loginBtnLoginView;

  private View loginTvRegisterView;

  private View getBackPassView;

  private View loginTvWechatView;

  private View loginTvQqView;

  private View loginTvHuaweiView;

  private View titleRightView;

  private View titleRightView1;

  public LoginActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one call and fails when the id is absent; it is
    // used for views that need a field but no click.
    target.loginEtUsernum = finder.findRequiredViewAsType(source, R.id.login_et_usernum, "field 'loginEtUsernum'", EditText.class);
    target.loginEtUserpwd = finder.findRequiredViewAsType(source, R.id.login_et_userpwd, "field 'loginEtUserpwd'", EditText.class);
    View view;
    // Clickable views are found untyped first because the same View is used both for the cast
    // field and for the listener; the description string only feeds the error message.
    view = finder.findRequiredView(source, R.id.login_btn_login, "field 'loginBtnLogin' and method 'onClick'");
    target.loginBtnLogin = finder.castView(view, R.id.login_btn_login, "field 'loginBtnLogin'", Button.class);
    loginBtnLoginView = view;
    // The listener captures the final target, and every view forwards to the same onClick, so the
    // activity must tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_register, "field 'loginTvRegister' and method 'onClick'");
    target.loginTvRegister = finder.castView(view, R.id.login_tv_register, "field 'loginTvRegister'", TextView.class);
    loginTvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.get_back_pass, "field 'getBackPass' and method 'onClick'");
    target.getBackPass = finder.castView(view, R.id.get_back_pass, "field 'getBackPass'", TextView.class);
    getBackPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Field only with no listener, so no View is kept for it.
    target.loginTvThird = finder.findRequiredViewAsType(source, R.id.login_tv_third, "field 'loginTvThird'", TextView.class);
    view = finder.findRequiredView(source, R.id.login_tv_wechat, "field 'loginTvWechat' and method 'onClick'");
    target.loginTvWechat = finder.castView(view, R.id.login_tv_wechat, "field 'loginTvWechat'", TextView.class);
    loginTvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_qq, "field 'loginTvQq' and method 'onClick'");
    target.loginTvQq = finder.castView(view, R.id.login_tv_qq, "field 'loginTvQq'", TextView.class);
    loginTvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_huawei, "field 'loginTvHuaWei' and method 'onClick'");
    target.loginTvHuaWei = finder.castView(view, R.id.login_tv_huawei, "field 'loginTvHuaWei'", TextView.class);
    loginTvHuaweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Bound only for its click; the View is stored solely so that unbind can detach the listener.
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_title_back1, "method 'onClick'");
    titleBackView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_title_right, "method 'onClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_title_right1, "method 'onClick'");
    titleRightView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading into a local and checking it makes a second unbind fail fast instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's references to the views before the listeners are detached.
    target.loginEtUsernum = null;
    target.loginEtUserpwd = null;
    target.loginBtnLogin = null;
    target.loginTvRegister = null;
    target.getBackPass = null;
    target.loginTvThird = null;
    target.loginTvWechat = null;
    target.loginTvQq = null;
    target.loginTvHuaWei = null;

    // Removing each listener drops the anonymous object that holds the target, so the views no
    // longer keep the activity reachable.
    loginBtnLoginView.setOnClickListener(null);
    loginBtnLoginView = null;
    loginTvRegisterView.setOnClickListener(null);
    loginTvRegisterView = null;
    getBackPassView.setOnClickListener(null);
    getBackPassView = null;
    loginTvWechatView.setOnClickListener(null);
    loginTvWechatView = null;
    loginTvQqView.setOnClickListener(null);
    loginTvQqView = null;
    loginTvHuaweiView.setOnClickListener(null);
    loginTvHuaweiView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleBackView1.setOnClickListener(null);
    titleBackView1 = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    titleRightView1.setOnClickListener(null);
    titleRightView1 = null;

    // Marks this unbinder as used; any later call hits the exception above.
    this.target = null;
  }
}
