/*
 * ButterKnife binder for LatestNotesFragment. It returns a LatestNotesFragmentBinding built from
 * the target, finder and source as its Unbinder.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LatestNotesFragment_ViewBinder implements ViewBinder<LatestNotesFragment>
{
    @Override
    public Unbinder bind(Finder finder, LatestNotesFragment target, Object source)
    {
        return new LatestNotesFragmentBinding<>(target, finder, source);
    }
}
