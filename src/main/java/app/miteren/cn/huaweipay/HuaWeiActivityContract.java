/*
 * Declares the view callback through which HuaweiPayPresenter obtains an Activity for HMS calls.
 */
package app.miteren.cn.huaweipay;

import android.app.Activity;

import app.miteren.cn.base.BaseView;

public interface HuaWeiActivityContract {

    interface PayCallback extends BaseView {
        Activity showPermissionDialog();
    }

}
