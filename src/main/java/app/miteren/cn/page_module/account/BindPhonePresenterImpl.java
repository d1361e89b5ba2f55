/*
 * Validates phone-binding and password-reset input, sends the matching request through
 * ApiRequests, and reports each JSON reply to the attached view on the main thread. attachView
 * must run before any request method, because every path calls the stored view. sendSmsCode leads
 * to requestSms. submitPhoneBind chooses between bindPhoneByCode and bindPhoneWithAccount by the
 * smsId flag. Each reply is parsed with Gson into AppointmentInfo, and its State field picks the
 * view callback.
 */
package app.miteren.cn.page_module.account;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.miteren.cn.ServerRequests;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

/**
 * Every request is also kept in subscriptions, so detachView cancels all that are still running.
 */
public class BindPhonePresenterImpl implements BindPhoneContract.BindPhonePresenter {

    /**
     * Holds only the most recently started request; cancelling goes through subscriptions, not
     * through this field.
     */
    private Subscription subscription;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set by attachView and cleared by detachView; every request method dereferences it without a
     * null check, so calls are valid only while a view is attached.
     */
    private BindPhoneContract.BindPhoneView view;

    @Override
    public void attachView(@NonNull BaseView view) {
        // The cast throws ClassCastException if the given view does not implement BindPhoneView.
        this.view = (BindPhoneContract.BindPhoneView) view;
    }

    @Override
    public void detachView() {
        // clear unsubscribes the running requests and empties the set, and the set stays usable
        // for requests added after a later attachView.
        subscriptions.clear();
        view = null;
    }


    @Override
    public void initSubscription() {
        // Starts the picture-captcha load through ServerRequests, which is handed the view; the
        // returned Subscription is tracked so it can be cancelled.
        subscription = ServerRequests.fetchPictureValidate(view);
        subscriptions.add(subscription);
    }

    @Override
    public void sendSmsCode(String agent_id, String captch, String... phones) {
        // phones[0] is the phone number, so callers must pass at least one element; an empty array
        // throws ArrayIndexOutOfBoundsException here.
        if (TextUtils.isEmpty(phones[0])) {
            view.showToast("手机号不能为空！");
            return;
        }

        // The format check is delegated to AppUtils.isPhoneNumber; a failing number stops here
        // with a toast, and no request is sent.
        if (!AppUtils.isPhoneNumber(phones[0])) {
            view.showToast("无效的手机号!");
            return;
        }

        //如果传入验证码 没有传递验证码进来
        if (!TextUtils.isEmpty(captch)) {
            // With a non-empty captch, phones must hold a second element. A one-element array
            // throws, and an empty second element shows the picture-captcha prompt and sends
            // nothing.
            if (TextUtils.isEmpty(phones[1])) {
                view.showToast("请输入图片验证码");
                return;
            }
        }

        // Every phones entry, not only the first, is forwarded to sendMobileCode.
        requestSms(agent_id, captch, phones);
    }

    /**
     * 提交绑定手机号
     */
    @Override
    public void submitPhoneBind(int login, String phone, String pswd, String code, String smsId) {
        // Validation runs when login is 2 or a password is given. For example, login 1 with pswd
        // "" goes straight to the password toast, while login 2 with pswd "" still validates and
        // may send.
        if (login == 2 || !TextUtils.isEmpty(pswd)
                ) {

            if (TextUtils.isEmpty(phone)) {
                view.showToast("手机号码不能为空");
                return;
            }

            if (!AppUtils.isPhoneNumber(phone)) {
                view.showToast("无效的手机号!");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                view.showToast("验证码不能为空");
                return;
            }

            // smsId "0" selects the password-reset request and "1" selects the account bind; any
            // other value, including null or empty, passes validation but sends nothing and shows
            // no message.
            if (!TextUtils.isEmpty(smsId) && smsId.equals("0"))
                bindPhoneByCode(phone, code, pswd);
            else if (!TextUtils.isEmpty(smsId) && smsId.equals("1"))
                bindPhoneWithAccount(login, phone, code, pswd);

        } else {
            view.showToast("密码不能为空");
        }
    }

