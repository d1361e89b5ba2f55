/*
 * View callbacks for a payment screen: one for a successful payment and one for a failed one.
 */
package app.miteren.cn.pay.contract;

import app.miteren.cn.base.BaseView;

public interface PayContract {
    interface View2 extends BaseView {
        void onPaySuccess();

        void onPayFailed();
    }
}
