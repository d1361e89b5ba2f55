/*
 * Handles activation codes with two requests that share one view and one subscription field.
 * fetchClassCode verifies a code and passes the resulting ClassCodeBean to showClassCode.
 * fetchBkProducts redeems a code and passes the resulting BKProductsList to showProducts. Each
 * request parses the JSON body with Gson on the main thread and shows a network error on failure.
 * attachView must come before either fetch, and detachView cancels whichever request was stored
 * last.
 */
package app.miteren.cn.page_module.myself.address;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.BKProductsList;
import app.miteren.cn.bean.ClassCodeBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

/**
 * 班级代码Presenter
 */

public class ClassCodePresenter implements IPresenter {

    /**
     * The same ProductView serves both fetches, so it must implement both showProducts and
     * showClassCode.
     */
    private MyselfContract.ProductView view;
    /**
     * Both fetches write to this field, so starting one replaces the reference to the other.
     */
    private Subscription subscription;

    /**
     * 绑定视图
     */
    @Override
    public void attachView(@NonNull BaseView iView) {
        // Any BaseView that is not a ProductView fails here with a ClassCastException.
        this.view = (MyselfContract.ProductView) iView;
    }

    /**
     * 解绑视图
     */
    @Override
    public void detachView() {
        // Only the request stored last is cancelled before the view is cleared.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }

    /**
     * 获取激活码
     */
    public void fetchClassCode(String code) {
        view.showLoading();
        // The code is sent to the verification request, and the result is handled on the main
        // thread.
        subscription = ApiRequests.verifyCode(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        handleResponse(result);
                    }

                    private void handleResponse(Result<String> responseBodyResult) {
                        view.hideLoading();
                        // For a non-2xx response the loading state is hidden but showClassCode is
                        // not called.
                        if (responseBodyResult.response().isSuccessful()) {
                            ClassCodeBean bean = new Gson().fromJson(responseBodyResult.response().body(), ClassCodeBean.class);
                            view.showClassCode(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        // Both fetch error handlers log under the same label.
                        LogUtils.log("激活码：" + throwable.getMessage());
                        AppUtils.showNetError(view);
                    }
                });
    }

    /**
     * 获取课程列表
     */
    public void fetchBkProducts(String code) {
        view.showLoading();
        // The same code is sent to the redeem request, and the reply is read as a product list.
        subscription = ApiRequests.redeemCode(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                               @Override
                               public void call(Result<String> result) {
                                   handleResponse(result);
                               }

                               private void handleResponse(Result<String> responseBodyResult) {
                                   view.hideLoading();
                                   // For a non-2xx response the loading state is hidden but
                                   // showProducts is not called.
                                   if (responseBodyResult.response().isSuccessful()) {
                                       BKProductsList bean = new Gson().fromJson(responseBodyResult.response().body(), BKProductsList.class);
                                       view.showProducts(bean);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            private void handleError(Throwable throwable) {
                                LogUtils.log("激活码：" + throwable.getMessage());
                                AppUtils.showNetError(view);
                            }
                        });
    }
}
