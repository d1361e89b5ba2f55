/*
 * Shows a course handout as HTML in a WebView, with a button to mark it as grasped and a link to
 * the course video. initViews reads the "id" and "title" extras, initData creates the
 * HandoutPresenter and the title bar, and initNetData asks the presenter to load the handout for
 * courseId. The presenter answers through showHandout, which may in turn call showPermissionDialog
 * to show the grasped state. The title-bar text switches to landscape full screen, and the
 * floating back button or the back key returns to portrait. onDestroy takes the WebView down
 * before the base class cleans up.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.base.BaseAbstractActivity;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.HandouBean;
import app.miteren.cn.page_module.study.contract.HandoutContract;
import app.miteren.cn.page_module.study.presenter.HandoutPresenter;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

/**
 * 讲义页面
 */

public class HandOutActivity extends BaseAbstractActivity implements HandoutContract.HandoutView {
    @BindView(R.id.activity_handout_webview)
    WebView activity_handout_webview;
    @BindView(R.id.back_handout)
    ImageView back_handout;
    @BindView(R.id.activity_handout_relativelayout)
    RelativeLayout activity_handout_relativelayout;
    @BindView(R.id.handout_progress)
    ProgressBar handout_progress;
    @BindView(R.id.handout_grasp)
    TextView handout_grasp;
    @BindView(R.id.handout_istv)
    TextView handout_istv;
    /**
     * Sent with both the load and the grasp requests, and passed on to the video detail page.
     */
    private String courseId;
    private String handoutTitle;
    private HandoutPresenter presenter;
    /**
     * Once true, the grasp button only shows a toast and sends no more requests.
     */
    private boolean isGrasped = false;
    /**
     * Changes on each WebView tap in landscape and decides whether the floating back button is
     * shown.
     */
    private boolean isTitleVisible = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hand_out;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Without an intent, courseId and handoutTitle stay null, and the load request is sent
        // with a null id.
        if (intent != null) {
            this.courseId = intent.getStringExtra("id");
            handoutTitle = intent.getStringExtra("title");
        }
    }

    @Override
    public void initData() {
        presenter = new HandoutPresenter(this);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(AppUtils.ellipsize(handoutTitle, 12));
        titleBar.showBackButton();
        titleBar.showRightText().setText("全屏");
        titleBar.showRightText().setTextColor(AppUtils.getColor2(android.R.color.white));
        activity_handout_webview.getSettings().setDisplayZoomControls(false);
        // 100 matches the range WebChromeClient reports, 0 to 100.
        handout_progress.setMax(100);

    }

    @Override
    protected void initNetData() {
        presenter.loadHandout(courseId);
    }

    @OnClick({R.id.imageview_title_back, R.id.back_handout, R.id.handout_look_video, R.id.textview_title_right, R.id.activity_handout_webview, R.id.handout_grasp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.handout_grasp:
                if (isGrasped)
                    toast.show("已掌握");
                else
                    presenter.addToCart(courseId);
                break;
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.handout_look_video:
                // Opens the video detail page for the same course id; this page stays on the
                // stack.
                Intent intent = new Intent(AppUtils.getAppContext(), ZhangJieDetailActivity.class);
                intent.putExtra("id", courseId);
                startActivity(intent);
                break;
            case R.id.textview_title_right://点击切换横竖屏
                // This block runs only when the page is not
                // already landscape.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // 切换为横屏
                    findViewById(R.id.handout_titlebar).setVisibility(View.GONE);
                    findViewById(R.id.handout_below_ll).setVisibility(View.GONE);
                    // The bars are hidden and full screen is set before landscape is requested,
                    // and the floating back button is then shown because the title bar is gone.
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    back_handout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.activity_handout_webview://横屏时点击切换返回按钮的显示
                // Taps on the WebView in portrait are ignored.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    isTitleVisible = !isTitleVisible;
                    if (isTitleVisible)
                        back_handout.setVisibility(View.VISIBLE);
                    else
                        back_handout.setVisibility(View.GONE);
                }
                break;
            case R.id.back_handout:
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // Portrait is requested both before and after the window flags change;
                    // FLAG_FULLSCREEN is removed both by editing the attributes and by clearFlags.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    findViewById(R.id.handout_titlebar).setVisibility(View.VISIBLE);
                    findViewById(R.id.handout_below_ll).setVisibility(View.VISIBLE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    final WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setAttributes(attrs);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    back_handout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showHandout(HandouBean handoutBean) {
        // With no Data, nothing is shown and the grasped state is not applied.
        if (handoutBean.Data == null) return;
        if (TextUtils.isEmpty(handoutBean.Data.JiangYiHtml)) {
            // Empty HTML shows handout_istv in place of the WebView content.
            handout_istv.setVisibility(View.VISIBLE);
        } else {
            handout_istv.setVisibility(View.GONE);
            handout_progress.setVisibility(View.VISIBLE);
            activity_handout_webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    handout_progress.setProgress(newProgress);
                    // The progress bar is hidden once loading reaches 100.
                    if (newProgress == 100)
                        handout_progress.setVisibility(View.GONE);
                }
            });
            // With a null base URL the HTML is loaded straight from the string, and zoom controls
            // are turned on only when there is content.
            activity_handout_webview.loadDataWithBaseURL(null, handoutBean.Data.JiangYiHtml, "text/html", "UTF-8", null);
            activity_handout_webview.getSettings().setBuiltInZoomControls(true);
        }

        // IsGrasp is applied even when the HTML is empty.
        if (handoutBean.Data.IsGrasp) {
            showPermissionDialog();
        }
    }

    @Override
    public void showPermissionDialog() {
        isGrasped = true;
        // Greys the grasp text to show the handout is already marked.
        handout_grasp.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * 按下回退键的动作
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back restores portrait instead of closing. Back is consumed; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                findViewById(R.id.handout_titlebar).setVisibility(View.VISIBLE);
                findViewById(R.id.handout_below_ll).setVisibility(View.VISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                final WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                back_handout.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null until initData has created the presenter.
        return presenter;
    }

    @Override
    protected void onDestroy() {
        try {
            // The WebView is taken out of its parent before it is destroyed.
            if (activity_handout_relativelayout != null) {
                activity_handout_relativelayout.removeView(activity_handout_webview);
            }
            // 先加载空白页，然后再destroy
            activity_handout_webview.loadUrl("about:blank");
            // Each call after the first destroy sits inside the try, so an exception from any of
            // them is printed and super.onDestroy still runs.
            activity_handout_webview.destroy();
            // 以下为尽可能清理
            activity_handout_webview.destroyDrawingCache();
            activity_handout_webview.stopLoading();
            activity_handout_webview.getSettings().setJavaScriptEnabled(false);
            activity_handout_webview.clearHistory();
            activity_handout_webview.clearView();
            activity_handout_webview.removeAllViews();
            activity_handout_webview.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base class is destroyed only after the WebView has been torn down.
        super.onDestroy();
    }
}
