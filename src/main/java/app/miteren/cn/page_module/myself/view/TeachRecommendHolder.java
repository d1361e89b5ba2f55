/*
 * Holds the single view callback that receives an OrderTeachTuiJIanBean result from its presenter.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.OrderTeachTuiJIanBean;

public class TeachRecommendHolder {

    public interface TeachRecommendView extends BaseView {
        void showTeachRecommend(OrderTeachTuiJIanBean bean);
    }
}
