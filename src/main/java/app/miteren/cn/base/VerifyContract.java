/*
 * Groups the verification presenter and view interfaces. The presenter sends a code with optional
 * check strings, and the view shows messages, results, a permission dialog and success data.
 */
package app.miteren.cn.base;

import app.miteren.cn.bean.VerifyBean;

public interface VerifyContract {

    interface VerifyPresenter extends IPresenter {

        void requestCode(String code, String...check);

        void release();

    }

    interface VerifyView extends BaseView {

        void showMessage(String info);

        void showVerifyResult(String info, String type);

        void showPermissionDialog();

        void onVerifySuccess(VerifyBean info);
    }

}
