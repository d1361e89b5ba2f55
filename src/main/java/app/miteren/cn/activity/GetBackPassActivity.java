/*
 * Drives one screen that either binds a phone number or resets a password through SMS
 * verification. The mode comes from pageType: "0" means password recovery, and any other value,
 * including null, means phone binding. Each action goes to BindPhonePresenterImpl, which reports
 * back through the view callbacks below: showVerifyResult asks for an image captcha,
 * openAppSettings or onStateChanged report that the SMS was sent, and showMessage2 reports a
 * failure. A 60-second CountDownTimerService drives the get-code button through
 * refreshGetCodeButton on the UI thread. initData reads pageType, so initViews must already have
 * run when initData starts.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.VerifyBean;
import app.miteren.cn.page_module.account.BindPhoneContract;
import app.miteren.cn.page_module.account.BindPhonePresenterImpl;
import app.miteren.cn.page_module.myself.activity.UserFillDegreeActivity;
import app.miteren.cn.service.CountDownCallback;
import app.miteren.cn.service.CountDownTimerService;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

/**
 * 找回密码及绑定手机页
 */


public class GetBackPassActivity extends BaseActivity implements BindPhoneContract.BindPhoneView {

    @BindView(R.id.getback_et_phonenum)
    EditText getbackEtPhonenum;
    @BindView(R.id.getback_tv_getcode)
    TextView getbackTvGetcode;
    @BindView(R.id.getback_et_verifycode)
    EditText getbackEtVerifycode;
    @BindView(R.id.getback_newpass_et)
    EditText getbackNewpassEt;
    @BindView(R.id.getback_confirm)
    TextView getbackConfirm;
    @BindView(R.id.getback_login)
    TextView getbackLogin;
    @BindView(R.id.getback_phone_iv)
    ImageView getbackPhoneIv;
    @BindView(R.id.getback_rll)
    RelativeLayout getbackRll;
    @BindView(R.id.back_pass_ll)
    LinearLayout backPassLl;
    @BindView(R.id.getback_picture_validate_ll)
    LinearLayout getbackPictureValidateLl;
    @BindView(R.id.getback_picture_imageview)
    ImageView getbackPictureImageview;
    @BindView(R.id.getback_picture_verifycode)
    EditText getbackPictureVerifycode;
    @BindView(R.id.improve_message)
    TextView improveMessage;
    @BindView(R.id.zhen_title)
    TextView zhEnTitle;

    /**
     * Created and attached in initData and detached in onDestroy, so any click handled before
     * initData has run would hit null.
     */
    private BindPhonePresenterImpl presenter;
    /**
     * Set by the presenter through onStateChanged and sent back unchanged on submit; it stays 0 if
     * that callback never arrives.
     */
    private int resetState = 0;
    private String phoneNum;
    private String verifyCode;
    private String newPassword;
    private TitleBar titleBar;
    private CountDownTimerService countDownTimer;
    /**
     * Holds "0" for password recovery and anything else for binding; the getback_getback click
     * switches it to "0" while the page is open.
     */
    private String pageType;
    /**
     * Both fields are filled by showVerifyResult; verifyKey goes with every SMS request and is
     * reset to "" when the captcha row is hidden.
     */
    private String captchaUrl;
    private String verifyKey;

    @Override
    public void showLoading() {
        // loadingDialog comes from the base class and may be null, so showing it is skipped in
        // that case.
        if (loadingDialog != null)
            loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String msg) {
        // Appending "" turns a null message into the text "null" instead of passing null to the
        // toast.
        toast.show(msg + "");
    }

    @Override
    public void showErrorCode(int code) {
        // Code 110 opens the profile-completion page and keeps this one open; any other code
        // becomes the activity result, and the page closes.
        if (code == 110) {
            startActivity(new Intent(AppUtils.getAppContext(), UserFillDegreeActivity.class));
        } else {
            setResult(code);
            finish();
        }
    }

    @Override
    public void showVerifyResult(String captchaUrl, String verifyKey) {
        getbackPictureValidateLl.setVisibility(View.VISIBLE);
        this.captchaUrl = captchaUrl;
        this.verifyKey = verifyKey;
        // Loads the first captcha image as soon as the row is shown.
        refreshCaptcha();
    }

    @Override
    public void showPermissionDialog() {
        getbackPictureValidateLl.setVisibility(View.GONE);
        // Clearing the key means the next SMS request is sent without a captcha key.
        verifyKey = "";
    }

    private void refreshCaptcha() {
        // Appending "&" plus a random number gives each request a distinct URL, so Glide cannot
        // serve a cached image. For example, "...?k=1" becomes "...?k=1&0.4213".
        com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(captchaUrl + "&" + Math.random()).into(getbackPictureImageview);
    }

    @Override
    public void openAppSettings() {
        // Starts the countdown in every case, and in bind mode also reveals the reset fields,
        // which initData hid. In recovery mode they are already visible.
        showToast("短信已发送，请注意查收");
        showPhoneVerified();
        if (TextUtils.isEmpty(pageType) || !pageType.equals("0"))
            showResetForm();
    }

    @Override
    public void onStateChanged(int state) {
        // Keeps the state the presenter reports so that getback_confirm can submit it later.
        resetState = state;
        showToast("短信已发送，输入验证码登录");
        showPhoneVerified();
        getbackConfirm.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
        getbackConfirm.setClickable(true);
        improveMessage.setVisibility(View.GONE);
        getbackLogin.setText("已有账号请登录");
    }

    /**
     * 显示手机号码验证成功
     */
    public void showPhoneVerified() {
        getbackPhoneIv.setVisibility(View.VISIBLE);
        getbackPhoneIv.setImageResource(R.mipmap.improve_true);
        // Refreshing right after start shows the disabled countdown at once instead of waiting for
        // the first tick.
        countDownTimer.start();
        refreshGetCodeButton();
    }

