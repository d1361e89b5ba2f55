/*
 * Fetches a page of orders and shows it in OrderView. attachView must come before fetchOrders. The
 * response is moved to the main thread and throttled, then its JSON body is parsed with Gson. On
 * failure the view gets a network error followed by a null result. detachView cancels the stored
 * request and clears the view.
 */
package app.miteren.cn.page_module.myself.address;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.MyOrderZikaoBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.Result;

/**
 * 我的订单Presenter
 */

public class OrderPresenter implements IPresenter {

    /**
     * The field is null until attachView runs and again after detachView.
     */
    private MyselfContract.OrderView view;
    private Subscription subscription;

    /**
     * 绑定视图
     */
    @Override
    public void attachView(@NonNull BaseView iView) {
        // Any BaseView that is not an OrderView fails here with a ClassCastException.
        this.view = (MyselfContract.OrderView) iView;
    }

    /**
     * 解绑视图
     */
    @Override
    public void detachView() {
        // Cancelling before the view is cleared stops callbacks from reaching a null view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }

    /**
     * 获取订单
     */
    public void fetchOrders(String StudentId, String OrderType, String PageIndex, String MaxResult) {
        view.showLoading();
        // All four parameters are strings and go to the request unchanged, including the page
        // index and page size.
        subscription = ApiRepository.getOrders(StudentId, OrderType, PageIndex, MaxResult)
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Result<String>>() {
                               @Override
                               public void call(Result<String> result) {
                                   handleResponse(result);
                               }

                               private void handleResponse(Result<String> responseBodyResult) {
                                   view.hideLoading();
                                   // For a non-2xx response the loading state is hidden and
                                   // showOrders is not called.
                                   if (responseBodyResult.response().isSuccessful()) {
                                       LogUtils.log("我的订单数据：" + responseBodyResult.response().body());
                                       MyOrderZikaoBean bean = new Gson().fromJson(responseBodyResult.response().body(), MyOrderZikaoBean.class);
                                       view.showOrders(bean);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            private void handleError(Throwable throwable) {
                                LogUtils.log("我的订单数据：" + throwable.getMessage());
                                AppUtils.showNetError(view);
                                // The null result lets the view reset its order list after the
                                // error message.
                                view.showOrders(null);
                            }
                        });

    }
}
