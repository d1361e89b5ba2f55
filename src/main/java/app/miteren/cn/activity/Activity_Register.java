/*
 * Phone registration and verification-code login screen, also used to finish a third-party sign-in
 * by registering or by binding an existing account. Requesting a code sends the phone number, the
 * picture-captcha answer and the captcha token to RegisterPresenter. RegisterPresenter answers
 * through the RegisterView callbacks with a captcha to show, a verify result that starts the
 * resend countdown, or a message. Submitting sends the phone, code and password, whether the
 * number is registered, and the third-party account and sign. showErrorCode then finishes with
 * result 1 for every type except 110, which first opens UserFillDegreeActivity and finishes once
 * it returns.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.VerifyBean;
import app.miteren.cn.page_module.account.LoginContract;
import app.miteren.cn.page_module.account.RegisterPresenter;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.page_module.myself.activity.UserFillDegreeActivity;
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

public class Activity_Register extends BaseActivity implements LoginContract.RegisterView {
    @BindView(R.id.register_et_phonenum)
    EditText registerEtPhonenum;
    @BindView(R.id.register_et_verifycode)
    EditText registerEtVerifycode;
    @BindView(R.id.register_et_password)
    EditText registerEtPassword;
    @BindView(R.id.register_tv_getcode)
    TextView tv_getcode;
    @BindView(R.id.register_protocol)
    WebView register_protocol;
    @BindView(R.id.register_picture_imageview)
    ImageView registerPictureImageview;
    @BindView(R.id.register_picture_verifycode)
    EditText registerPictureVerifycode;
    @BindView(R.id.register_picture_validate_ll)
    LinearLayout registerPictureValidateLl;
    @BindView(R.id.registerpassword_rootview_ll)
    LinearLayout registerpasswordRootviewLl;
    @BindView(R.id.turnto_login)
    TextView turntoLogin;
    @BindView(R.id.bind_user_account)
    TextView bindUserAccount;
    private CountDownListener countDownListener;
    private RegisterPresenter registerPresenter;
    private CountDownTimerService countDownTimer;
    private TitleBar titleBar;
    /**
     * isThirdLogin is set once in initViews. isRegistered comes from the last successful verify
     * and is sent with each submission.
     */
    private boolean isThirdLogin = false, isRegistered = false;
    /**
     * captchaToken stays null until a captcha is shown and becomes empty when showPermissionDialog
     * hides it; every code request sends it.
     */
    private String phoneNum, verifyCode, thirdSign, thAccount, fromType, captchaUrl, captchaToken;
    /**
     * dynamic 1 makes each finish with result 1 first reopen DynamicLoginActivity with isClose
     * set.
     */
    private int dynamic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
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
    public void showToast(String msg) {
        toast.show("" + msg);
    }

    @Override
    public void showErrorCode(int type) {
        // 110 defers closing: the screen stays open until UserFillDegreeActivity returns under
        // request code 999.
        if (type == 110) {
            startActivityForResult(new Intent(AppUtils.getAppContext(), UserFillDegreeActivity.class), 999);
            return;
        }
        if (dynamic == 1) {
            Intent intent = new Intent(AppUtils.getAppContext(), DynamicLoginActivity.class);
            intent.putExtra("isClose", true);
            startActivity(intent);
        }
        // When Activity_Login launched this screen under request code 211, result 1 makes it close
        // too.
        setResult(1);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the 999 screen, a cancel included, ends registration the same way as a
        // direct finish.
        if (requestCode == 999) {
            if (dynamic == 1) {
                Intent intent = new Intent(AppUtils.getAppContext(), DynamicLoginActivity.class);
                intent.putExtra("isClose", true);
                startActivity(intent);
            }
            setResult(1);
            finish();
        }
    }

    @Override
    public void showVerifyResult(String url, String captchaToken) {
        // The picture-code row is revealed, and the URL and token are kept for image refreshes and
        // the next code request.
        registerPictureValidateLl.setVisibility(View.VISIBLE);
        captchaUrl = url;
        this.captchaToken = captchaToken;
        loadCaptcha();
    }

    @Override
    public void showPermissionDialog() {
        registerPictureValidateLl.setVisibility(View.GONE);
        // Hiding the row and emptying the token means the next code request carries an empty
        // token.
        captchaToken = "";
    }

    // The random suffix keeps the image loader from serving a cached captcha
    public void loadCaptcha() {
        com.bumptech.glide.Glide.with(AppUtils.getAppContext())
                .load(captchaUrl + "&" + Math.random()).into(registerPictureImageview);
    }

    @Override
    public void onVerifySuccess(VerifyBean bean) {
        // Only State 1 changes anything; otherwise the get-code button stays clickable. An
        // unregistered number reveals the password field, while a registered one keeps it hidden.
        if (bean.State == 1) {
            isRegistered = bean.IsRegister;
            if (bean.IsRegister) {
                showToast("输入验证码登录");
            } else {
                showToast("输入验证码并注册");
                registerpasswordRootviewLl.setVisibility(View.VISIBLE);
            }
            // The timer is started first so the label is drawn from its fresh remaining time.
            countDownTimer.start();
            updateCountDownButton();
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast("" + msg);
        // Each message also fetches a new captcha image, but only once a captcha URL has been
        // received.
        if (!TextUtils.isEmpty(captchaUrl)) {
            com.bumptech.glide.Glide.with(AppUtils.getAppContext())
                    .load(captchaUrl + "&" + Math.random()).into(registerPictureImageview);
        }
    }

    private void updateCountDownButton() {
        // Shows the remaining time divided by 1000 with an s suffix and greys out the button;
        // CountDownListener restores it once the timer leaves state 1.
        tv_getcode.setText(countDownTimer.getRemainingTime() / 1000 + "s");
        tv_getcode.setClickable(false);
        tv_getcode.setBackgroundColor(Color.parseColor("#eeeeee"));
    }

    @Override
    public void showProtocol(String protocol) {
        register_protocol.setVisibility(View.VISIBLE);
        register_protocol.loadDataWithBaseURL(null, protocol, "text/html", "UTF-8", null);
        register_protocol.getSettings().setJavaScriptEnabled(true);
        // Links inside the protocol open in Activity_WebView; returning true keeps this WebView on
        // the protocol text.
        register_protocol.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
        });
        register_protocol.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long click suppresses the WebView's default long-press handling,
                // such as text selection.
                return true;
            }
        });
    }

    @OnClick({R.id.register_btn_reg, R.id.register_tv_getcode, R.id.register_picture_imageview,
            R.id.bind_user_account, R.id.imageview_title_back1, R.id.turnto_login, R.id.imageview_title_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_user_account:
                LogUtils.log("绑定已有账号");
                Intent intent = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                // type 10 opens Activity_Login in bind mode, where applyBindMode reads thAccount.
                // ThirdSign is also saved to preferences so Activity_Login can pass it back when
                // it reopens registration.
                intent.putExtra("type", 10);
                intent.putExtra("thirdSign", thirdSign);
                intent.putExtra("thAccount", thAccount);
                intent.putExtra("dynamic", dynamic);
                SpUtils.put(AppUtils.getAppContext(), "ThirdSign", thirdSign);
                startActivity(intent);
                // This screen closes, so Activity_Login starts fresh rather than receiving a
                // result.
                finish();
                break;
            case R.id.imageview_title_back1:
            case R.id.imageview_title_back:
                // RESULT_CANCELED leaves Activity_Login open, since it acts only on results 1 and 2.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.register_btn_reg:
                submitRegister();
                break;
            case R.id.register_picture_imageview:
                // Tapping the captcha image fetches a new one.
                com.bumptech.glide.Glide.with(AppUtils.getAppContext())
                        .load(captchaUrl + "&" + Math.random()).into(registerPictureImageview);
                break;
            case R.id.register_tv_getcode:
                phoneNum = registerEtPhonenum.getText().toString().trim();
                // The picture answer and token are sent even when no captcha row is shown.
                registerPresenter.requestCode(captchaToken, phoneNum, registerPictureVerifycode.getText().toString().trim());
                break;
            case R.id.turnto_login:
                // Reached only when a non-empty type was given. firstIn just closes to go back,
                // and any other type starts a new Activity_Login.
                if (!TextUtils.isEmpty(fromType) && fromType.equals("firstIn")) {
                    finish();
                    break;
                } else {
                    startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
                }
                break;
        }
    }

    public void submitRegister() {
        phoneNum = registerEtPhonenum.getText().toString().trim();
        // Unlike the phone number, the code and password are sent untrimmed.
        verifyCode = registerEtVerifycode.getText().toString();
        String pwd = registerEtPassword.getText().toString();
        // isRegistered stays false if no verify succeeded, and thAccount and thirdSign are null
        // unless the intent supplied them.
        registerPresenter.mobileLogin(phoneNum, verifyCode, pwd, isRegistered, isThirdLogin, thAccount, thirdSign);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerPresenter.detachView();
        if (countDownTimer != null) {
            // Detaching the callback and dropping both references keeps the timer from calling
            // into this closed screen.
            countDownTimer.setCallback(null);
            countDownListener = null;
            countDownTimer = null;
        }
    }

    @Override
    protected void initViews() {
        // type is read as a string extra here, unlike the int type that Activity_Login reads.
        fromType = getIntent().getStringExtra("type");
        dynamic = getIntent().getIntExtra("dynamic", 0);
        thirdSign = getIntent().getStringExtra("ThirdSign");
        thAccount = getIntent().getStringExtra("ThAccount");
        // Third-party mode needs both the sign and the account; if either is missing, this stays a
        // plain registration.
        if (!TextUtils.isEmpty(thirdSign) && !TextUtils.isEmpty(thAccount)) {
            isThirdLogin = true;
        }
    }

    @Override
    protected void initNetData() {
        registerPresenter.loadProtocol();
        registerPresenter.release();
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        registerPresenter = new RegisterPresenter();
        registerPresenter.attachView(this);
        countDownListener = new CountDownListener();
        // The timer receives 60 * 1000 = 60000 as its duration and reports ticks to this screen's
        // listener until onDestroy detaches it.
        countDownTimer = CountDownTimerService.getInstance(60 * 1000);
        countDownTimer.setCallback(countDownListener);
        titleBar = new TitleBar(this);
        titleBar.setTitle("注册");
        titleBar.showBackButton().setImageResource(R.mipmap.nav_back);
        // OR-ing keeps the existing paint flags and adds underlining.
        bindUserAccount.getPaint().setFlags(bindUserAccount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        bindUserAccount.getPaint().setAntiAlias(true);
        tv_getcode.setText("获取验证码");
        // A non-empty type, such as "login" from Activity_Login's register link, hides the
        // bind-account link. Without a type, the go-to-login link is hidden instead.
        if (!TextUtils.isEmpty(fromType)) {
            bindUserAccount.setVisibility(View.GONE);
        } else {
            turntoLogin.setVisibility(View.GONE);
        }
        registerEtVerifycode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on the code field submits on key-up; returning false leaves the key to the
                // field's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    submitRegister();
                }
                return false;
            }
        });
    }

    /**
     * Timer callback whose view updates are all posted through AppUtils.runOnUiThread, so ticks
     * never touch views directly.
     */
    private class CountDownListener implements CountDownCallback {
        @Override
        public void onTick() {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ticks after the activity starts finishing are ignored. State 1 keeps the
                    // seconds label, and any other state restores the clickable get-code button in
                    // the account color.
                    if (!isFinishing()) {
                        if (countDownTimer.getState() == 1) {
                            updateCountDownButton();
                        } else {
                            tv_getcode.setText("获取验证码");
                            tv_getcode.setClickable(true);
                            tv_getcode.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
                        }
                    }
                }
            });
        }
    }
}
