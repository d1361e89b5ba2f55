/*
 * Butter Knife binder for HandOutActivity: it creates a HandOutActivityBinding for the target,
 * finder and source and returns it as the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HandOutActivity_ViewBinder implements ViewBinder<HandOutActivity> {

    @Override
    public Unbinder bind(Finder finder, HandOutActivity target, Object source) {
        return new HandOutActivityBinding<>(target, finder, source);
    }
}
