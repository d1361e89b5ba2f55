/*
 * Connects the password-change screen. One text view and three password inputs (previous, new and
 * confirmation) are stored on the target, and the back button and the title-bar right text both
 * call onViewClicked. The activity reads the inputs itself; this binder only finds them. unbind
 * nulls the four fields, detaches both listeners and throws if run again.
 */
package app.miteren.cn.page_module.myself.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class ChangeUserPassWordBinder<T extends ChangeUserPassWordActivity> implements Unbinder {
  protected T target;

  private View titleBackView;

  private View titleRightView;

  public ChangeUserPassWordBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.usernameChange = finder.findRequiredViewAsType(source, R.id.username_change, "field 'usernameChange'", TextView.class);
    target.prePasswordEt = finder.findRequiredViewAsType(source, R.id.pre_password_et, "field 'prePasswordEt'", EditText.class);
    target.newPasswordEt = finder.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
    target.cofirmNewPasswordEt = finder.findRequiredViewAsType(source, R.id.cofirm_new_password_et, "field 'cofirmNewPasswordEt'", EditText.class);
    View view;
    // The back button and the right title text have no target fields, so the binder's fields are
    // what unbind uses to clear their listeners.
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_title_right, "method 'onViewClicked'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the back button; onViewClicked receives the clicked view and must tell
        // the two apart.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, instead of nulling fields on an activity that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usernameChange = null;
    target.prePasswordEt = null;
    target.newPasswordEt = null;
    target.cofirmNewPasswordEt = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;

    this.target = null;
  }
}
