/*
 * Loads one page of the user's exam history and reports to the view either the parsed record bean
 * or a numeric status code. attachView must come before loadHistoryRecords. Each call replaces the
 * stored subscription that detachView cancels, and results arrive on the main thread.
 */
package app.miteren.cn.page_module.myself.presenter;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.UserHistoryExamRecordBean;
import app.miteren.cn.page_module.myself.view.HistoryHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HistoryRecordPresenter implements IPresenter {

    private HistoryHolder.HistoryView view;
    private Subscription subscription;

    @Override
    public void attachView(@NonNull BaseView view) {

        this.view = (HistoryHolder.HistoryView) view;
    }

    @Override
    public void detachView() {

        AppUtils.unsubscribe(subscription);
        this.view = null;
    }

    /**
     * page is passed through untouched alongside pageIndex and pageSize; this class keeps no
     * paging state, so the caller tracks which index to ask for next.
     */
    public void loadHistoryRecords(String page,int pageIndex,int pageSize) {
        view.showLoading();
        subscription = ApiRepository.getHistoryList(page,pageIndex,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        view.hideLoading();
                        // Only a successful status reaches showHistoryRecord. Other statuses go to
                        // showErrorCode, which stops the refresh spinner.
                        if (response.response().isSuccessful()) {
                            UserHistoryExamRecordBean userHistoryExamRecordBean = new Gson().fromJson(response.response().body(), UserHistoryExamRecordBean.class);
                            view.showHistoryRecord(userHistoryExamRecordBean);
                        } else {
                            // For example, a 500 reply reaches the view as showErrorCode(500).
                            view.showErrorCode(response.response().code());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtils.log("\u5386\u53f2\u9519\u8bef\u4e86\uff1a"+throwable.getMessage());
                        AppUtils.showNetError(view);
                        // A thrown error has no HTTP status, so 0 is passed after showNetError.
                        // RxJava also routes exceptions thrown in the success callback here, such
                        // as a Gson parse failure.
                        view.showErrorCode(0);
                    }
                });
    }
}
