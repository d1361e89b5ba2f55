/*
 * Fetches the live list through ApiRequests.getCLiveList and always reports back to the view,
 * passing the response's Data when the call succeeded or null otherwise.
 */
package app.miteren.cn.live.data;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.CLiveNewBean;
import app.miteren.cn.callback.LiveCallbacks;

public class LivePresenter extends BasePresenter<LiveCallbacks.LiveListCallback> {

    public LivePresenter(LiveCallbacks.LiveListCallback view) {
        super(view);
    }

    public void loadLiveList() {
        subscriptions.add(ApiRequests.getCLiveList()
                .subscribe(new BaseSubscriber<CLiveNewBean>() {
                    @Override
                    public void onSuccess(CLiveNewBean response) {
                        // A null response, any ResultCode other than 0, or missing Data all
                        // collapse into onLiveListLoaded(null), so the view must treat null as the
                        // failure case.
                        if (response != null && response.ResultCode == 0 && response.Data != null){
                            view.onLiveListLoaded(response.Data);
                        } else {
                            view.onLiveListLoaded(null);
                        }

                    }
                })
        );
    }
}
