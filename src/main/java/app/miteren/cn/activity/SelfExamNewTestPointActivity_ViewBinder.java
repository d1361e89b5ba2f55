/*
 * Implements ButterKnife's ViewBinder for SelfExamNewTestPointActivity. Each bind call returns a
 * new binder, whose type argument is inferred from the target.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands the target, finder and source unchanged to SelfExamNewTestPointActivityBinder.
 */
public final class SelfExamNewTestPointActivity_ViewBinder implements ViewBinder<SelfExamNewTestPointActivity> {
    @Override
    public Unbinder bind(Finder finder, SelfExamNewTestPointActivity target, Object source) {
        return new SelfExamNewTestPointActivityBinder<>(target, finder, source);
    }
}
