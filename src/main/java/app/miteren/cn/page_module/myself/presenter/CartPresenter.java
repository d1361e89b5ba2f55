/*
 * Sends a user-info change through modifyUserInfo with a position and any number of string values.
 * It shows loading first, passes the CartMessBean reply to showCart, and keeps the subscription in
 * the inherited subscriptions.
 */
package app.miteren.cn.page_module.myself.presenter;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.page_module.myself.view.CartView;

public class CartPresenter extends BasePresenter<CartView> {
    public CartPresenter(CartView view) {
        super(view);
    }


    public void loadCart(int position, String... s) {
        view.showLoading();
        subscriptions.add(ApiRepository
                .modifyUserInfo(position, s)
                .subscribe(new BaseSubscriber<CartMessBean>(view) {
                    @Override
                    public void onSuccess(CartMessBean cartMessBean) {
                        view.showCart(cartMessBean);
                    }
                }));
    }
}
