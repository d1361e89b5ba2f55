/*
 * Declares the view callbacks for a cart screen: receive the whole cart, and update one item by
 * index.
 */
package app.miteren.cn.page_module.buy.contract;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.CartBuyBean;

public interface CartBuyContract {
    interface CartBuyView extends BaseView {
        void onCartLoaded(CartBuyBean bean);
        void updateCartItem(int index, CartBuyBean.CartBuyData data);
    }
}
