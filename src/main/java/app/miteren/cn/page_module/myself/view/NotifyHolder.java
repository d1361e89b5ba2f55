/*
 * Holds the single view callback that receives a notification details bean from its presenter.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.TongZhiDetailsNewBean;

public class NotifyHolder {
    public interface NotifyView extends BaseView {
        void showNotifyDetails(TongZhiDetailsNewBean bean);
    }
}
