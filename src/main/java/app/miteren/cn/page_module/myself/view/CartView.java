/*
 * Callback through which a presenter hands cart data to its view.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.CartMessBean;

public interface CartView  extends BaseView {
    void showCart(CartMessBean bean);
}
