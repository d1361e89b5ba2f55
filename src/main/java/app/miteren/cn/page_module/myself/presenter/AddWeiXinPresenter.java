/*
 * Fetches the data for the add-WeiXin button. addWeiXin calls getExamRecords with a type, keeps
 * the first emission in each 500 ms window, moves to the main thread, parses the raw string body
 * with Gson into AddWeiXinBean and passes it to the view. attachView must come before addWeiXin,
 * because it is the only place view is set. detachView passes the latest subscription to
 * AppUtils.unsubscribe and drops the view.
 */
package app.miteren.cn.page_module.myself.presenter;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.AddWeiXinBean;
import app.miteren.cn.page_module.myself.view.AddWeiXinHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.Result;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * description：添加微信按钮信息接口
 */
public class AddWeiXinPresenter implements IPresenter {
    private AddWeiXinHolder.AddWeiXinView view;
    /**
     * Holds only the newest request: a second addWeiXin call overwrites it, so detachView sees
     * only the last one.
     */
    private Subscription subscription;
    @Override
    public void attachView(@NonNull BaseView view) {
        this.view = (AddWeiXinHolder.AddWeiXinView) view;
    }

    @Override
    public void detachView() {
        AppUtils.unsubscribe(subscription);
        view = null;

    }

    public void addWeiXin(int type) {
        // throttleFirst passes the first item and ignores any others emitted within 500 ms after
        // it.
        subscription = ApiRepository.getExamRecords(type)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onResponse((Result<String>) o);
                    }

                    public void onResponse(Result<String> result) {
                        // A non-2xx response is ignored: there is no view callback and no error
                        // display.
                        if (result.response().isSuccessful()) {
                            AddWeiXinBean bean = new Gson().fromJson(result.response().body(), AddWeiXinBean.class);
                            view.showAddWeiXin(bean);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    // Thrown errors are printed, logged with their message, and reported to the
                    // view through AppUtils.showNetError.
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtils.log("添加微信按钮信息错误：" + throwable.getMessage());
                        AppUtils.showNetError(view);
                    }
                });
    }
}
