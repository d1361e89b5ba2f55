/*
 * Presenter for the account info screen. It uploads an avatar, sends a value through modifySex,
 * and binds or unbinds a third-party login. Binding runs as a chain: umAuthListener receives the
 * auth result and stores the access token, open id and union id in fields; it then fetches the
 * third-party profile, which reads the nickname and calls bindThirdAccount with it and the stored
 * ids. Each subscription joins the inherited subscriptions, and each result goes to its own view
 * method.
 */
package app.miteren.cn.page_module.myself.presenter;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.UserInfoHeadBean;
import app.miteren.cn.page_module.myself.view.MyInfoView;
import app.miteren.cn.utils.LogUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class BindAccountPresenter extends UserInfoPresenter<MyInfoView> {
    /**
     * These are set only in umAuthListener.onComplete and read when binding; before that they are
     * null.
     */
    private String accessToken;
    private String openId;
    private String unionId;
    private String nickname;
    public BindAccountPresenter(MyInfoView view) {
        super(view);
    }

    /**
     * Shows loading before the upload and passes the view to BaseSubscriber, as the other calls
     * that show loading do.
     */
    public void uploadHeadImage(File url) {
        view.showLoading();
        subscriptions.add(ApiRepository
                .uploadAvatar(url)
                .subscribe(new BaseSubscriber<UserInfoHeadBean>(view) {
                    @Override
                    public void onSuccess(UserInfoHeadBean userInfoHeadBean) {
                        view.showUserHead(userInfoHeadBean);
                    }
                }));
    }

    /**
     * Sends s through modifySex and shows the CartMessBean reply with showCart.
     */
    public void loadCartMessage(String s) {
        view.showLoading();
        subscriptions.add(ApiRepository.
                modifySex(s).
                subscribe(new BaseSubscriber<CartMessBean>(view) {
                    @Override
                    public void onSuccess(CartMessBean baseBean) {
                        view.showCart(baseBean);

                    }
                }));
    }

    /**
     * first carries the nickname in the bind chain. It is final so the anonymous subscriber can
     * capture it and pass it to showAppointmentWithTag.
     */
    public void loadAppointmentDetail(final String first, String openId, String accessToken, String unionId) {
        subscriptions.add(ApiRepository
                .bindThirdAccount(first, openId, accessToken, unionId)
                .subscribe(new BaseSubscriber<AppointmentInfo>() {
                    @Override
                    public void onSuccess(AppointmentInfo appointmentInfo) {
                        view.showAppointmentWithTag(appointmentInfo, first);
                    }
                }));
    }


    /**
     * Reads the nickname from the returned JSON and then binds. If parsing fails, the exception is
     * printed, the user is told, and no bind request is made.
     */
    public void loadWechatUserInfo(String accessToken, String openId) {
        subscriptions.add(ApiRepository
                .getThirdUserInfo(accessToken, openId)
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.log("微信返回:" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                             // A missing nickname key makes JSONObject.get throw JSONException,
                             // and a non-string value fails the cast with ClassCastException; the
                             // catch below handles both.
                             nickname = (String) json.get("nickname");
                            // Reads the fields, not the method's own arguments. When called from
                            // onComplete they hold the same token and open id, and unionId is
                            // available only from the field.
                            loadAppointmentDetail(nickname, BindAccountPresenter.this.openId, BindAccountPresenter.this.accessToken, BindAccountPresenter.this.unionId);

                        } catch (Exception e) {
                            e.printStackTrace();
                            view.showToast("获取用户信息失败");
                        }
                    }
                }));
    }

    public UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // the auth data holds tokens, so it is not logged
            LogUtils.log("platform:" + platform + ";action:" + action);
            // The fields are set before the profile request so the later bind step reads these new
            // values.
            accessToken = data.get("access_token");
            openId = data.get("openid");
            unionId = data.get("unionid");
            loadWechatUserInfo(accessToken, openId);
            // This toast shows as soon as the request starts, not when binding finishes.
            view.showToast("授权成功，请稍等...");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable err) {
            LogUtils.log("授权失败");
            view.showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.log("授权取消");
            view.showToast("授权取消");
        }
    };

    /**
     * Calls unbindThird and shows the reply with showAppointment, without the nickname tag.
     */
    public void loadAppointmentInfo() {
        subscriptions.add(ApiRepository
                .unbindThird()
                .subscribe(new BaseSubscriber<AppointmentInfo>() {
                    @Override
                    public void onSuccess(AppointmentInfo appointmentInfo) {
                        view.showAppointment(appointmentInfo);
                    }
                }));

    }

}
