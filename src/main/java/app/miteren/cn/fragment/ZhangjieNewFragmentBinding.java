/*
 * Binds ten required views of a layout to fields of the target fragment: a progress circle, a
 * radio group and two radio buttons, several text views, an image view and a list view. Nothing
 * here handles clicks. The binding only fills the fields and, on unbind, sets all ten back to null
 * before dropping the target.
 */
package app.miteren.cn.fragment;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.miteren.cn.view.ListViewOnMeasure;
import app.miteren.cn.view.NewProgressCircleView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class ZhangjieNewFragmentBinding<T extends ZhangjieNewFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required and typed, so a missing id or a view of another class throws during
   * binding instead of leaving a null field to fail later.
   */
  public ZhangjieNewFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.study_fragment_circle = finder.findRequiredViewAsType(source, R.id.study_fragment_circle, "field 'study_fragment_circle'", NewProgressCircleView.class);
    target.fragment_study_subjectname = finder.findRequiredViewAsType(source, R.id.fragment_study_subjectname, "field 'fragment_study_subjectname'", TextView.class);
    target.zhangjieke_download = finder.findRequiredViewAsType(source, R.id.zhangjieke_download, "field 'zhangjieke_download'", ImageView.class);
    // The radio group and the two radio buttons are each looked up independently by their own ids.
    target.fragment_study_rg = finder.findRequiredViewAsType(source, R.id.fragment_study_rg, "field 'fragment_study_rg'", RadioGroup.class);
    target.fragment_study_newcourse = finder.findRequiredViewAsType(source, R.id.fragment_study_newcourse, "field 'fragment_study_newcourse'", RadioButton.class);
    target.fragment_study_precourse = finder.findRequiredViewAsType(source, R.id.fragment_study_precourse, "field 'fragment_study_precourse'", RadioButton.class);
    target.pager_study_already = finder.findRequiredViewAsType(source, R.id.pager_study_already, "field 'pager_study_already'", TextView.class);
    target.study_fragment_totalname = finder.findRequiredViewAsType(source, R.id.study_fragment_totalname, "field 'study_fragment_totalname'", TextView.class);
    target.pager_study_total = finder.findRequiredViewAsType(source, R.id.pager_study_total, "field 'pager_study_total'", TextView.class);
    target.study_pager_elv = finder.findRequiredViewAsType(source, R.id.study_pager_elv, "field 'study_pager_elv'", ListViewOnMeasure.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.study_fragment_circle = null;
    target.fragment_study_subjectname = null;
    target.zhangjieke_download = null;
    target.fragment_study_rg = null;
    target.fragment_study_newcourse = null;
    target.fragment_study_precourse = null;
    target.pager_study_already = null;
    target.study_fragment_totalname = null;
    target.pager_study_total = null;
    target.study_pager_elv = null;

    // Cleared after the fields, so the null check above guards every later call.
    this.target = null;
  }
}
