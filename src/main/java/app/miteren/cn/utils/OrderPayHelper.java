/*
 * Drives one purchase from construction to payment. It first asks the server whether a protocol
 * must be signed, then places an order of one of two kinds chosen by product type, then pays the
 * returned order number from the account balance, by Alipay inside the WebView, or by WeChat or
 * the Huawei presenter. Each request passes a code (1, 3, 4, 5 or 7), and the Handler case with
 * that number parses the JSON reply and starts the next step, so the flow advances one reply at a
 * time. hasMoney, needMoney and signProtocolRequired carry state between steps, and
 * setSignProtocolSigned resumes the flow after the protocol screen returns.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.BuyProductsBean;
import app.miteren.cn.bean.BuyProductsInfo;
import app.miteren.cn.bean.EstimateOrderBean;
import app.miteren.cn.bean.FrequencyPurchaseBean;
import app.miteren.cn.bean.GetProductsBean;
import app.miteren.cn.bean.UserSignProtocolSubmitBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.bean.WeixinPayBean;
import app.miteren.cn.huaweipay.HuaWeiPayContract;
import app.miteren.cn.huaweipay.HuaWeiPresenter;
import app.miteren.cn.page_module.myself.activity.UserSignProtocolActivity;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.huawei.hms.support.api.client.Status;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 订单支付辅助类
 * 处理微信、支付宝、华为支付
 */
public class OrderPayHelper implements HuaWeiPayContract.HuaWeiPayCallback {

    /**
     * Code for the product-order request made by submitBuyProducts; its reply is parsed in handler
     * case 3.
     */
    private static final int DEFAULT_PAY_TYPE = 3;

    /**
     * Codes for the WeChat-parameter (1), deal-order (4), balance-payment (5) and protocol-check
     * (7) requests; each reply is parsed in the handler case with the same number.
     */
    private final int ORDER_TYPE_SINGLE = 1;
    private final int ORDER_TYPE_MULTI = 2;
    private final int ORDER_TYPE_FREE = 4;
    private final int ORDER_TYPE_GROUP = 5;
    private final int ORDER_TYPE_MAX = 7;

    private IWXAPI wxApi;
    private Handler resultHandler;
    private Activity activity;
    private int productType;
    private String productId;
    private LoadingDialog loadingDialog;
    private GetProductsBean productsBean;
    private RelativeLayout animatedLayout;
    private CustomToast toastHelper;
    /**
     * Balance and amount due, taken from the order reply in case 3 or 4; payOrder compares them to
     * choose balance payment or external payment.
     */
    private Double hasMoney;
    private Double needMoney;
    private String useCoupon;
    private String address;
    private String consignee;
    private String mobile;
    private String postcode;
    private String couponNumber;
    private WebView webView;
    /**
     * True selects Alipay in startPay and payOrder; false selects WeChat, or the Huawei presenter
     * in special builds.
     */
    private boolean isAlipay;
    private int buyMonthCount;
    private HuaWeiPresenter huaweiPresenter;
    private String examId;
    private ViewDialog customDialog;
    private String liveActivityId;
    /**
     * Starts true, so the first startPay always sends the protocol check before any order; case 7
     * and setSignProtocolSigned overwrite it.
     */
    private boolean signProtocolRequired = true;
    /**
     * Body of the latest protocol check, built in requestSignProtocol and passed on to the signing
     * screen in case 7.
     */
    private UserSignProtocolSubmitBean signSubmitBean;

    public OrderPayHelper(Activity activity, WebView webView, boolean isAlipay, int productType,
                          String productId, GetProductsBean productsBean, String address,
                          String consignee, String mobile, String postcode, String couponNumber,
                          String useCoupon, RelativeLayout animatedLayout, int buyMonthCount,
                          String liveActivityId) {
        this.activity = activity;
        this.webView = webView;
        this.isAlipay = isAlipay;
        this.productType = productType;
        this.productId = productId;
        this.address = address;
        this.consignee = consignee;
        this.mobile = mobile;
        this.postcode = postcode;
        this.couponNumber = couponNumber;
        this.productsBean = productsBean;
        this.useCoupon = useCoupon;
        this.buyMonthCount = buyMonthCount;
        this.animatedLayout = animatedLayout;
        this.liveActivityId = liveActivityId;
        loadingDialog = new LoadingDialog(activity);
        toastHelper = new CustomToast(activity);
        huaweiPresenter = new HuaWeiPresenter();
        // Makes this helper the presenter's view, so Huawei payment reports come back through the
        // callback methods below.
        huaweiPresenter.attachView(this);
        if ("1".equals("2")) {
            examId = "11111111-1111-1111-1111-111111111111";
        } else {
            examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        }
        // The WeChat API is created and registered with the stored app id before any payment, so
        // that case 1 can later send a PayReq through it.
        String wxAppId = (String) SpUtils.get(AppUtils.getAppContext(), "WXAppID", "");
        wxApi = WXAPIFactory.createWXAPI(activity, wxAppId, false);
        wxApi.registerApp(wxAppId);

        // The handler must exist before startPay runs, because every request sent from there posts
        // its reply to resultHandler.
        initHandler();
        startPay();
    }

