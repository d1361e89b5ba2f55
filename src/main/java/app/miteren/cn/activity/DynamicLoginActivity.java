/*
 * Handles phone-number login and sign-up, as the view side of a presenter. Button handlers gather
 * the input and call DynamicLoginPresenter. The presenter reports back through the PhoneLoginView
 * methods: it can show a picture captcha, confirm that an SMS code was sent, show messages, or ask
 * for account binding. Whether the number is already registered, taken from the code reply,
 * decides if a password is required. WeChat and QQ sign-in go through UMShareAPI using the
 * presenter's listener, and their results come back via onActivityResult. A 60-second countdown
 * timer drives the get-code button through CountdownListener.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.VerifyBean;
import app.miteren.cn.page_module.account.DynamicLoginPresenter;
import app.miteren.cn.page_module.account.PhoneLoginContract;
import app.miteren.cn.service.CountDownCallback;
import app.miteren.cn.service.CountDownTimerService;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class DynamicLoginActivity extends BaseActivity implements PhoneLoginContract.PhoneLoginView {


    public DynamicLoginPresenter presenter;
    //是否注册过 默认false
    private boolean isRegistered = false;
    @BindView(R.id.login_tv_qq)
    TextView dymamicTvQq;
    @BindView(R.id.dynamic_tv_getcode)
    TextView dynamicTvGetcode;
    @BindView(R.id.dynamic_et_phonenum)
    EditText dynamicEtPhonenum;
    @BindView(R.id.dynamic_rootview_ll)
    LinearLayout dynamicRootviewLl;
    @BindView(R.id.dynamic_et_verifycode)
    EditText dynamicEtVerifycode;
    @BindView(R.id.dynamic_et_password)
    EditText dynamicEtPassword;
    @BindView(R.id.login_tv_wechat)
    TextView dynamicTvWechat;
    @BindView(R.id.dynamic_picture_imageview)
    ImageView dynamicPictureImageview;
    @BindView(R.id.dynamic_picture_verifycode)
    EditText dynamicPictureVerifycode;
    @BindView(R.id.dynamic_picture_validate_ll)
    LinearLayout dynamicPictureValidateLl;
    /**
     * The callback is attached in onResume and detached in onDestroy.
     */
    private CountDownTimerService countDownTimer;
    private CountdownListener countDownListener;

    /**
     * Set by showVerifyResult. Each load of the captcha image uses it.
     */
    private String captchaUrl;
    /**
     * Sent with every code request. It stays null until a captcha is shown and becomes "" when
     * showPermissionDialog hides the captcha.
     */
    private String captchaToken;

    private UMShareAPI shareApi;
    //third Login
    private String unionId;
    private String thirdAccount;
    private String thirdToken;


    @BindView(R.id.login_tv_huawei)
    TextView loginTvHuaWei;

    @Override
    protected void initNetData() {
        // openAppSettings only calls presenter.release().
        openAppSettings();
    }

    @Override
    public void initData() {
        // Binding must come first; until it runs, every @BindView field is null.
        ButterKnife.bind(this);
        presenter = new DynamicLoginPresenter(DynamicLoginActivity.this);
        presenter.attachView(this);
        shareApi = UMShareAPI.get(this);
        countDownListener = new CountdownListener();
        // No callback is set here; onResume attaches countDownListener.
        countDownTimer = CountDownTimerService.getInstance(60 * 1000);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("动态登录");
        titleBar.showRightText().setText("密码登录");
        titleBar.showRightText().setTextColor(Color.parseColor("#ffffff"));
        titleBar.showBackButton().setImageResource(R.mipmap.nav_back);
        loginTvHuaWei.setCompoundDrawables(null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.u_login_huawei), R.attr.colorTheme), null, null);
        // The Huawei button is shown, and the Huawei client connected, only when LogUtils.channel
        // is 1.
        if (LogUtils.channel == 1) {
            loginTvHuaWei.setVisibility(View.VISIBLE);
            //连接华为帐号服务
            presenter.connectHuaweiClient();
        }

    }


    @Override
    protected void initViews() {


    }

    public void openAppSettings() {
        presenter.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is set again on every resume, so the timer reports to this screen each time
        // it comes back to the front.
        countDownTimer.setCallback(countDownListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // An intent that reuses this activity with isClose=true closes it.
            if (intent.getBooleanExtra("isClose", false))
                finish();
        }
    }

    @OnClick({R.id.textview_title_right, R.id.login_tv_qq, R.id.login_tv_wechat, R.id.dynamic_btn_reg, R.id.dynamic_picture_imageview, R.id.dynamic_tv_getcode, R.id.imageview_title_back, R.id.imageview_title_back1, R.id.textview_title_right1, R.id.login_tv_huawei})
    public void onClick(View view) {
        String phone;
        String password;
        String verifyCode;
        switch (view.getId()) {
            case R.id.login_tv_wechat:
                shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, presenter.getAuthListener());
                break;
            case R.id.login_tv_qq:
                shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, presenter.getAuthListener());
                break;
            case R.id.imageview_title_back:
            case R.id.imageview_title_back1:
                // Both back buttons leave through showErrorCode(1), which sets result code 1 and
                // finishes.
                showErrorCode(1);
                break;
            case R.id.textview_title_right1:
            case R.id.textview_title_right:
                Intent intent = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                // Passing dynamic=1 lets the password-login screen know it was opened from here.
                intent.putExtra("dynamic", 1);
                startActivity(intent);
                break;
            case R.id.dynamic_btn_reg:
                phone = dynamicEtPhonenum.getText().toString().trim();
                verifyCode = dynamicEtVerifycode.getText().toString().trim();
                password = dynamicEtPassword.getText().toString().trim();

                // The checks run in order and stop at the first failure, each with its own toast:
                // empty phone, invalid phone, empty code, then a missing password.
                if (TextUtils.isEmpty(phone)) {
                    toast.showMessage("手机号不能为空!");
                    break;
                }
                if (!AppUtils.isPhoneNumber(phone)) {
                    toast.showMessage("无效的手机号!");
                    break;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    toast.showMessage("验证码不能为空");
                    break;
                }
                // isRegistered starts false, so a password is required until a code reply reports
                // that the number is already registered.
                if (!isRegistered && TextUtils.isEmpty(password)) {
                    toast.showMessage("密码不能为空");
                    break;
                }
                LogUtils.log("动态登录动态登录");
                presenter.loginWithPhone(phone, verifyCode, password);
                break;
            case R.id.dynamic_tv_getcode:
                phone = dynamicEtPhonenum.getText().toString().trim();
                // Unlike login, the phone is not checked here. Along with it go the
                // picture-captcha text and the current captchaToken (null if no captcha was shown
                // yet).
                presenter.requestCode(captchaToken,new String[]{phone,dynamicPictureVerifycode.getText().toString().trim()});
                break;
            case R.id.dynamic_picture_imageview:
                refreshCaptcha();
                break;

            case R.id.login_tv_huawei:
                presenter.signInHuaweiId();
                break;
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null)
            loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String s) {
        toast.showMessage("" + s);
    }

    @Override
    public void showErrorCode(int code) {
        setResult(code);
        finish();
    }


    @Override
    public void showVerifyResult(String captchaUrl, String captchaToken) {
        // The captcha row is revealed and the image loaded from the new URL. refreshCaptcha reads
        // only captchaUrl, so the token can be stored afterwards.
        dynamicPictureValidateLl.setVisibility(View.VISIBLE);
        this.captchaUrl = captchaUrl;
        refreshCaptcha();
        this.captchaToken = captchaToken;
    }

    @Override
    public void showPermissionDialog() {
        dynamicPictureValidateLl.setVisibility(View.GONE);
        // The captcha row is hidden and the token cleared, so later code requests go out with an
        // empty token.
        this.captchaToken = "";
    }

    @Override
    public void onVerifySuccess(VerifyBean bean) {

        // This flag decides whether the password check at login applies. For a number that is not
        // registered, the password row is revealed.
        isRegistered = bean.IsRegister;
        if (bean.IsRegister) {
            showToast("输入验证码登录");
        } else {
            showToast("输入验证码并注册");
            // 显示密码输入框
            dynamicRootviewLl.setVisibility(View.VISIBLE);
        }
        // The button shows the countdown at once instead of waiting for the first tick.
        countDownTimer.start();
        showCountDown();
    }


    @Override
    public void showMessage(String message) {
        showToast("" + message);
        // After a message from the presenter, a fresh captcha image is loaded so the old one is
        // not reused, but only if a captcha URL has been set.
        if (!TextUtils.isEmpty(captchaUrl)) {
            com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(captchaUrl + "&" + Math.random()).into(
                dynamicPictureImageview);
        }
    }

    private void showCountDown() {
        // Integer division drops the fraction, so 45800 ms remaining shows as "45s".
        dynamicTvGetcode.setText(countDownTimer.getRemainingTime() / 1000 + "s");
        dynamicTvGetcode.setClickable(false);
        dynamicTvGetcode.setBackgroundColor(Color.parseColor("#eeeeee"));
    }


    private class CountdownListener implements CountDownCallback {
        @Override
        public void onTick() {
            // The tick is moved onto the UI thread before any view is touched. It is ignored once
            // the activity is finishing.
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        // state 1: still counting down
                        if (countDownTimer != null) {
                            if (countDownTimer.getState() == 1) {
                                showCountDown();
                            } else {
                                dynamicTvGetcode.setText("获取验证码");
                                dynamicTvGetcode.setClickable(true);
                                dynamicTvGetcode.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
                            }
                        } else {
                            dynamicTvGetcode.setText("获取验证码");
                            dynamicTvGetcode.setClickable(true);
                            dynamicTvGetcode.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));

                        }
                    }
                }
            });


        }
    }

    private void refreshCaptcha() {
        // A random number is appended so each URL is different and Glide fetches a new image
        // instead of serving a cached one.
        com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(captchaUrl + "&" + Math.random()).into
            (dynamicPictureImageview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("requestCode:" + requestCode + "';resultCode:" + resultCode);

        // UMShareAPI gets every result first, so the WeChat and QQ sign-in flows can finish.
        shareApi.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 for request 211, 100 or 10 closes this screen with result 1 as well.
        // Result code 1 with any other request is dropped; every other result goes to the
        // presenter.
        if (resultCode == 1) {
            if (requestCode == 211 || requestCode == 100 || requestCode == 10) {
                showErrorCode(1);
            }
        } else
            presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        if (countDownTimer != null) {
            // Clearing the callback stops the timer from calling into this finished activity.
            countDownTimer.setCallback(null);
            countDownListener = null;
            countDownTimer = null;
        }

        if (shareApi != null) {
            shareApi = null;
        }

        // The stored third-party sign and token values are blanked so they cannot carry over into
        // a later login.
        SpUtils.put(AppUtils.getAppContext(), "th_Sign", "");
        SpUtils.put(AppUtils.getAppContext(), "th_AccessToken", "");
        SpUtils.put(AppUtils.getAppContext(), "ThirdSign", "");
    }

    @Override
    public void showBindRequired() {
        Intent intent = new Intent(AppUtils.getAppContext(), Activity_Register.class);
        // unionid is added only when showLoginResult supplied a non-empty one. The other extras
        // come from that same call and from stored preferences, and dynamic=1 is always added.
        if (!TextUtils.isEmpty(unionId))
            intent.putExtra("unionid", unionId);
        intent.putExtra("ThirdSign", (String) SpUtils.get(AppUtils.getAppContext(), "ThirdSign", ""));
        intent.putExtra("ThAccount", thirdAccount);
        intent.putExtra("ThToken", thirdToken);
        intent.putExtra("dynamic", 1);
        startActivity(intent);
    }

    @Override
    public void showLoginResult(String thirdAccount, String thirdToken, String unionId) {
        // These are kept until the presenter calls showBindRequired, which passes them on to the
        // register screen.
        this.thirdAccount = thirdAccount;
        this.thirdToken = thirdToken;
        this.unionId = unionId;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_login;
    }
}
