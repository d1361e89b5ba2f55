/*
 * Shows a checkout screen for one order, identified by intent extras, and pays it by one of
 * several routes. The routes are study-coin balance, a Huawei HMS flow, VivoPayPresenter, Alipay
 * H5 inside the embedded WebView, or the WeChat app with parameters fetched from the server.
 * Server replies come back through messageHandler, keyed by the MSG_ codes. The user-info reply
 * sets balanceEnough, which the confirm button then reads to pick a route. After an external
 * payment, onResume asks the user whether it succeeded, and success is checked through
 * payStatusPresenter. A payResultTag event on RxBus, or payResultFlag equal to 1, closes the
 * screen with result 100.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseAbstractActivity;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.EstimateOrderBean;
import app.miteren.cn.bean.HuaWeiPayBean;
import app.miteren.cn.bean.OrderTeachTuiJIanBean;
import app.miteren.cn.bean.UserAllInfoBean;
import app.miteren.cn.bean.WeixinPayBean;
import app.miteren.cn.bean.ZhongChouZHifuFaQiBean;
import app.miteren.cn.huaweipay.HuaWeiPayContract;
import app.miteren.cn.huaweipay.HuaWeiPresenter;
import app.miteren.cn.page_module.myself.activity.MyDindanDetailsRcyActivity;
import app.miteren.cn.page_module.myself.activity.MyDindanRecActivity;
import app.miteren.cn.page_module.myself.presenter.OrderPayPresenter;
import app.miteren.cn.page_module.myself.view.TeachRecommendHolder;
import app.miteren.cn.pay.contract.PayContract;
import app.miteren.cn.pay.contract.VivoPayContract;
import app.miteren.cn.pay.presenter.PayPresenter;
import app.miteren.cn.pay.presenter.VivoPayPresenter;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.TeacherRecommendDialog;
import app.miteren.cn.view.ViewDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.Gson;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements four callback interfaces so the pay presenters, the Huawei presenter and the
 * order-status presenter can call back into this screen.
 */
public class OrderBuyActivity extends BaseAbstractActivity implements PayContract.View2, VivoPayContract.View2, HuaWeiPayContract.HuaWeiPayCallback, TeachRecommendHolder.TeachRecommendView {
    /**
     * Extra key read from the intent returned by the HMS error-resolution screen in
     * onActivityResult.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    /**
     * Request code for HuaweiApiAvailability.resolveError; it must stay different from
     * REQUEST_HUAWEI_PAY (4001) and the crowdfunding request code 101.
     */
    private static final int REQUEST_HUAWEI_RESOLVE = 1000;
    @BindView(R.id.order_user_balance)
    TextView order_user_balance;
    @BindView(R.id.payway_ll)
    LinearLayout payway_ll;
    @BindView(R.id.orderh5_confirm)
    TextView orderh5_confirm;
    @BindView(R.id.user_identifier)
    TextView user_identifier;
    @BindView(R.id.order_weixinh5)
    TextView order_weixinh5;
    @BindView(R.id.order_alipayh5)
    TextView order_alipay;
    @BindView(R.id.order_webview)
    WebView order_webview;
    private String orderNumber;
    /*学币余额是否足够支付*/
    private boolean balanceEnough = false;
    /**
     * False means WeChat is the default until the Alipay option is tapped; it is also sent to
     * payPresenter as type 1 (Alipay) or 2 (WeChat).
     */
    private boolean useAlipay = false;
    /**
     * Set just before control leaves for an outside payment flow; onResume clears it and shows the
     * "did payment succeed" dialog once.
     */
    private boolean payStarted = false;
    /**
     * Price as text from the intent; MSG_USER_INFO parses it with Double.parseDouble to compare it
     * with the balance.
     */
    private String money;
    private IWXAPI wxApi;
    private LoadingDialog2 loadingDialog2; //登录样式的dialog
    private HuaWeiPresenter huaweiPresenter;
    private VivoPayPresenter payPresenter;
    /**
     * Both flags start true, so the channel's own payment is tried first; only
     * setPayMethodEnabled(false) clears them, which sends confirm to the Alipay/WeChat branch.
     */
    private boolean huaweiSelected = true;
    private boolean vivoSelected = true;
    private PayPresenter orderPresenter;
    /**
     * Registration on RxBus under payResultTag; it is replaced on every onResume and released in
     * onDestroy.
     */
    private Observable rxObservable;
    private Subscription rxSubscription;
    /**
     * 1：微信 6：余额用户信息 7：余额支付 8：华为支付
     */
    private final int MSG_WEIXIN_PAY = 1, MSG_USER_INFO = 6, MSG_BALANCE_PAY = 7, MSG_HUAWEI_PAY = 8;
    private OrderPayPresenter payStatusPresenter;
    private ViewDialog submitDialog;
    /**
     * Optional pay options from the caller: 2 reveals show_userselect_zhongchou and 3 reveals
     * show_userselect_daifu; other values are ignored.
     */
    public int[] showButtons;
    /**
     * Decides whether leaving this screen also opens an order screen; defaults to true when the
     * caller sends no isTurnToDetail extra.
     */
    public boolean turnToDetail;

