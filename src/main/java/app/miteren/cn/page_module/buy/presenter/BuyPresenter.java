/*
 * Presenter for the order-confirm view. Each public method first calls showLoading, then
 * subscribes to one ApiRequests call. The resulting subscription goes into the inherited
 * subscriptions collection. The bean from onSuccess is handed unchanged to a matching view
 * callback. Every BaseSubscriber here is built with the view. None of the methods checks a status
 * field, so the view must judge each reply itself.
 */
package app.miteren.cn.page_module.buy.presenter;

import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.UserCommitOrderBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.page_module.buy.contract.OrderConfirmContract;

import java.util.Map;

public class BuyPresenter extends BasePresenter<OrderConfirmContract.OrderConfirmView> {

    public BuyPresenter(OrderConfirmContract.OrderConfirmView view) {
        super(view);
    }

    /**
     * Checkout info reaches onOrderInfoLoaded with no State check. This differs from
     * CartBuyPresenter, which filters on State == 1 before calling the view.
     */
    public void commitOrder() {
        view.showLoading();
        subscriptions.add(ApiRequests.getCheckoutInfo().
                subscribe(new BaseSubscriber<UserCommitOrderBean>(view) {
                    @Override
                    public void onSuccess(UserCommitOrderBean userCommitOrderBean) {
                        view.onOrderInfoLoaded(userCommitOrderBean);
                    }

                })
        );
    }

    /**
     * 加载用户签到信息
     */
    public void loadSignResult() {
        view.showLoading();
        subscriptions.add(ApiRequests.getSignResult().
                subscribe(new BaseSubscriber<UserSignResultBean>(view) {
                    @Override
                    public void onSuccess(UserSignResultBean userSignResultBean) {
                        view.onSignResultLoaded(userSignResultBean);

                    }

                })
        );
    }

    /**
     * The map is sent unchanged as the parameters of submitAppointment. Any reply that arrives
     * goes to onAppointmentLoaded.
     */
    public void loadAppointment(Map<String, String> map) {
        view.showLoading();
        subscriptions.add(ApiRequests.submitAppointment(map).
                subscribe(new BaseSubscriber<AppointmentInfo>(view) {
                    @Override
                    public void onSuccess(AppointmentInfo appointmentInfo) {
                        view.onAppointmentLoaded(appointmentInfo);
                    }
                })
        );
    }

}
