/*
 * Requests a payment voucher for an order id and passes it to showWeixinPay, while inheriting
 * loadUserInfo from UserInfoPresenter. The view is handed to BaseSubscriber here; this method
 * shows loading but never hides it itself.
 */
package app.miteren.cn.page_module.myself.presenter;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.WeixinPayBean;
import app.miteren.cn.page_module.myself.view.WeixinPayView;

public class WeixinPayPresenter extends UserInfoPresenter<WeixinPayView> {

    public WeixinPayPresenter(WeixinPayView view) {
        super(view);
    }

    public void requestWeixinPay(String OrderID) {
        view.showLoading();
        subscriptions.add(ApiRepository.createWeixinPay(OrderID)
                .subscribe(new BaseSubscriber<WeixinPayBean>(view) {
                    @Override
                    public void onSuccess(WeixinPayBean weixinPayVoucher) {
                        view.showWeixinPay(weixinPayVoucher);
                    }
                }));
    }

}
