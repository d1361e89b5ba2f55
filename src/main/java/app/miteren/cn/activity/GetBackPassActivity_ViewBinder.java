/*
 * Butter Knife binder for GetBackPassActivity: it builds a GetBackPassActivityBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GetBackPassActivity_ViewBinder implements ViewBinder<GetBackPassActivity> {

    @Override
    public Unbinder bind(Finder finder, GetBackPassActivity target, Object source) {
        return new GetBackPassActivityBinding<>(target, finder, source);
    }
}
