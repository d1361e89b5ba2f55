/*
 * ButterKnife entry point that binds a TestPointActivity by returning a new
 * TestPointActivityBinder built from the target, finder and source.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestPointActivity_ViewBinder implements ViewBinder<TestPointActivity> {
    @Override
    public Unbinder bind(final Finder finder, final TestPointActivity target, Object source) {
        return new TestPointActivityBinder<>(target, finder, source);
    }
}
