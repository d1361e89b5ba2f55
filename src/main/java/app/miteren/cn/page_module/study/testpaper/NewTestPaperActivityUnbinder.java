/*
 * Assigns eleven views of the test paper activity, found by ID in source, to its fields, and nulls
 * them all in unbind. The constructor performs every lookup at once, so each ID must exist in the
 * bound layout with the declared type, or ButterKnife fails the bind. Clearing target at the end
 * makes a second unbind throw IllegalStateException instead of working on a released activity.
 */
package app.miteren.cn.page_module.study.testpaper;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.miteren.cn.view.NewTestViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class NewTestPaperActivityUnbinder<T extends NewTestPaperActivity> implements Unbinder {
  protected T target;

  public NewTestPaperActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.newtest_item_title = finder.findRequiredViewAsType(source, R.id.newtest_item_title, "field 'newtest_item_title'", TextView.class);
    target.newtest_time_countdown = finder.findRequiredViewAsType(source, R.id.newtest_time_countdown, "field 'newtest_time_countdown'", TextView.class);
    target.newtest_currentitem = finder.findRequiredViewAsType(source, R.id.newtest_currentitem, "field 'newtest_currentitem'", TextView.class);
    // The pager is bound as the app's NewTestViewPager type, so the layout must use that class for
    // the typed lookup to succeed.
    target.newtest_viewpager = finder.findRequiredViewAsType(source, R.id.newtest_viewpager, "field 'newtest_viewpager'", NewTestViewPager.class);
    target.newtest_radiogroup = finder.findRequiredViewAsType(source, R.id.newtest_radiogroup, "field 'newtest_radiogroup'", RadioGroup.class);
    target.newtest_answersheet = finder.findRequiredViewAsType(source, R.id.newtest_answersheet, "field 'newtest_answersheet'", RadioButton.class);
    target.newtest_look_answer = finder.findRequiredViewAsType(source, R.id.newtest_look_answer, "field 'newtest_look_answer'", RadioButton.class);
    target.newtest_submit = finder.findRequiredViewAsType(source, R.id.newtest_submit, "field 'newtest_submit'", RadioButton.class);
    target.newtest_appeal_friend = finder.findRequiredViewAsType(source, R.id.newtest_appeal_friend, "field 'newtest_appeal_friend'", RadioButton.class);
    target.newtest_recovery_test = finder.findRequiredViewAsType(source, R.id.newtest_recovery_test, "field 'newtest_recovery_test'", RadioButton.class);
    // The title bar's right image is required too, so the layout must include
    // imageView_title_right.
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checking the local copy makes a repeated unbind fail fast rather than null fields on a null
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newtest_item_title = null;
    target.newtest_time_countdown = null;
    target.newtest_currentitem = null;
    target.newtest_viewpager = null;
    target.newtest_radiogroup = null;
    target.newtest_answersheet = null;
    target.newtest_look_answer = null;
    target.newtest_submit = null;
    target.newtest_appeal_friend = null;
    target.newtest_recovery_test = null;
    target.imageView_title_right = null;

    this.target = null;
  }
}
