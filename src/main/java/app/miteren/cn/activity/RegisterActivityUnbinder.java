/*
 * Connects Activity_Register to its layout. The constructor finds the views in source, stores 11
 * of them in the activity's fields, and gives 7 a click listener that calls the activity's
 * onClick. unbind is good for one call: it nulls the fields, removes the listeners and clears the
 * target. The view fields exist because listeners must be removed from views the target may not
 * reference.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Binds 11 fields of Activity_Register and sends 7 clicks to its onClick.
 */
public class RegisterActivityUnbinder<T extends Activity_Register> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on this to refuse a second call.
   */
  protected T target;

  /**
   * Each clicked view is remembered here so its listener can be removed. Three of these (register
   * button and both back images) are never stored on the target.
   */
  private View viewRegisterBtnReg;

  private View viewRegisterTvGetcode;

  private View viewRegisterPictureImageview;

  private View viewBindUserAccount;

  private View viewImageviewTitleBack1;

  private View viewTurntoLogin;

  private View viewImageviewTitleBack;

  /**
   * Every required lookup throws with its quoted description when the id is missing or the view
   * has the wrong class. The layout must therefore hold 14 ids: the 11 field views plus 3
   * click-only ones. Fields assigned before a failing lookup stay set.
   */
  public RegisterActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Field-only views are found and cast in one step and get no listener.
    target.registerEtPhonenum = finder.findRequiredViewAsType(source, R.id.register_et_phonenum, "field 'registerEtPhonenum'", EditText.class);
    target.registerEtVerifycode = finder.findRequiredViewAsType(source, R.id.register_et_verifycode, "field 'registerEtVerifycode'", EditText.class);
    target.registerEtPassword = finder.findRequiredViewAsType(source, R.id.register_et_password, "field 'registerEtPassword'", EditText.class);
    // The code button is both a field and a click target, so it is found once, cast, stored in the
    // field and kept for unbind.
    view = finder.findRequiredView(source, R.id.register_tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = finder.castView(view, R.id.register_tv_getcode, "field 'tv_getcode'", TextView.class);
    viewRegisterTvGetcode = view;
    // All seven listeners forward to one target.onClick, which must branch on the clicked view. A
    // repeat click arriving before the previous one is handled is dropped by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The protocol view must be a WebView; castView rejects any other class.
    target.register_protocol = finder.findRequiredViewAsType(source, R.id.register_protocol, "field 'register_protocol'", WebView.class);
    view = finder.findRequiredView(source, R.id.register_picture_imageview, "field 'registerPictureImageview' and method 'onClick'");
    target.registerPictureImageview = finder.castView(view, R.id.register_picture_imageview, "field 'registerPictureImageview'", ImageView.class);
    viewRegisterPictureImageview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerPictureVerifycode = finder.findRequiredViewAsType(source, R.id.register_picture_verifycode, "field 'registerPictureVerifycode'", EditText.class);
    target.registerPictureValidateLl = finder.findRequiredViewAsType(source, R.id.register_picture_validate_ll, "field 'registerPictureValidateLl'", LinearLayout.class);
    target.registerpasswordRootviewLl = finder.findRequiredViewAsType(source, R.id.registerpassword_rootview_ll, "field 'registerpasswordRootviewLl'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.turnto_login, "field 'turntoLogin' and method 'onClick'");
    target.turntoLogin = finder.castView(view, R.id.turnto_login, "field 'turntoLogin'", TextView.class);
    viewTurntoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_user_account, "field 'bindUserAccount' and method 'onClick'");
    target.bindUserAccount = finder.castView(view, R.id.bind_user_account, "field 'bindUserAccount'", TextView.class);
    viewBindUserAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only view: nothing is stored on the target, only in the binder's own field.
    view = finder.findRequiredView(source, R.id.register_btn_reg, "method 'onClick'");
    viewRegisterBtnReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_title_back1, "method 'onClick'");
    viewImageviewTitleBack1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onClick'");
    viewImageviewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the 11 target fields first, then removes each of the 7 listeners and drops the view
   * reference, so no view keeps a listener that captures the target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registerEtPhonenum = null;
    target.registerEtVerifycode = null;
    target.registerEtPassword = null;
    target.tv_getcode = null;
    target.register_protocol = null;
    target.registerPictureImageview = null;
    target.registerPictureVerifycode = null;
    target.registerPictureValidateLl = null;
    target.registerpasswordRootviewLl = null;
    target.turntoLogin = null;
    target.bindUserAccount = null;

    viewRegisterBtnReg.setOnClickListener(null);
    viewRegisterBtnReg = null;
    viewRegisterTvGetcode.setOnClickListener(null);
    viewRegisterTvGetcode = null;
    viewRegisterPictureImageview.setOnClickListener(null);
    viewRegisterPictureImageview = null;
    viewBindUserAccount.setOnClickListener(null);
    viewBindUserAccount = null;
    viewImageviewTitleBack1.setOnClickListener(null);
    viewImageviewTitleBack1 = null;
    viewTurntoLogin.setOnClickListener(null);
    viewTurntoLogin = null;
    viewImageviewTitleBack.setOnClickListener(null);
    viewImageviewTitleBack = null;

    // Done last so the null check above stops a repeated unbind.
    this.target = null;
  }
}
