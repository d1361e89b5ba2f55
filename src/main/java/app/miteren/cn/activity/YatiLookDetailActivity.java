/*
 * Displays a document URL passed in the launching Intent inside a WebView, under a title bar whose
 * back button closes the screen. initViews builds the bar and configures the WebView, initData
 * loads the URL, and onDestroy releases the view, so initData depends on webView having been set
 * by initViews first.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.titlebar.TitleBar;

import cn.miteren.sjjuzhentiku.R;

/**
 * Shows one document (a signed protocol, a bought exam-prediction file) in a WebView. Extras:
 * "downloadUrl" (the file's URL) and "title".
 */
public class YatiLookDetailActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yati_look_detail;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = new TitleBar(this);
        String title = getIntent().getStringExtra("title");
        // A missing "title" extra falls back to the generic "查看" label.
        titleBar.setTitle(title == null ? "查看" : title);
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.yati_look_detail_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Wide viewport plus overview mode start the page zoomed out to the screen width, and the
        // built-in controls let the user zoom in.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("downloadUrl");
        // Without a "downloadUrl" extra nothing is loaded and the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initNetData() {
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the WebView is freed while the activity is still being
        // torn down.
        webView.destroy();
        super.onDestroy();
    }
}
