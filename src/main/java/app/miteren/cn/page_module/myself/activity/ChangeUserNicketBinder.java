/*
 * Connects the nickname-change screen. The new-nickname input is stored on the target, while the
 * back button and the title-bar right text are bound only to onViewClicked and have no field on
 * the activity. unbind clears the input field and both listeners, and it can run once.
 */
package app.miteren.cn.page_module.myself.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class ChangeUserNicketBinder<T extends ChangeUserNicketActivity> implements Unbinder {
  protected T target;

  /**
   * No target field holds this view, so this reference is the only way unbind can remove its
   * listener.
   */
  private View titleBackView;

  private View titleRightView;

  public ChangeUserNicketBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.inputNewNicket = finder.findRequiredViewAsType(source, R.id.input_new_nicket, "field 'inputNewNicket'", EditText.class);
    View view;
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
        // Both title-bar views call the same handler with the clicked view, so onViewClicked has
        // to branch on it, for example by id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputNewNicket = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;

    this.target = null;
  }
}
