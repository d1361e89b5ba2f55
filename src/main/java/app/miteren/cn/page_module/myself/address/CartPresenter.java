/*
 * Saves a delivery address and shows the cart data that the server returns. attachView must run
 * before saveAddress, because the request reads view immediately. The response body is a JSON
 * string that is parsed with Gson on the main thread. detachView cancels the pending request and
 * clears the view.
 */
package app.miteren.cn.page_module.myself.address;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

/**
 * 我的购物车Presenter
 */

public class CartPresenter implements IPresenter {

    /**
     * The field is null until attachView runs and again after detachView, so saveAddress needs an
     * attached view.
     */
    private MyselfContract.CartView view;
    /**
     * Only the latest request is kept here, and that is the one detachView cancels.
     */
    private Subscription subscription;

    /**
     * 绑定视图
     */
    @Override
    public void attachView(@NonNull BaseView iView) {
        // Any BaseView that is not a CartView fails here with a ClassCastException.
        this.view = (MyselfContract.CartView) iView;
    }

    /**
     * 解绑视图
     */
    @Override
    public void detachView() {
        // Unsubscribing first stops callbacks from arriving after view has been set to null.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }

    /**
     * 保存地址
     */
    public void saveAddress(String StudentId, String Address, String Postal, String Contact, String ContactPhone) {
        view.showLoading();
        // The five strings go to the request as given. Results are moved to the main thread before
        // they reach the view.
        subscription = ApiRequests.saveDeliveryAddress(StudentId, Address, Postal, Contact, ContactPhone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                               @Override
                               public void call(Result<String> result) {
                                   handleResponse(result);
                               }

                               private void handleResponse(Result<String> responseBodyResult) {
                                   view.hideLoading();
                                   // For a non-2xx response the loading state is hidden and
                                   // nothing else is shown.
                                   if (responseBodyResult.response().isSuccessful()) {
                                       LogUtils.log("保存地址：" + responseBodyResult.response().body());
                                       CartMessBean bean = new Gson().fromJson(responseBodyResult.response().body(), CartMessBean.class);
                                       view.showCart(bean);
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
                                // A request failure is reported through the shared network-error
                                // helper, which is given the view.
                                AppUtils.showNetError(view);
                            }
                        });

    }
}
