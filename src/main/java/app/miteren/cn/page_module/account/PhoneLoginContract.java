/*
 * Declares the phone-login view and presenter, extending the shared verify contract with the login
 * call and the third-party result and bind-required callbacks.
 */
package app.miteren.cn.page_module.account;

import app.miteren.cn.base.VerifyContract;

public interface PhoneLoginContract {

    interface PhoneLoginView extends VerifyContract.VerifyView {
        void showLoginResult(String errorCode, String message, String username);

        void showBindRequired();
    }

    interface PhoneLoginPresenter extends VerifyContract.VerifyPresenter {

        void loginWithPhone(String phone, String code, String captch) throws InterruptedException;
    }
}
