/*
 * Fills MainChapterCourseFragment's view fields from source and hooks three views so that a click
 * calls the fragment's onClick with the clicked view. The three private View fields exist only so
 * that unbind can remove those listeners. Unbind also nulls the six fragment fields and target,
 * and it throws if it is called again.
 */
package app.miteren.cn.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.miteren.sjjuzhentiku.R;

// Binds the views and click handlers of MainChapterCourseFragment.
public class MainChapterCourseFragmentBinding<T extends MainChapterCourseFragment> implements Unbinder {
  protected T target;

  private View changeSubjectView;

  private View noticeView;

  private View adCancelView;

  public MainChapterCourseFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // a TextView. The quoted text names the field in that error message.
    target.subjectNameTitleView = finder.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'subjectNameTitleView'", TextView.class);
    view = finder.findRequiredView(source, R.id.title_bar_change_button, "field 'changeSubjectButton' and method 'onClick'");
    target.changeSubjectButton = finder.castView(view, R.id.title_bar_change_button, "field 'changeSubjectButton'", TextView.class);
    changeSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_title_right1, "field 'noticeImageView' and method 'onClick'");
    target.noticeImageView = finder.castView(view, R.id.imageView_title_right1, "field 'noticeImageView'", ImageView.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.singleAdImageView = finder.findRequiredViewAsType(source, R.id.study_fragment_adimage, "field 'singleAdImageView'", ImageView.class);
    // This view is bound with findRequiredView, so it comes back as a plain View without the class
    // check that the typed lookup performs.
    target.singleAdRootView = finder.findRequiredView(source, R.id.study_ad_rll, "field 'singleAdRootView'");
    target.topRightTextView = finder.findRequiredView(source, R.id.tv_title_right_top1, "field 'topRightTextView'");
    // The cancel view has no fragment field, so adCancelView is its only reference here and is
    // what unbind uses to detach its listener.
    view = finder.findRequiredView(source, R.id.study_ad_canel, "method 'onClick'");
    adCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subjectNameTitleView = null;
    target.changeSubjectButton = null;
    target.noticeImageView = null;
    target.singleAdImageView = null;
    target.singleAdRootView = null;
    target.topRightTextView = null;

    // Clearing each listener drops the anonymous class's hold on target. Without that, the
    // fragment would stay reachable through these views.
    changeSubjectView.setOnClickListener(null);
    changeSubjectView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    adCancelView.setOnClickListener(null);
    adCancelView = null;

    this.target = null;
  }
}
