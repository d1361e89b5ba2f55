/*
 * Loads the live list through ApiRepository and sends the result to LiveListView. When the request
 * fails or returns nothing usable, the view is switched to its empty state.
 */
package app.miteren.cn.page_module.live.presenter;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.ZLiveListBean;
import app.miteren.cn.page_module.live.contract.LiveListView;

public class LiveListPresenter extends BasePresenter<LiveListView> {

    public LiveListPresenter(LiveListView view) {
        super(view);
    }

    /**
     * 获取直播列表
     */
    public void loadZLiveList() {
        view.showLoading();
        subscriptions.add(ApiRepository.getZLiveList()
                .subscribe(new BaseSubscriber<ZLiveListBean>(view) {
                    @Override
                    public void onSuccess(ZLiveListBean data) {
                        // The list is shown only when ResultCode is 0 and Data is non-null and
                        // non-empty. A non-zero code, a null list or an empty list shows the
                        // message and the empty state.
                        if (data.ResultCode == 0 && data.Data != null && data.Data.size() > 0) {
                            view.showLiveList(data.Data);
                        } else {
                            view.showToast(data.Message);
                            view.showNoData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling still runs, and the empty state is shown
                        // afterwards so the page does not stay blank after a network failure.
                        super.onError(e);
                        view.showNoData();
                    }
                }));
    }
}
