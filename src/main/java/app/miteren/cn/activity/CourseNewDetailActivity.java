/*
 * Hosts a course detail web page in a WebView and bridges it to native features. onCreate reads
 * the stored login token and the course URL from the launching intent. initViews then configures
 * the WebView, installs the page and chrome clients and the JavaScript object registered as
 * "android", and loads the URL. The page drives the activity through that object for sharing,
 * playback, comments, cart display, title changes, re-login and closing, and each call moves to
 * the UI thread before touching views. Results come back through onActivityResult, which hands
 * picked images to the pending file-chooser callback or asks the page to refresh comments, and
 * through cartHandler, which shows the cart count.
 */
package app.miteren.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.miteren.cn.bean.AddWeiXinBean;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CourseCommentBean;
import app.miteren.cn.bean.CourseJsInterBean;
import app.miteren.cn.bean.CourseNewShareBean;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.DebugConfig;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.TeacherRecommendDialog;

import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CourseNewDetailActivity extends AppCompatActivity implements View.OnClickListener {


    private TitleBar titleBar;
    private TextView errorView;
    private WebView webView;
    /**
     * Pending file-chooser callback for the Uri[] path (onShowFileChooser); onActivityResult
     * delivers the picked image to it and then clears it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private ProgressBar progressBar;
    private LoadingDialog loadingDialog;
    private String courseUrl;
    /**
     * Pending callback for the single-Uri openFileChooser variants; only one is kept, and one
     * being replaced first receives null.
     */
    private ValueCallback<Uri> uploadMessage;
    private CustomToast toastHelper;
    private TextView cartCountView;
    private ImageView cartIcon;


    /**
     * Login token seen when the activity was created; onRestart compares it with the stored token
     * to detect a login or logout made on another screen.
     */
    private String userKey;
    /**
     * Request code for the image chooser, compared as this.requestCode in onActivityResult because
     * the parameter has the same name; the comment screen uses 9 instead.
     */
    private final int requestCode = 1;
    private final int resultCode = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_new_detail);
        loadingDialog = new LoadingDialog(this);
        toastHelper = new CustomToast(this);
        userKey = (String) SpUtils.get(AppUtils.getAppContext(), "loginToken", "");
        // The URL must be read before initViews, because initViews ends by loading courseUrl.
        readCourseUrl();
        initViews();

        LogUtils.log("onCreate需要重新请求数据:userKey:" + userKey + ";::::" + userKey);
    }

    private void readCourseUrl() {
        if (getIntent() != null) {
            courseUrl = getIntent().getStringExtra("courseUrl");
            // The raw extra is passed through AppUtils.replaceVariables, and the returned string
            // is what initViews loads.
            courseUrl = AppUtils.replaceVariables(courseUrl);
            LogUtils.log("课程新版url:" + courseUrl);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.log("CourseNewDetailActivity onRestart");
        try {
            String userKeyNew = (String) SpUtils.get(AppUtils.getAppContext(), "loginToken", "");
            // When the token changed while the activity was stopped, the page is told through
            // wap.APPLoginCallBack with the current username, login sign and app id instead of
            // being reloaded.
            if (!(userKey.equals(userKeyNew))) {
                LogUtils.log("需要重新请求数据:userKey:" + userKey + ";::::" + userKeyNew);
                userKey = userKeyNew;
                webView.loadUrl("javascript:wap.APPLoginCallBack('" + AppUtils.getUsername() + "','" + AppUtils.getLoginSign() + "','" + AppUtils.getAppId() + "')");
            } else {
                LogUtils.log("不不不需要重新请求数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause under the same page name, so the
        // statistics service can time each visit.
        StatService.onPageStart(this, "课程详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "课程详情");
    }

    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setTitle(AppUtils.getString2(com.lecloud.skin.R.string.app_name));
        titleBar.showBackButton().setOnClickListener(this);

        // The right title image opens the shopping cart. It and its count badge start hidden and
        // are shown only when the page calls ShowCarts with a nonzero value.
        cartIcon = titleBar.showRightImage();
        cartIcon.setImageResource(R.mipmap.titel_shop_noyuan);
        cartIcon.setOnClickListener(this);
        cartCountView = titleBar.showRightTopText();
        cartCountView.setVisibility(View.GONE);
        cartIcon.setVisibility(View.GONE);
        errorView = (TextView) findViewById(R.id.course_new_detail_error);
        webView = (WebView) findViewById(R.id.course_new_detail_webview);
        // Returning true consumes the long click, so the WebView's default long-press handling
        // does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.course_new_detail_progressbar);
        WebSettings webSettings = webView.getSettings();

        // A channel suffix is appended to the app user agent only when LogUtils.channel is 1;
        // otherwise the agent is left unchanged.
        String userAgentShuZhen = "";
        if (LogUtils.channel == 1) {
            userAgentShuZhen = "/huawei";
        }
        webSettings.setUserAgentString(AppUtils.getUserAgent() + userAgentShuZhen);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setTextZoom(100);
        // Loads bypass the cache, so each visit fetches fresh content even though the app cache is
        // enabled.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        WebViewClient client = new CourseWebViewClient();
        webView.setWebViewClient(client);
        CourseWebChromeClient chromeClient = new CourseWebChromeClient();
        webView.setWebChromeClient(chromeClient);

        // While the page has history, both key down and key up for Back are consumed but only key
        // up navigates, so one press moves back one page. With no history the key is not consumed
        // and the activity handles Back normally.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (webView.canGoBack()) {
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            webView.goBack();//返回上一页面
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // The page reaches the bridge methods as window.android.<method>. Registration comes
        // before loadUrl so that the first page already sees the object.
        webView.addJavascriptInterface(new CourseNewJavaScriptInter(this), "android");
        webView.loadUrl(courseUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache and destroys the WebView to release its resources once the activity is
        // gone.
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }
    }

    @Override
    public void onClick(View view) {
        // The back image closes the activity; the right image opens the shopping cart.
        switch (view.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.imageView_title_right:
                startActivity(new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class));
                break;
        }
    }

    /**
     * Bridge object exposed to page JavaScript. Its methods are called off the UI thread, so each
     * one posts its work through AppUtils.runOnUiThread before touching views or starting
     * activities.
     */
    class CourseNewJavaScriptInter {
        private Context context;

        public CourseNewJavaScriptInter(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void ShareProducts(final String courseNewBean) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("调用js  ShareProducts（）:" + courseNewBean);
                    // ModuleType in the JSON payload selects the share mode. 0 shares through the
                    // app's configured panel with the default share image, 1 shares to the channel
                    // ids the page lists, and any other value does nothing.
                    CourseNewShareBean shareBean = new Gson().fromJson(courseNewBean, CourseNewShareBean.class);

                    if (shareBean.ModuleType == 0) {
                        AppUtils.shareByConfig(CourseNewDetailActivity.this, shareBean.Title, shareBean.Content, shareBean.Url, new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                LogUtils.log("分享成功");
                                toastHelper.showMessage("分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                toastHelper.showMessage("分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                toastHelper.showMessage("分享取消");
                            }
                        }, AppConstants.SHARE_IMAGE, "");
                    } else if (shareBean.ModuleType == 1) {
                        // Each channel id is mapped to the SHARE_MEDIA entry at the same position,
                        // so ChannelId [a, b] gives a two-element array. A missing or empty list
                        // shares nothing.
                        if (shareBean.ChannelId != null && shareBean.ChannelId.length > 0) {
                            SHARE_MEDIA[] sss = new SHARE_MEDIA[shareBean.ChannelId.length];
                            for (int i = 0; i < shareBean.ChannelId.length; i++) {
                                sss[i] = AppUtils.getShareChannel(shareBean.ChannelId[i]);
                            }
                            // The empty-string prefix turns a null Title, Content or Url into the
                            // text "null" instead of passing null on.
                            AppUtils.shareToChannels(CourseNewDetailActivity.this, "" + shareBean.Title, "" + shareBean.Content, "" + shareBean.Url, new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    LogUtils.log("分享成功");
                                    toastHelper.showMessage("分享成功");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    toastHelper.showMessage("分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    toastHelper.showMessage("分享取消");
                                }
                            }, sss, shareBean.DataType);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void backButtonClicked() {
            LogUtils.log(" js backButtonClicked");
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closePage();
                }
            });

        }


        @JavascriptInterface
        public void receiveObject(final String object) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("receiveObject object:" + object);
                    try {

                        // A payload with a nonempty Data.SubjectId also stores that subject id and
                        // name as the current subject before AdRouter.route dispatches the
                        // payload. Malformed JSON lands in the catch, which shows a toast only in
                        // debug builds.
                        CourseJsInterBean courseJsInterBean = new Gson().fromJson(object, CourseJsInterBean.class);
                        if (courseJsInterBean.Data != null && !(TextUtils.isEmpty(courseJsInterBean.Data.SubjectId))) {
                            SpUtils.put(AppUtils.getAppContext(), "subjectId", courseJsInterBean.Data.SubjectId);
                            SpUtils.put(AppUtils.getAppContext(), "subjectName", courseJsInterBean.Data.SysClassName);
                        }
                        AdRouter.route(courseJsInterBean);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (DebugConfig.isDebug) {
                            toastHelper.showMessage("参数格式不对哦");
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void CoursePlay(final String productsId, final String classhourId) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens recorded playback for one class hour of a product, passing the two ids
                    // as the ProductsId and Id extras.
                    Intent intent = new Intent(AppUtils.getAppContext(), RecordPlayActivity.class);
                    intent.putExtra("ProductsId", productsId);
                    intent.putExtra("Id", classhourId);
                    startActivity(intent);
                }
            });

        }

        @JavascriptInterface
        public void UpdateCarts(final int count) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("UpdateCarts count:" + count);
                    // The page pushes its own cart count here, overwriting any value loadCartCount
                    // set earlier.
                    cartCountView.setText("" + count);
                }
            });
        }

        @JavascriptInterface
        public void ChangeWebViewTitle(final String title) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("ChangeWebViewTitle:" + title);
                    titleBar.setTitle("" + title);
                }
            });
        }

        @JavascriptInterface
        public void ReLogin(final Object... args) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("课程详情页面 设置用户重新登录 ");
                    toastHelper.showMessage("登录已过期，请重新登录...");
                    startActivity(new Intent(AppUtils.getAppContext(), DynamicLoginActivity.class));
                }
            });

        }

        @JavascriptInterface
        public void ShowCarts(final int param) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 0 hides the cart icon and badge; any other value shows them and refreshes
                    // the count from the server.
                    if (param == 0) {
                        cartCountView.setVisibility(View.GONE);
                        cartIcon.setVisibility(View.GONE);
                    } else {
                        cartCountView.setVisibility(View.VISIBLE);
                        cartIcon.setVisibility(View.VISIBLE);
                        loadCartCount();
                    }
                }
            });
        }

        @JavascriptInterface
        public void Comment(final String comment) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("点击跳转到评论页面");
                    try {
                        // Builds comma-terminated lists from CommentItems in matching order, so
                        // items named Clarity and Pace with ids 3 and 5 give "Clarity,Pace," and
                        // "3,5,". The comment screen is started with request code 9, so its result
                        // can trigger a refresh of the page.
                        CourseCommentBean bean = new Gson().fromJson(comment, CourseCommentBean.class);
                        String starName = "";
                        String scoreItemID = "";
                        for (int i = 0; i < bean.CommentItems.size(); i++) {
                            starName += bean.CommentItems.get(i).ScoreItemName + ",";
                            scoreItemID += bean.CommentItems.get(i).ScoreItemID + ",";
                        }

                        Intent intent = new Intent(AppUtils.getAppContext(), MySelfEstimateActivity.class);
                        intent.putExtra("starName", starName);
                        intent.putExtra("classHourID", bean.FKID);
                        intent.putExtra("scoreItemID", scoreItemID);
                        intent.putExtra("type", bean.ModuleId);
                        startActivityForResult(intent, 9);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        //添加老师微信号
        @JavascriptInterface
        public void addteacherWexnumber(final String addteacherWexin) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("js调用  addteacherWexnumber（）:" + addteacherWexin);

                    // The parsed teacher contact payload is handed as a whole to the
                    // recommendation dialog.
                    AddWeiXinBean shareBean = new Gson().fromJson(addteacherWexin, AddWeiXinBean.class);

                    TeacherRecommendDialog toast = new TeacherRecommendDialog(CourseNewDetailActivity.this,shareBean);
                    toast.show();
                }
            });

        }


    }

    class CourseWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress updates are ignored once the activity is finishing. At 100 the bar is
            // hidden and the loading dialog dismissed.
            if (progressBar != null && !isFinishing()) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    loadingDialog.dismiss();
                }
                LogUtils.log("newProgress:" + newProgress);
            }
        }

        // Legacy file chooser entry points, called by older WebView versions
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Only one chooser request is kept pending. A previous callback receives null so that
            // its page-side request completes before it is replaced.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = uploadMsg;
            openImageChooser();
        }


        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Same single-pending rule as the legacy entry points, applied to the Uri[] callback.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
            }
            LogUtils.log("file chooser params：" + fileChooserParams.toString());

            uploadMessageAboveL = filePathCallback;

            openImageChooser();
            // Returning true tells the WebView that the result will be delivered later through
            // filePathCallback.
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = uploadMsg;
            openImageChooser();
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = uploadMsg;
            openImageChooser();

        }


    }


    /**
     * Offers images whatever accept type the page asked for; the pick returns to onActivityResult
     * with requestCode 1.
     */
    private void openImageChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded first, for every request code, so the share SDK can complete its own flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);


        if (requestCode == this.requestCode) {

            // With no pending callback there is nothing to answer.
            if (null == uploadMessage && null == uploadMessageAboveL) return;

            // A cancelled pick or missing data becomes null, which the callbacks take as no file
            // chosen.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();

            // The single-Uri callback gets the result even when it is null. The array callback
            // gets a one-element array when an image was picked, and null otherwise through the
            // last branch.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
            } else if (uploadMessageAboveL != null && result != null) {
                uploadMessageAboveL.onReceiveValue(new Uri[]{result});
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            } else if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
            }
            // Both are cleared so a later pick cannot be delivered to a callback that was already
            // answered.
            uploadMessage = null;
            uploadMessageAboveL = null;
        } else if (requestCode == 9 && resultCode == 1) {
            webView.loadUrl("javascript:wap.refreshCommentList()");
        }
    }

    class CourseWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.log("加载出错onReceivedError过时");
            // This older callback carries no frame information, so any reported error hides the
            // page and shows the error view.
            webView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.log("加载出错onReceivedError不过时");
            // Only main-frame failures swap the page for the error view; failed subresources such
            // as images leave the page visible.
            if (request.isForMainFrame()) {
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links go to the dialer through ACTION_VIEW. Every other URL loads inside this
            // WebView, and returning true stops the default handling.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


    public void loadCartCount() {
        // Asks the cart endpoint for the current user's items. cartHandler checks for what 1, the
        // same value passed as the last HttpTask argument.
        String url = ApiEndpoints.apiAppBaseUrl + "cart.ashx?t=gets&username=" + AppUtils.getUsername();
        new HttpTask(AppUtils.getAppContext(), cartHandler, url, 1).execute();
    }

    public void closePage() {
        finish();
    }

    private Handler cartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String result = (String) msg.obj;
                try {
                    Gson gson = new Gson();
                    CartBuyBean cartBuyBean = gson.fromJson(result, CartBuyBean.class);
                    // The badge updates only when State is 1 and Data is present, and it shows the
                    // number of entries, so three entries show "3". A parse failure leaves the
                    // previous count in place.
                    if (cartBuyBean.State == 1) {
                        if (cartBuyBean.Data != null) {
                            cartCountView.setText("" + cartBuyBean.Data.size());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
