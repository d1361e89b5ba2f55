/*
 * Holds the single view callback that receives a MyZhuanShuTeachBean result from its presenter.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.MyZhuanShuTeachBean;

public class ZhuanShuHolder {

    public interface ZhuanShuView extends BaseView {
        void showZhuanShu(MyZhuanShuTeachBean bean);
    }
}
