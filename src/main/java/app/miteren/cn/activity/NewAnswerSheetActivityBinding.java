/*
 * Binds the answer sheet's list into the activity and sends clicks on the reset and end controls
 * to its OnClick, undoing both on unbind.
 */
package app.miteren.cn.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class NewAnswerSheetActivityBinding<T extends NewAnswerSheetActivity> implements Unbinder {
  protected T target;

  private View resetTestView;

  private View endTestView;

  public NewAnswerSheetActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.new_answersheet_rcv = finder.findRequiredViewAsType(source, R.id.new_answersheet_rcv, "field 'new_answersheet_rcv'", RecyclerView.class);
    // Reset and end both call the same OnClick, so that handler has to branch on the clicked
    // view's id to tell them apart.
    resetTestView = finder.findRequiredView(source, R.id.reset_test, "method 'OnClick'");
    resetTestView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    endTestView = finder.findRequiredView(source, R.id.end_test, "method 'OnClick'");
    endTestView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the list is an activity field. The two controls are click targets held only by this
    // binding, so they are cleared through their private references below.
    target.new_answersheet_rcv = null;

    resetTestView.setOnClickListener(null);
    resetTestView = null;
    endTestView.setOnClickListener(null);
    endTestView = null;

    this.target = null;
  }
}
