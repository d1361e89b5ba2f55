/*
 * Loads the exams the user can follow and saves the chosen ones. loadMyFollowExam fetches
 * getCourseSet, and saveFollowExam sends a set of ids through concernExams. On a response, both
 * hide loading, parse the raw body with Gson into their bean and pass it to the view. On error,
 * both log, print the stack trace and call showNetError. They share one subscription field, so
 * detachView unsubscribes only the request that started last.
 */
package app.miteren.cn.page_module.myself.presenter;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.MyFollowExamBean;
import app.miteren.cn.bean.MyFollowExamSaveBean;
import app.miteren.cn.page_module.myself.view.FollowExamHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.google.gson.Gson;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.Result;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * description：添加关注的考试接口
 */
public class MyFollowExamPresenter implements IPresenter {
    /**
     * Cast from BaseView in attachView and nulled in detachView; both load methods call it
     * straight away, so it must be attached first.
     */
    private FollowExamHolder.FollowExamView view;
    private Subscription subscription;
    @Override
    public void attachView(@NonNull BaseView view) {
        this.view = (FollowExamHolder.FollowExamView) view;
    }

    @Override
    public void detachView() {
        AppUtils.unsubscribe(subscription);
        view = null;

    }

    public void loadMyFollowExam() {
        view.showLoading();
        subscription = ApiRepository.getCourseSet()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onResponse((Result<String>) o);
                    }

                    public void onResponse(Result<String> result) {
                        view.hideLoading();
                        // A non-2xx reply hides loading but passes nothing to the view.
                        if (result.response().isSuccessful()) {
                            MyFollowExamBean bean = new Gson().fromJson(result.response().body(), MyFollowExamBean.class);
                            view.showFollowExam(bean);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable e) {
                        LogUtils.log("添加关注：" + e.getMessage());
                        e.printStackTrace();
                        AppUtils.showNetError(view);
                    }
                });
    }

    /**
     * id is a Set, so duplicate exam ids are merged before the request is built.
     */
    public void saveFollowExam(Set<String> id) {
        view.showLoading();
        // Overwrites subscription, so a loadMyFollowExam request still in flight is no longer the
        // one detachView unsubscribes.
        subscription = ApiRepository.concernExams(id)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onResponse((Result<String>) o);
                    }

                    public void onResponse(Result<String> result) {
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            MyFollowExamSaveBean bean = new Gson().fromJson(result.response().body(), MyFollowExamSaveBean.class);
                            view.showFollowExamSave(bean);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    // The error path calls no hideLoading; showNetError with the view is its only
                    // view call.
                    public void onError(Throwable e) {
                        LogUtils.log("保存关注：" + e.getMessage());
                        e.printStackTrace();
                        AppUtils.showNetError(view);
                    }
                });
    }
}
