/*
 * Drives phone-number login with an SMS code on top of the shared third-party login presenter. It
 * validates the number and optional picture captcha, asks ServerRequests to send the code, then
 * posts the login and stores the session. The subclass keeps its own view, subscription and
 * CompositeSubscription beside the parent's. attachView and detachView therefore call the parent
 * first and then handle their own copies. The parent's authorization callbacks are answered by
 * forwarding them to the view.
 */
package app.miteren.cn.page_module.account;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.miteren.cn.ServerRequests;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.DynamicLoginBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

public class DynamicLoginPresenter extends ThirdPartyLoginPresenter implements PhoneLoginContract.PhoneLoginPresenter {

    private Subscription subscription2;
    private final CompositeSubscription subscriptions2 = new CompositeSubscription();
    private PhoneLoginContract.PhoneLoginView view;

    /**
     * The activity goes to the parent, which uses it for Huawei ID sign-in and its activity
     * results.
     */
    public DynamicLoginPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        // The parent and this class hold the same view object, but this copy is typed as
        // PhoneLoginView; the cast fails for any other view type.
        this.view = (PhoneLoginContract.PhoneLoginView) view;
    }

    @Override
    public void onAuthorized(String openid, String accessToken, String unionId) {
        // Passes openid, accessToken and unionId, in that order, into showLoginResult's errorCode,
        // message and username parameters.
        view.showLoginResult(openid, accessToken, unionId);
    }

    @Override
    public void onBindRequired() {
        // The parent calls this when a state-2 third-party login comes back with a State other
        // than 1.
        view.showBindRequired();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels only the requests started in this class; the parent's own request is handled by
        // super.detachView.
        subscriptions2.clear();
        view = null;
    }

    @Override
    public void release() {
        // Loads the picture captcha. The subscription replaces subscription2 and is kept in
        // subscriptions2, so detachView cancels it.
        subscription2 = ServerRequests.fetchPictureValidate(view);
        subscriptions2.add(subscription2);
    }

    @Override
    public void requestCode(String captch, String... params) {
        // params[0] is the phone number, and params[1] is read only when captch is non-empty; it
        // must then exist and be non-empty, or the captcha prompt is shown.
        if (TextUtils.isEmpty(params[0])) {
            view.showToast("手机号不能为空!");
            return;
        }

        if (!AppUtils.isPhoneNumber(params[0])) {
            view.showToast("无效的手机号!");
            return;
        }

        //如果传入验证码 没有传递验证码进来
        if (!TextUtils.isEmpty(captch)) {
            if (TextUtils.isEmpty(params[1])) {
                view.showToast("请输入图片验证码");
                return;
            }
        }

        // ServerRequests.verifyExam receives the view and does the sending and reporting; only its
        // Subscription is kept here.
        subscription2 = ServerRequests.verifyExam(view, captch, params);
        subscriptions2.add(subscription2);
    }


    @Override
    public void loginWithPhone(String phone, String code,String captch) {
        view.showLoading();
        // No input checks are done here; phone, code and captch go straight to mobileLogin.
        subscription2 = ApiRequests.mobileLogin(phone,code,captch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                               @Override
                               public void call(Result<String> result) {
                                   view.hideLoading();
                                   // A parsed reply with State 1 stores IsVisitor, username and
                                   // loginToken from the bean, subscribes push tags and sends code
                                   // 1. A null bean or any other State only shows a toast.
                                   if (result.response().isSuccessful()) {
                                       DynamicLoginBean infoBean = new Gson().fromJson(result.response().body(), DynamicLoginBean.class);
                                       if (infoBean != null && infoBean.State == 1) {
                                           SpUtils.put(AppUtils.getContext(), "IsVisitor", infoBean.IsVisitor);
                                           SpUtils.put(AppUtils.getContext(), "username", infoBean.username);
                                           SpUtils.put(AppUtils.getContext(), "loginToken", infoBean.Token);

                                           view.showToast("登录成功");
                                           ServerRequests.subscribeJPushTags();
                                           view.showErrorCode(1);
                                       } else {
                                           view.showToast(infoBean != null ? "" + infoBean.Message : AppUtils.getString2(R.string.check_net));
                                       }
                                   } else {
                                       view.showToast(AppUtils.getString2(R.string.check_net));
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // Errors hide the loading indicator and toast check_net directly
                                // instead of going through AppUtils.showNetError.
                                view.hideLoading();
                                view.showToast(AppUtils.getString2(R.string.check_net));
                            }
                        }
                );
        subscriptions2.add(subscription2);

    }
}
