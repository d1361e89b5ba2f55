/*
 * Fetches the user's state result and passes it to the view's showUserStateResult, logging a fixed
 * message first. The request is added to the inherited subscriptions collection, and every outcome
 * other than success is left to BaseSubscriber.
 */
package app.miteren.cn.page_module.myself.presenter;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.AppUserStateResultBean;
import app.miteren.cn.page_module.myself.view.UserStateView;
import app.miteren.cn.utils.LogUtils;

public class UserStatePresenter extends BasePresenter<UserStateView> {

    public UserStatePresenter(UserStateView view) {
        super(view);
    }

    public void loadUserState() {
        subscriptions.add(ApiRepository.getUserStateResult()
                .subscribe(new BaseSubscriber<AppUserStateResultBean>() {
                    @Override
                    public void onSuccess(AppUserStateResultBean userState) {
                        LogUtils.log("\u6d88\u606f\u6d88\u606f\u6d88\u606f\u6d88\u606f");
                        view.showUserStateResult(userState);
                    }
                }));
    }

}
