/*
 * Shows one notice. The incoming "ID" extra selects the notice, NoticeDetailPresenter loads it,
 * and showNotifyDetails fills in the title, the time and an HTML body rendered in a WebView.
 * initViews reads messageId and initData creates and attaches the presenter, so both must have run
 * before initNetData asks the presenter for the detail. If either has not run, the request goes to
 * a null presenter or carries a null ID.
 */
package app.miteren.cn.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.TongZhiDetailsNewBean;
import app.miteren.cn.page_module.myself.presenter.NoticeDetailPresenter;
import app.miteren.cn.page_module.myself.view.NotifyHolder;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

public class TongZhiDetails_Activity extends BaseActivity implements NotifyHolder.NotifyView {

    @BindView(R.id.TV_Title)
    TextView TVTitle;
    @BindView(R.id.TV_Time)
    TextView TVTime;
    @BindView(R.id.Web_View)
    WebView WebView;
    private NoticeDetailPresenter presenter;
    private String messageId;

    @Override
    public int getLayoutId() {
        return R.layout.tongzhi_detail_activity;
    }

    @Override
    protected void initViews() {
        // getStringExtra returns null when the launching Intent has no "ID" extra, and that null
        // is passed on to the presenter.
        messageId = getIntent().getStringExtra("ID");
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("通知");
        titleBar.showBackButton();
        presenter = new NoticeDetailPresenter();
        presenter.attachView(this);
        WebSettings websettings = WebView.getSettings();
        // When LogUtils.channel is 1, a fixed suffix is appended to the shared user-agent string;
        // any other channel leaves the string unchanged.
        String stringAppend = LogUtils.channel == 1 ? "/huawei" : "";
        websettings.setUserAgentString(AppUtils.getUserAgent() + stringAppend);
        websettings.setUseWideViewPort(true);
        // With the wide viewport setting, pages are laid out at their viewport width and then
        // zoomed out to fit the screen.
        websettings.setLoadWithOverviewMode(true);
        websettings.setJavaScriptEnabled(true); // 支持js
        websettings.setAllowFileAccess(true);
        websettings.setAppCacheEnabled(true);
        websettings.setTextZoom(100);
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        websettings.setDomStorageEnabled(true); // 开启DOM storage API,接口
    }

    @Override
    protected void initNetData() {
        LogUtils.log("传来的ID：" + messageId);
        presenter.loadNoticeDetail(messageId);
    }

    @OnClick(R.id.layout_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showNotifyDetails(TongZhiDetailsNewBean bean) {
        // Only ResultCode 0 with non-null Data fills the screen; both failure branches show the
        // same check-network toast. Concatenating with "" turns a null field into the text null.
        if (bean.ResultCode == 0) {
            if (bean.Data != null) {
                TVTitle.setText("" + bean.Data.Title);
                TVTime.setText("" + bean.Data.MessageCreateTime);
                // With a null base URL, relative links and resources in the HTML body have no page
                // address to resolve against.
                WebView.loadDataWithBaseURL(null, "" + bean.Data.MessContent, "text/html", "UTF-8", null);
            } else {
                toast.showMessage("请检查网络");
            }
        } else {
            toast.showMessage("请检查网络");
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showErrorCode(int code) {
    }

    @Override
    public void showToast(String message) {
        toast.showMessage(message);
    }


}
