/*
 * Requests the cart list through ApiRepository and passes the result to the attached view only
 * when the bean's State equals 1. Any other state is dropped without telling the view.
 */
package app.miteren.cn.page_module.course.presenter;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.page_module.course.view.CartBuyView;

public class CartBuyPresenter extends BasePresenter<CartBuyView> {

    public CartBuyPresenter(CartBuyView view) {
        super(view);
    }

    public void loadCartBuy() {
        // The request is added to the inherited subscriptions set so that the presenter holds it
        // with its other requests.
        subscriptions.add(ApiRepository.getCartList().subscribe(new BaseSubscriber<CartBuyBean>() {
            @Override
            public void onSuccess(CartBuyBean bean) {
                if (bean.State == 1) {
                    view.showCartBuy(bean);
                }
            }
        }));
    }
}
