/*
 * Loads the user's course list. loadMyCourse calls getMyCourses and handles the result on the main
 * thread: it hides loading, parses the raw body with Gson into SubjectLuboBean and shows it.
 * Errors are printed, logged and reported through showNetError. attachView is the only place view
 * is set and detachView nulls it, so the load methods need an attached view.
 */
package app.miteren.cn.page_module.myself.presenter;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.SubjectLuboBean;
import app.miteren.cn.page_module.myself.view.SubjectLuboHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyCoursePresenter implements IPresenter {
    /**
     * This field is public, unlike the other presenters' view fields. attachView casts into it, so
     * a BaseView of another type throws ClassCastException.
     */
    public SubjectLuboHolder.SubjectLuboView view;
    private Subscription subscription;
    @Override
    public void attachView(@NonNull BaseView view) {
        this.view = (SubjectLuboHolder.SubjectLuboView) view;
    }

    @Override
    public void detachView() {
        AppUtils.unsubscribe(subscription);
        view = null;
    }
    public void loadMyCourse() {
        loadMyCourse(0);
    }

    /**
     * page only controls the loading indicator: 0 shows it and any other value does not. It is not
     * sent to getMyCourses, and the no-argument overload passes 0.
     */
    public void loadMyCourse(int page) {
        if (page == 0) view.showLoading();
        subscription = ApiRepository.getMyCourses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onResponse((Result<String>) o);
                    }

                    public void onResponse(Result<String> result) {
                        // Loading is hidden before the status check, so a non-2xx reply still
                        // clears it even though nothing is shown.
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            SubjectLuboBean bean = new Gson().fromJson(result.response().body(), SubjectLuboBean.class);
                            view.showSubjectLubo(bean);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtils.log("我的课程错误：" + throwable.getMessage());
                        AppUtils.showNetError(view);
                    }
                });
    }
}
