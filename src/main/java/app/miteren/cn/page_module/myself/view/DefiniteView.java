/*
 * View callback for a DefiniteBean and a user-state result; through UserInfoView it must also
 * accept full user info.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AppUserStateResultBean;
import app.miteren.cn.bean.DefiniteBean;

public interface DefiniteView extends BaseView,UserInfoView {

    void showDefinite(DefiniteBean bean);
    void showUserState(AppUserStateResultBean bean);
}
