/*
 * Groups the view interfaces used by the presenters in this package. Each interface extends
 * BaseView and adds one or two display callbacks.
 */
package app.miteren.cn.page_module.myself.address;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.BKProductsList;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.ClassCodeBean;
import app.miteren.cn.bean.MyOrderZikaoBean;

/**
 * 我的模块的契约
 */

public class MyselfContract {

    /**
     * 班级代码（激活码）
     */
    public interface ProductView extends BaseView {

        /**
         * Receives the product list that fetchBkProducts parses from the redeem response.
         */
        void showProducts(BKProductsList data);

        /**
         * Receives the result that fetchClassCode parses from the verify response.
         */
        void showClassCode(ClassCodeBean data);
    }

    /**
     * 我的订单
     */
    public interface OrderView extends BaseView {

        /**
         * OrderPresenter passes null here when the request fails, so implementations must accept
         * null.
         */
        void showOrders(MyOrderZikaoBean data);
    }

    /**
     * 我的购物车
     */
    public interface CartView extends BaseView {

        /**
         * Receives the data parsed from the save-address response.
         */
        void showCart(CartMessBean data);
    }
}