    /**
     * 重置密码
     */
    private void bindPhoneByCode(String phone, String code, String password) {
        // The success callback calls hideLoading first; the error callback only hands the view to
        // AppUtils.showNetError.
        view.showLoading();
        // observeOn moves both callbacks to the Android main thread so they can touch the view.
        subscription = ApiRequests.resetPassword(phone, code, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                               @Override
                               public void call(Result<String> result) {
                                   view.hideLoading();
                                   // A Result with no response, or with a non-2xx response, is
                                   // treated as a network problem and shows the check_net string.
                                   if (result.response() != null && result.response().isSuccessful()) {

                                       // The body string is parsed as JSON into AppointmentInfo.
                                       // State 1 means success, and any other State shows the
                                       // server's Message as it is.
                                       AppointmentInfo info = new Gson().fromJson(result.response().body(), AppointmentInfo.class);

                                       if (info.State == 1) {
                                           view.showToast(info.Message + " " + "请登录");
                                           // Code 0 tells the view the reset went through; it
                                           // follows the toast that asks the user to log in.
                                           view.showErrorCode(0);

                                       } else {
                                           view.showToast("" + info.Message);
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
                                AppUtils.showNetError(view);
                            }
                        }
                );
        subscriptions.add(subscription);
    }

    /**
     * 绑定手机
     */
    private void bindPhoneWithAccount(int loginWays, String phone, String code, String pswd) {

        view.showLoading();
        // loginWays is passed through unchanged to visitorRegister.
        subscription = ApiRequests.visitorRegister(loginWays, phone, code, pswd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                               @Override
                               public void call(Result<String> result) {
                                   view.hideLoading();
                                   if (result.response() != null && result.response().isSuccessful()) {
                                       LogUtils.log("绑定手机：" + result.response().body());
                                       AppointmentInfo info = new Gson().fromJson(result.response().body(), AppointmentInfo.class);
                                       if (info.State == 1) {

                                           // On State 1 the stored session switches from visitor
                                           // to the bound account. IsVisitor becomes false,
                                           // username is replaced only if Data is non-empty so a
                                           // blank Data keeps the old name, and loginToken is
                                           // always replaced by Token.
                                           SpUtils.put(AppUtils.getContext(), "IsVisitor", false);
                                           if (!TextUtils.isEmpty(info.Data))
                                               SpUtils.put(AppUtils.getContext(), "username", info.Data);

                                           SpUtils.put(AppUtils.getContext(), "loginToken", info.Token);

                                           LogUtils.log("token加密 绑定登录token");
                                           // Push tags are subscribed only on State 1, after the
                                           // preferences above are written.
                                           ServerRequests.subscribeJPushTags();

                                           // IsFirst 1 makes the view receive code 110 and then
                                           // code 0, in that order; any other IsFirst gives only
                                           // code 0.
                                           if(info.IsFirst==1){
                                               view.showErrorCode(110);
                                           }
                                           view.showErrorCode(0);
                                       }
                                       // The server Message is toasted for every parsed reply,
                                       // whether State is 1 or not.
                                       view.showToast("" + info.Message);
                                   } else {
                                       view.showToast(AppUtils.getString2(R.string.check_net));
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                AppUtils.showNetError(view);
                            }
                        }
                );
        subscriptions.add(subscription);
    }

    /**
     * Does no checks of its own and relies on sendSmsCode having validated the phone and captcha
     * first.
     */
    private void requestSms(String agent_id, String captch, String... phones) {
        view.showLoading();

        subscription = ApiRequests.sendMobileCode(agent_id, captch, phones)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                               @Override
                               public void call(Result<String> result) {

                                   view.hideLoading();

                                   if (result.response() != null && result.response().isSuccessful()) {
                                       AppointmentInfo appointmentInfo = new Gson().fromJson(result.response().body(), AppointmentInfo.class);

                                       // State 1 calls openAppSettings and State 2 forwards the
                                       // state to onStateChanged. Any other State shows Message
                                       // through showMessage2 rather than a toast.
                                       if (appointmentInfo.State == 1) {
                                           view.openAppSettings();
                                       } else if (appointmentInfo.State == 2) {
                                           view.onStateChanged(appointmentInfo.State);
                                       } else {
                                           view.showMessage2("" + appointmentInfo.Message);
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
                                AppUtils.showNetError(view);
                            }
                        }
                );
        subscriptions.add(subscription);
    }


}
