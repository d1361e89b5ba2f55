/*
 * Presenter for the cart checkout screen. It loads cart entries by an id string and removes single
 * products, and it shows loading before each request. The State field of each reply decides the
 * outcome: 1 passes data to the view, and any other value shows Message as a toast. The "" +
 * prefix turns a null Message into the text "null" rather than failing.
 */
package app.miteren.cn.page_module.buy.presenter;

import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.ClearSingleGoodsBean;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.page_module.buy.contract.CartBuyContract;

public class CartBuyPresenter extends BasePresenter<CartBuyContract.CartBuyView> {

    public CartBuyPresenter(CartBuyContract.CartBuyView view) {
        super(view);
    }

    /**
     * The ids string goes unchanged to getCartList. Only a State of 1 reaches onCartLoaded.
     */
    public void loadCartBuy(String ids) {
        view.showLoading();
        subscriptions.add(ApiRequests.getCartList(ids).subscribe(new BaseSubscriber<CartBuyBean>(view) {
            @Override
            public void onSuccess(CartBuyBean bean) {
                if (bean.State == 1) {
                    view.onCartLoaded(bean);
                } else {
                    view.showToast("" + bean.Message);
                }
            }
        }));
    }

    /**
     * Removes one product (removeCartItem type 1, "del" with its productid); position and
     * cartBuyData are then passed unchanged to updateCartItem, so the view updates the item sent.
     */
    public void clearSingleGoods(final int position, final CartBuyBean.CartBuyData cartBuyData) {
        view.showLoading();
        subscriptions.add(ApiRequests.removeCartItem(1, cartBuyData).subscribe(new BaseSubscriber<ClearSingleGoodsBean>(view) {
            @Override
            public void onSuccess(ClearSingleGoodsBean clearSingleGoodsBean) {
                if (clearSingleGoodsBean.State == 1) {
                    view.updateCartItem(position, cartBuyData);
                } else {
                    view.showToast("" + clearSingleGoodsBean.Message);
                }
            }
        }));
    }

}
