/*
 * Declares the one callback for live ability data. Implementations must accept null, which
 * LiveAbPresenter sends when the request fails.
 */
package app.miteren.cn.page_module.course.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.LiveAbBean;

public interface LiveAbView extends BaseView {

    /**
     * 展示直播AB信息，请求失败时为null
     *
     * @param bean LiveAbBean
     */
    void showLiveAb(LiveAbBean bean);

}
