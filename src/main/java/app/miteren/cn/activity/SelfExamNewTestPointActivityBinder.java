/*
 * Binds the new test-point purchase screen. Two price texts, a RelativeLayout and the title text
 * are stored on the activity. A buy control and the title back icon get debounced listeners that
 * forward to its onClick. unbind clears the four fields, removes both listeners and drops the
 * target, and throws if called again.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class SelfExamNewTestPointActivityBinder<T extends SelfExamNewTestPointActivity> implements Unbinder {
  protected T target;

  private View buyView;

  private View backView;

  public SelfExamNewTestPointActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.selfPointCurrentPrice = finder.findRequiredViewAsType(source, R.id.self_point_current_price, "field 'selfPointCurrentPrice'", TextView.class);
    target.selfPointTotalPrice = finder.findRequiredViewAsType(source, R.id.self_point_total_price, "field 'selfPointTotalPrice'", TextView.class);
    target.selfPointTestRll = finder.findRequiredViewAsType(source, R.id.self_point_test_rll, "field 'selfPointTestRll'", RelativeLayout.class);
    // The field textView_title is filled from the title-bar id, so the layout must contain that id
    // as a TextView.
    target.textView_title = finder.findRequiredViewAsType(source, R.id.textview_title_bar, "field 'textView_title'", TextView.class);
    // Buy and back are click-only, and the binder keeps the only references to them so unbind can
    // detach their listeners.
    view = finder.findRequiredView(source, R.id.self_point_buy, "method 'onClick'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selfPointCurrentPrice = null;
    target.selfPointTotalPrice = null;
    target.selfPointTestRll = null;
    target.textView_title = null;

    buyView.setOnClickListener(null);
    buyView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
