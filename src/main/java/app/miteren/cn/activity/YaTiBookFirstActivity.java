/*
 * Opens the pre-exam screen either as a web page or by asking the server whether a protocol must
 * be shown first. With no "type" extra, or type "0", it loads the page for the stored examId and
 * exposes YaTiBookJavaScipt to it as "android"; the page's enter call then runs requestProtocol.
 * Any other type runs requestProtocol at once. requestProtocol posts a form, and dataHandler
 * either opens YaTiProtocolActivity with the returned title and HTML or goes straight to
 * ShengJiSeverActivity. A LoadingDialog covers the wait and is dismissed when the page reaches 100
 * percent or when the reply arrives.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.miteren.cn.bean.YaTiProtocolBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

public class YaTiBookFirstActivity extends AppCompatActivity {
    //获取网页
    private WebView webView;
    private CustomToast toastHelper;
    private String examType;
    private LoadingDialog progressDialog;

    /**
     * The message code shared by HttpTask and dataHandler.
     */
    private final int protocolMessageWhat=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ya_ti_book_first);

        examType = getIntent().getStringExtra("type");

        progressDialog=new LoadingDialog(this);
        toastHelper=new CustomToast(this);

        // Shown before either branch runs; in the web-page branch only a progress of 100 dismisses
        // it.
        progressDialog.show();
        webView = (WebView) findViewById(R.id.yami_first_wv);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);

                LogUtils.log("进度newProgress:" + newProgress);

                if (newProgress == 100) {
                    AppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.dismissDialog(progressDialog);
                        }
                    });

                }
            }
        });

        // TextUtils.isEmpty covers both null and "", so a missing extra behaves like "0".
        if(TextUtils.isEmpty(examType)||examType.equals("0")){
            String examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
            LogUtils.log("加载的地址:" + ApiEndpoints.wapBaseUrl + "Confidentiality/Index?Id=" + examId);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setTextZoom(100);
            // Registered before loadUrl so the page's scripts can call android.finish and
            // android.enter.
            webView.addJavascriptInterface(new YaTiBookJavaScipt(), "android");

            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.loadUrl(ApiEndpoints.wapBaseUrl + "Confidentiality/Index?Id=" + examId);
            // Consuming long clicks suppresses text selection and the context menu on the page.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                    webview.loadUrl(url);
                    return true;
                }
            });
        }else {//获取协议内容
            requestProtocol();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "考前押密首页");
    }

    @Override
    protected void onPause() {
        // Page end is reported before super.onPause.
        StatService.onPageEnd(this, "考前押密首页");
        super.onPause();
    }

    /**
     * Reads examId again from preferences and posts it with the username, app id, login sign and,
     * when present, the type; the reply reaches dataHandler under protocolMessageWhat. It is
     * called from onCreate and from the page's enter bridge.
     */
    public void requestProtocol() {
        progressDialog.show();
         String examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        String loadUrl=ApiEndpoints.apiMvcBaseUrl + "Confidentiality/Index";
        com.squareup.okhttp.FormEncodingBuilder params=new com.squareup.okhttp.FormEncodingBuilder();
        params.add("ExamID",examId);
        params.add("username",AppUtils.getUsername());
        params.add("SysClassId",AppUtils.getAppId());
        // The type field is left out entirely when examType is null or empty.
        if(!TextUtils.isEmpty(examType))
        params.add("type",examType);
        params.add("key",AppUtils.getLoginSign());
        new HttpTask(AppUtils.getAppContext(),dataHandler,loadUrl,protocolMessageWhat).execute(params.build());
    }

    private Handler dataHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==protocolMessageWhat){
                // Dismissed before parsing, so a bad reply does not leave the dialog showing.
                AppUtils.dismissDialog(progressDialog);
                 String section=(String)msg.obj;
                LogUtils.log("考前押密协议:"+section);
                try {
                    YaTiProtocolBean bookBean=new Gson().fromJson(section,YaTiProtocolBean.class);
                    if(bookBean.ResultCode==0){//判断是否弹出协议
                        if(bookBean.Data.IsShowProtocol){//返回协议弹出
                            YaTiProtocolActivity.startProtocol(YaTiBookFirstActivity.this,examType,bookBean.Data.ProtocolTitle,bookBean.Data.ProtocolContent);
                            // In web-page mode (no type, or "0") this screen stays open under the
                            // protocol page; for other types it closes.
                            if(!TextUtils.isEmpty(examType)&&!examType.equals("0"))
                            finish();

                        }else {
                            // With no protocol to show, go straight to ShengJiSeverActivity with
                            // type 1 and protocol 1, then close this screen.
                            Intent intent=new Intent(AppUtils.getAppContext(), ShengJiSeverActivity.class);
                            intent.putExtra("type",1);
                            intent.putExtra("newtype",examType);
                            intent.putExtra("protocol",1);
                            startActivity(intent);
                            finish();
                        }
                    }else {
                        // Appending "" turns a null Message into the text "null" before it reaches
                        // the toast.
                        toastHelper.showMessage(bookBean.Message+"");
                    }


                } catch (Exception e) {
                    // Also reached when the reply is null or lacks Data, because the fields are
                    // read without checks.
                    e.printStackTrace();
                    toastHelper.showMessage("数据异常,请稍后重试");
                }
            }
        }
    };
    /**
     * Lets the inner JS class close the activity, because its own method named finish hides
     * Activity.finish there.
     */
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清空WebView内容并停止加载
        webView.loadUrl("about:blank");
        webView.destroy();

    }

    //JavaScript交互类
    class YaTiBookJavaScipt {
        /**
         * WebView calls JavascriptInterface methods on a background thread, so both methods pass
         * their work to the UI thread before touching the activity.
         */
        @JavascriptInterface
        public void finish() {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeActivity();
                }
            });
        }

        @JavascriptInterface
        public void enter() {
            LogUtils.log("进入押密");
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestProtocol();
                }
            });

        }

    }
}
