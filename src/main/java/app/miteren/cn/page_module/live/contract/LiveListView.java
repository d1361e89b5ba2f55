/*
 * Callbacks a live-list presenter uses to hand over the week or report none.
 */
package app.miteren.cn.page_module.live.contract;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.ZLiveListBean;

import java.util.List;

public interface LiveListView extends BaseView {
    void showLiveList(List<ZLiveListBean.Data> liveListBeen);
    void showNoData();
}
