/*
 * Shows the page named by the "url" Intent extra in a WebView with JavaScript and file access
 * turned on. The activity stays in the SysApplication registry from onCreate to onDestroy. The
 * back key walks the page's history before leaving, and the WebViewClient only logs when each page
 * starts and finishes loading.
 */
package app.miteren.cn.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.miteren.cn.utils.LogUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

public class AliPayActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed again in onDestroy.
        SysApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_alipay_wb);
        String url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.alipay_adapter_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        webView.loadUrl(url);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Steps back through WebView history and consumes the key, so the activity's own
                // back handling runs only when there is no history left.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    // Both the down and up events are consumed, but only the up event navigates,
                    // so one press moves back exactly one page.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        LogUtils.log("返回键");
                        webView.goBack();
                    }
                    return true;
                }
                return false;
            }
        });
        // Setting any WebViewClient keeps followed links inside this WebView instead of handing
        // them to an external browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.log("加载结束");

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.log("加载开始");

                super.onPageStarted(view, url, favicon);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }
}
