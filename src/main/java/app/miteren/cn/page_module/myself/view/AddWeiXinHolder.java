/*
 * Wraps the single view callback that receives the result bean of an add request from its
 * presenter.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AddWeiXinBean;

public class AddWeiXinHolder {

    public interface AddWeiXinView extends BaseView {
        void showAddWeiXin(AddWeiXinBean bean);
    }
}
