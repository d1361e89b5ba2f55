/*
 * Callback that the coupon presenter calls with loaded data; MYouNewJuAnFragment implements it.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.MyouCouponsBean;

public interface CouponsView extends BaseView {

    void showCoupons(MyouCouponsBean bean);
}
