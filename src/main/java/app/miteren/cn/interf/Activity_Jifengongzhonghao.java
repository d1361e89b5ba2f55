package app.miteren.cn.interf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 关注公众号送积分
 */

public class Activity_Jifengongzhonghao extends Activity implements View.OnClickListener {
    //标题条控件
    private TitleBar titleBar;
    //用于关注公众号积分页面
    private WebView jifenGongzhong;
    //进度条
    private ProgressBar jifenGongzhong_progress;
    //加载url
    private String url;
    //微信api
    private IWXAPI msgApi;

    private ClipboardManager myClipboard;
    private ClipData myClip;

    //自定义Toast
    private CustomToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifengongzhong);
        //获取传递过来的URL地址
        url = getIntent().getStringExtra("url");
        LogUtils.log("公众号url::" + url);
        titleBar = new TitleBar(this);
        titleBar.showBackButton().setOnClickListener(this);
        titleBar.setTitle("关注微信送积分");
        //webview控件
        jifenGongzhong = (WebView) findViewById(R.id.jifengongzhong_webview);
        jifenGongzhong_progress = (ProgressBar) findViewById(R.id.jifengongzhong_progress);
        WebSettings webSettings = jifenGongzhong.getSettings();
        jifenGongzhong_progress.setMax(100);
        jifenGongzhong.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {// 载入进度改变而触发
                jifenGongzhong_progress.setProgress(newProgress);
                LogUtils.log("Loading... newProgress:" + newProgress);
                if (newProgress == 100) {
                    jifenGongzhong_progress.setVisibility(View.GONE);
                }
            }
        });
        // Script is enabled because the page calls back into the "android" object added below;
        // file access stays off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);

        //不使用缓存加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Only http and https addresses are loaded; a null extra or one with another scheme leaves
        // the WebView empty.
        if (isWebUrl(url)) {
            jifenGongzhong.loadUrl(url);
        }
        //webview视图client
        jifenGongzhong.setWebViewClient(new webViewClient());
        jifenGongzhong.setVerticalScrollBarEnabled(false);
        //WEBVIEW键盘监听，重写WEBVIEW返回事件。
        jifenGongzhong.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a back press is handled, so each press steps back one
                // page; with no history the method returns false and the Activity's own back
                // handling runs.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && jifenGongzhong.canGoBack()) {  //表示按返回键 时的操作
                    jifenGongzhong.goBack();   //后退
                    return true;    //已处理
                }
                return false;
            }
        });
        //添加js接口
        jifenGongzhong.addJavascriptInterface(new MyJsObject(), "android");
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // The app ID is read through SpUtils under key "WXAppID", and the same value creates and
        // registers the API object that the link handler queries.
        String WXAppID = (String) SpUtils.get(AppUtils.getAppContext(), "WXAppID", "");
        msgApi = WXAPIFactory.createWXAPI(this, WXAppID, false);
        msgApi.registerApp(WXAppID);

        myToast = new CustomToast(this);
    }

    private static boolean isWebUrl(String value) {
        if (value == null) {
            return false;
        }
        String scheme = Uri.parse(value).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgApi != null) {
            msgApi = null;
        }
        if (jifenGongzhong != null) {
            jifenGongzhong.clearCache(true);
        }
        // CookieManager is a process-wide singleton, so this removes session cookies for every
        // WebView in the app, not just this one.
        CookieManager.getInstance().removeSessionCookie();
    }

    //分流，webviewClient与WebChromeClient
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String uri) {
            try {
                // 微信链接：复制公众号名称后打开微信
                if (uri.startsWith("weixin://")) {
                    if (msgApi.isWXAppInstalled()) {
                        //创建一个剪切数据对象
                        myClip = ClipData.newPlainText("text", "sampleaccount");
                        //设置
                        myClipboard.setPrimaryClip(myClip);

                        LogUtils.log("赋值：" + myClipboard.getPrimaryClip().toString());
                        Intent intent2 = new Intent();
                        intent2.setAction("android.intent.action.VIEW");
                        intent2.setData(Uri.parse(uri));
                        startActivity(intent2);
                    } else {
                        myToast.showMessage("请安装微信");
                    }
                    return true;
                }
            } catch (Exception e) {
                return super.shouldOverrideUrlLoading(view, uri);
            }
            return super.shouldOverrideUrlLoading(view, uri);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }

    /**
     * Exposed to page script as "android". Calls arrive on a WebView background thread, so
     * settitle hands the title change to AppUtils.runOnUiThread. Appending "" turns a null name
     * into the text "null" before it reaches setTitle.
     */
    public class MyJsObject {

        @JavascriptInterface
        public void settitle(final String name) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log(name+",,我是后台追加的");
                    titleBar.setTitle(name + "");
                }
            });
        }
    }
}
