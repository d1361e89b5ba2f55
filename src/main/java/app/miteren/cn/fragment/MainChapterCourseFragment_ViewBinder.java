/*
 * ButterKnife binder for MainChapterCourseFragment. It returns a MainChapterCourseFragmentBinding
 * built from the target, finder and source as its Unbinder.
 */
package app.miteren.cn.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainChapterCourseFragment_ViewBinder implements ViewBinder<MainChapterCourseFragment>
{
    @Override
    public Unbinder bind(Finder finder, MainChapterCourseFragment target, Object source)
    {
        return new MainChapterCourseFragmentBinding<>(target, finder, source);
    }
}
