/*
 * Turns a third-party sign-in into an app login. Either the UMeng auth listener or a Huawei ID
 * sign-in ends in loginWithThirdParty with state 2. The Huawei path runs through
 * connectHuaweiClient, signInHuaweiId and handleActivityResult. loginWithThirdParty posts the ids
 * to the server and stores the session when State is 1. Subclasses supply onAuthorized, called
 * right after that request starts, and onBindRequired, called when a state-2 login is declined.
 * The view, the Huawei client and the last request are shared state that detachView releases.
 */
package app.miteren.cn.page_module.account;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.miteren.cn.ServerRequests;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.Third3rdBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignInResult;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

import retrofit2.adapter.rxjava.Result;

public abstract class ThirdPartyLoginPresenter implements IPresenter {

    /**
     * Request code given to resolveError and matched in handleActivityResult; it has to stay
     * distinct from 121 and 122, the sign-in and authorize codes.
     */
    private static final int RESOLVE_REQUEST_CODE = 1000;
    /**
     * Same key as the literal that handleActivityResult reads from the resolution result intent.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";

    private BaseView view;
    private Activity activity;
    /**
     * Only the latest loginWithThirdParty request is kept here; a newer call replaces it, and
     * detachView can cancel only the one held here.
     */
    private Subscription subscription;

