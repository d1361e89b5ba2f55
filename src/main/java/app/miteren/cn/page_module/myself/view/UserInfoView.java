/*
 * Callback for full user info, extended by DefiniteView, MyInfoView and the payment view.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.UserAllInfoBean;

public interface UserInfoView extends BaseView{

    void showUserAll(UserAllInfoBean bean);
}
