/*
 * Drives the phone login and signup screen: it fetches a picture captcha, requests SMS codes,
 * loads the registration protocol HTML and submits a mobile login. Each request goes through
 * ServerRequests or ApiRequests, handles its result on the main thread by calling the view
 * directly, and is added to the composite so detachView can cancel it. A failed validation shows a
 * toast and sends nothing. attachView must come before any request, because every handler reads
 * the view field, which detachView nulls.
 */
package app.miteren.cn.page_module.account;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.miteren.cn.ServerRequests;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.DynamicLoginBean;
import app.miteren.cn.bean.RegisterProtocolBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.Result;

/**
 * Presenter for phone login and registration. One subscription field holds whichever request was
 * started last; subscriptions holds them all.
 */
public class RegisterPresenter implements LoginContract.LoginPresenterContract {
    private LoginContract.RegisterView view;
    /**
     * Each new request overwrites this field; detachView cancels every request through subscriptions.
     */
    private Subscription subscription;
    /**
     * clear() in detachView unsubscribes every member but keeps the composite usable, so the
     * presenter can be attached again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(@NonNull BaseView view) {
        // The cast throws ClassCastException if the view does not implement RegisterView.
        this.view = (LoginContract.RegisterView) view;
    }

    @Override
    public void detachView() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void release() {
        // Starts a picture-captcha fetch for the current view and tracks it for cancellation.
        subscription = ServerRequests.fetchPictureValidate(view);
        subscriptions.add(subscription);
    }

    @Override
    public void requestCode(String url, String... params) {
        // params[0] is the phone and params[1] the picture-captcha answer, and the captcha is
        // required only when url is non-empty. With a non-empty url, fewer than two params throws
        // ArrayIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(params[1]))
            view.showToast("请输入图片验证码");
        else if (TextUtils.isEmpty(params[0]))
            view.showToast("手机号不能为空");
        else if (!AppUtils.isPhoneNumber(params[0]))
            view.showToast("无效的手机号!");
        else {
            // Only a non-empty, valid phone number reaches the code request.
            subscription = ServerRequests.verifyExam(view, url, params);
            subscriptions.add(subscription);
        }
    }

    @Override
    public void loadProtocol() {
        subscription = ApiRequests.getUserDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // Failures stay silent here: no loading state is shown, and a failed
                        // response, a nonzero ResultCode or empty HTML leaves the view untouched.
                        if (result.response().isSuccessful()) {
                            RegisterProtocolBean protocolBean = new Gson()
                                    .fromJson(result.response().body(), RegisterProtocolBean.class);
                            if (protocolBean.ResultCode == 0 &&
                                    !TextUtils.isEmpty(protocolBean.Data.HTML))
                                view.showProtocol(protocolBean.Data.HTML);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void mobileLogin(final String phone, String verifyCode, String password, boolean isVerifyCode,
                            boolean isAddThirdPartyParams, String tpAccount, String sign) {
        // Checks run in order and stop at the first failure. The verify code is always required,
        // and the password only when isVerifyCode is false.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode))
            view.showToast("手机号或验证码不能为空!");
        else if (!AppUtils.isPhoneNumber(phone))
            view.showToast("无效的手机号!");
        else if (!isVerifyCode && TextUtils.isEmpty(password))
            view.showToast("密码不能为空");
        else {
            // Form fields for the mobilelogin action; password is sent as given, so it may be
            // empty or null when logging in by code.
            Map<String, String> params = new HashMap<>();
            params.put("t", "mobilelogin");
            params.put("SysClassId", AppUtils.getAppId());
            params.put("sign", AppUtils.getSignKey());
            params.put("mobile", phone);
            params.put("code", verifyCode);
            params.put("password", password);
            params.put("from", "zhuntiku_android");
            // Third-party account and sign are added only when isAddThirdPartyParams is true.
            if (isAddThirdPartyParams) {
                params.put("ThAccount", tpAccount);
                params.put("ThirdSign", sign);
            }
            view.showLoading();
            subscription = ApiRequests.submitMap(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> result) {
                            view.hideLoading();
                            if (result.response().isSuccessful()) {
                                DynamicLoginBean loginBean = new Gson().fromJson(result.response()
                                        .body(), DynamicLoginBean.class);
                                // On State 1 the visitor flag, user name and token are saved
                                // before the view is told.
                                if (loginBean.State == 1) {
                                    SpUtils.put(AppUtils.getAppContext(), "IsVisitor",
                                            loginBean.IsVisitor);
                                    SpUtils.put(AppUtils.getAppContext(),
                                            "username", loginBean.username);
                                    SpUtils.put(AppUtils.getAppContext(),
                                            "loginToken", loginBean.Token);
                                    view.showToast("登录成功");
                                    // IsFirst equal to 1 sends code 110 and any other value sends
                                    // code 1, so the view can tell the two cases apart.
                                    if (loginBean.IsFirst == 1)
                                        view.showErrorCode(110);
                                    else
                                        view.showErrorCode(1);
                                } else
                                    view.showToast(loginBean.Message + "");
                            } else
                                view.showToast(AppUtils.getString2(R.string.check_net));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // Transport errors go to the shared network-error helper instead of
                            // the check_net toast used for failed responses.
                            AppUtils.showNetError(view);
                        }
                    });
            subscriptions.add(subscription);
        }
    }
}
