/*
 * Fetches the details of a paid order by id and hands the parsed bean to the view's
 * showTeachRecommend, which receives the order detail reply as a recommendation bean. attachView
 * must have stored a TeachRecommendView before loadPaidOrder is called, and detachView cancels the
 * request and drops that reference.
 */
package app.miteren.cn.page_module.myself.presenter;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.OrderTeachTuiJIanBean;
import app.miteren.cn.page_module.myself.view.TeachRecommendHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrderPayPresenter implements IPresenter{
    /**
     * Named orderView rather than view; it is null before attachView and after detachView.
     */
    private TeachRecommendHolder.TeachRecommendView orderView;
    private Subscription subscription;

    @Override
    public void attachView(@NonNull BaseView view) {

        // Throws ClassCastException unless the view implements TeachRecommendHolder.TeachRecommendView.
        this.orderView = (TeachRecommendHolder.TeachRecommendView) view;
    }

    @Override
    public void detachView() {

        AppUtils.unsubscribe(subscription);
        orderView = null;
    }

    /**
     * Replaces the stored subscription, so detachView cancels only the newest order request.
     */
    public void loadPaidOrder(String orderId){
        LogUtils.log("\u652f\u4ed8\u6210\u529f\u8ba2\u5355\u53f7\uff1a"+orderId);
        orderView.showLoading();
        subscription = ApiRepository.getOrderDetail(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        orderView.hideLoading();
                        // A non-2xx reply hides loading and ends there.
                        if (response.response().isSuccessful()) {
                            OrderTeachTuiJIanBean orderBean = new Gson().fromJson(response.response().body(), OrderTeachTuiJIanBean.class);
                            orderView.showTeachRecommend(orderBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures come here, including exceptions thrown by the success callback,
                        // and are reported to the user only through showNetError.
                        throwable.printStackTrace();
                        AppUtils.showNetError(orderView);
                        LogUtils.log("\u4e0b\u5355\u6210\u529f\u9519\u8bef\u4e86\uff1a"+throwable.getMessage());
                    }
                });
    }

}
