/*
 * Binds the new-user sign-up screen: eight activity fields are filled by id. Four views, the back
 * image, the picture-code view, the get-code text and the get text, are both fields and click
 * targets that forward to onViewClicked. Each of those four is found once, stored privately for
 * detaching, and cast into its activity field. unbind must follow the constructor and may run only
 * once: it nulls the fields, removes the listeners and drops the target.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class NewPeopleOwnActivityBinding<T extends NewPeopleOwnActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View picCodeView;

  private View getCodeView;

  private View getView;

  public NewPeopleOwnActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The back control is bound before the input fields. The order matters only for which missing
    // id is reported first, since each lookup throws on its own.
    backView = finder.findRequiredView(source, R.id.iv_back_acNewPeople, "field 'ivBackAcNewPeople' and method 'onViewClicked'");
    target.ivBackAcNewPeople = finder.castView(backView, R.id.iv_back_acNewPeople, "field 'ivBackAcNewPeople'", ImageView.class);
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.etPhoneAcNewPeople = finder.findRequiredViewAsType(source, R.id.et_phone_acNewPeople, "field 'etPhoneAcNewPeople'", EditText.class);
    target.etPicCodeAcNewPeople = finder.findRequiredViewAsType(source, R.id.et_pic_code_acNewPeople, "field 'etPicCodeAcNewPeople'", EditText.class);
    // The id tv_picCode_acNewPeople feeds the field ivPicCodeAcNewPeople and is cast to ImageView,
    // so the layout must declare an ImageView under this id or castView throws.
    picCodeView = finder.findRequiredView(source, R.id.tv_picCode_acNewPeople, "field 'ivPicCodeAcNewPeople' and method 'onViewClicked'");
    target.ivPicCodeAcNewPeople = finder.castView(picCodeView, R.id.tv_picCode_acNewPeople, "field 'ivPicCodeAcNewPeople'", ImageView.class);
    picCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.etCodeAcNewPeople = finder.findRequiredViewAsType(source, R.id.et_code_acNewPeople, "field 'etCodeAcNewPeople'", EditText.class);
    getCodeView = finder.findRequiredView(source, R.id.tv_getCode_acNewPeople, "field 'tvGetCodeAcNewPeople' and method 'onViewClicked'");
    target.tvGetCodeAcNewPeople = finder.castView(getCodeView, R.id.tv_getCode_acNewPeople, "field 'tvGetCodeAcNewPeople'", TextView.class);
    getCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    getView = finder.findRequiredView(source, R.id.tv_get_acNewPeople, "field 'tvGetAcNewPeople' and method 'onViewClicked'");
    target.tvGetAcNewPeople = finder.castView(getView, R.id.tv_get_acNewPeople, "field 'tvGetAcNewPeople'", TextView.class);
    getView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // rlvPicCode is a field with no listener, so unbind only nulls it and has nothing to detach.
    target.rlvPicCode = finder.findRequiredViewAsType(source, R.id.rlv_picCode_acNewPeople, "field 'rlvPicCode'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBackAcNewPeople = null;
    target.etPhoneAcNewPeople = null;
    target.etPicCodeAcNewPeople = null;
    target.ivPicCodeAcNewPeople = null;
    target.etCodeAcNewPeople = null;
    target.tvGetCodeAcNewPeople = null;
    target.tvGetAcNewPeople = null;
    target.rlvPicCode = null;

    // All four listeners lead to onViewClicked. Removing them stops clicks from reaching an
    // activity whose fields unbind has already nulled.
    backView.setOnClickListener(null);
    backView = null;
    picCodeView.setOnClickListener(null);
    picCodeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    getView.setOnClickListener(null);
    getView = null;

    this.target = null;
  }
}
