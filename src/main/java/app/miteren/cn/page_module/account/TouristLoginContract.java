/*
 * Extends the old-user view with a tourist-login result callback and an openAppSettings call.
 */
package app.miteren.cn.page_module.account;

import app.miteren.cn.bean.TouristLoginBean;

public interface TouristLoginContract {

    interface TouristLoginView extends OldUserContract.OldUserView{
        void showTouristLogin(TouristLoginBean data);

        void openAppSettings();
    }

}
