/*
 * Groups live-related view callbacks; the list callback receives the loaded recent live entries.
 */
package app.miteren.cn.callback;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.LiveNewBean;

import java.util.List;

public interface LiveCallbacks {
    interface LiveListCallback extends BaseView {
        void onLiveListLoaded(List<LiveNewBean.Data.RcentLive> list);
    }
}
