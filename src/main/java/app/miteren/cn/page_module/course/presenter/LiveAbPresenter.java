/*
 * Loads live ability data through ApiRepository, not ApiRequests. The bean goes to showLiveAb with
 * no loading state and no status check.
 */
package app.miteren.cn.page_module.course.presenter;

import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.LiveAbBean;
import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.page_module.course.view.LiveAbView;

public class LiveAbPresenter extends BasePresenter<LiveAbView> {

    public LiveAbPresenter(LiveAbView view) {
        super(view);
    }

    public void loadLiveAb() {
        subscriptions.add(ApiRepository.getLiveAbility().
                subscribe(new BaseSubscriber<LiveAbBean>() {
                    @Override
                    public void onSuccess(LiveAbBean liveAbBean) {
                        view.showLiveAb(liveAbBean);
                    }

                    // After the base error handling, showLiveAb(null) is called. This is how the
                    // view learns the request failed, matching the null case documented in its
                    // contract.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLiveAb(null);
                    }
                })
        );
    }

}
