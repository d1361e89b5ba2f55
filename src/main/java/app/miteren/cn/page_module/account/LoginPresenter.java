/*
 * Handles account login and third-party account linking for a login view. Authorization callbacks
 * from the inherited third-party flow pass straight to the view. A typed-in login is validated
 * first, then either runs a plain account login or hands off to the inherited binding request. On
 * a successful plain login the returned name, token and visitor flag are stored in preferences and
 * push tags are subscribed before the view gets code 1. attachView must run first, since the
 * callbacks and login paths use the view it stores.
 */
package app.miteren.cn.page_module.account;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.miteren.cn.ServerRequests;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.LoginDataBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

public class LoginPresenter extends ThirdPartyLoginPresenter implements ThirdLoginContract.ThirdLoginPresenter {
    /**
     * The attached view, cast to the third-party login view type; set in attachView and nulled in
     * detachView.
     */
    private ThirdLoginContract.ThirdLoginView view;
    /**
     * Kept so detachView can cancel a plain login that is still running; only doLogin assigns it.
     */
    private Subscription loginSubscription;

    public LoginPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the attached view does not implement
        // ThirdLoginView.
        this.view = (ThirdLoginContract.ThirdLoginView) view;
    }

    @Override
    public void onAuthorized(String tpAccount, String tpSign, String name) {
        view.showThirdLoginResult(tpAccount, tpSign, name);
    }

    @Override
    public void onBindRequired() {
        view.openAppSettings();
    }

    @Override
    public void detachView() {
        super.detachView();
        if (loginSubscription != null && !loginSubscription.isUnsubscribed())
            loginSubscription.unsubscribe();
        view = null;
    }

    @Override
    public void loginWithThirdParty(String username, String password, String path,
                                    String tpAccount, String sign, String name) {
        // An empty username or password stops here with a toast, and no request is sent.
        if (checkInput(username, password)) {
            view.showLoading();
            // A path mentioning "登录" means a plain account login; otherwise bind the third-party account
            if (path.contains("登录"))
                doLogin(username, password);
            else
                loginWithThirdParty(1, username, password, tpAccount, sign, name);
        }
    }

    private void doLogin(String username, String password) {
        view.showLoading();
        loginSubscription = ApiRequests.login(username, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        view.hideLoading();
                        // A non-successful HTTP response is shown as a network problem; only a
                        // parsed body with State 1 counts as a successful login.
                        if (result.response().isSuccessful()) {
                            LoginDataBean loginBean = new Gson().fromJson(result.response()
                                    .body(), LoginDataBean.class);
                            if (loginBean.State == 1) {
                                SpUtils.put(AppUtils.getAppContext(), "username",
                                        loginBean.Data);
                                SpUtils.put(AppUtils.getAppContext(),
                                        "loginToken", loginBean.Token);
                                SpUtils.put(AppUtils.getAppContext(), "IsVisitor",
                                        loginBean.IsVisitor);
                                view.showToast("登录成功");
                                // Push tags are subscribed only after the token and user name are
                                // saved.
                                ServerRequests.subscribeJPushTags();
                                // Code 1 tells the view the login succeeded.
                                view.showErrorCode(1);
                            } else
                                view.showToast(loginBean.Message);
                        } else
                            view.showToast(AppUtils.getString2(R.string.check_net));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Errors thrown by the request stream end here with the same network toast
                        // as a failed response.
                        view.showToast(AppUtils.getString2(R.string.check_net));
                    }
                });
    }

    /**
     * Username is checked before password, so at most one toast shows; returns true only when both
     * are non-empty.
     */
    private boolean checkInput(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            view.showToast("用户名不能为空!");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            view.showToast("密码不能为空!");
            return false;
        }
        return true;
    }
}
