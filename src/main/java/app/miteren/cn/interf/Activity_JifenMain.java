/*
 * Shows a web page inside the app: onCreate sets up the title bar, ties the page's load progress
 * to a bar, then loads the mall address built from the user's name, login sign and app id.
 * onKeyDown lets back walk the page history before leaving the activity.
 */
package app.miteren.cn.interf;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * Points page (积分) opened from the "my" page for full accounts: the points mall web page
 * (ApiEndpoints.jfMallPath on the MVC host) for the current user, in the same WebView layout as
 * Activity_Jifengongzhonghao.
 */
public class Activity_JifenMain extends Activity {

    /**
     * Kept as a field because onKeyDown needs it after onCreate.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifengongzhong);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("我的积分");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.jifengongzhong_webview);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.jifengongzhong_progress);
        progressBar.setMax(100);
        // Scripts on the loaded page do not run without this.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when a new load reports less.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiEndpoints.apiMvcRootUrl + ApiEndpoints.jfMallPath
                + "?username=" + AppUtils.getUsername()
                + "&key=" + AppUtils.getLoginSign()
                + "&sysClassId=" + AppUtils.getAppId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