    /**
     * Starts this screen for a result with the caller's request code; the exit paths here set
     * result 100. ShowButton is only put when PayFunc is non-null; otherwise showButtons is null
     * and the option loop is skipped.
     */
    public static void start2(Activity activity, EstimateOrderBean.Data data, int code) {
        Intent intent = new Intent(AppUtils.getAppContext(), OrderBuyActivity.class);
        intent.putExtra("OrderNumber", data.OrderNumber);
        intent.putExtra("money", "" + data.NeedMoney);
        if (data.PayFunc != null){
            intent.putExtra("ShowButton", data.PayFunc.ShowButton);
        }
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void initViews() {
        orderNumber = getIntent().getStringExtra("OrderNumber");
        money = getIntent().getStringExtra("money");
        showButtons = getIntent().getIntArrayExtra("ShowButton");
        // start2 never sets isTurnToDetail, so screens opened through it always have turnToDetail
        // true.
        turnToDetail = getIntent().getBooleanExtra("isTurnToDetail", true);
        LogUtils.log("OrderBuyActivity 订单号:" + orderNumber);
    }

    @Override
    public void initData() {
        orderPresenter = new PayPresenter(this);
        huaweiPresenter = new HuaWeiPresenter();
        payPresenter = new VivoPayPresenter(this);
        huaweiPresenter.attachView(this);
        payStatusPresenter = new OrderPayPresenter();
        payStatusPresenter.attachView(this);

        // The WeChat app id is read from SpUtils storage and registered before isWXAppInstalled
        // and sendReq are used.
        String wxappid = (String) SpUtils.get(AppUtils.getAppContext(), "WXAppID", "");
        wxApi = WXAPIFactory.createWXAPI(this, wxappid, false);
        wxApi.registerApp(wxappid);
        // Dialog shown instead of paying when the stored IsVisitor flag is true.
        loadingDialog2 = new LoadingDialog2(this, 2);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("安全支付");
        titleBar.showBackButton();
        // webView
        WebSettings webSettings = order_webview.getSettings();
        // 设置渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 支持多窗口
        webSettings.setSupportMultipleWindows(true);
        // 设置JS可用
        webSettings.setJavaScriptEnabled(true);
        // 关闭密码提示
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 最小字号在默认值上加8
        webSettings.setMinimumFontSize(8 + webSettings.getMinimumFontSize());
        // 文件访问权限设置为false
        webSettings.setAllowFileAccess(false);
        webSettings.setTextZoom(100);
        user_identifier.setText("" + orderNumber);
        // 显示价格
        TextView total = (TextView) findViewById(R.id.estimate_buy_total);
        // An empty price hides the price row; the later parse of money in MSG_USER_INFO then
        // throws, the catch absorbs it, and balanceEnough stays false.
        if (TextUtils.isEmpty(money)){
            findViewById(R.id.order_buy_money).setVisibility(View.GONE);
        }else{
            total.setText("¥" + money);
        }
        // Reveals each optional pay row named in showButtons; for example, {2, 3} shows both rows.
        if (showButtons != null && showButtons.length > 0){
            for (int i : showButtons){
                switch (i){
                    case 2:
                        findViewById(R.id.show_userselect_zhongchou).setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        findViewById(R.id.show_userselect_daifu).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // 渠道：1 华为，2 vivo
        if (LogUtils.channel == 1) {
            showPermissionDialog();
            payway_ll.setVisibility(View.GONE);
            orderh5_confirm.setText("华为钱包安全支付");
            huaweiPresenter.initHuaweiClient(this);
        } else if (LogUtils.channel == 2) {
            showPermissionDialog();
            orderh5_confirm.setText("vivo安全支付");
        }
    }

    @Override
    protected void initNetData() {
        // && binds tighter than ||, so pay methods load for channel 2 always and for channel 1
        // only when getHuaweiAuditing() returns 0.
        if (LogUtils.channel == 2 || LogUtils.channel == 1 && AppUtils.getHuaweiAuditing() == 0) {
            huaweiPresenter.loadPayMethod(orderNumber);
        }
    }

    /**
     * Handles the two pay-method toggles, confirm, back, and the two optional pay rows.
     */
    @OnClick({R.id.order_alipayh5, R.id.order_weixinh5, R.id.orderh5_confirm, R.id.imageview_title_back, R.id.daifu_select_pay, R.id.zhongchou_select_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.imageview_title_back:
                goBackToDetail();
                break;
            case R.id.order_alipayh5:
                order_alipay.setBackgroundResource(R.mipmap.order_select);
                order_weixinh5.setBackgroundResource(R.mipmap.order_unselect);
                useAlipay = true;
                break;
            case R.id.order_weixinh5:
                order_alipay.setBackgroundResource(R.mipmap.order_unselect);
                order_weixinh5.setBackgroundResource(R.mipmap.order_select);
                useAlipay = false;
                break;
            // 确认支付
            case R.id.orderh5_confirm:
                LogUtils.log("确认支付:isalipay:" + useAlipay);
                // Visitors get only loadingDialog2; no payment request is made.
                if ((boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false)) {
                    loadingDialog2.showDialog();
                } else {
                    // balanceEnough is false until the user-info reply arrives and shows the
                    // balance covers the price, so an early tap goes to the outside routes.
                    if (balanceEnough) {
                        //走余额支付
                        loadingDialog.showLoading();
                        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
                        // Balance payment sends username and order number as query parameters; the
                        // reply is handled under MSG_BALANCE_PAY.
                        String openurl02 = ApiEndpoints.apiAppBaseUrl + "user.ashx?t=open&username=" + username + "&ordernumber=" + orderNumber;
                        LogUtils.log("余额支付链接url:" + openurl02);
                        new HttpTask(AppUtils.getAppContext(), messageHandler, openurl02, MSG_BALANCE_PAY).execute();
                    } else {
                        loadingDialog2.dismissDialog();
                        // Route priority: channel 2 with vivoSelected, then channel 1 with
                        // huaweiSelected, then the user's Alipay/WeChat choice.
                        if (LogUtils.channel == 2 && vivoSelected) {
                            payStarted = true;
                            // Maps the toggle to the pay type: Alipay becomes 1 and WeChat becomes
                            // 2.
                            payPresenter.pay(this, orderNumber, useAlipay ? 1 : 2);
                        } else if (LogUtils.channel == 1 && huaweiSelected) {
                            payStarted = true;
                            startHuaweiPay();
                        } else {
                            if (useAlipay) {
                                payStarted = true;
                                //支付宝
                                // 跳转到支付页面
                                String url = ApiEndpoints.resolveUrl("https://pay.example/PayAli/mobilealipay.aspx?ordernumber=") + orderNumber;
                                LogUtils.log("支付宝支付url:" + url);
                                order_webview.setVerticalScrollbarOverlay(true);
                                order_webview.setWebViewClient(new PayWebViewClient());
                                order_webview.loadUrl(url);
                            } else {
                                //微信支付
                                boolean iswxAppInst = wxApi.isWXAppInstalled();
                                if (iswxAppInst) {
                                    loadingDialog.showLoading("请稍等");
                                    // The special-app path lets huaweiPresenter load a pay page
                                    // into the WebView and leaves payStarted unset, so onResume
                                    // shows no confirmation dialog for it.
                                    if (AppUtils.isSpecialApp()) {
                                        huaweiPresenter.loadPayWebPage(orderNumber, order_webview, this);
                                    } else {
                                        payStarted = true;
                                        // The server returns the signed WeChat parameters as JSON;
                                        // MSG_WEIXIN_PAY turns them into a PayReq.
                                        String url = ApiEndpoints.resolveUrl("https://pay.example/zhuntiku/WeiXinGetPara.aspx?ordernumber=") + orderNumber +
                                                "&classID=" + AppUtils.getExamId();
                                        LogUtils.log("微信支付url:" + url);
                                        new HttpTask(AppUtils.getAppContext(), messageHandler, url, MSG_WEIXIN_PAY).execute();
                                    }
                                } else {
                                    toast.show("请先安装微信...");
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.zhongchou_select_pay:
                // If the started screen returns 100 for request 101, onActivityResult also
                // finishes this screen with 100.
                startActivityForResult(new Intent(AppUtils.getAppContext(), ZhongchouZhifuActivity.class)
                        .putExtra("OrderNumber", orderNumber), 101);
                break;
            case R.id.daifu_select_pay:
                startCrowdfund();
                break;
        }
    }

    /**
     * Intercepts every WebView navigation and always returns true, so the WebView never follows a
     * link on its own. URLs not starting with "http" are dropped. For the rest, the Alipay PayTask
     * is asked for embedded order info: if found, the native pay runs; if not, the URL is loaded
     * by hand.
     */
    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }

            final String orderInfo;
            final PayTask payTask = new PayTask(OrderBuyActivity.this);
            orderInfo = payTask.fetchOrderInfoFromH5PayUrl(url);


            if (!TextUtils.isEmpty(orderInfo)) {
                System.out.println("paytask:::::" + url);
                // h5Pay blocks until the payment finishes, so it runs on a new thread. The return
                // URL is loaded back on the UI thread, because WebView may only be used there.
                Thread payThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("payTask:::" + orderInfo);
                        H5PayResultModel result = payTask.h5Pay(orderInfo, true);
                        if (!TextUtils.isEmpty(result.getReturnUrl())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(result.getReturnUrl());//url是ResultActivity页面加载到的地址，可以直接loadurl,
                                }
                            });
                        }
                    }
                });
                payThread.start();
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Hides both optional pay rows; channels 1 and 2 call it so those routes are never offered
     * there.
     */
    public void showPermissionDialog() {
        findViewById(R.id.show_userselect_zhongchou).setVisibility(View.GONE);
        findViewById(R.id.show_userselect_daifu).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag before showing the dialog, so a later resume does not ask again.
        if (payStarted) {
            payStarted = false;
            showPayStatusDialog();
        }
        if ((boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false)) {
            loadingDialog2.showDialog();
        } else {
            loadingDialog2.dismissDialog();
        }
        // Fetches the balance again on every resume, so balanceEnough and the confirm label follow
        // the latest server value.
        loadUserInfo();
        // 注册支付结果回调
        if (rxObservable != null) {
            RxBus.getInstance().unregister(AppConstants.payResultTag, rxObservable);
            AppUtils.unsubscribe(rxSubscription);
        }
        rxObservable = RxBus.getInstance().register(AppConstants.payResultTag, Object.class);
        rxSubscription = rxObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Any event on payResultTag finishes with mode 2, which closes the screen
                        // without the success toast.
                        finishWithPayResult(2);
                    }
                });
        // 已有支付结果时直接结束
        if (AppConstants.payResultFlag == 1) {
            finishWithPayResult(2);
        }
        AppConstants.payResultFlag = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPaySuccess() {
        payStatusPresenter.loadPaidOrder(orderNumber);
    }

    //接收返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit as the title back button: result 100, an optional
        // detail screen, then finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackToDetail();
            loadingDialog2.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off JavaScript and removes the "android" bridge before the WebView is dropped.
        if (order_webview != null) {
            order_webview.removeJavascriptInterface("android");
            order_webview.getSettings().setJavaScriptEnabled(false);
        }
        if (huaweiPresenter != null) {
            huaweiPresenter.detachView();
        }
        if (wxApi != null) {
            wxApi.detach();
            wxApi = null;
        }
        RxBus.getInstance().unregister(AppConstants.payResultTag, rxObservable);
        AppUtils.unsubscribe(rxSubscription);
    }

