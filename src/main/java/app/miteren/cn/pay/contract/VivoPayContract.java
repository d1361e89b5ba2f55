/*
 * View contract with a single callback telling the screen that a payment is ready.
 */
package app.miteren.cn.pay.contract;

import app.miteren.cn.base.BaseView;

public interface VivoPayContract {
    interface View2 extends BaseView {
        void onPayReady();
    }
}
