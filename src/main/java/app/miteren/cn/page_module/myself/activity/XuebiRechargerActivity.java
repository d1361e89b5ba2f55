/*
 * Lets a user top up a 学币 balance with Alipay or WeChat. initData sets up the amount buttons, the
 * WebView, the WeChat API and the rules for the amount field. onResume asks the presenter for user
 * info, and showUserAll shows the balance. Taps either pick a preset into moneyAmount or call
 * startPay, where a typed amount overrides the preset. startPay then takes one of three routes: an
 * Alipay page in the WebView handled by MyWebViewClient, a WeChat H5 page with a JavaScript
 * bridge, or a presenter request whose WeChat order showWeixinPay sends to the WeChat app.
 */
package app.miteren.cn.page_module.myself.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.base.BaseAbstractActivity;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.UserAllInfoBean;
import app.miteren.cn.bean.WeixinPayBean;
import app.miteren.cn.page_module.myself.presenter.WeixinPayPresenter;
import app.miteren.cn.page_module.myself.view.WeixinPayView;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.ViewDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class XuebiRechargerActivity extends BaseAbstractActivity implements WeixinPayView {
    private IWXAPI wxApi;
    /**
     * Amount as text, passed URL-encoded to every payment route. It starts at "6", preset taps set
     * it, and startPay overwrites it with any typed value.
     */
    private String moneyAmount;
    private WeixinPayPresenter rechargePresenter;

    @BindView(R.id.user_balance)
    TextView userBalance;    //学币余额
    @BindView(R.id.rb_yuan1)
    TextView rbYuan1;
    @BindView(R.id.rb_yuan2)
    TextView rbYuan2;
    @BindView(R.id.rb_yuan3)
    TextView rbYuan3;
    @BindView(R.id.rb_yuan4)
    TextView rbYuan4;
    @BindView(R.id.rb_yuan5)
    TextView rbYuan5;
    @BindView(R.id.rb_yuan6)
    TextView rbYuan6;
    @BindView(R.id.xuebi_alipay)
    RadioButton xuebiAlipay;
    @BindView(R.id.xuebi_weixin)
    RadioButton xuebiWeixin;
    @BindView(R.id.recharge_webview)
    WebView rechargeWebview;
    @BindView(R.id.ed_money)
    EditText etMoneyNem;
    /**
     * Selects the route in startPay. It defaults to false, so the confirm button pays by WeChat
     * until the Alipay option has been tapped.
     */
    private boolean isAlipay = false;
    /**
     * Shown in place of paying when the stored IsVisitor flag is true.
     */
    private LoadingDialog2 progressHelper;
    /**
     * Kept in a field so the dialog's own button listeners can check whether it is showing and
     * dismiss it.
     */
    private ViewDialog submitDialog;

    @Override
    public void initData() {
        rechargePresenter = new WeixinPayPresenter(this);
        // Both payment options get drawables tinted with the theme's colorTheme attribute.
        xuebiAlipay.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.xuebi_false), R.attr.colorTheme));
        xuebiAlipay.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.alipay_false), R.attr.colorTheme), null, null, null);
        xuebiWeixin.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.xuebi_false), R.attr.colorTheme));
        xuebiWeixin.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.weixin_false), R.attr.colorTheme), null, null, null);
        // WebView settings are applied here, before any payment page can be loaded into it.
        initWebView();
        // The first preset starts out highlighted, which matches the default moneyAmount of "6"
        // set below.
        rbYuan1.setBackground(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.order_select2), R.attr.colorTheme));
        rbYuan1.setText(Html.fromHtml("<font color=#ff6700>6元</font>学币"));
        rbYuan2.setText(Html.fromHtml("<font color=#ff6700>30元</font>学币"));
        rbYuan3.setText(Html.fromHtml("<font color=#ff6700>50元</font>学币"));
        rbYuan4.setText(Html.fromHtml("<font color=#ff6700>108元</font>学币"));
        rbYuan5.setText(Html.fromHtml("<font color=#ff6700>308元</font>学币"));
        rbYuan6.setText(Html.fromHtml("<font color=#ff6700>518元</font>学币"));
        moneyAmount = "6";
        progressHelper = new LoadingDialog2(this, 2);
        loadingDialog = new LoadingDialog(this);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("学币充值");
        titleBar.showBackButton();
        // The WeChat app id comes from shared preferences and is registered before showWeixinPay
        // can call sendReq.
        String weixinAppid = (String) SpUtils.get(AppUtils.getAppContext(), "WXAppID", "");
        wxApi = WXAPIFactory.createWXAPI(this, weixinAppid, false);
        wxApi.registerApp(weixinAppid);
        // Cleans the typed amount as it changes. Each setText inside re-enters onTextChanged with
        // the corrected text.
        etMoneyNem.addTextChangedListener(new TextWatcher() {//editText 监听器
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断小数点后只能输入两位
                if (s.toString().contains(".")) {
                    // Example: "12.345" has '.' at index 2, and 6 - 1 - 2 = 3 digits follow it,
                    // which is more than 2. subSequence(0, 5) keeps "12.34", and the cursor moves
                    // to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        etMoneyNem.setText(s);
                        etMoneyNem.setSelection(s.length());
                    }
                }

                //只输入小数点时在前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoneyNem.setText(s);
                    etMoneyNem.setSelection(2);
                }

                //在第二个字符还是字符0的情况下不能开始输入数字
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoneyNem.setText(s.subSequence(0, 1));
                        etMoneyNem.setSelection(1);
                        return;
                    }
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() < 1) {
                    //如果第一个数字为0则将moneyAmount变为零
                    moneyAmount = "0";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Applied once, from initData. startWeixinH5Pay later sets JavaScript again and replaces the
     * user agent.
     */
    private void initWebView() {
        WebSettings settings = rechargeWebview.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);      //支持js
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持js执行windows.open
        // Raises the minimum font size by 8 over its current value. Fixing text zoom at 100 keeps
        // page layout independent of the system font scale.
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
        settings.setAllowFileAccess(false);
        settings.setTextZoom(100);
    }

    /**
     * On return from a payment app, this drops any loading dialog startPay left open. It also
     * reloads user info so the balance can be refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        rechargePresenter.loadUserInfo();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initNetData() {
    }

    /**
     * Preset taps only change the selection. ok_zhifu, xuebi_alipay and xuebi_weixin start a
     * payment.
     */
    @OnClick({R.id.ok_zhifu, R.id.rb_yuan1, R.id.rb_yuan2, R.id.rb_yuan3, R.id.rb_yuan4, R.id.rb_yuan5,
            R.id.rb_yuan6, R.id.imageview_title_back, R.id.xuebi_alipay, R.id.xuebi_weixin, R.id.tv_recha_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each preset case works the same way: clear all highlights, tint the tapped one, set
            // its amount, and empty the typed field.
            case R.id.rb_yuan1:
                showPermissionDialog();
                rbYuan1.setBackground(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.order_select2), R.attr.colorTheme));
                moneyAmount = "6";
                // The typed field is emptied because startPay prefers a non-empty typed value over
                // the preset.
                etMoneyNem.setText("");
                break;
            case R.id.rb_yuan2:
                showPermissionDialog();
                rbYuan2.setBackground(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.order_select2), R.attr.colorTheme));
                moneyAmount = "30";
                etMoneyNem.setText("");
                break;
            case R.id.rb_yuan3:
                showPermissionDialog();
                rbYuan3.setBackground(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.order_select2), R.attr.colorTheme));
                moneyAmount = "50";
                etMoneyNem.setText("");
                break;
            case R.id.rb_yuan4:
                showPermissionDialog();
                rbYuan4.setBackground(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.order_select2), R.attr.colorTheme));
                moneyAmount = "108";
                etMoneyNem.setText("");
                break;
            case R.id.rb_yuan5:
                showPermissionDialog();
                rbYuan5.setBackground(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.order_select2), R.attr.colorTheme));
                moneyAmount = "308";
                etMoneyNem.setText("");
                break;
            case R.id.rb_yuan6:
                showPermissionDialog();
                rbYuan6.setBackground(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.order_select2), R.attr.colorTheme));
                moneyAmount = "518";
                etMoneyNem.setText("");
                break;
            // Pays with whatever isAlipay currently holds.
            case R.id.ok_zhifu:
                startPay();
                break;
            case R.id.imageview_title_back:
                finish();
                break;
            // Tapping a payment option both selects the route and starts paying right away.
            case R.id.xuebi_alipay:
                isAlipay = true;
                startPay();
                break;
            case R.id.xuebi_weixin:
                isAlipay = false;
                startPay();
                break;
            case R.id.tv_recha_kefu:
                // 联系客服

                String tokenId = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
                if (!TextUtils.isEmpty(tokenId)) {
                    Intent intent = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                    // The support page URL comes from the "CCUrl" preference.
                    String baseUrl = (String) SpUtils.get(AppUtils.getAppContext(), "CCUrl", "");
                    intent.putExtra("title", "联系客服");
                    intent.putExtra("url", baseUrl);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return rechargePresenter;
    }

    /**
     * Resets all six preset buttons to the untinted unselected drawable. Callers then tint the one
     * that was tapped.
     */
    public void showPermissionDialog() {
        rbYuan1.setBackground(AppUtils.getDrawable2(R.mipmap.order_unselect));
        rbYuan2.setBackground(AppUtils.getDrawable2(R.mipmap.order_unselect));
        rbYuan3.setBackground(AppUtils.getDrawable2(R.mipmap.order_unselect));
        rbYuan4.setBackground(AppUtils.getDrawable2(R.mipmap.order_unselect));
        rbYuan5.setBackground(AppUtils.getDrawable2(R.mipmap.order_unselect));
        rbYuan6.setBackground(AppUtils.getDrawable2(R.mipmap.order_unselect));
    }

    /**
     * Visitors only get progressHelper shown. Everyone else pays moneyAmount by the route that
     * isAlipay selects.
     */
    private void startPay() {
        boolean isVisitor = (Boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", Boolean.valueOf(false));
        if (isVisitor) {
            progressHelper.show();
        } else {
            progressHelper.hide();
            // Example: after tapping the 30 preset and then typing "12.5", moneyAmount becomes
            // "12.5". Because the field is overwritten, that value stays until another preset is
            // tapped.
            if (!etMoneyNem.getText().toString().isEmpty()) {
                moneyAmount = etMoneyNem.getText().toString();
                LogUtils.log("moneyNum不为空：" + moneyAmount);
            } else {
                LogUtils.log("moneyNum：" + moneyAmount);
            }
            String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
            if (isAlipay) {
                //1.支付宝支付
                loadingDialog.showLoading("请稍等...");
                // Username and amount are URL-encoded into the query. The page is loaded in the
                // WebView, where MyWebViewClient hands Alipay links to the SDK.
                String payUrl = ApiEndpoints.resolveUrl("https://pay.example/PayAli/mobilealipay.aspx?username=") + Uri.encode(username) + "&money=" + Uri.encode(moneyAmount);
                LogUtils.log("支付宝支付url:" + payUrl);
                rechargeWebview.setVerticalScrollbarOverlay(true);
                rechargeWebview.setWebViewClient(new MyWebViewClient());
                rechargeWebview.loadUrl(payUrl);
            } else {
                //2.微信支付
                if (wxApi.isWXAppInstalled()) {
                    loadingDialog.showLoading("请稍等");
                    AppUtils.getString2(R.string.user_weixin_appid);
                    // One type of app uses the H5 page route. All others ask the presenter for an
                    // order, and the response is handled by showWeixinPay.
                    if (AppUtils.isSpecialApp()) {
                        startWeixinH5Pay();
                    } else {
                        rechargePresenter.requestWeixinPay(moneyAmount);
                    }
                } else {
                    toast.show("请先安装微信...");
                }
            }
        }
    }


    /**
     * 微信h5支付：用webview加载支付地址，
     * 页面跳转时带上Referer，遇到weixin://wap/pay的链接时交给微信处理
     */
    private void startWeixinH5Pay() {
        // PayFor=0 is sent together with the encoded username and amount.
        String url = ApiEndpoints.wapPayBaseUrl + "?username=" + Uri.encode(AppUtils.getUsername()) + "&money=" + Uri.encode(moneyAmount) + "&PayFor=0";
        LogUtils.log("微信h5支付：：url：：" + url);

        // Returns true for every URL, so the WebView never follows a link on its own. This client
        // replaces MyWebViewClient if the Alipay route set it earlier.
        rechargeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("ytt", "链接url:" + url);
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    // 加载的url有自己的Referer
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // Every other page load goes out with the pay base URL as its Referer header.
                    extraHeaders.put("Referer", ApiEndpoints.wapPayBaseUrl);
                    view.loadUrl(url, extraHeaders);

                }
                return true;
            }
        });
        rechargeWebview.getSettings().setJavaScriptEnabled(true);
        rechargeWebview.getSettings().setUserAgentString(AppUtils.getUserAgent());

        // The page reaches URLJavascriptInterface under the JavaScript name "android". onDestroy
        // removes it by that same name.
        rechargeWebview.addJavascriptInterface(new URLJavascriptInterface(), "android");
        rechargeWebview.loadUrl(url);
    }

    /**
     * Methods called from the H5 page. Two of them only log, and showPayStatusDialog asks the user
     * about the result.
     */
    class URLJavascriptInterface {
        @JavascriptInterface
        public void showMessage(String message) {
            LogUtils.log("微信h5支付显示的信息:" + message);
        }

        @JavascriptInterface
        public void showPayStatusDialog() {
            LogUtils.log("微信h5支付弹框");
            // JavaScript bridge calls arrive on a WebView background thread, so building the
            // dialog is posted to the UI thread.
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPaySuccessDialog();
                }
            });
        }

        @JavascriptInterface
        public void dealPay(int status) {
            LogUtils.log("微信h5支付的状态:" + status);
        }
    }

    /**
     * Asks whether the recharge worked. "充值成功" dismisses the dialog and closes the activity, while
     * "充值失败" only dismisses it.
     */
    public void showPaySuccessDialog() {
        View view = AppUtils.inflateWithTheme(R.layout.submit_dialog);
        submitDialog = new ViewDialog(this, R.style.customDialog, view);
        TextView tvTips = (TextView) view.findViewById(R.id.submit_dialog_content);
        TextView cancel = (TextView) view.findViewById(R.id.submit_cancel);
        TextView submit = (TextView) view.findViewById(R.id.submit_submit);
        View line = view.findViewById(R.id.login_dialog_cancel);
        // The view with id login_dialog_cancel is hidden in this dialog.
        line.setVisibility(View.GONE);
        tvTips.setText("学币是否充值成功");
        submit.setText("充值成功");
        cancel.setText("充值失败");
        cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                }
                finish();
            }
        });
        submitDialog.show();
    }

    /**
     * Used by the Alipay route. Alipay H5 pay URLs go to the Alipay SDK, and other http(s) URLs
     * load in the WebView.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // A URL not starting with "http" is swallowed: returning true stops the WebView from
            // loading it.
            if (!(url.startsWith("http") || url.startsWith("https"))) {
                return true;
            }
            final PayTask task = new PayTask(XuebiRechargerActivity.this);
            // An empty result means the URL is not an Alipay pay URL, so it is loaded as an
            // ordinary page in the else branch.
            String ex = task.fetchOrderInfoFromH5PayUrl(url);
            if (!TextUtils.isEmpty(ex)) {
                LogUtils.log("paytask:::::" + url);
                final String finalEx = ex;
                // h5Pay blocks until payment ends, so it runs on a new thread instead of the UI
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.log("payTask:::" + finalEx);
                        final H5PayResultModel result = task.h5Pay(finalEx, true);
                        if (!TextUtils.isEmpty(result.getReturnUrl())) {
                            // WebView calls must run on the UI thread, so the return URL is loaded
                            // through runOnUiThread. It is loaded only when the SDK provides one.
                            XuebiRechargerActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(result.getReturnUrl());
                                }
                            });
                        }
                    }
                }).start();
            } else {
                view.loadUrl(url);
            }

            return true;
        }

    }

    /**
     * State 1 means the order data is present and is sent to WeChat as a PayReq. Any other state,
     * or a null bean, dismisses the loading dialog and shows a toast.
     */
    @Override
    public void showWeixinPay(WeixinPayBean w) {
        if (w != null) {
            if (w.State == 1) {
                PayReq req = new PayReq();
                req.appId = w.Data.appid;
                req.partnerId = w.Data.partnerid;
                req.prepayId = w.Data.prepayid;
                // The package field is the fixed value "Sign=WXPay", while the other fields are
                // copied from the response data.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = w.Data.noncestr;
                req.timeStamp = w.Data.timestamp;
                req.sign = w.Data.sign;
                // The loading dialog stays open while the WeChat app takes over. onResume
                // dismisses it on return.
                if (wxApi != null) wxApi.sendReq(req);
            } else {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                toast.show(w.Message + "");
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            showToast(AppUtils.getString2(R.string.check_net));
        }
    }

    /**
     * Only a State 1 response updates the text, and only TotalMoney is shown. Any other response
     * leaves the previous balance on screen.
     */
    @Override
    public void showUserAll(UserAllInfoBean userInfo) {
        if (userInfo != null && userInfo.State == 1) {
            LogUtils.log("CardMoney:" + userInfo.Data.CardMoney + ";FS_Money:" + userInfo.Data.FS_Money);
            userBalance.setText("余        额：" + userInfo.Data.TotalMoney);
        }
    }

    /**
     * Removing the "android" bridge and turning off JavaScript stops the page from calling back
     * into a closing activity. The presenter is detached at the same point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        rechargeWebview.removeJavascriptInterface("android");
        rechargeWebview.getSettings().setJavaScriptEnabled(false);
        if(null != wxApi){
            wxApi = null;
        }
        if (rechargePresenter != null){
            rechargePresenter.detachView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharger;
    }

}
