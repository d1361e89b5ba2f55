/*
 * Declares the presenter and view roles for phone login and registration, adding mobile login and
 * protocol loading to the shared verification contract.
 */
package app.miteren.cn.page_module.account;

import app.miteren.cn.base.VerifyContract;

public interface LoginContract {
    interface LoginPresenterContract extends VerifyContract.VerifyPresenter {

        void mobileLogin(String phone, String verifyCode, String password, boolean isVerifyCode,
                         boolean isAddThirdPartyParams, String tpAccount, String sign);

        void loadProtocol();

    }

    interface RegisterView extends VerifyContract.VerifyView {

        void showProtocol(String protocol);

    }

}
