/*
 * Connects DynamicLoginActivity to its layout. The constructor finds each view in source, stores
 * 11 of them in the activity's fields and gives 10 a click listener. Every listener passes the
 * click to the activity's single onClick. unbind undoes this once: it clears the fields and
 * listeners, then drops the target so a second call fails.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Binds 11 fields of DynamicLoginActivity and sends 10 clicks to its onClick.
 */
public class DynamicLoginUnbinder<T extends DynamicLoginActivity> implements Unbinder {
  /**
   * Set by the constructor and set to null only at the end of unbind; unbind treats null here as
   * "already unbound" and throws.
   */
  protected T target;

  /**
   * The binder keeps its own reference to every clicked view so unbind can remove the listener
   * later. Five of these views (title right, register button, both back images, title right 1)
   * have no field on the target, so this is the only reference to them.
   */
  private View viewTextviewTitleRight;

  private View viewLoginTvQq;

  private View viewLoginTvWechat;

  private View viewDynamicBtnReg;

  private View viewDynamicPictureImageview;

  private View viewDynamicTvGetcode;

  private View viewImageviewTitleBack;

  private View viewImageviewTitleBack1;

  private View viewTextviewTitleRight1;

  private View viewLoginTvHuawei;

  /**
   * Each findRequiredView fails with its quoted description when the id is missing from source,
   * and castView fails when the view is not the named class. The layout must therefore hold 16
   * ids: 11 field views plus 5 click-only views. If a lookup throws partway, the fields assigned
   * before it stay set.
   */
  public DynamicLoginUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, cast into the target
    // field, and saved in the matching view field for unbind.
    view = finder.findRequiredView(source, R.id.login_tv_qq, "field 'dymamicTvQq' and method 'onClick'");
    target.dymamicTvQq = finder.castView(view, R.id.login_tv_qq, "field 'dymamicTvQq'", TextView.class);
    viewLoginTvQq = view;
    // All ten listeners call the same target.onClick, so that method must tell the views apart by
    // the clicked view. The debouncing listener drops a repeat click that arrives before the
    // previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_tv_getcode, "field 'dynamicTvGetcode' and method 'onClick'");
    target.dynamicTvGetcode = finder.castView(view, R.id.dynamic_tv_getcode, "field 'dynamicTvGetcode'", TextView.class);
    viewDynamicTvGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field are looked up and cast in one call and get no listener.
    target.dynamicEtPhonenum = finder.findRequiredViewAsType(source, R.id.dynamic_et_phonenum, "field 'dynamicEtPhonenum'", EditText.class);
    target.dynamicRootviewLl = finder.findRequiredViewAsType(source, R.id.dynamic_rootview_ll, "field 'dynamicRootviewLl'", LinearLayout.class);
    target.dynamicEtVerifycode = finder.findRequiredViewAsType(source, R.id.dynamic_et_verifycode, "field 'dynamicEtVerifycode'", EditText.class);
    target.dynamicEtPassword = finder.findRequiredViewAsType(source, R.id.dynamic_et_password, "field 'dynamicEtPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.login_tv_wechat, "field 'dynamicTvWechat' and method 'onClick'");
    target.dynamicTvWechat = finder.castView(view, R.id.login_tv_wechat, "field 'dynamicTvWechat'", TextView.class);
    viewLoginTvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_picture_imageview, "field 'dynamicPictureImageview' and method 'onClick'");
    target.dynamicPictureImageview = finder.castView(view, R.id.dynamic_picture_imageview, "field 'dynamicPictureImageview'", ImageView.class);
    viewDynamicPictureImageview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dynamicPictureVerifycode = finder.findRequiredViewAsType(source, R.id.dynamic_picture_verifycode, "field 'dynamicPictureVerifycode'", EditText.class);
    target.dynamicPictureValidateLl = finder.findRequiredViewAsType(source, R.id.dynamic_picture_validate_ll, "field 'dynamicPictureValidateLl'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.login_tv_huawei, "field 'loginTvHuaWei' and method 'onClick'");
    target.loginTvHuaWei = finder.castView(view, R.id.login_tv_huawei, "field 'loginTvHuaWei'", TextView.class);
    viewLoginTvHuawei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only view: the description names just the method, and nothing is written to the
    // target.
    view = finder.findRequiredView(source, R.id.textview_title_right, "method 'onClick'");
    viewTextviewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_btn_reg, "method 'onClick'");
    viewDynamicBtnReg = view;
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
    view = finder.findRequiredView(source, R.id.imageview_title_back1, "method 'onClick'");
    viewImageviewTitleBack1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_title_right1, "method 'onClick'");
    viewTextviewTitleRight1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all 11 target fields, then removes all 10 listeners and forgets each view, so no view
   * keeps a listener that still holds the target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dymamicTvQq = null;
    target.dynamicTvGetcode = null;
    target.dynamicEtPhonenum = null;
    target.dynamicRootviewLl = null;
    target.dynamicEtVerifycode = null;
    target.dynamicEtPassword = null;
    target.dynamicTvWechat = null;
    target.dynamicPictureImageview = null;
    target.dynamicPictureVerifycode = null;
    target.dynamicPictureValidateLl = null;
    target.loginTvHuaWei = null;

    viewTextviewTitleRight.setOnClickListener(null);
    viewTextviewTitleRight = null;
    viewLoginTvQq.setOnClickListener(null);
    viewLoginTvQq = null;
    viewLoginTvWechat.setOnClickListener(null);
    viewLoginTvWechat = null;
    viewDynamicBtnReg.setOnClickListener(null);
    viewDynamicBtnReg = null;
    viewDynamicPictureImageview.setOnClickListener(null);
    viewDynamicPictureImageview = null;
    viewDynamicTvGetcode.setOnClickListener(null);
    viewDynamicTvGetcode = null;
    viewImageviewTitleBack.setOnClickListener(null);
    viewImageviewTitleBack = null;
    viewImageviewTitleBack1.setOnClickListener(null);
    viewImageviewTitleBack1 = null;
    viewTextviewTitleRight1.setOnClickListener(null);
    viewTextviewTitleRight1 = null;
    viewLoginTvHuawei.setOnClickListener(null);
    viewLoginTvHuawei = null;

    // Cleared last; this makes the guard at the top reject a repeated unbind.
    this.target = null;
  }
}
