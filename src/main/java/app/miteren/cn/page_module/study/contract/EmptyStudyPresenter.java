/*
 * Implements the study presenter with empty attach and detach methods, so a screen can hold a
 * presenter that starts no requests and keeps no state.
 */
package app.miteren.cn.page_module.study.contract;

import android.support.annotation.NonNull;

import app.miteren.cn.base.BaseView;

public class EmptyStudyPresenter implements StudyContracts.Presenter {

    @Override
    public void detachView() {
    }

    @Override
    public void attachView(@NonNull BaseView baseView) {
    }
}
