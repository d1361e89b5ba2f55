/*
 * Starts a tourist login only when no username is stored, and otherwise sends the view to
 * openAppSettings; the view and subscriptions fields come from OldUserPresenter.
 */
package app.miteren.cn.page_module.account;

import android.text.TextUtils;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.TouristLoginBean;
import app.miteren.cn.utils.AppUtils;

public class TouristLoginPresenter extends OldUserPresenter<TouristLoginContract.TouristLoginView> {

    public TouristLoginPresenter(TouristLoginContract.TouristLoginView view) {
        super(view);
    }

    public void checkTouristLogin() {
        // An empty or null username means there is no account yet, so a tourist account is
        // requested. In onSuccess, State 1 passes the bean to showTouristLogin and any other State
        // toasts its Message.
        if(TextUtils.isEmpty(AppUtils.getUsername())){
            view.showLoading();
            subscriptions.add(
                    ApiRequests.touristLogin()
                            .subscribe(new BaseSubscriber<TouristLoginBean>(view) {
                                @Override
                                public void onSuccess(TouristLoginBean bean) {
                                    if (bean.State == 1) {
                                        view.showTouristLogin(bean);
                                    } else {
                                        view.showToast(bean.Message);
                                    }
                                }
                            })
            );
        }else{
            view.openAppSettings();
        }
    }
}