    public ThirdPartyLoginPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        this.view = view;
    }

    /**
     * Handed to the share SDK through getAuthListener; onComplete runs once the user grants
     * authorization on a platform.
     */
    private UMAuthListener authListener = new UMAuthListener(){   //授权监听

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            LogUtils.log("platform:"+platform+";action:"+action+";data:"+data.keySet());

            // Keys are read as given; a missing key yields null, which is still passed on to the
            // login request and onAuthorized.
            String openid = data.get("openid");
            String accessToken = data.get("access_token");
            String unionId = data.get("unionid");

            // WEIXIN stores "qqweixin" in ThirdSign and every other platform stores "qqconn", so
            // the stored tag separates only WEIXIN from the rest.
            if (platform == SHARE_MEDIA.WEIXIN)
                SpUtils.put(AppUtils.getContext(), "ThirdSign", "qqweixin");
            else
                SpUtils.put(AppUtils.getContext(), "ThirdSign", "qqconn");

            // With state 2 a declined login goes to onBindRequired instead of a toast; cphone and
            // agent_id are sent empty.
            loginWithThirdParty(2, "", "", openid, accessToken, unionId);

            // Runs as soon as the request is started, not when it finishes, so the subclass gets
            // the ids before the server answers.
            onAuthorized(openid, accessToken, unionId);

            view.showToast(platform + "授权成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure and cancel are only logged, and the view gets no message.
            LogUtils.log("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.log("授权取消");
        }
    };

    public abstract void onAuthorized(String openid, String accessToken, String unionId);

    public UMAuthListener getAuthListener() {
        return authListener;
    }

    /**
     * A view must be attached, since showLoading is called first. For a reply whose State is not
     * 1, state 2 calls onBindRequired and any other value toasts the server Message.
     */
    public void loginWithThirdParty(int state, String cphone,String agent_id, String openId, String accessToken, String unionId) {
        view.showLoading();
        subscription = ApiRequests.thirdPartyLogin(state,cphone,agent_id, openId, accessToken, unionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                               @Override
                               public void call(Result<String> result) {
                                   view.hideLoading();
                                   if (result.response().isSuccessful()) {
                                       LogUtils.log("第三方登录or绑定返回:" + result.response().body());
                                       Third3rdBean infoBean = new Gson().fromJson(result.response().body(), Third3rdBean.class);
                                       // On State 1, username and Token come from the nested Data
                                       // object while IsVisitor comes from the top level; push
                                       // tags are then subscribed and the view gets code 1.
                                       if (infoBean.State == 1) {
                                           view.showToast("登录成功");
                                           SpUtils.put(AppUtils.getContext(), "username", infoBean.Data.username);

                                           SpUtils.put(AppUtils.getContext(), "loginToken", infoBean.Data.Token);

                                           SpUtils.put(AppUtils.getContext(), "IsVisitor", infoBean.IsVisitor);
                                           ServerRequests.subscribeJPushTags();
                                           view.showErrorCode(1);

                                       } else if (state == 2) {
                                           onBindRequired();
                                       } else {
                                           view.showToast("" + infoBean.Message);
                                       }
                                   } else {
                                       try {
                                           // For a non-2xx reply the error body is read and
                                           // logged; the IOException it may throw is caught so the
                                           // check_net toast still shows.
                                           LogUtils.log("第三方登录or绑定返回:" + result.response().errorBody().string().toString());
                                       } catch (IOException e) {
                                           e.printStackTrace();
                                           e.printStackTrace();
                                       }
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
    }

    public abstract void onBindRequired();


    @Override
    public void detachView() {

        // The null check lets detachView run when connectHuaweiClient was never called.
        if (huaweiApiClient != null) {
            huaweiApiClient.disconnect();
        }

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Clearing the view also stops onConnectionSuspended from reconnecting.
        view = null;
    }

    //华为登录
    private HuaweiApiClient huaweiApiClient;

    /**
     * Builds a client with the default Huawei ID sign-in options and starts connecting; it must
     * run before signInHuaweiId or handleActivityResult, which dereference the client.
     */
    public void connectHuaweiClient() {
        HuaweiIdSignInOptions signInOptions = new HuaweiIdSignInOptions.Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN).build();
        huaweiApiClient =
                (new HuaweiApiClient.Builder(activity)).addApi(HuaweiId.SIGN_IN_API, signInOptions).addConnectionCallbacks(
                        new HuaweiApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected() {
                                //连接华为hms 成功处理
                                LogUtils.log("华为服服务器连接成功............");
                            }

                            @Override
                            public void onConnectionSuspended(int cause) {
                                //连接华为hms 断开
                                LogUtils.log("华为服务器连接断开............");
                                // Reconnects after a suspension only while a view is attached.
                                if (view != null) {
                                    huaweiApiClient.connect(activity);
                                }
                            }
                        }
                ).addOnConnectionFailedListener(
                        new HuaweiApiClient.OnConnectionFailedListener() {
                            // resolveError starts the HMS recovery flow under
                            // RESOLVE_REQUEST_CODE, and its outcome comes back through
                            // handleActivityResult.
                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                                //连接华为hms 失败
                                LogUtils.log("华为服服务器连接失败...错误码:::" + result.getErrorCode());
                                //hms 错误问题解决 可以登录失败原因提示给用户
                                HuaweiApiAvailability.getInstance().resolveError(activity, result.getErrorCode(),
                                        RESOLVE_REQUEST_CODE);
                            }
                        }
                ).build();
        huaweiApiClient.connect(activity);
    }

    /**
     * When the client is not connected, this only starts a connection and returns; onConnected
     * does not retry sign-in, so a later call is needed. Once connected, signIn runs and
     * SignInCallback handles the reply.
     */
    public void signInHuaweiId() {
        if (!huaweiApiClient.isConnected()) {
            LogUtils.log("登录帐号失败，原因：HuaweiApiClient未连接");
            huaweiApiClient.connect(activity);
            return;
        }

        SignInCallback callback = new SignInCallback();
        HuaweiId.HuaweiIdApi.signIn(activity,huaweiApiClient).setResultCallback(callback);

    }

    /**
     * 发送授权请求码
     */
    private final int SIGN_IN_REQUEST_CODE = 121;
    /**
     * These two codes tag the intents SignInCallback may start, and handleActivityResult routes on
     * them.
     */
    private final int AUTHORIZE_REQUEST_CODE = 122;

    /**
     * The activity has to forward its onActivityResult here so the sign-in, authorize and resolve
     * flows can continue; other request codes are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.log("用户登录 成功");
                // After the user signs in, signIn is tried again, and this time it can return the
                // account or ask for authorization.
                signInHuaweiId();
            } else {
                LogUtils.log("用户登录失败或者未登录");
            }
        } else if (requestCode == AUTHORIZE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.log("用户已经授权");
                // The authorize result intent carries the sign-in result, so on success the
                // account goes straight to onHuaweiIdReceived without another signIn call.
                SignInResult result = HuaweiId.HuaweiIdApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    LogUtils.log("用户授权成功，直接返回帐号信息");
                    onHuaweiIdReceived(result.getSignInHuaweiId());
                } else {
                    view.showToast("授权失败 失败原因:" + result.getStatus().toString());
                    LogUtils.log("授权失败 失败原因:" + result.getStatus().toString());
                }
            } else {
                LogUtils.log("用户未授权");
                view.showToast("您未授权,第三方登录取消...");
            }
        } else if (requestCode == RESOLVE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra reads as 0. Code 0 reconnects only a client that is neither
                // connecting nor connected, while 13, 8 and any other code are only logged.
                int retCode = data.getIntExtra("intent.extra.RESULT", 0);
                if (retCode == 0) {
                    LogUtils.log("错误成功解决");
                    if (!huaweiApiClient.isConnecting() && !huaweiApiClient.isConnected()) {
                        huaweiApiClient.connect(activity);
                    }
                } else if (retCode == 13) {
                    LogUtils.log("解决错误过程被用户取消");
                } else if (retCode == 8) {
                    LogUtils.log("发生内部错误，重试可以解决");
                } else {
                    LogUtils.log("未知返回码");
                }
            } else {
                LogUtils.log("调用解决方案发生错误");
            }

        }
    }

    /**
     * Stores "huaweiconn" in ThirdSign and uses the same state-2 login path as the auth listener,
     * with the Huawei uid in place of unionId.
     */
    private void onHuaweiIdReceived(SignInHuaweiId signInHuaweiId) {
        LogUtils.log("登录成功");
        view.showToast("华为授权成功,请稍等...");
        SpUtils.put(AppUtils.getContext(), "ThirdSign", "huaweiconn");
        loginWithThirdParty(2, "","", signInHuaweiId.getOpenId(), signInHuaweiId.getAccessToken(), signInHuaweiId.getUid());
        onAuthorized(signInHuaweiId.getOpenId(), signInHuaweiId.getAccessToken(), signInHuaweiId.getUid());
    }

    /**
     * Routes the signIn reply. Success goes to onHuaweiIdReceived, status 2001 starts the returned
     * intent under SIGN_IN_REQUEST_CODE, and 2002 starts it under AUTHORIZE_REQUEST_CODE. Any
     * other status, or a null intent, ends the flow silently.
     */
    private class SignInCallback implements ResultCallback<SignInResult> {
        @Override
        public void onResult(SignInResult result) {
            onSignInResult(result);
        }

        public void onSignInResult(SignInResult result) {
            if (result.isSuccess()) {
                SignInHuaweiId huaweiId=result.getSignInHuaweiId();
                onHuaweiIdReceived(huaweiId);
            } else if (result.getStatus().getStatusCode() == 2001) {
                LogUtils.log("帐号未登录");
                Intent intent = result.getData();
                if (intent != null) {
                    activity.startActivityForResult(intent, SIGN_IN_REQUEST_CODE);
                }
            } else if (result.getStatus().getStatusCode() == 2002) {
                LogUtils.log("帐号已登录，需要用户授权");
                Intent intent = result.getData();
                if (intent != null) {
                    activity.startActivityForResult(intent, AUTHORIZE_REQUEST_CODE);
                }
            }
        }
    }

}
