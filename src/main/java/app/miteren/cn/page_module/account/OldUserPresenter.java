/*
 * Loads the user's applied-area list for an OldUserView and sends the outcome to it. State 1 shows
 * the data, any other state shows the server message, and network failures reach both the base
 * subscriber's handling and the view's showError.
 */
package app.miteren.cn.page_module.account;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.OldUserSelectBean;

public class OldUserPresenter<T extends OldUserContract.OldUserView> extends BasePresenter<T> {
    public OldUserPresenter(T view) {
        super(view);
    }

    public void loadOldUsers() {
        view.showLoading();
        subscriptions.add(ApiRequests.getUserApplyArea()
                .subscribe(new BaseSubscriber<OldUserSelectBean>(view) {
                    @Override
                    public void onSuccess(OldUserSelectBean bean) {
                        if (bean.State == 1)
                            OldUserPresenter.this.view.showOldUsers(bean);
                        else
                            OldUserPresenter.this.view.showToast(bean.Message + "");
                    }

                    @Override
                    public void showNetError(Throwable e) {
                        // Calling super first keeps the base subscriber's own network-error
                        // handling before the view's hook runs.
                        super.showNetError(e);
                        OldUserPresenter.this.view.showError(e);
                    }
                }));
    }
}
