/*
 * Butter Knife binder for GuideActivity: it creates a GuideActivityBinding for the target, finder
 * and source and returns it as the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideActivity_ViewBinder implements ViewBinder<GuideActivity> {

    @Override
    public Unbinder bind(Finder finder, GuideActivity target, Object source) {
        return new GuideActivityBinding<>(target, finder, source);
    }
}
