/*
 * Binds MainActivity's views for ButterKnife. The constructor looks up each view by id, stores it
 * in the activity's fields and routes five clickable views to the activity's onClick, and unbind
 * reverses both. The clickable views are also kept in this object's own fields, so their listeners
 * can be removed after the activity's fields are cleared. Construction must come before any use of
 * the activity's bound fields, and unbind may run only once.
 */
package app.miteren.cn.page_module;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.miteren.cn.view.MainRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that to reject a
   * second call.
   */
  protected T target;

  private View changeExamButton;

  private View selectMoreSubjectButton;

  private View dismissLastButton;

  private View lastStudyClickView;

  private View continueLastStudyView;

  public MainActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The findRequired lookups throw if the layout lacks the id, and the message names the field.
    target.myselfRadioButton = finder.findRequiredViewAsType(source, R.id.main_myself_radio_button, "field 'myselfRadioButton'", MainRadioButton.class);
    View view;
    // The card root is both the lastStudyRootView field and a click source passed to onClick.
    view = finder.findRequiredView(source, R.id.main_continue_last_study, "field 'lastStudyRootView' and method 'onClick'");
    target.lastStudyRootView = view;
    continueLastStudyView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.lastStudyTextView = finder.findRequiredViewAsType(source, R.id.main_last_textview, "field 'lastStudyTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_last_continue_click, "field 'lastStudyView' and method 'onClick'");
    // castView checks that the found view is a TextView before the assignment.
    target.lastStudyView = finder.castView(view, R.id.main_last_continue_click, "field 'lastStudyView'", TextView.class);
    lastStudyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewPager = finder.findRequiredViewAsType(source, R.id.main_home_viewpager, "field 'viewPager'", ViewPager.class);
    target.radioGroup = finder.findRequiredViewAsType(source, R.id.main_radio_group, "field 'radioGroup'", RadioGroup.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.main_home_drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.subjectRecyclerView = finder.findRequiredViewAsType(source, R.id.cfe_activity_main_select_recycler, "field 'subjectRecyclerView'", RecyclerView.class);
    target.shadeView = finder.findRequiredView(source, R.id.main_home_shade_view, "field 'shadeView'");
    // These three views only take clicks: they are kept here for unbind but are not stored on the
    // activity.
    view = finder.findRequiredView(source, R.id.main_dismiss_last_button, "method 'onClick'");
    dismissLastButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cfe_activity_main_select_more_subject, "method 'onClick'");
    selectMoreSubjectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cfe_activity_main_select_change_exam, "method 'onClick'");
    changeExamButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myselfRadioButton = null;
    target.lastStudyRootView = null;
    target.lastStudyTextView = null;
    target.lastStudyView = null;
    target.viewPager = null;
    target.radioGroup = null;
    target.drawerLayout = null;
    target.subjectRecyclerView = null;
    target.shadeView = null;

    // Listeners are removed through this object's own references, because the activity's fields
    // were just set to null.
    continueLastStudyView.setOnClickListener(null);
    continueLastStudyView = null;
    lastStudyClickView.setOnClickListener(null);
    lastStudyClickView = null;
    dismissLastButton.setOnClickListener(null);
    dismissLastButton = null;
    selectMoreSubjectButton.setOnClickListener(null);
    selectMoreSubjectButton = null;
    changeExamButton.setOnClickListener(null);
    changeExamButton = null;

    this.target = null;
  }
}
