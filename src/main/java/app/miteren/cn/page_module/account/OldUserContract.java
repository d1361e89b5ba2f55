/*
 * Declares the view that lists previous users' application areas, with a separate callback for
 * request failures.
 */
package app.miteren.cn.page_module.account;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.OldUserSelectBean;

public interface OldUserContract {
    interface OldUserView extends BaseView {

        void showOldUsers(OldUserSelectBean bean);

        void showError(Throwable throwable);

    }
}
