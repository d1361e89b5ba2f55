/*
 * ButterKnife entry point for StudyZhunConcernFragment: bind only constructs the unbinder, whose
 * constructor does every view lookup and listener hookup, and returns it for a later unbind.
 */
package app.miteren.cn.dialogfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudyZhunConcernFragment_ViewBinder implements ViewBinder<StudyZhunConcernFragment> {
    @Override
    public Unbinder bind(Finder finder, StudyZhunConcernFragment target, Object source) {
        return new StudyZhunConcernFragmentUnbinder<StudyZhunConcernFragment>(target, finder, source);
    }
}
