/*
 * Binds the study-target screen's TextView and ListView into the activity's two fields and clears
 * them again on unbind, which throws IllegalStateException if called a second time.
 */
package app.miteren.cn.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class StudyTargetActivityBinder<T extends StudyTargetActivity> implements Unbinder {
  protected T target;

  public StudyTargetActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // No click listeners are set, so unbind has no binder-held views to detach.
    target.tvTudyTarget = finder.findRequiredViewAsType(source, R.id.tv_tudy_target, "field 'tvTudyTarget'", TextView.class);
    target.lvTudyTarget = finder.findRequiredViewAsType(source, R.id.lv_tudy_target, "field 'lvTudyTarget'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTudyTarget = null;
    target.lvTudyTarget = null;

    this.target = null;
  }
}
