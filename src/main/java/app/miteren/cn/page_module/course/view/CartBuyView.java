/*
 * Declares the single callback a screen implements, on top of BaseView, to receive cart data.
 */
package app.miteren.cn.page_module.course.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.CartBuyBean;

public interface CartBuyView extends BaseView {


    /**
     * 展示当前用户的购物车信息
     *
     * @param bean CartBuyBean
     */
    void showCartBuy(CartBuyBean bean);

}
