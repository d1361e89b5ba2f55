/*
 * Abstract base that adds loadUserInfo to BasePresenter: it fetches all user info and passes it to
 * showUserAll, keeping the subscription in the inherited collection. Subclasses such as
 * WeixinPayPresenter inherit this request alongside their own.
 */
package app.miteren.cn.page_module.myself.presenter;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.UserAllInfoBean;
import app.miteren.cn.page_module.myself.view.UserInfoView;

public abstract class UserInfoPresenter<T extends UserInfoView> extends BasePresenter<T> {

    public UserInfoPresenter(T view) {
        super(view);
    }

    public void loadUserInfo() {
        subscriptions.add(ApiRepository.getUserAllInfo()
                .subscribe(new BaseSubscriber<UserAllInfoBean>() {
                    @Override
                    public void onSuccess(UserAllInfoBean userAllInfo) {
                        view.showUserAll(userAllInfo);
                    }
                }));
    }

}
