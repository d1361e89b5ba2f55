/*
 * Fetches recent live sessions and passes the data to LiveNewView. No loading state is shown, and
 * the subscriber is built without the view.
 */
package app.miteren.cn.page_module.live.presenter;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.LiveNewBean;
import app.miteren.cn.page_module.live.contract.LiveNewContract;

/**
 * 直播上课列表 Presenter
 */

public class RecentLivePresenter extends BasePresenter<LiveNewContract.LiveNewView> {

    public RecentLivePresenter(LiveNewContract.LiveNewView view) {
        super(view);
    }

    /**
     * 加载最近直播
     */
    public void loadRecentLives() {
        subscriptions.add(ApiRequests.getLiveList()
                .subscribe(new BaseSubscriber<LiveNewBean>() {
                    @Override
                    public void onSuccess(LiveNewBean data) {
                        // A non-zero ResultCode or null Data is dropped without any feedback, so
                        // the view keeps whatever it already shows.
                        if (data.ResultCode == 0 && data.Data != null) {
                            view.showLiveData(data.Data);
                        }
                    }
                }));
    }
}
