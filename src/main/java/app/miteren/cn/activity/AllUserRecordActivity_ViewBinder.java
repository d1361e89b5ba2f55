/*
 * ButterKnife binding hook for AllUserRecordActivity: bind hands the activity, finder and source
 * to a new AllUserRecordActivity_Unbinder and returns it.
 */
package app.miteren.cn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllUserRecordActivity_ViewBinder implements  ViewBinder<AllUserRecordActivity> {
    @Override
    public Unbinder bind(Finder finder, AllUserRecordActivity activity, Object source) {
        return new AllUserRecordActivity_Unbinder<>(activity, finder, source);
    }
}
