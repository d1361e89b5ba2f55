/*
 * Binding entry for HandoutsFragment: bind returns a new HandoutsFragmentBinding built from the
 * target, finder and source.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HandoutsFragment_ViewBinder implements ViewBinder<HandoutsFragment> {
    @Override
    public Unbinder bind(Finder finder,
                     HandoutsFragment target, Object source) {
        return new HandoutsFragmentBinding<>(target, finder, source);
    }
}
