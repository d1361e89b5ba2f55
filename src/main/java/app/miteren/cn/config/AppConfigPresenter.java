/*
 * Fetches the app configuration from the server for a given type and reports it to an
 * AppConfigView. loadAppConfig shows loading, subscribes to ApiRequests.getAppConfig and keeps the
 * subscription in the subscriptions collection inherited from BasePresenter. On ResultCode 0 with
 * type 0, it saves the player type, sign, third-party ids and keys and an auditing flag through
 * SpUtils, then configures the share platforms and statistics SDK with them before calling
 * showConfig. A nonzero ResultCode reaches showError with the server message; a network failure
 * reaches showError with code 0x09 and an empty message.
 */
package app.miteren.cn.config;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import com.baidu.mobstat.StatService;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.common.SocializeConstants;

public class AppConfigPresenter extends BasePresenter<AppConfigContract.AppConfigView>{
    /**
     * The view is passed to BasePresenter, which exposes it as the view field the callbacks below
     * use.
     */
    public AppConfigPresenter(AppConfigContract.AppConfigView view) {
        super(view);
    }

    /**
     * Only type 0 is saved and applied to the SDKs; any other type goes straight to showConfig
     * without being stored.
     */
    public void loadAppConfig(final int type) {
        view.showLoading();
        // The subscription is stored in the inherited collection, so the presenter keeps a handle
        // on the pending request.
        subscriptions.add(ApiRequests.getAppConfig(type)
                .subscribe(new BaseSubscriber<AppConfigBean>(view) {
                    @Override
                    public void onSuccess(AppConfigBean bean) {
                        view.hideLoading();
                        // ResultCode 0 marks a successful response; any other value is treated as
                        // a server-side error.
                        if (bean.ResultCode == 0) {
                            if (type == 0) {
                                SpUtils.put(AppUtils.getAppContext(), AppConstants.VIDEO_PLAYER_TYPE, bean.Data.VideoPlayerType);
                                SpUtils.put(AppUtils.getAppContext(), "totalSign", bean.Data.sign);
                                // Appending "" turns each id or key into a string, so a null field
                                // is stored as the text "null" instead of throwing.
                                SpUtils.put(AppUtils.getAppContext(), "UmengAppID", bean.Data.Appliaction.UmengAppID + "");
                                SpUtils.put(AppUtils.getAppContext(), "WXAppID", bean.Data.Appliaction.WXAppID + "");
                                SpUtils.put(AppUtils.getAppContext(), "WXAppSecret", bean.Data.Appliaction.WXAppSecret + "");
                                SpUtils.put(AppUtils.getAppContext(), "QQAppID", bean.Data.Appliaction.QQAppID + "");
                                SpUtils.put(AppUtils.getAppContext(), "QQAppKey", bean.Data.Appliaction.QQAppKey + "");
                                SpUtils.put(AppUtils.getAppContext(), "BaiduAppID", bean.Data.Appliaction.BaiduAppID + "");
                                SpUtils.put(AppUtils.getAppContext(), "JPushAppKey", bean.Data.Appliaction.JPushAppKey + "");
                                SpUtils.put(AppUtils.getAppContext(), "WeiXinPay_KEY", bean.Data.Appliaction.WeiXinPay_KEY + "");
                                SpUtils.put(AppUtils.getAppContext(), "WeiXinPay_MCHID", bean.Data.Appliaction.WeiXinPay_MCHID + "");
                                SpUtils.put(AppUtils.getAppContext(), "IsHuaweiIsAuditing", bean.Data.IsHuaweiIsAuditing);
                                // APPKEY is a static field, so the server-supplied id is used by
                                // the share SDK for the rest of the process.
                                SocializeConstants.APPKEY = bean.Data.Appliaction.UmengAppID;
                                //设置微信
                                PlatformConfig.setWeixin(bean.Data.Appliaction.WXAppID, bean.Data.Appliaction.WXAppSecret);
                                //设置QQ
                                PlatformConfig.setQQZone(bean.Data.Appliaction.QQAppID, bean.Data.Appliaction.QQAppKey);
                                //设置百度统计
                                StatService.setAppKey(bean.Data.Appliaction.BaiduAppID);
                            }
                            // Called only after the values are stored and the SDKs are set, so for
                            // type 0 the view can rely on both being done.
                            view.showConfig(bean);
                        } else {
                            // The server's ResultCode is passed as msgId, so the view gets the raw
                            // error code together with the server's Message.
                            view.showError(bean.ResultCode, bean.Message);
                        }

                    }

                    @Override
                    public void showNetError(Throwable e) {
                        super.showNetError(e);
                        // Runs after the base subscriber's own network-error handling and reuses
                        // showError with the fixed code 0x09 and an empty message.
                        view.showError(0x09, "");
                    }
                })
        );
    }
}
