/*
 * Declares a view that shows third-party login results and can open app settings, and a presenter
 * with a single third-party login method.
 */
package app.miteren.cn.page_module.account;

import app.miteren.cn.base.BaseView;

public interface ThirdLoginContract {

    interface ThirdLoginView extends BaseView{
        void showThirdLoginResult(String code, String message, String username);

        void openAppSettings();
    }

    interface ThirdLoginPresenter{
        void loginWithThirdParty(String cphone, String openId, String accessToken, String unionId, String token, String type);
    }
}
