/*
 * Binds the views of a layout to fields of the target fragment and releases them again. The
 * constructor looks up five required views by id and casts each to its type. Unbind sets the same
 * fields to null and drops the target, so it can run only once.
 */
package app.miteren.cn.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.PullToRefresh.PullToRefreshListView2;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class EstimateCourseFragmentBinding<T extends EstimateCourseFragment> implements Unbinder {
  protected T target;

  public EstimateCourseFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The field estimate_lv is filled from the view with id estimate_ptlv, whose name does not
    // match the field's.
    target.estimate_lv = finder.findRequiredViewAsType(source, R.id.estimate_ptlv, "field 'estimate_lv'", PullToRefreshListView2.class);
    target.estimate_myself = finder.findRequiredViewAsType(source, R.id.estimate_myself, "field 'estimate_myself'", TextView.class);
    target.fragment_estimate_ll = finder.findRequiredViewAsType(source, R.id.fragment_estimate_ll, "field 'fragment_estimate_ll'", LinearLayout.class);
    target.fragment_eatimate_tv = finder.findRequiredViewAsType(source, R.id.fragment_eatimate_tv, "field 'fragment_eatimate_tv'", TextView.class);
    target.record_user_review = finder.findRequiredViewAsType(source, R.id.record_user_review, "field 'record_user_review'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.estimate_lv = null;
    target.estimate_myself = null;
    target.fragment_estimate_ll = null;
    target.fragment_eatimate_tv = null;
    target.record_user_review = null;

    this.target = null;
  }
}
