/*
 * Binds the seven view fields of a UserHistoryExamRecordAdapter.HistoryQuestions holder to views
 * found under source. The constructor fills the fields at once through the Finder, which fails if
 * a required id is absent. unbind clears the same fields and drops the target, so the binder can
 * be used only once.
 */
package app.miteren.cn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class HistoryQuestionsBinder<T extends UserHistoryExamRecordAdapter.HistoryQuestions> implements Unbinder {
  protected T target;

  public HistoryQuestionsBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is used in the Finder's error when the id is absent, and the Class
    // argument types the found view.
    target.historCompleteLabel = finder.findRequiredViewAsType(source, R.id.histor_complete_label, "field 'historCompleteLabel'", ImageView.class);
    target.historTitle = finder.findRequiredViewAsType(source, R.id.histor_title, "field 'historTitle'", TextView.class);
    target.historFenshu = finder.findRequiredViewAsType(source, R.id.histor_fenshu, "field 'historFenshu'", TextView.class);
    target.historTime = finder.findRequiredViewAsType(source, R.id.histor_time, "field 'historTime'", TextView.class);
    target.historTinum = finder.findRequiredViewAsType(source, R.id.histor_tinum, "field 'historTinum'", TextView.class);
    target.historJixuAnswer = finder.findRequiredViewAsType(source, R.id.histor_jixu_answer, "field 'historJixuAnswer'", TextView.class);
    target.historChakanEvaluation = finder.findRequiredViewAsType(source, R.id.histor_chakan_evaluation, "field 'historChakanEvaluation'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.historCompleteLabel = null;
    target.historTitle = null;
    target.historFenshu = null;
    target.historTime = null;
    target.historTinum = null;
    target.historJixuAnswer = null;
    target.historChakanEvaluation = null;

    // Dropping the target marks this binder as spent.
    this.target = null;
  }
}
