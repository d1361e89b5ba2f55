/*
 * Wires the follow-exam screen's views into its activity's fields and sends two clicks to its
 * handler, then undoes all of it on unbind. The constructor looks up each view by id in the source
 * through the ButterKnife Finder, which throws with the quoted field or method text when a view is
 * missing or has the wrong type. unbind may run at most once after the constructor: it clears the
 * three activity fields, detaches both listeners and drops the target.
 */
package app.miteren.cn.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class FollowExamActivityBinding<T extends FollowExamActivity> implements Unbinder {
  protected T target;

  private View titleBackView;

  private View titleRightView;

  public FollowExamActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.followexamNum = finder.findRequiredViewAsType(source, R.id.followexam_num, "field 'followexamNum'", TextView.class);
    target.followexamRecy = finder.findRequiredViewAsType(source, R.id.followexam_recy, "field 'followexamRecy'", RecyclerView.class);
    target.followFather = finder.findRequiredViewAsType(source, R.id.follow_father, "field 'followFather'", TextView.class);
    titleBackView = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onViewClicked'");
    // The back arrow and the right title text both call onViewClicked, so that handler has to tell
    // them apart by the view it receives.
    titleBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    titleRightView = finder.findRequiredView(source, R.id.textview_title_right, "method 'onViewClicked'");
    titleRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.followexamNum = null;
    target.followexamRecy = null;
    target.followFather = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;

    this.target = null;
  }
}
