package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds StudyTargetActivity's annotated views by handing the target, finder and source to
 * StudyTargetActivityBinder and returning its Unbinder.
 */
public final class StudyTargetActivity_ViewBinder implements ViewBinder<StudyTargetActivity> {
  @Override
  public Unbinder bind(final Finder finder, final StudyTargetActivity target,
      Object source) {
    return new StudyTargetActivityBinder<>(target, finder, source);
  }
}
