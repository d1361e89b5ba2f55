/*
 * ButterKnife view binder for ZhangJieDetailActivity; bind passes the target, finder and source to
 * a new ZhangJieDetailUnbinder and returns it.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhangJieDetailActivity_ViewBinder implements ViewBinder<ZhangJieDetailActivity> {

    @Override
    public Unbinder bind(Finder finder, ZhangJieDetailActivity target, Object source) {
        return new ZhangJieDetailUnbinder<>(target, finder, source);
    }
}