    /**
     * Created on the main thread with no Looper given, so handleMessage runs on the UI thread and
     * may touch views. msg.obj holds the response text for the request code in msg.what. Every
     * case closes loadingDialog and parses with Gson inside try, so a malformed or null body ends
     * in the catch.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String resultStr;
            switch (msg.what) {
                // 1 微信请求
                case MSG_WEIXIN_PAY:
                    //请求微信支付信息
                    AppUtils.dismissDialog(loadingDialog);
                    resultStr = (String) msg.obj;
                    LogUtils.log("OrderBuy微信:" + resultStr);
                    try {
                        WeixinPayBean weixinPayBean = new Gson().fromJson(resultStr, WeixinPayBean.class);
                        // State 1 means the server produced parameters; the fixed package value
                        // "Sign=WXPay" is the one the WeChat SDK expects for app payment.
                        if (weixinPayBean.State == 1) {
                            PayReq request = new PayReq();
                            request.appId = weixinPayBean.Data.appid;
                            request.partnerId = weixinPayBean.Data.partnerid;
                            request.prepayId = weixinPayBean.Data.prepayid;
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = weixinPayBean.Data.noncestr;
                            request.timeStamp = weixinPayBean.Data.timestamp;
                            request.sign = weixinPayBean.Data.sign;
                            // wxApi is null after onDestroy, so a late reply does not send a
                            // request.
                            if (wxApi != null) {
                                wxApi.sendReq(request);
                            }
                        } else {
                            toast.show("" + weixinPayBean.Message);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        toast.show("请检查网络");
                    }
                    break;
                // 6 用户信息
                case MSG_USER_INFO:
                    AppUtils.dismissDialog(loadingDialog);
                    resultStr = (String) msg.obj;
                    LogUtils.log("用户信息详细：" + resultStr);
                    try {
                        UserAllInfoBean userAllInfoBean = new Gson().fromJson(resultStr, UserAllInfoBean.class);
                        if (userAllInfoBean.State == 1) {
                            // The balance text is set before the price is parsed, so it still
                            // shows even when the price fails to parse.
                            order_user_balance.setText(userAllInfoBean.Data.TotalMoney + "元");
                            // Example: money "30" with TotalMoney 50 hides the chooser and turns
                            // on balance pay; with TotalMoney 10 the label shows the 10-yuan
                            // deduction, and a selected channel route may replace that label.
                            if (Double.parseDouble(money) <= userAllInfoBean.Data.TotalMoney) {
                                payway_ll.setVisibility(View.GONE);
                                orderh5_confirm.setText("学币余额充足，使用学币支付");
                                balanceEnough = true;
                            } else {
                                orderh5_confirm.setText("确认支付（已抵扣" + userAllInfoBean.Data.TotalMoney + "元学币）");
                                balanceEnough = false;
                                // 渠道包使用对应的安全支付
                                if (LogUtils.channel == 1 && huaweiSelected) {
                                    orderh5_confirm.setText("华为钱包安全支付");
                                } else if (LogUtils.channel == 2 && vivoSelected) {
                                    orderh5_confirm.setText("vivo安全支付");
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // 7 余额支付
                case MSG_BALANCE_PAY:
                    AppUtils.dismissDialog(loadingDialog);
                    resultStr = (String) msg.obj;
                    LogUtils.log("余额支付返回信息:" + resultStr);
                    try {
                        AppointmentInfo postInfo = new Gson().fromJson(resultStr, AppointmentInfo.class);
                        // State 1 means the balance was charged; onPaySuccess then confirms the
                        // order with the server.
                        if (postInfo.State == 1) {
                            onPaySuccess();
                        } else {
                            toast.show("" + postInfo.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.show("请检查网络");
                    }
                    break;
                case MSG_HUAWEI_PAY:
                    AppUtils.dismissDialog(loadingDialog);
                    resultStr = (String) msg.obj;
                    try {
                        HuaWeiPayBean huaWeiPayBean = new Gson().fromJson(resultStr, HuaWeiPayBean.class);
                        // This reply uses ResultCode 0 for success, not State; the Data field goes
                        // straight to huaweiPresenter.pay.
                        if (huaWeiPayBean.ResultCode == 0) {
                            huaweiPresenter.pay(huaWeiPayBean.Data);
                        } else {
                            toast.show("" + huaWeiPayBean.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Posts a form with t=getdetail, the stored username and the login sign as key; the reply
     * arrives as MSG_USER_INFO. No loading dialog is opened here, though the handler closes one.
     */
    public void loadUserInfo() {

        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String httpurl = ApiEndpoints.apiAppBaseUrl + "user.ashx";
        com.squareup.okhttp.FormEncodingBuilder contentParams = new com.squareup.okhttp.FormEncodingBuilder();
        contentParams.add("t", "getdetail");
        contentParams.add("username", username);
        contentParams.add("key", AppUtils.getLoginSign());
        new HttpTask(AppUtils.getAppContext(), messageHandler, httpurl, MSG_USER_INFO).execute(contentParams.build());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_buy;
    }

