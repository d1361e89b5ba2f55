/*
 * Butter Knife binder for RecordPlayActivity: bind builds a RecordPlayActivityBinder for the
 * target and returns it as the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordPlayActivity_ViewBinder implements ViewBinder<RecordPlayActivity> {
  @Override public Unbinder bind(Finder finder, RecordPlayActivity target, Object source) {
    return new RecordPlayActivityBinder<>(target, finder, source);
  }
}
