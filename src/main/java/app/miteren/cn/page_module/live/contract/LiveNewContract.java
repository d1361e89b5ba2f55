/*
 * Single callback through which the recent-live presenter delivers its data.
 */
package app.miteren.cn.page_module.live.contract;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.LiveNewBean;

public interface LiveNewContract {

  interface LiveNewView extends BaseView {
    void showLiveData(LiveNewBean.Data newData);
  }

}