    /**
     * 发起众筹支付
     */
    public void startCrowdfund() {
        // Submits the order with type "2"; only an HTTP success with ResultCode 0 goes on to
        // sharing, and any other reply just closes the loading dialog.
        loadingDialog.showLoading();
        ApiRepository.submitOrderInfo(orderNumber, "2", null, null, null).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        AppUtils.dismissDialog(loadingDialog);
                        if (response.response().isSuccessful()) {
                            ZhongChouZHifuFaQiBean fabuZhongchouBean = new Gson().fromJson(response.response().body(), ZhongChouZHifuFaQiBean.class);
                            if (fabuZhongchouBean.ResultCode == 0) {
                                shareOrder(fabuZhongchouBean.Data.ProjectId);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppUtils.dismissDialog(loadingDialog);
                        LogUtils.log("发起众筹报错了：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Shares an invite link through Umeng with projectId in the trailing array. Success and error
     * both leave via goBackToDetail; cancel keeps the user on this screen.
     */
    private void shareOrder(final String projectId) {
        AppUtils.shareByConfig(this, "给你分享个不错的应用", "我正在" + AppUtils.getString2(com.lecloud.skin.R.string.app_name)
                + "学习课程，和我一起来听课吧！", ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSignKey(), new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                LogUtils.log("分享成功");
                toast.show("分享成功");
                goBackToDetail();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                toast.show("分享失败");
                goBackToDetail();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                toast.show("分享取消");
            }
        }, AppConstants.sharePlatforms, new String[]{projectId});
    }

    /**
     * Always sets result 100 before finishing, so the caller refreshes however the user leaves.
     */
    public void goBackToDetail() {
        setResult(100);
        if (turnToDetail) {
            startActivity(new Intent(AppUtils.getAppContext(), MyDindanDetailsRcyActivity.class).putExtra("OrderNumber", orderNumber));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI first so share callbacks fire. The three
        // request-code checks below are separate ifs and do not exclude each other.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 100) {
            setResult(100);
            finish();
        }
        if (requestCode == REQUEST_HUAWEI_RESOLVE) {
            if (resultCode == RESULT_OK) {
                // A missing extra counts as status 0 when handed to the presenter.
                int status = data.getIntExtra(EXTRA_RESULT, 0);
                huaweiPresenter.handleResultCode(status);
            } else {
                LogUtils.log("调用解决方案发生错误");
            }
        }
        /*处理华为支付*/
        if (requestCode == REQUEST_HUAWEI_PAY) {
            // 支付结果返回码
            if (resultCode == Activity.RESULT_OK) {
                PayResultInfo pay = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
                if (pay != null) {
                    // Return code 0 only shows a toast here, and 30000 is logged as a user cancel;
                    // this branch does not close the screen.
                    if (pay.getReturnCode() == 0) {
                        showToast("支付成功..");
                    } else if (30000 == pay.getReturnCode()) {
                        LogUtils.log("支付失败：用户取消" + pay.getErrMsg());
                    } else {
                        LogUtils.log("支付失败：" + pay.getErrMsg());
                    }
                }
            } else {
                LogUtils.log("resultCode为0, 用户未登录 CP可以处理用户不登录事件");
            }
        }
    }

    /**
     * Request code for the HMS pay screen, used by showPayResult and matched in onActivityResult.
     */
    private final int REQUEST_HUAWEI_PAY = 4001;

    /**
     * Fetches HMS pay parameters for this user, order and app id; MSG_HUAWEI_PAY passes them to
     * huaweiPresenter.pay.
     */
    public void startHuaweiPay() {
        loadingDialog.showLoading();
        String url = ApiEndpoints.resolveUrl("https://pay.example/zhuntiku/GetHuaweiPayParameter.aspx?username=") + AppUtils.getUsername() +
                "&ordernumber=" + orderNumber + "&sysclassid=" + AppUtils.getAppId();
        new HttpTask(AppUtils.getAppContext(), messageHandler, url, MSG_HUAWEI_PAY).execute();
    }

    @Override
    public BasePresenter getPresenter() {
        return orderPresenter;
    }

    @Override
    public void showConnectionError(int statusCode) {
        // Lets HMS show its own fix-up screen for statusCode; the outcome returns under
        // REQUEST_HUAWEI_RESOLVE.
        HuaweiApiAvailability.getInstance().resolveError(this, statusCode, REQUEST_HUAWEI_RESOLVE);
    }

    @Override
    public void showPayResult(Status status) {
        try {
            // Starts the HMS payment screen from the returned status; the payment result arrives
            // in onActivityResult under REQUEST_HUAWEI_PAY.
            status.startResolutionForResult(this, REQUEST_HUAWEI_PAY);
        } catch (IntentSender.SendIntentException e) {
            LogUtils.log("启动支付失败" + e.getMessage());
        }
    }

    @Override
    public void showPayStatusDialog() {
        View contentView = AppUtils.inflateWithTheme(R.layout.submit_dialog);
        submitDialog = new ViewDialog(this, R.style.customDialog, contentView);
        TextView tvContent = (TextView) contentView.findViewById(R.id.submit_dialog_content);
        TextView cancelDialog = (TextView) contentView.findViewById(R.id.submit_cancel);
        TextView exitDialog = (TextView) contentView.findViewById(R.id.submit_submit);
        contentView.findViewById(R.id.login_dialog_cancel).setVisibility(View.GONE);
        tvContent.setText("订单是否支付成功");
        exitDialog.setText("支付成功");
        cancelDialog.setText("支付失败");
        cancelDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                }
            }
        });
        exitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPaySuccess();
            }
        });

        submitDialog.show();
    }

    @Override
    public void setPayMethodEnabled(boolean isVivo) {
        // Only a false argument changes anything. For channel 1 it disables the HMS route and
        // shows the chooser that initData hid; for other channels it disables the VivoPayPresenter
        // route. Either way the confirm label is reset.
        boolean needHuawei = LogUtils.channel == 1;
        if (needHuawei) {
            if (!isVivo) {
                huaweiSelected = isVivo;
                payway_ll.setVisibility(View.VISIBLE);
                orderh5_confirm.setText("确认支付");
            }
        } else {
            if (!isVivo) {
                vivoSelected = isVivo;
                orderh5_confirm.setText("确认支付");
            }
        }
    }

    @Override
    public void showTeachRecommend(OrderTeachTuiJIanBean orderTeachTuiJIanBean) {
        // Shows the teacher dialog only when ResultCode is 0, IsShow is true and TeacherInfo is
        // present; otherwise it finishes with the success toast.
        if (orderTeachTuiJIanBean.ResultCode == 0 && orderTeachTuiJIanBean.Data.IsShow && orderTeachTuiJIanBean.Data.TeacherInfo != null) {
            new TeacherRecommendDialog(this, orderTeachTuiJIanBean.Data.TeacherInfo).show();
        } else {
            finishWithPayResult(1);
        }
    }

    /**
     * Mode 1 shows the success toast and mode 2 finishes quietly; both set result 100 and, if
     * turnToDetail is set, open MyDindanRecActivity with type 3.
     */
    public void finishWithPayResult(int i) {
        setResult(100);
        if (i == 1){
            Toast.makeText(OrderBuyActivity.this, "支付成功", Toast.LENGTH_LONG).show();
        }
        if (turnToDetail) {
            Intent intent = new Intent(AppUtils.getAppContext(), MyDindanRecActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onPayReady() {
        //处理已经准备好
        onPayFailed();
    }

    @Override
    public void onPayFailed() {
        // Asks the server for this order's status instead of trusting the client-side outcome.
        orderPresenter.checkPayStatus(orderNumber);
    }
}
