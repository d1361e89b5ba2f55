/*
 * Declares the callbacks the config presenter calls on its view: error reporting, the host
 * activity and the loaded config, plus BaseView's loading hooks.
 */
package app.miteren.cn.config;

import android.app.Activity;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AppConfigBean;

public interface AppConfigContract {

    interface AppConfigView extends BaseView {
        void showError(int msgId, String errorMsg);
        Activity getHostActivity();
        void showConfig(AppConfigBean bean);
    }
}
