/*
 * Declares the callbacks for the order-confirm screen: order info to display, the sign-protocol
 * status, and the created order used to start payment.
 */
package app.miteren.cn.page_module.buy.contract;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.UserCommitOrderBean;
import app.miteren.cn.bean.UserSignResultBean;

public interface OrderConfirmContract {
    interface OrderConfirmView extends BaseView {
        void onOrderInfoLoaded(UserCommitOrderBean bean);
        void onSignResultLoaded(UserSignResultBean bean);
        void onAppointmentLoaded(AppointmentInfo bean);
    }
}
