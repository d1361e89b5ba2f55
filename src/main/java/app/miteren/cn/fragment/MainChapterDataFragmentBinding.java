/*
 * Resolves ten views from source and stores each one in the matching field of
 * MainChapterDataFragment, with no click handling. Unbind reverses this by nulling all ten fields
 * and then target. A second unbind finds target null and throws IllegalStateException.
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

// Binds the views of MainChapterDataFragment.
public class MainChapterDataFragmentBinding<T extends MainChapterDataFragment> implements Unbinder {
  /**
   * target is non-null between construction and the first unbind, and unbind treats null as the
   * sign that the bindings are already cleared.
   */
  protected T target;

  /**
   * target need not be final here because, unlike in the bindings that attach listeners, no
   * anonymous class captures it.
   */
  public MainChapterDataFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // In that case, fields set by earlier lines stay in place and no binding object is returned.
    target.study_fragment_circle = finder.findRequiredViewAsType(source, R.id.study_fragment_circle, "field 'study_fragment_circle'", NewProgressCircleView.class);
    target.fragment_study_subjectname = finder.findRequiredViewAsType(source, R.id.fragment_study_subjectname, "field 'fragment_study_subjectname'", TextView.class);
    target.zhangjieke_download = finder.findRequiredViewAsType(source, R.id.zhangjieke_download, "field 'zhangjieke_download'", ImageView.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding its old views after unbind, so any later
    // use of one of them fails at once with a NullPointerException.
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

    this.target = null;
  }
}
