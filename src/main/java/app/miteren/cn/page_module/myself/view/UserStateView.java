/*
 * Callback through which a presenter hands an AppUserStateResultBean to its view.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AppUserStateResultBean;

public interface UserStateView extends BaseView {
    void showUserStateResult(AppUserStateResultBean bean);
}
