/*
 * Binds FirstShowLoginActivity's login, register and try views, each to target.onClick. The binder
 * keeps its own references to the three views so that unbind can remove their listeners. No fields
 * of the activity are assigned.
 */
package app.miteren.cn.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Sends 3 clicks to its onClick.
 */
public class ActivityViewBinder<T extends FirstShowLoginActivity> implements Unbinder {
  protected T target;

  private View viewFirstLoginLogin;

  private View viewFirstLoginRegister;

  private View viewFirstLoginTry;

  public ActivityViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so all three views must exist in the
    // activity's layout.
    view = finder.findRequiredView(source, R.id.first_login_login, "method 'onClick'");
    viewFirstLoginLogin = view;
    // The debouncing listener ignores further debounced clicks until the main thread runs the
    // reset it posts after the first click, which stops a double tap from acting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.first_login_register, "method 'onClick'");
    viewFirstLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.first_login_try, "method 'onClick'");
    viewFirstLoginTry = view;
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
    // A second unbind throws instead of using the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewFirstLoginLogin.setOnClickListener(null);
    viewFirstLoginLogin = null;
    viewFirstLoginRegister.setOnClickListener(null);
    viewFirstLoginRegister = null;
    viewFirstLoginTry.setOnClickListener(null);
    viewFirstLoginTry = null;

    this.target = null;
  }
}
