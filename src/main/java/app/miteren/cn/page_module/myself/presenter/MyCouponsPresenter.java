/*
 * Loads coupons for the string s through getCoupons, showing loading first and passing the
 * MyouCouponsBean to showCoupons. The subscription is kept in the inherited subscriptions with the
 * presenter's others.
 */
package app.miteren.cn.page_module.myself.presenter;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.MyouCouponsBean;
import app.miteren.cn.page_module.myself.view.CouponsView;

public class MyCouponsPresenter extends BasePresenter<CouponsView> {
    public MyCouponsPresenter(CouponsView view) {
        super(view);
    }


    public void loadCoupons(String s) {
        view.showLoading();
        subscriptions.add(ApiRepository
                .getCoupons(s)
                .subscribe(new BaseSubscriber<MyouCouponsBean>(view) {
                    @Override
                    public void onSuccess(MyouCouponsBean myouCouponsBean) {
                        view.showCoupons(myouCouponsBean);
                    }
                }));
    }
}
