package app.miteren.cn.huaweipay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.HuaWeiPayBean;
import app.miteren.cn.bean.ShowUserPayMethodBean;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.google.gson.Gson;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.Result;

public class HuaWeiPresenter implements HuaWeiPayContract.Presenter {
    private HuaWeiPayContract.HuaWeiPayCallback view;
    private HuaweiApiClient apiClient;
    /**
     * Holds the request started by the latest loadPayMethod call so that detachView can cancel it.
     */
    private Subscription subscription;

    @Override
    public void attachView(@NonNull BaseView view) {
        // The cast is unchecked, so a BaseView that does not implement HuaWeiPayCallback throws
        // ClassCastException here.
        this.view = (HuaWeiPayContract.HuaWeiPayCallback) view;
    }

    @Override
    public void detachView() {
        // apiClient stays null until initHuaweiClient runs, so it is guarded.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // After this, onConnectionSuspended stops reconnecting because it checks view first.
        view = null;
    }

    /**
     * 初始化连接华为服务器
     */
    public void initHuaweiClient(Context context) {
        apiClient = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPay.PAY_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        LogUtils.log("华为服服务器连接成功............");
                    }

                    /**
                     * 当连接断开时，调用HuaweiApiClient的connect方法重试
                     */
                    @Override
                    public void onConnectionSuspended(int errorCode) {
                        LogUtils.log("华为服务器连接断开............");
                        if (view != null) {
                            // Reconnects with the view's Activity; this is skipped once detachView
                            // has cleared view.
                            apiClient.connect(view.getActivity());
                        }
                    }
                })
                .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        LogUtils.log("华为服服务器连接失败...错误码:::" + connectionResult.getErrorCode());
                        // Only errors that HMS reports as user-resolvable reach the view; all
                        // others are only logged.
                        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
                            final int errorCode = connectionResult.getErrorCode();
                            // errorCode is copied into a final local so the Runnable can capture
                            // it. The call to the view is posted to the UI thread because the view
                            // reacts with UI work.
                            AppUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.showConnectionError(errorCode);
                                }
                            });

                        }
                    }
                }).build();
        // attachView must have run first, because view.getActivity() is dereferenced here.
        apiClient.connect(view.getActivity());
    }

    /**
     * 处理连接后返回的结果码
     *
     * @param resultCode 返回结果码
     *                   0：错误解决方案已成功应用
     *                   13：解决方案无法应用；例如用户取消错误解决过程
     *                   8：发生内部错误，重试可以解决
     */
    public void handleResultCode(int resultCode) {
        // Only code 0 leads to a reconnect, and only when the client is neither connecting nor
        // connected, which avoids a duplicate attempt. Codes 13, 8 and any other value are only
        // logged. Code 0 also needs initHuaweiClient to have set apiClient.
        if (resultCode == 0) {
            LogUtils.log("错误成功解决");
            if (!apiClient.isConnecting() && !apiClient.isConnected()) {
                apiClient.connect(view.getActivity());
            }
        } else if (resultCode == 13) {
            LogUtils.log("解决错误过程被用户取消");
        } else if (resultCode == 8) {
            LogUtils.log("发生内部错误，重试可以解决");

        } else {
            LogUtils.log("未知返回码");

        }
    }

    /**
     * 调用华为支付所需方法：pay
     *
     * @param payData 支付所需参数
     */
    public void pay(HuaWeiPayBean.HuaWeiPayData payData) {
        // When the client is not connected, the payment is dropped rather than queued. A reconnect
        // starts, and pay has to be called again once the client is connected.
        if (!apiClient.isConnected()) {
            LogUtils.log("支付失败，原因：HuaweiApiClient未连接");
            apiClient.connect(view.getActivity());
            return;
        }
        PayReq req = buildPayReq(payData);
        // The pay call is asynchronous; its outcome arrives later in PayResultCallback.
        PendingResult<PayResult> payResult = HuaweiPay.HuaweiPayApi.pay(apiClient, req);
        payResult.setResultCallback(new PayResultCallback());
    }

    public void loadPayMethod(String OrderNumber) {
        // The loading indicator is hidden only when a response arrives. The error action only
        // prints the stack trace.
        view.showLoading();
        subscription = ApiRequests.getOrderStatus(OrderNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        view.hideLoading();
                        // Unsuccessful HTTP responses change nothing, and neither does a parsed
                        // body whose ResultCode is not 0.
                        if (response.response().isSuccessful()) {
                            ShowUserPayMethodBean methodBean = new Gson().fromJson(response.response().body(),
                                    ShowUserPayMethodBean.class);
                            if (methodBean.ResultCode == 0) {
                                // Channel 1 selects the Huawei flag and any other channel selects
                                // the vivo flag. For example, channel 1 gives method 1, so
                                // IsEnableHuweiPay is passed; channel 2 gives method 0, so
                                // IsEnableVivoPay is passed.
                                int method = LogUtils.channel != 1 ? 0 : 1;
                                view.setPayMethodEnabled(method != 0 ?
                                        methodBean.IsEnableHuweiPay : methodBean.IsEnableVivoPay);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Runs when HuaweiPay finishes. Status code 0 goes to view.showPayResult, while any other code
     * is only logged, so the view is not told about failures.
     */
    private class PayResultCallback implements ResultCallback<PayResult> {
        @Override
        public void onResult(PayResult payResult) {
            Status status = payResult.getStatus();
            if (status.getStatusCode() == 0) {
                //在线支付接口返回的支付结果：支付成功
                view.showPayResult(status);
            } else {
                //在线支付接口返回的支付结果：支付失败
                LogUtils.log("支付失败，原因 :" + status.getStatusCode());
            }
        }
    }

    /**
     * Copies the payment fields from the server data one for one into a new PayReq.
     */
    private PayReq buildPayReq(HuaWeiPayBean.HuaWeiPayData payData) {
        PayReq payReq = new PayReq();
        payReq.productName = payData.productName;
        payReq.productDesc = payData.productDesc;
        payReq.merchantId = payData.merchantId;
        payReq.applicationID = payData.applicationID;
        payReq.amount = payData.amount;
        payReq.requestId = payData.requestId;
        // sdkChannel arrives as a String. Integer.parseInt throws NumberFormatException on null or
        // non-numeric text, so pay fails before any request is sent.
        payReq.sdkChannel = Integer.parseInt(payData.sdkChannel);
        payReq.sign = payData.sign;
        payReq.merchantName = payData.merchantName;
        payReq.serviceCatalog = payData.serviceCatalog;
        payReq.extReserved = payData.extReserved;
        return payReq;
    }

    public void loadPayWebPage(String number,WebView webView,final Context context) {
        // The page URL is the pay base URL plus the logged-in username, the order number and a
        // fixed PayFor=1.
        String webUrl = ApiEndpoints.wapPayBaseUrl + "?username=" + AppUtils.getUsername() + "&OrderNumber=" + number + "&PayFor=1";
        webView.setWebViewClient(new WebViewClient() {
            //注意这个方法返回值，很重要，决定要不要拦截并重写
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("ytt", "链接url:" + url);
                // Links with this prefix are opened with ACTION_VIEW so an installed app can
                // handle them. If no app can, startActivity throws ActivityNotFoundException.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } else {
                    // Every other URL is reloaded in the same WebView, with a Referer header set
                    // to the pay base URL.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", ApiEndpoints.wapPayBaseUrl);
                    view.loadUrl(url, extraHeaders);
                }
                // Both branches return true, so the WebView never navigates on its own; each URL
                // loads only through the code above.
                return true;
            }
        });
        // JavaScript must be on for the page to call the bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持JavaScript
        webView.getSettings().setUserAgentString(AppUtils.getUserAgent());
        // Exposes the bridge to page scripts as the object android; only its @JavascriptInterface
        // methods can be called.
        webView.addJavascriptInterface(new URLJavascriptInterface(), "android");
        webView.loadUrl(webUrl);
    }

    /**
     * Page JavaScript invokes these methods on a WebView background thread, not on the UI thread.
     */
    class URLJavascriptInterface {
        /**
         * 接收微信H5支付页面传来的信息并打印日志
         */
        @JavascriptInterface
        public void showMessage(String message) {
            LogUtils.log("微信h5支付显示的信息:" + message);

        }

        @JavascriptInterface
        public void showPayStatusDialog() {
            LogUtils.log("微信h5支付弹框");
            // The call hops to the UI thread because bridge calls arrive off it and the view shows
            // a dialog.
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.showPayStatusDialog();
                }
            });

        }

        @JavascriptInterface
        public void dealPay(int number) {
            // The status number is only logged; no state or view changes.
            LogUtils.log("微信h5支付的状态:" + number);
        }
    }

}
