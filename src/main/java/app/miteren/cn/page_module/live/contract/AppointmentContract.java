/*
 * View callbacks an appointment presenter calls on its screen; LiveActivity implements them.
 */
package app.miteren.cn.page_module.live.contract;

import android.app.Activity;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AppointmentInfo;

public interface AppointmentContract {

    interface AppointmentView extends BaseView {

        void showWeixinInfo(AppointmentInfo.WeixinShowInfo dato);
        void showPermissionDialog();
        Activity getActivity2();
    }
}
