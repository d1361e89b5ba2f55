/*
 * Binds the password-recovery screen: fourteen activity fields are filled from the source by id,
 * and seven views get debounced click listeners that all call the activity's onClick. Four views
 * play both roles, so each is found once, kept in a private field for later detaching, and cast
 * into its activity field. The other three only take clicks and are never exposed to the activity.
 * unbind reverses all of this once and throws on a second call.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class GetBackPassActivityBinding<T extends GetBackPassActivity> implements Unbinder {
  protected T target;

  /**
   * Views with click listeners are held here as well as in the activity, so unbind can still
   * detach their listeners after it has nulled the activity fields.
   */
  private View pictureImageView;

  private View getCodeView;

  private View titleBackView;

  private View titleBack1View;

  private View confirmView;

  private View loginView;

  private View getBackView;

  public GetBackPassActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.getbackEtPhonenum = finder.findRequiredViewAsType(source, R.id.getback_et_phonenum, "field 'getbackEtPhonenum'", EditText.class);
    target.getbackPhoneIv = finder.findRequiredViewAsType(source, R.id.getback_phone_iv, "field 'getbackPhoneIv'", ImageView.class);
    target.getbackPictureVerifycode = finder.findRequiredViewAsType(source, R.id.getback_picture_verifycode, "field 'getbackPictureVerifycode'", EditText.class);
    // The description names both the field and the method, so a missing id reports every binding
    // that depends on it. castView then checks that the same view is an ImageView and throws
    // rather than assign the wrong type.
    pictureImageView = finder.findRequiredView(source, R.id.getback_picture_imageview, "field 'getbackPictureImageview' and method 'onClick'");
    target.getbackPictureImageview = finder.castView(pictureImageView, R.id.getback_picture_imageview, "field 'getbackPictureImageview'", ImageView.class);
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before an earlier
    // debounced click has been let through, so a fast double tap on this image reaches onClick
    // once.
    pictureImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.getbackPictureValidateLl = finder.findRequiredViewAsType(source, R.id.getback_picture_validate_ll, "field 'getbackPictureValidateLl'", LinearLayout.class);
    target.getbackEtVerifycode = finder.findRequiredViewAsType(source, R.id.getback_et_verifycode, "field 'getbackEtVerifycode'", EditText.class);
    getCodeView = finder.findRequiredView(source, R.id.getback_tv_getcode, "field 'getbackTvGetcode' and method 'onClick'");
    target.getbackTvGetcode = finder.castView(getCodeView, R.id.getback_tv_getcode, "field 'getbackTvGetcode'", TextView.class);
    getCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.improveMessage = finder.findRequiredViewAsType(source, R.id.improve_message, "field 'improveMessage'", TextView.class);
    target.getbackNewpassEt = finder.findRequiredViewAsType(source, R.id.getback_newpass_et, "field 'getbackNewpassEt'", EditText.class);
    target.backPassLl = finder.findRequiredViewAsType(source, R.id.back_pass_ll, "field 'backPassLl'", LinearLayout.class);
    confirmView = finder.findRequiredView(source, R.id.getback_confirm, "field 'getbackConfirm' and method 'onClick'");
    target.getbackConfirm = finder.castView(confirmView, R.id.getback_confirm, "field 'getbackConfirm'", TextView.class);
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    loginView = finder.findRequiredView(source, R.id.getback_login, "field 'getbackLogin' and method 'onClick'");
    target.getbackLogin = finder.castView(loginView, R.id.getback_login, "field 'getbackLogin'", TextView.class);
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.getbackRll = finder.findRequiredViewAsType(source, R.id.getback_rll, "field 'getbackRll'", RelativeLayout.class);
    target.zhEnTitle = finder.findRequiredViewAsType(source, R.id.zhen_title, "field 'zhEnTitle'", TextView.class);
    // The two back ids, imageview_title_back and imageview_title_back1, lead to the same onClick,
    // so onClick must branch on the view's id to handle them.
    titleBackView = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onClick'");
    titleBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    titleBack1View = finder.findRequiredView(source, R.id.imageview_title_back1, "method 'onClick'");
    titleBack1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    getBackView = finder.findRequiredView(source, R.id.getback_getback, "method 'onClick'");
    getBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Must follow the constructor and run at most once. The local copy of target is checked first,
   * so a repeat call throws IllegalStateException before any field is touched.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.getbackEtPhonenum = null;
    target.getbackPhoneIv = null;
    target.getbackPictureVerifycode = null;
    target.getbackPictureImageview = null;
    target.getbackPictureValidateLl = null;
    target.getbackEtVerifycode = null;
    target.getbackTvGetcode = null;
    target.improveMessage = null;
    target.getbackNewpassEt = null;
    target.backPassLl = null;
    target.getbackConfirm = null;
    target.getbackLogin = null;
    target.getbackRll = null;
    target.zhEnTitle = null;

    // Each listener is removed through its private reference before that reference is nulled, so a
    // view that outlives this binding no longer calls onClick on the activity.
    pictureImageView.setOnClickListener(null);
    pictureImageView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleBack1View.setOnClickListener(null);
    titleBack1View = null;
    getBackView.setOnClickListener(null);
    getBackView = null;

    // Target is cleared last, and this null is what the guard at the top of unbind checks to
    // reject a second call.
    this.target = null;
  }
}
