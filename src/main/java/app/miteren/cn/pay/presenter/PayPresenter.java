/*
 * Checks an order's payment state once. checkPayStatus shows loading, waits 1500 ms on a timer,
 * then requests checkPaySuccess for the order. It calls onPaySuccess on the view only when the
 * reply's State is 1. Any other state gets no callback from this class, and error handling is left
 * to BaseSubscriber, which is given the view.
 */
package app.miteren.cn.pay.presenter;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.IsPaySuccessBean;
import app.miteren.cn.pay.contract.PayContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PayPresenter extends BasePresenter<PayContract.View2> {

    public PayPresenter(PayContract.View2 view) {
        super(view);
    }

    public void checkPayStatus(final String orderId) {
        view.showLoading();
        // The timer emits once, so the query runs exactly one time per call; if State is not yet 1
        // there is no second attempt.
        Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Only the inner request is added to subscriptions, so the presenter's
                        // shared cleanup can cancel that request.
                        subscriptions.add(ApiRequests.checkPaySuccess(orderId)
                                .subscribe(new BaseSubscriber<IsPaySuccessBean>(view) {
                                    @Override
                                    public void onSuccess(IsPaySuccessBean result) {
                                        // State 1 is the only value treated as paid; onPayFailed
                                        // is not called anywhere in this presenter.
                                        if (result.State == 1) {
                                            view.onPaySuccess();
                                        }
                                    }
                                }));
                    }
                });
    }
}
