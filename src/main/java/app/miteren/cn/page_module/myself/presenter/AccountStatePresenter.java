/*
 * Presenter for the account state screen, built on UserInfoPresenter with a DefiniteView. Each
 * load method starts one ApiRepository request, adds its subscription to the inherited
 * subscriptions so it is held with the presenter's others, and on success passes the parsed bean
 * to the view.
 */
package app.miteren.cn.page_module.myself.presenter;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.AppUserStateResultBean;
import app.miteren.cn.bean.DefiniteBean;
import app.miteren.cn.page_module.myself.view.DefiniteView;

public class AccountStatePresenter extends UserInfoPresenter<DefiniteView> {
    public AccountStatePresenter(DefiniteView accountStateView) {
        super(accountStateView);
    }

    /**
     * Calls getUnreadMessageCount and sends the AppUserStateResultBean result to showUserState. No
     * loading is shown, and BaseSubscriber is built without the view.
     */
    public void loadAppUserState() {
        subscriptions.add(ApiRepository
                .getUnreadMessageCount()
                .subscribe(new BaseSubscriber<AppUserStateResultBean>() {
                    @Override
                    public void onSuccess(AppUserStateResultBean appUserNewResultBean) {
                        view.showUserState(appUserNewResultBean);
                    }
                }));
    }

    /**
     * Same pattern as above: the DefiniteBean from getDefiniteInfo goes to showDefinite.
     */
    public void loadDefiniteInfo() {
        subscriptions.add(ApiRepository
                .getDefiniteInfo()
                .subscribe(new BaseSubscriber<DefiniteBean>() {
                    @Override
                    public void onSuccess(DefiniteBean definiteBean) {
                        view.showDefinite(definiteBean);
                    }
                }));
    }
}
