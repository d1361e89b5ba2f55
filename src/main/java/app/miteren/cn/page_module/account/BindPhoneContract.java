/*
 * Declares the view and presenter pair for binding a phone: the presenter validates input and
 * sends SMS or bind requests, and the view gets toasts, state codes and messages.
 */
package app.miteren.cn.page_module.account;

import app.miteren.cn.base.IPresenter;
import app.miteren.cn.base.VerifyContract;

public interface BindPhoneContract {

    interface BindPhoneView extends VerifyContract.VerifyView {
        void showMessage2(String code);

        void openAppSettings();

        void onStateChanged(int code);
    }

    interface BindPhonePresenter extends IPresenter{
        void sendSmsCode(String agentId, String captch, String... phones);
        void submitPhoneBind(int loginWays,String phone, String pswd, String code, String smsId);
        void initSubscription();
    }
}