    public void showResetForm() {
        backPassLl.setVisibility(View.VISIBLE);
        // Re-enables the confirm button, which initData greyed out and made unclickable in bind
        // mode.
        getbackConfirm.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
        getbackConfirm.setClickable(true);
        improveMessage.setVisibility(View.GONE);
        getbackLogin.setText("已有账号请登录");
    }

    @Override
    public void showMessage(String s) {
    }

    @Override
    public void showMessage2(String msg) {
        // After a failed attempt, a new captcha image is fetched only if a captcha URL has been
        // received.
        if (!TextUtils.isEmpty(captchaUrl))
            com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(captchaUrl + "&" + Math.random()).into(getbackPictureImageview);
        toast.show(msg + "");
    }

    private void refreshGetCodeButton() {
        //判断当前activity是不是正在运行
        if (!isFinishing()) {
            // 1: 倒计时中, 0: 倒计时结束
            switch (countDownTimer.getState()) {
                case 1:
                    // Integer division truncates, so 42,500 ms remaining shows "42s". States other
                    // than 1 and 0 leave the button unchanged.
                    getbackTvGetcode.setText(countDownTimer.getRemainingTime() / 1000 + "s");
                    getbackTvGetcode.setClickable(false);
                    getbackTvGetcode.setBackgroundColor(Color.parseColor("#eeeeee"));
                    break;
                case 0:
                    getbackTvGetcode.setText("获取验证码");
                    getbackTvGetcode.setClickable(true);
                    getbackTvGetcode.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
                    break;
            }
        }
    }

    @Override
    public void onVerifySuccess(VerifyBean verifyBean) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_back_pass;
    }

    @OnClick({R.id.getback_confirm, R.id.getback_login, R.id.getback_getback, R.id.getback_tv_getcode, R.id.getback_picture_imageview, R.id.imageview_title_back, R.id.imageview_title_back1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_title_back:
            case R.id.imageview_title_back1:
                finish();
                break;
            case R.id.getback_tv_getcode:
                phoneNum = getbackEtPhonenum.getText().toString().trim();
                // The picture-code text is sent even when the captcha row is hidden, so it may be
                // empty.
                presenter.sendSmsCode(pageType, verifyKey, phoneNum, getbackPictureVerifycode.getText().toString().trim());
                break;
            case R.id.getback_picture_imageview:
                refreshCaptcha();
                break;
            case R.id.getback_getback:
                // Switches to recovery mode in place: the bind-only row and the status icon are
                // hidden, the reset fields are shown, and all four inputs are cleared.
                pageType = "0";
                titleBar.setTitle("密码找回");
                getbackRll.setVisibility(View.GONE);
                improveMessage.setVisibility(View.GONE);
                getbackPhoneIv.setVisibility(View.GONE);
                backPassLl.setVisibility(View.VISIBLE);
                getbackEtPhonenum.setText("");
                getbackEtVerifycode.setText("");
                getbackNewpassEt.setText("");
                getbackPictureVerifycode.setText("");
                // Brings the get-code button in line with the timer, which keeps counting across
                // the mode switch.
                refreshGetCodeButton();
                getbackConfirm.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
                getbackConfirm.setClickable(true);
                break;
            case R.id.getback_login:
                startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
                finish();
                break;
            case R.id.getback_confirm://这里获取手机号码  验证码  新密码数据
                phoneNum = getbackEtPhonenum.getText().toString().trim();
                verifyCode = getbackEtVerifycode.getText().toString().trim();
                newPassword = getbackNewpassEt.getText().toString().trim();
                // resetState is whatever onStateChanged last stored, or 0 if it never ran.
                presenter.submitPhoneBind(resetState, phoneNum, newPassword, verifyCode, pageType);
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The anonymous tick callback holds a reference to this activity, so it is removed from
        // the timer before the timer field is cleared.
        presenter.detachView();
        if (countDownTimer != null) {
            countDownTimer.setCallback(null);
            countDownTimer = null;
        }
    }

    @Override
    protected void initViews() {
        // A missing "type" extra gives null, which initData treats as bind mode.
        pageType = getIntent().getStringExtra("type");
    }

    @Override
    protected void initNetData() {
        presenter.initSubscription();
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        presenter = new BindPhonePresenterImpl();
        presenter.attachView(this);
        // 60 * 1000 = 60,000 ms, so the button shows 60s and counts down from there.
        countDownTimer = CountDownTimerService.getInstance(60 * 1000);
        countDownTimer.setCallback(new CountDownCallback() {
            @Override
            public void onTick() {
                // Every tick is posted to the UI thread because refreshGetCodeButton changes
                // views.
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshGetCodeButton();
                    }
                });
            }
        });
        titleBar = new TitleBar(this);
        titleBar.showBackButton().setImageResource(R.mipmap.nav_back);
        // In bind mode the reset fields stay hidden and confirm stays grey and unclickable until
        // an SMS-sent callback calls showResetForm or onStateChanged.
        if (TextUtils.isEmpty(pageType) || !pageType.equals("0")) {
            titleBar.setTitle("绑定手机");
            zhEnTitle.setText("绑定手机");
            backPassLl.setVisibility(View.GONE);
            getbackConfirm.setBackgroundColor(AppUtils.getColor2(android.R.color.darker_gray));
            getbackConfirm.setClickable(false);
        } else {
            titleBar.setTitle("密码找回");
            zhEnTitle.setText("找回密码");
            getbackRll.setVisibility(View.GONE);
        }
        // Sets the button to match the timer's state when the page opens.
        refreshGetCodeButton();
    }
}
