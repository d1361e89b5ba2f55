/*
 * Binds the exam-and-zone selection screen. Four text views (join exam, exam zone, start study,
 * user education) are stored on the activity, and each forwards clicks through a debounced
 * listener to its onClick. A LinearLayout root is stored without a listener. unbind nulls all five
 * activity fields, removes the four listeners and clears the target, throwing if bindings are
 * already cleared.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class SelectExamAndZoneActivityBinder<T extends SelectExamAndZoneActivity> implements Unbinder {
  protected T target;

  private View joinExamView;

  private View examZoneView;

  private View startStudyView;

  private View userEducationView;

  public SelectExamAndZoneActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, naming the field and
    // method from the description, so the layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.select_join_exam, "field 'select_join_exam' and method 'onClick'");
    target.select_join_exam = finder.castView(view, R.id.select_join_exam, "field 'select_join_exam'", TextView.class);
    joinExamView = view;
    // Debouncing is shared across all DebouncingOnClickListener instances, so a quick tap on join
    // exam followed at once by exam zone may deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        // All four controls route to one onClick, so the activity tells them apart from the view
        // argument.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_exam_zone, "field 'select_exam_zone' and method 'onClick'");
    target.select_exam_zone = finder.castView(view, R.id.select_exam_zone, "field 'select_exam_zone'", TextView.class);
    examZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_start_study, "field 'select_start_study' and method 'onClick'");
    target.select_start_study = finder.castView(view, R.id.select_start_study, "field 'select_start_study'", TextView.class);
    startStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    // Looked up between the click views. Since the first missing id throws, the order of lookups
    // only decides which missing id is reported.
    target.select_join_exam_rootview = finder.findRequiredViewAsType(source, R.id.select_join_exam_rootview, "field 'select_join_exam_rootview'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.select_user_education, "field 'select_user_education' and method 'onClick'");
    target.select_user_education = finder.castView(view, R.id.select_user_education, "field 'select_user_education'", TextView.class);
    userEducationView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.select_join_exam = null;
    target.select_exam_zone = null;
    target.select_start_study = null;
    target.select_join_exam_rootview = null;
    target.select_user_education = null;

    // Each listener is cleared before its reference is dropped, so the view no longer holds the
    // listener and, through it, the activity.
    joinExamView.setOnClickListener(null);
    joinExamView = null;
    examZoneView.setOnClickListener(null);
    examZoneView = null;
    startStudyView.setOnClickListener(null);
    startStudyView = null;
    userEducationView.setOnClickListener(null);
    userEducationView = null;

    this.target = null;
  }
}
