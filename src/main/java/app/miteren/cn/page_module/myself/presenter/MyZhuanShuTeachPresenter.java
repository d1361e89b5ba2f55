/*
 * Fetches the ZhuanShu teacher data. loadZhuanShuTeach shows loading and calls getZhuanShuTeach,
 * then on the main thread hides loading, parses the raw string body with Gson into
 * MyZhuanShuTeachBean and passes it to showZhuanShu. A thrown error is printed, reported through
 * showNetError and logged. attachView must run before the load, and detachView unsubscribes the
 * request and clears the view.
 */
package app.miteren.cn.page_module.myself.presenter;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.MyZhuanShuTeachBean;
import app.miteren.cn.page_module.myself.view.ZhuanShuHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * description：专属老师接口数据
 */
public class MyZhuanShuTeachPresenter implements IPresenter {
    private ZhuanShuHolder.ZhuanShuView view;
    private Subscription subscription;
    @Override
    public void attachView(@NonNull BaseView view) {
        this.view = (ZhuanShuHolder.ZhuanShuView) view;
    }

    @Override
    public void detachView() {
        AppUtils.unsubscribe(subscription);
        view = null;
    }

    public void loadZhuanShuTeach() {
        view.showLoading();
        // Each call replaces subscription, so only the latest request reaches AppUtils.unsubscribe
        // in detachView.
        subscription = ApiRepository.getZhuanShuTeach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onResponse((Result<String>) o);
                    }

                    public void onResponse(Result<String> result) {
                        view.hideLoading();
                        // A reply with a non-2xx status is dropped after loading has been hidden.
                        if (result.response().isSuccessful()) {
                            MyZhuanShuTeachBean bean = new Gson().fromJson(result.response().body(), MyZhuanShuTeachBean.class);
                            view.showZhuanShu(bean);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        AppUtils.showNetError(view);
                        LogUtils.log("专属老师错误了：" + throwable.getMessage());
                    }
                });
    }
}
