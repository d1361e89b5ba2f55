/*
 * Shows a web page in a WebView, taking the URL and an optional title from the launching Intent's
 * "url" and "title" extras. The title bar uses the extra title first and falls back to the page's
 * own title. Page script can also set the title through the bridge exposed as "android".
 * ChromeClient drives the progress bar and turns page file-input requests into an image picker,
 * keeping the WebView's callback in a field until onActivityResult answers it. WebClient keeps
 * ordinary links inside this WebView and hands "tel:" links to the system, while the back key
 * walks the page history before leaving.
 */
package app.miteren.cn.page_module.myself.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

public class Activity_WebView extends Activity implements View.OnClickListener {

    private WebView webView;
    private String title;
    private ProgressBar progressBar;
    /**
     * Pending callback for the single-Uri openFileChooser overloads; set there, then answered and
     * cleared in onActivityResult.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Pending callback from onShowFileChooser, which takes an array of Uris, or null for a
     * cancelled pick.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Request code that ties the picker Intent to onActivityResult; results arriving with any
     * other code are ignored there.
     */
    private final int requestCode = 1;
    private Uri pendingUri;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);
        StatusBarUtils.setStatusBar(Activity_WebView.this);
        setContentView(R.layout.info_webview);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        LogUtils.log("联系客服url:" + url);
        title = intent.getStringExtra("title");
        webView = (WebView) findViewById(R.id.info_adapter_webview);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        titleBar = new TitleBar(this);
        // Only a non-empty extra title is applied here; otherwise onReceivedTitle later fills the
        // bar from the page.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        titleBar.showBackButton().setVisibility(View.VISIBLE);
        titleBar.showBackButton().setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        progressBar.setMax(100);
        webView.setWebChromeClient(new ChromeClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webView.loadUrl(url);
        // Page script reaches JavascriptBridge as the global object named android, for example
        // android.settitle("...").
        webView.addJavascriptInterface(new JavascriptBridge(Activity_WebView.this), "android");
        webView.setWebViewClient(new WebClient());
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // While the WebView has history, both the down and up events of the back key are
                // consumed but only the up event navigates, so one press goes back one page; with
                // no history, false lets the Activity handle back as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        webView.goBack();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Opens a system chooser for any image content; the picked item comes back to onActivityResult
     * under requestCode 1.
     */
    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), requestCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageview_title_back) {
            finish();
        }
    }

    class JavascriptBridge {
        private Context context;

        public JavascriptBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void settitle(final String title) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setTitle("" + title);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Activity registered itself with SysApplication in onCreate and is removed here,
        // after the WebView is blanked and destroyed.
        webView.loadUrl("about:blank");
        webView.destroy();
        SysApplication.getInstance().removeActivity(this);
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            LogUtils.log("Loading... newProgress:" + newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String titles) {
            super.onReceivedTitle(view, titles);
            if (!TextUtils.isEmpty(titles)) {
                // A title passed in the Intent takes priority; the page title is used only when
                // none was given.
                if (TextUtils.isEmpty(title)) {
                    titleBar.setTitle(titles);
                }
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // A still-pending request is answered with null, meaning cancelled, before it is
            // replaced, so each callback gets exactly one answer.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = valueCallback;
            Activity_WebView.this.openFileChooser();
        }

        /**
         * Behaves like the one-argument form: acceptType is ignored and the picker always asks for
         * images.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = valueCallback;
            Activity_WebView.this.openFileChooser();
        }

        /**
         * acceptType and capture are ignored here, as in the other overloads.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = valueCallback;
            Activity_WebView.this.openFileChooser();
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, FileChooserParams fileChooserParams) {
            if (Activity_WebView.this.filePathCallbacks != null) {
                Activity_WebView.this.filePathCallbacks.onReceiveValue(null);
            }
            LogUtils.log("file chooser params：" + fileChooserParams.toString());
            Activity_WebView.this.filePathCallbacks = filePathCallbacks;
            Activity_WebView.this.openFileChooser();
            // Returning true tells the WebView that this client will deliver the result to
            // filePathCallbacks itself.
            return true;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.requestCode != requestCode)
            return;
        if (filePathCallback == null && filePathCallbacks == null)
            return;
        // result is null when the picker was cancelled or returned no Intent; otherwise it is the
        // single chosen Uri.
        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
        // The single-Uri callback receives the result even when it is null. The array callback
        // gets a one-element array for a pick, such as {content Uri}, and null for a cancel.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
        } else if (filePathCallbacks != null && result != null) {
            filePathCallbacks.onReceiveValue(new Uri[]{result});
        } else if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        } else if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(null);
        }
        // Both callbacks are cleared so the next chooser request does not try to cancel one that
        // was already answered.
        filePathCallback = null;
        filePathCallbacks = null;
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links go to the system through ACTION_VIEW. Every other URL is loaded in this
            // same WebView, and returning true stops the WebView's own handling.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

}
