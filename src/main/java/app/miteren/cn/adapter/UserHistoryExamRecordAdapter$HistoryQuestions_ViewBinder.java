/*
 * Binds a UserHistoryExamRecordAdapter.HistoryQuestions holder for Butter Knife by passing the
 * target, finder and source to HistoryQuestionsBinder, whose result is the Unbinder.
 */
package app.miteren.cn.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserHistoryExamRecordAdapter$HistoryQuestions_ViewBinder implements ViewBinder<UserHistoryExamRecordAdapter.HistoryQuestions> {
  @Override
  public Unbinder bind(Finder finder, UserHistoryExamRecordAdapter.HistoryQuestions target, Object source) {
    return new HistoryQuestionsBinder<>(target, finder, source);
  }
}
