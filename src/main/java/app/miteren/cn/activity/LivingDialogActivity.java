/*
 * Shows a pushed message as a small dialog-like window built from the PushData passed in the
 * intent. Its Position picks the window gravity and the content margins. Its Title and Buttons
 * fill the header and the button row, and its body is either inline HTML from Content or a page
 * loaded from Url. A button click routes through AppUtils.jumpByType with that button's fields,
 * and a tap on the background closes the window.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.PushData;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class LivingDialogActivity extends Activity implements View.OnClickListener {

    public LinearLayout rootLayout;
    public TextView titleView;
    public WebView webView;
    public TextView btn1View;
    public TextView btn2View;
    public LinearLayout buttonLayout;
    private LinearLayout contentLayout;

    private PushData pushData;
    /**
     * Starts empty, but bindData replaces it with pushData.Button, which may be null.
     */
    public List<PushData.Button> buttons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PushData is read first because the window gravity set next and the margins set in
        // initViews both depend on its Position.
        pushData = (PushData) getIntent().getSerializableExtra("PushData");

        // The gravity is set on the window before setContentView, so the content is laid out in
        // the chosen position.
        applyGravity();

        setContentView(R.layout.living_start_view);
        initViews();
        bindData();
    }

    /**
     * 初始化布局控件
     */
    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.start_live_rootview);
        titleView = (TextView) findViewById(R.id.start_live_title);
        webView = (WebView) findViewById(R.id.start_live_webview);
        btn1View = (TextView) findViewById(R.id.start_live_btn1);
        btn2View = (TextView) findViewById(R.id.start_live_btn2);
        buttonLayout = (LinearLayout) findViewById(R.id.start_live_btnll);
        contentLayout = (LinearLayout) findViewById(R.id.start_live_llroot);

//		根据position设置布局

        applyLayoutPosition();

        WebSettings settings = webView.getSettings();
        // JavaScript is enabled for both the inline HTML and the remote page that bindData may
        // load.
        settings.setJavaScriptEnabled(true);

        btn1View.setOnClickListener(this);
        btn2View.setOnClickListener(this);
        // A tap on the root layout that no child view handles closes the window.
        rootLayout.setOnClickListener(this);
    }

    /**
     * Position 0 gives the content a 10dp top margin; 1 gives 20dp top and bottom margins; 2 gives
     * a 200dp top margin. Positions 1 and 2 also let the WebView wrap its content height, and any
     * other value keeps the layout file's sizes.
     */
    private void applyLayoutPosition() {
        LogUtils.log("pushAction.Data.Position:" + pushData.Position);
        if (pushData.Position == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.topMargin = AppUtils.dpToPx(10);
            contentLayout.setLayoutParams(params);
        } else if (pushData.Position == 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.topMargin = AppUtils.dpToPx(20);
            params.bottomMargin = AppUtils.dpToPx(20);
            contentLayout.setLayoutParams(params);
            LinearLayout.LayoutParams webViewParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            webViewParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            webView.setLayoutParams(webViewParams);
        } else if (pushData.Position == 2) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.topMargin = AppUtils.dpToPx(200);
            contentLayout.setLayoutParams(params);
            LinearLayout.LayoutParams webViewParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            webViewParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            webView.setLayoutParams(webViewParams);
        }
    }

    /**
     * 绑定通知消息数据
     */
    private void bindData() {
        titleView.setText(pushData.Title);
        buttons = pushData.Button;
        // A null or empty list hides the whole button row, one button hides btn2, and two buttons
        // fill both views.
        if (buttons != null) {
            LogUtils.log("button.size():" + buttons.size());
            if (buttons.size() == 0) {
                buttonLayout.setVisibility(View.GONE);
            } else if (buttons.size() == 1) {
                btn2View.setVisibility(View.GONE);
                // Concatenating with "" makes a null Text show as "null" instead of throwing.
                btn1View.setText("" + buttons.get(0).Text);
            } else if (buttons.size() == 2) {
                btn1View.setText("" + buttons.get(0).Text);
                btn2View.setText("" + buttons.get(1).Text);
            }
        } else {
            buttonLayout.setVisibility(View.GONE);
        }

        // Inline HTML in Content takes priority over Url and is loaded with no base URL.
        if (!TextUtils.isEmpty(pushData.Content)) {
            LogUtils.log("内容:" + pushData.Content);
            webView.loadDataWithBaseURL(null, pushData.Content, "text/html", "UTF-8", null);
        } else {
            //加载网络内容
            String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
            // Each {username} is replaced with the saved username, or with "" when none is stored;
            // for example, page?u={username} becomes page?u=abc for user abc.
            pushData.Url = pushData.Url.replace("{username}", username);
            LogUtils.log("pushAction.Data.Url:" + pushData.Url);
            webView.loadUrl(pushData.Url);
        }
    }

    private void applyGravity() {
        if (pushData.Position == 0) {
            getWindow().setGravity(Gravity.TOP);
        } else if (pushData.Position == 1) {
            getWindow().setGravity(Gravity.CENTER);
        } else if (pushData.Position == 2) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onClick(View view) {
        // The button cases index buttons directly, so a null list or a missing second entry throws
        // here and is caught, leaving the window open.
        try {
            switch (view.getId()) {
                case R.id.start_live_rootview:
                    finish();
                    break;
                case R.id.start_live_btn1:
                    // The chosen button's ID, Type, TypeAction and ProductId are passed to
                    // AppUtils.jumpByType, which decides where to go.
                    AppUtils.jumpByType(LivingDialogActivity.this, buttons.get(0).ID, ""
                            + buttons.get(0).Type, "" + buttons.get(0).TypeAction, "", buttons.get(0).ProductId, null, true);
                    break;
                case R.id.start_live_btn2:
                    AppUtils.jumpByType(LivingDialogActivity.this, buttons.get(1).ID, ""
                            + buttons.get(1).Type, "" + buttons.get(1).TypeAction, "", buttons.get(1).ProductId, null, true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
