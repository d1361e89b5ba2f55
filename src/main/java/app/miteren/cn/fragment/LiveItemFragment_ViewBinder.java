/*
 * ButterKnife binder for LiveItemFragment. It returns a LiveItemFragmentBinding built from the
 * target, finder and source as its Unbinder.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveItemFragment_ViewBinder implements ViewBinder<LiveItemFragment>
{
    @Override
    public Unbinder bind(Finder finder, LiveItemFragment target, Object source)
    {
        return new LiveItemFragmentBinding<>(target, finder, source);
    }
}