    private void initHandler() {
        // Receives the reply of every request in this flow; msg.obj is cast to the String response
        // body in each case.
        resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // WeChat prepay parameters: when State is 1, the PayReq is filled from Data
                    // with the fixed package value "Sign=WXPay" and sent, and case 2 is scheduled
                    // 20 seconds later to check the outcome; any other State shows the server
                    // message.
                    case 1:
                        AppUtils.dismissDialog(loadingDialog);
                        String data = (String) msg.obj;
                        LogUtils.log("OrderBuy微信:" + data);
                        try {
                            WeixinPayBean weixinPayBean = new Gson().fromJson(data, WeixinPayBean.class);
                            if (weixinPayBean.State == 1) {
                                PayReq request = new PayReq();
                                request.appId = weixinPayBean.Data.appid;
                                request.partnerId = weixinPayBean.Data.partnerid;
                                request.prepayId = weixinPayBean.Data.prepayid;
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = weixinPayBean.Data.noncestr;
                                request.timeStamp = weixinPayBean.Data.timestamp;
                                request.sign = weixinPayBean.Data.sign;
                                if (wxApi != null) {
                                    wxApi.sendReq(request);
                                    // This delayed follow-up is cleared by removeMessages(2) on
                                    // the Alipay path of payOrder.
                                    resultHandler.sendEmptyMessageDelayed(2, 20000);
                                }
                            } else {
                                toastHelper.showMessage("" + weixinPayBean.Message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastHelper.showMessage("请检查网络");
                        }
                        break;
                    // Follow-up after the WeChat payment request: if WeChat cannot be opened, a
                    // hint about installing or already having paid is shown; otherwise the panel
                    // slides closed and the activity finishes when the 200 ms animation ends.
                    case 2:
                        AppUtils.dismissDialog(loadingDialog);
                        LogUtils.log("msgApi.openWXApp():" + wxApi.openWXApp());
                        if (!wxApi.openWXApp()) {
                            toastHelper.showMessage("请检查是否安装微信/是否已经支付成功");
                        } else {
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.detailsbuy_close);
                            animation.setDuration(200);
                            animatedLayout.startAnimation(animation);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    activity.finish();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                        break;
                    // Product-order reply: ResultCode 0 stores the balance and the amount due,
                    // then pays the returned OrderNumber; any other code shows the server message.
                    case 3:
                        AppUtils.dismissDialog(loadingDialog);
                        String orderData = (String) msg.obj;
                        LogUtils.log("推送商品订单返回：" + orderData);
                        try {
                            BuyProductsBean buyProductsBean = new Gson().fromJson(orderData, BuyProductsBean.class);
                            if (buyProductsBean.ResultCode == 0) {
                                hasMoney = buyProductsBean.Data.Hasmoney;
                                needMoney = buyProductsBean.Data.NeedMoney;
                                payOrder(buyProductsBean.Data.OrderNumber);
                            } else {
                                toastHelper.showMessage(buyProductsBean.Message);
                            }
                        } catch (Exception e) {
                            toastHelper.showMessage("请检查网络");
                        }
                        break;
                    // Deal-order reply from submitBuyDeal. It is handled like case 3 but parsed as
                    // EstimateOrderBean.
                    case 4:
                        AppUtils.dismissDialog(loadingDialog);
                        String estimateData = (String) msg.obj;
                        LogUtils.log("EstimateBuyActivity obj高频数据:" + estimateData);
                        try {
                            EstimateOrderBean estimateOrderBean = new Gson().fromJson(estimateData, EstimateOrderBean.class);
                            if (estimateOrderBean.ResultCode == 0) {
                                hasMoney = estimateOrderBean.Data.Hasmoney;
                                needMoney = estimateOrderBean.Data.NeedMoney;
                                payOrder(estimateOrderBean.Data.OrderNumber);
                            } else {
                                toastHelper.showMessage(estimateOrderBean.Message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastHelper.showMessage("请检查网络");
                        }
                        break;
                    // Balance-payment reply: State 1 means the order was paid from the account, so
                    // a toast confirms it and the panel closes before the activity finishes.
                    case 5:
                        String walletData = (String) msg.obj;
                        LogUtils.log("余额支付返回信息:" + walletData);
                        try {
                            AppointmentInfo appointmentInfo = new Gson().fromJson(walletData, AppointmentInfo.class);
                            if (appointmentInfo.State == 1) {
                                Toast.makeText(activity, "使用学币支付成功", Toast.LENGTH_LONG).show();
                                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.detailsbuy_close);
                                animation.setDuration(200);
                                animatedLayout.startAnimation(animation);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        activity.finish();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            } else {
                                toastHelper.showMessage("" + appointmentInfo.Message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastHelper.showMessage("请检查网络");
                        }
                        break;
                    // Protocol-check reply. When IsSignProtocol is true, the signing screen opens.
                    // When it is false, signProtocolRequired becomes false, so the startPay call
                    // made again here skips the check and places the order.
                    case 7:
                        AppUtils.dismissDialog(loadingDialog);
                        String signData = (String) msg.obj;
                        LogUtils.log("签署协议:" + signData);
                        try {
                            UserSignResultBean userSignResultBean = new Gson().fromJson(signData, UserSignResultBean.class);
                            if (userSignResultBean.ResultCode == 0) {
                                signProtocolRequired = userSignResultBean.Data.IsSignProtocol;
                                if (userSignResultBean.Data.IsSignProtocol) {
                                    Intent it = new Intent(AppUtils.getAppContext(), UserSignProtocolActivity.class);
                                    it.putExtra("UserSignResultBean", userSignResultBean);
                                    it.putExtra("submitBean", signSubmitBean);
                                    // The signing screen's result comes back to the host activity
                                    // with request code 7, together with the reply and the
                                    // submitted bean.
                                    activity.startActivityForResult(it, 7);
                                } else {
                                    startPay();
                                }
                            } else {
                                toastHelper.showMessage("下单失败，请稍后再试~");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastHelper.showMessage("请检查网络");
                        }
                        break;
                }
            }
        };
    }

    /**
     * Entry point of the flow, called by the constructor, by case 7 and by setSignProtocolSigned.
     * While a protocol check is still needed, it only sends that check and returns. Otherwise it
     * shows the loading dialog and places the order: types 15, 11 and 14 go to submitBuyDeal, and
     * types 1, 8, 6 and 7 go to submitBuyProducts. Any other type sends no request. The WeChat
     * branch also requires WeChat to be installed; the Alipay branch has no such check.
     */
    private void startPay() {
        if (requestSignProtocol()) {
            return;
        }
        loadingDialog.showLoading(R.string.msg_load_ing);
        if (isAlipay) {
            if (productType == 15 ||
                    productType == 11 ||
                    productType == 14) {
                submitBuyDeal(productType, productId);
            } else if (productType == 1 ||
                    productType == 8 ||
                    productType == 6 ||
                    productType == 7) {
                // productsBean must be non-null for these types; IsHasReal decides whether a
                // shipping address goes with the order.
                submitBuyProducts(productId, productsBean.Data.IsHasReal);
            }
        } else {
            if (wxApi.isWXAppInstalled()) {
                if (productType == 15 ||
                        productType == 11 ||
                        productType == 14) {
                    submitBuyDeal(productType, productId);
                } else if (productType == 1 ||
                        productType == 8 ||
                        productType == 6 ||
                        productType == 7) {
                    submitBuyProducts(productId, productsBean.Data.IsHasReal);
                }
            } else {
                toastHelper.showMessage("请安装微信");
            }
        }
    }

    /**
     * Returns true once it has sent the protocol check, telling startPay to stop and wait for case
     * 7. Returns false without doing anything when no check is needed.
     */
    private boolean requestSignProtocol() {
        if (!signProtocolRequired) return false;

        loadingDialog.showLoading();
        String url = ApiEndpoints.apiMvcBaseUrl + "Protocol/GetProductsProtocol";
        signSubmitBean = new UserSignProtocolSubmitBean();
        // Deal-type products are identified by ProductsType and Id, product types by a one-element
        // ProductsId array; for any other type the bean is sent with neither set.
        if (productType == 15 ||
                productType == 11 ||
                productType == 14) {
            signSubmitBean.ProductsType = productType;
            signSubmitBean.Id = productId;
            LogUtils.log("高频数据签署协议:" + new Gson().toJson(signSubmitBean));
        } else if (productType == 1 ||
                productType == 8 ||
                productType == 6 ||
                productType == 7) {
            signSubmitBean.ProductsId = new String[]{productId};
            LogUtils.log("商品签署协议:" + new Gson().toJson(signSubmitBean));
        }
        // Sent with code 7, so the reply is handled in case 7.
        new HttpTask(AppUtils.getAppContext(),
                resultHandler,
                url,
                new Gson().toJson(signSubmitBean),
                ORDER_TYPE_MAX).execute();
        return true;
    }

    /**
     * Chooses how to pay the order. When the balance is below the amount due, payment goes through
     * Alipay or WeChat; otherwise it comes from the balance. Example: hasMoney 10.0 and needMoney
     * 30.0 go external, while 30.0 and 30.0 pay from the balance.
     */
    private void payOrder(String orderNumber) {
        if (hasMoney < needMoney) {
            if (isAlipay) {
                // Alipay: the mobile pay page for this order is loaded into the shared WebView,
                // and PayWebViewClient hands its pay URLs to the Alipay SDK.
                String aliUrl = ApiEndpoints.resolveUrl("https://pay.example/PayAli/mobilealipay.aspx?ordernumber=") + orderNumber;
                LogUtils.log("支付宝支付url:" + aliUrl);
                webView.setVerticalScrollbarOverlay(true);
                webView.setWebViewClient(new PayWebViewClient());
                webView.loadUrl(aliUrl);
                // Drops any pending WeChat follow-up, so case 2 cannot run after this path has
                // started.
                resultHandler.removeMessages(2);
                // The panel slides closed and the activity finishes once the 200 ms animation
                // ends.
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.detailsbuy_close);
                animation.setDuration(200);
                animatedLayout.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        activity.finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                loadingDialog.showLoading("请稍等");
                // Special builds pay through the Huawei presenter, which reports back through
                // showLoading, showToast and showPayStatusDialog. Other builds fetch WeChat prepay
                // parameters for this order and exam id, which are handled in case 1.
                if (AppUtils.isSpecialApp()) {
                    huaweiPresenter.loadPayWebPage(orderNumber, webView, activity);
                } else {
                    String weixinUrl = ApiEndpoints.resolveUrl("https://pay.example/tiku/WeiXinGetPara.aspx?ordernumber=") +
                            orderNumber + "&classID=" + examId;
                    LogUtils.log("微信支付url:" + weixinUrl);
                    new HttpTask(AppUtils.getAppContext(), resultHandler, weixinUrl, ORDER_TYPE_SINGLE).execute();
                }
            }
        } else {
            // Balance payment: the stored username and the order number go to the user endpoint,
            // and the reply is handled in case 5.
            String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
            String balanceUrl = ApiEndpoints.apiAppBaseUrl + "user.ashx?t=open&username=" +
                    username + "&ordernumber=" + orderNumber;
            LogUtils.log("余额支付链接url:" + balanceUrl);
            new HttpTask(AppUtils.getAppContext(), resultHandler, balanceUrl, ORDER_TYPE_GROUP).execute();
        }
    }

    /**
     * Resumes the flow after the signing screen. Passing false lets startPay place the order;
     * passing true makes it send the protocol check again.
     */
    public void setSignProtocolSigned(boolean isSigned) {
        signProtocolRequired = isSigned;
        startPay();
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String message) {
        toastHelper.showMessage("" + message);
    }

    @Override
    public void setPayMethodEnabled(boolean isEnabled) {

    }

    /**
     * Asks the user whether the Huawei payment succeeded. "支付成功" finishes the activity; "支付失败"
     * only closes the dialog, so the purchase panel stays open.
     */
    @Override
    public void showPayStatusDialog() {
        AppUtils.dismissDialog(loadingDialog);
        View dialogView = AppUtils.inflateWithTheme(R.layout.submit_dialog);
        customDialog = new ViewDialog(activity, R.style.customDialog, dialogView);
        TextView dialogContent = (TextView) dialogView.findViewById(R.id.submit_dialog_content);
        TextView cancelButton = (TextView) dialogView.findViewById(R.id.submit_cancel);
        TextView submitButton = (TextView) dialogView.findViewById(R.id.submit_submit);
        // The extra close control in the shared dialog layout is hidden, so the two answers are
        // the only way to respond.
        dialogView.findViewById(R.id.login_dialog_cancel).setVisibility(View.GONE);
        dialogContent.setText("订单是否支付成功");
        submitButton.setText("支付成功");
        cancelButton.setText("支付失败");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        customDialog.show();
    }

    @Override
    public Activity getActivity(){
        return activity;
    }

    @Override
    public void showPayResult(Status status) {

    }


    @Override
    public void showConnectionError(int errorStatus) {

    }

    @Override
    public void showErrorCode(int errorCode) {

    }

    /**
     * Places a course or product order using the stored username, sign and app id. The address is
     * attached only when isHasReal is true. The coupon number is attached only when useCoupon is
     * exactly the string "true", and useCoupon must be non-null. The reply is handled in case 3.
     */
    public void submitBuyProducts(String productId, Boolean isHasReal) {
        loadingDialog.show();
        String buyProductsUrl = ApiEndpoints.apiMvcBaseUrl + "Course/BuyProducts";
        BuyProductsInfo buyProductsInfo = new BuyProductsInfo();
        buyProductsInfo.ProductsId = productId;
        buyProductsInfo.OrderFromType = 1;
        buyProductsInfo.username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        buyProductsInfo.AppSign = (String) SpUtils.get(AppUtils.getAppContext(), "sign", "");
        buyProductsInfo.AppSysClassID = AppUtils.getAppId();
        buyProductsInfo.LiveActivityId = liveActivityId;
        if (isHasReal) {
            BuyProductsInfo.UserAddress userAddress = new BuyProductsInfo.UserAddress();
            userAddress.Address = address;
            userAddress.Consignee = consignee;
            userAddress.Mobile = mobile;
            userAddress.Postcode = postcode;
            buyProductsInfo.UserAddress = userAddress;
        }
        if (useCoupon.equals("true")) {
            buyProductsInfo.YhNumber = couponNumber;
        }
        LogUtils.log("推送商品有地址：:" + new Gson().toJson(buyProductsInfo));
        // This posts with DEFAULT_PAY_TYPE, which is 3, so the reply reaches case 3. It passes the
        // activity where the other requests pass the application context.
        new HttpTask(activity, resultHandler, buyProductsUrl, new Gson().toJson(buyProductsInfo), DEFAULT_PAY_TYPE).execute();
    }

    /**
     * Places a deal order for types 15, 11 and 14, sending the month count and live activity id
     * with the product id. The reply is handled in case 4.
     */
    public void submitBuyDeal(int productType, String productId) {
        loadingDialog.show();
        String dealUrl = ApiEndpoints.tikuApiBaseUrl + "TestPaper/BuyDeal";
        FrequencyPurchaseBean frequencyPurchaseBean = new FrequencyPurchaseBean();
        FrequencyPurchaseBean.FrequencyPurchaseBeanData data = new FrequencyPurchaseBean.FrequencyPurchaseBeanData();
        data.username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        data.ProductsType = productType;
        data.LiveActivityId = liveActivityId;
        data.Id = productId;
        data.BuyMonthCount = buyMonthCount;
        data.AppSign = (String) SpUtils.get(AppUtils.getAppContext(), "sign", "");
        data.AppSysClassID = AppUtils.getAppId();
        frequencyPurchaseBean.Data = data;
        LogUtils.log("推送商品:" + new Gson().toJson(frequencyPurchaseBean));
        LogUtils.log("推送商品地址:" + dealUrl);
        new HttpTask(AppUtils.getAppContext(),
                resultHandler,
                dealUrl,
                new Gson().toJson(frequencyPurchaseBean),
                ORDER_TYPE_FREE).execute();
    }

    /**
     * Handles navigation inside the Alipay mobile pay page. A URL that the Alipay SDK recognizes
     * as an H5 pay order is paid through the SDK; any other http URL is loaded in the same view.
     */
    private class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Schemes that don't start with "http" are consumed here and never loaded.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }
            final com.alipay.sdk.app.PayTask payTask = new com.alipay.sdk.app.PayTask(activity);
            final String payUrl = payTask.fetchOrderInfoFromH5PayUrl(url);
            if (!TextUtils.isEmpty(payUrl)) {
                System.out.println("paytask:::::" + url);
                // h5Pay is run on a new thread, off the UI thread. A non-empty return URL is then
                // loaded back on the UI thread, because WebView must be touched there.
                new Thread(new Runnable() {
                    public void run() {
                        System.out.println("payTask:::" + payUrl);
                        com.alipay.sdk.util.H5PayResultModel result = payTask.h5Pay(payUrl, true);
                        if (!TextUtils.isEmpty(result.getReturnUrl())) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    view.loadUrl(result.getReturnUrl());
                                }
                            });
                        }
                    }
                })
                        .start();
            } else {
                view.loadUrl(url);
            }
            // Always returns true, so the WebView never navigates by itself; every page load here
            // is made explicitly.
            return true;
        }
    }
}
