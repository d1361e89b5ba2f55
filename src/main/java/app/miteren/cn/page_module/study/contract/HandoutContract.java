/*
 * Declares the view for a class-hour handout: it shows the handout or a permission dialog.
 */
package app.miteren.cn.page_module.study.contract;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.HandouBean;

public interface HandoutContract {

    interface HandoutView extends BaseView {

        void showHandout(HandouBean handouBean);
        /**
         * HandoutPresenter calls this after its add-to-cart request succeeds.
         */
        void showPermissionDialog();

    }
}
