/*
 * Wires CodeAddressActivity's address form: each view is found by id and stored in the matching
 * activity field. The back image, codeaddreShouhuo and the OK button also get a debounced click
 * listener that calls onViewClicked. The binder keeps those three views itself because unbind
 * removes their listeners after it has nulled the activity fields. unbind may run only once.
 */
package app.miteren.cn.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Binds 9 fields of CodeAddressActivity and sends 3 clicks to its onViewClicked.
 */
public class CodeAddressActivity_ViewBinding<T extends CodeAddressActivity> implements Unbinder {
  protected T target;

  private View viewImageviewTitleBack;

  private View viewCodeaddreShouhuo;

  private View viewCodeaddreOk;

  public CodeAddressActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // For clickable fields the view is found once as a plain View and then cast with castView, so
    // the field and the listener share a single lookup.
    view = finder.findRequiredView(source, R.id.imageview_title_back, "field 'imageviewTitleBack' and method 'onViewClicked'");
    target.imageviewTitleBack = finder.castView(view, R.id.imageview_title_back, "field 'imageviewTitleBack'", ImageView.class);
    viewImageviewTitleBack = view;
    // Every click reaches the same onViewClicked with the tapped View, so the activity must tell
    // the three views apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.codeaddre_shouhuo, "field 'codeaddreShouhuo' and method 'onViewClicked'");
    target.codeaddreShouhuo = finder.castView(view, R.id.codeaddre_shouhuo, "field 'codeaddreShouhuo'", TextView.class);
    viewCodeaddreShouhuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a listener are found and cast in one step; a missing id or a wrong class
    // throws while binding.
    target.codeaddreRecycle = finder.findRequiredViewAsType(source, R.id.codeaddre_recycle, "field 'codeaddreRecycle'", RecyclerView.class);
    target.codeaddreDizhi = finder.findRequiredViewAsType(source, R.id.codeaddre_dizhi, "field 'codeaddreDizhi'", EditText.class);
    target.codeaddreName = finder.findRequiredViewAsType(source, R.id.codeaddre_name, "field 'codeaddreName'", EditText.class);
    target.codeaddrePhone = finder.findRequiredViewAsType(source, R.id.codeaddre_phone, "field 'codeaddrePhone'", EditText.class);
    target.codeaddreYoubian = finder.findRequiredViewAsType(source, R.id.codeaddre_youbian, "field 'codeaddreYoubian'", EditText.class);
    view = finder.findRequiredView(source, R.id.codeaddre_ok, "field 'codeaddreOk' and method 'onViewClicked'");
    target.codeaddreOk = finder.castView(view, R.id.codeaddre_ok, "field 'codeaddreOk'", Button.class);
    viewCodeaddreOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llcodeaddreRecycle = finder.findRequiredViewAsType(source, R.id.llcodeaddre_recycle, "field 'llcodeaddreRecycle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageviewTitleBack = null;
    target.codeaddreShouhuo = null;
    target.codeaddreRecycle = null;
    target.codeaddreDizhi = null;
    target.codeaddreName = null;
    target.codeaddrePhone = null;
    target.codeaddreYoubian = null;
    target.codeaddreOk = null;
    target.llcodeaddreRecycle = null;

    // Listeners are removed through the binder's own references because the activity fields are
    // already null at this point.
    viewImageviewTitleBack.setOnClickListener(null);
    viewImageviewTitleBack = null;
    viewCodeaddreShouhuo.setOnClickListener(null);
    viewCodeaddreShouhuo = null;
    viewCodeaddreOk.setOnClickListener(null);
    viewCodeaddreOk = null;

    this.target = null;
  }
}
