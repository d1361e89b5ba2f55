/*
 * Loads handout data for HandoutContract's view. loadHandout fetches a class hour's handout, and
 * addToCart sends a request for the same class hour and then asks for the permission dialog. Both
 * show loading first, subscribe a view-aware BaseSubscriber to an ApiRequests call, and store the
 * subscription in the inherited collection.
 */
package app.miteren.cn.page_module.study.presenter;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.HandouBean;
import app.miteren.cn.page_module.study.contract.HandoutContract;

import rx.Subscription;

public class HandoutPresenter extends BasePresenter<HandoutContract.HandoutView> {

    public HandoutPresenter(HandoutContract.HandoutView view) {
        super(view);
    }

    public void loadHandout(String classHourId) {
        view.showLoading();

        BaseSubscriber<HandouBean> subscriber = new BaseSubscriber<HandouBean>(view) {
            @Override
            public void onSuccess(HandouBean handoutInfo) {
                // Only ResultCode 0 renders the handout. Any other code shows the server's message
                // as a toast.
                if (handoutInfo.ResultCode == 0) {
                    view.showHandout(handoutInfo);
                } else {
                    view.showToast(handoutInfo.Message);
                }
            }
        };

        Subscription subscription = ApiRequests.getHandout(classHourId).subscribe(subscriber);
        subscriptions.add(subscription);
    }

    public void addToCart(String classHourId) {
        view.showLoading();

        BaseSubscriber<CartMessBean> subscriber = new BaseSubscriber<CartMessBean>(view) {
            @Override
            public void onSuccess(CartMessBean handoutInfo) {
                // Shows the permission dialog on any successful response, without reading the
                // returned CartMessBean.
                view.showPermissionDialog();
            }
        };

        Subscription subscription = ApiRequests.getClassHoursNotes(classHourId).subscribe(subscriber);
        subscriptions.add(subscription);
    }

}
