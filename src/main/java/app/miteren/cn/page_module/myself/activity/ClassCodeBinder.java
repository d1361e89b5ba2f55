/*
 * Connects the class-code entry screen. The code input is stored on the target, and the back
 * button and the confirm view are each both stored and routed to onViewClicked. Each clickable
 * view is also kept in a binder field, so unbind can remove its listener after the target's copies
 * are nulled. Calling unbind twice throws.
 */
package app.miteren.cn.page_module.myself.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class ClassCodeBinder<T extends ClassCodeActivity> implements Unbinder {
  protected T target;

  private View titleBackView;

  private View confirmView;

  /**
   * target is final so the two anonymous listeners can capture it. A missing id or a wrong view
   * class in source makes the Finder throw, with the quoted description in the message.
   */
  public ClassCodeBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.imageview_title_back, "field 'imageviewTitleBack' and method 'onViewClicked'");
    target.imageviewTitleBack = finder.castView(view, R.id.imageview_title_back, "field 'imageviewTitleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputClasscode = finder.findRequiredViewAsType(source, R.id.input_classcode, "field 'inputClasscode'", EditText.class);
    view = finder.findRequiredView(source, R.id.confirm_classcode, "field 'confirmClasscode' and method 'onViewClicked'");
    target.confirmClasscode = finder.castView(view, R.id.confirm_classcode, "field 'confirmClasscode'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the back button; onViewClicked receives the clicked view and must
        // distinguish the two, such as by id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageviewTitleBack = null;
    target.inputClasscode = null;
    target.confirmClasscode = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
