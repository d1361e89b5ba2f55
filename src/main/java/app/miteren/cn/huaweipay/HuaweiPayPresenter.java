/*
 * Connects to HMS for payment only when LogUtils.channel is 1, using the Activity returned by the
 * view, and asks HMS to check for an update once connected. On a user-resolvable connection
 * failure, HMS's resolution UI starts under request code 999. The hosting Activity must forward
 * onActivityResult here so that a successful resolution leads to a reconnect. connectHuaweiApi has
 * to run before that reconnect can work, since it is the only place huaweiApiClient is set. A
 * suspended connection reconnects while a view is attached.
 */
package app.miteren.cn.huaweipay;

import android.app.Activity;
import android.content.Intent;

import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.huawei.hms.api.CheckUpdatelistener;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.pay.HuaweiPay;

public class HuaweiPayPresenter extends BasePresenter<HuaWeiActivityContract.PayCallback> {
    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    /**
     * Tags the HMS resolution screen; onActivityResult ignores results carrying any other request
     * code.
     */
    private final int requestCode = 999;

    private HuaweiApiClient huaweiApiClient;

    public HuaweiPayPresenter(HuaWeiActivityContract.PayCallback view) {
        super(view);
    }

    public void connectHuaweiApi() {
        if (!isHuaweiEnabled()) {
            return;
        }
        // showPermissionDialog is called each time an Activity is needed. Its return value serves
        // as the builder context, the connect target, the update-check host and the resolution
        // host.
        huaweiApiClient = new HuaweiApiClient.Builder(view.showPermissionDialog())
                .addApi(HuaweiPay.PAY_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        LogUtils.log("华为服服务器连接成功............");
                        // The result of the update check is ignored.
                        huaweiApiClient.checkUpdate(view.showPermissionDialog(), new CheckUpdatelistener() {
                            @Override
                            public void onResult(int i) {
                            }
                        });
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        LogUtils.log("华为服务器连接断开............");
                        if (view != null) {
                            huaweiApiClient.connect(view.showPermissionDialog());
                        }
                    }
                })
                .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        LogUtils.log("华为服服务器连接失败...错误码:::" + connectionResult.getErrorCode());
                        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
                            final int errorCode = connectionResult.getErrorCode();
                            AppUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Launches HMS's resolution UI from the view's Activity. Its
                                    // outcome comes back through onActivityResult with this
                                    // requestCode.
                                    HuaweiApiAvailability.getInstance().resolveError(view.showPermissionDialog(), errorCode, requestCode);
                                }
                            });

                        }
                    }
                }).build();
        huaweiApiClient.connect(view.showPermissionDialog());
    }

    private boolean isHuaweiEnabled() {
        // Only channel 1 enables the HMS flow; every other value disables both connecting and
        // result handling.
        if (LogUtils.channel == 1) {
            return true;
        } else {
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isHuaweiEnabled()) {
            return;
        }
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // data must be non-null here. A missing extra defaults to 0 and therefore counts
                // as a successful resolution.
                int errorCode = data.getIntExtra(EXTRA_RESULT, 0);
                if (errorCode == 0) {
                    LogUtils.log("错误成功解决");
                    // Connect is skipped when the client is already connecting or connected, so a
                    // repeated success result starts no second attempt.
                    if (!huaweiApiClient.isConnecting() && !huaweiApiClient.isConnected()) {
                        huaweiApiClient.connect(view.showPermissionDialog());
                    }
                } else if (errorCode == 13) {
                    LogUtils.log("解决错误过程被用户取消");
                } else if (errorCode == 8) {
                    LogUtils.log("发生内部错误，重试可以解决");
                } else {
                    LogUtils.log("未知返回码");
                }
            } else {
                LogUtils.log("调用解决方案发生错误");

            }
        }
    }
}
