/*
 * Binds the test-point screen's title bar and fragment container. Two text views, two image views,
 * an untyped view and a FrameLayout are stored on the activity. The right and back title icons get
 * debounced listeners that call its onViewClicked. unbind nulls those six fields, detaches the two
 * listeners and drops the target, failing if bindings are already cleared.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class TestPointActivityBinder<T extends TestPointActivity> implements Unbinder {
  protected T target;

  private View titleRightView;

  private View titleBackView;

  public TestPointActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.textviewTitleBar = finder.findRequiredViewAsType(source, R.id.textview_title_bar, "field 'textviewTitleBar'", TextView.class);
    view = finder.findRequiredView(source, R.id.imageView_title_right, "field 'imageViewTitleRight' and method 'onViewClicked'");
    target.imageViewTitleRight = finder.castView(view, R.id.imageView_title_right, "field 'imageViewTitleRight'", ImageView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        // Both title icons share onViewClicked, so that method must separate right from back by
        // the view passed in.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_title_back, "field 'imageviewTitleBack' and method 'onViewClicked'");
    target.imageviewTitleBack = finder.castView(view, R.id.imageview_title_back, "field 'imageviewTitleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    target.textviewTitleRight = finder.findRequiredViewAsType(source, R.id.textview_title_right, "field 'textviewTitleRight'", TextView.class);
    // findRequiredView returns a plain View with no cast check, so this field takes whatever view
    // the layout has under this id.
    target.test_point_title = finder.findRequiredView(source, R.id.test_point_title, "field 'test_point_title'");
    // The FrameLayout is only stored; this binder attaches nothing to it.
    target.testPointFragment = finder.findRequiredViewAsType(source, R.id.test_point_fragment, "field 'testPointFragment'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textviewTitleBar = null;
    target.imageViewTitleRight = null;
    target.imageviewTitleBack = null;
    target.textviewTitleRight = null;
    target.test_point_title = null;
    target.testPointFragment = null;

    // Detaching both listeners removes the views' references to the activity that the anonymous
    // listeners captured.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
