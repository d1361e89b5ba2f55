/*
 * Runs a phone sign-in/sign-up screen for a new-user promotion by acting as the view for
 * DynamicLoginPresenter. Requesting a code sends the phone number and picture-captcha text along
 * with captchaToken. The presenter answers through the view callbacks. showVerifyResult reveals
 * the captcha row and stores its image key and token. showPermissionDialog hides the row and
 * clears the token. onVerifySuccess starts a 60-second countdown and, for registered numbers,
 * opens a dialog. The countdown lives in a shared CountDownTimerService. This screen attaches its
 * callback in onResume and detaches it in onDestroy, and each tick redraws the get-code button on
 * the UI thread.
 */
package app.miteren.cn.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseAbstractActivity;
import app.miteren.cn.bean.VerifyBean;
import app.miteren.cn.page_module.account.DynamicLoginPresenter;
import app.miteren.cn.page_module.account.PhoneLoginContract;
import app.miteren.cn.service.CountDownCallback;
import app.miteren.cn.service.CountDownTimerService;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.NewPeopleDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

/**
 * 自营新人活动
 */
public class NewPeopleOwnActivity extends BaseAbstractActivity implements PhoneLoginContract.PhoneLoginView {


    @BindView(R.id.iv_back_acNewPeople)
    ImageView ivBackAcNewPeople;
    @BindView(R.id.et_phone_acNewPeople)
    EditText etPhoneAcNewPeople;
    @BindView(R.id.et_code_acNewPeople)
    EditText etCodeAcNewPeople;
    @BindView(R.id.tv_get_acNewPeople)
    TextView tvGetAcNewPeople;
    @BindView(R.id.tv_getCode_acNewPeople)
    TextView tvGetCodeAcNewPeople;
    @BindView(R.id.rlv_picCode_acNewPeople)
    RelativeLayout rlvPicCode;


    @BindView(R.id.et_pic_code_acNewPeople)
    EditText etPicCodeAcNewPeople;
    @BindView(R.id.tv_picCode_acNewPeople)
    ImageView ivPicCodeAcNewPeople;


    /**
     * captchaKey is the captcha image URL base received as singleUseToken. captchaToken goes out
     * with every code request; it is null until showVerifyResult and "" after
     * showPermissionDialog.
     */
    private String captchaKey, captchaToken;

    private DynamicLoginPresenter presenter;
    private CountDownTimerService countDownTimer;
    private CountDownCallbackListener countDownCallback;

    private boolean isRegister = false;
    private NewPeopleDialog dialog;


    @Override
    protected void initViews() {

    }

    @Override
    public void initData() {

        // The presenter is attached here and detached in onDestroy; view callbacks can only arrive
        // between those two calls.
        presenter = new DynamicLoginPresenter(this);
        presenter.attachView(this);


        // 60 * 1000 = 60000 ms is the countdown length asked of the shared timer instance.
        countDownTimer = CountDownTimerService.getInstance(60 * 1000);
        countDownCallback = new CountDownCallbackListener();

        // Cancel closes both the dialog and the screen. Login only closes the dialog and asks for
        // the code, so the user stays on this screen.
        dialog = new NewPeopleDialog(this);
        dialog.setActionListener(new NewPeopleDialog.NewPeopleActionListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onLogin() {
                dialog.dismiss();
                showToast("输入验证码登录");

            }
        });
    }

    @Override
    protected void initNetData() {
        loadData();
    }

    public void loadData() {
        presenter.release();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_people_own;
    }

    @OnClick({R.id.iv_back_acNewPeople, R.id.tv_picCode_acNewPeople, R.id.tv_getCode_acNewPeople, R.id.tv_get_acNewPeople})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back_acNewPeople://返回
                finish();
                break;
            case R.id.tv_picCode_acNewPeople:  //验证码图片
                refreshCaptcha();
                break;
            case R.id.tv_getCode_acNewPeople://获取验证码
                // No checks run before requesting a code; the phone and picture code are sent as a
                // two-element array in that order.
                String phone = etPhoneAcNewPeople.getText().toString().trim();
                String picCode = etPicCodeAcNewPeople.getText().toString().trim();
                // The phone is sent trimmed, as for login. The token may be null or "" as
                // described above.
                presenter.requestCode(captchaToken, new String[]{phone, picCode});
                break;
            case R.id.tv_get_acNewPeople:
                String phoneNumber = etPhoneAcNewPeople.getText().toString().trim();
                String phoneCode = etCodeAcNewPeople.getText().toString().trim();
                // The checks stop at the first failure, in this order: empty phone, invalid format
                // according to AppUtils.isPhoneNumber, empty code. Only input that passes all
                // three reaches loginWithPhone, with "" as the third argument.
                if (TextUtils.isEmpty(phoneNumber)) {
                    toast.showMessage("手机号不能为空!");
                } else if (!AppUtils.isPhoneNumber(phoneNumber)) {
                    toast.showMessage("无效的手机号!");
                } else if (TextUtils.isEmpty(phoneCode)) {
                    toast.showMessage("验证码不能为空");
                } else {
                    LogUtils.log("动态登录动态登录");
                    presenter.loginWithPhone(phoneNumber, phoneCode, "");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is set on every resume so ticks reach this instance again after returning
        // to it. It is not removed on pause, so ticks keep arriving while paused.
        countDownTimer.setCallback(countDownCallback);
    }


    @Override
    public void showVerifyResult(String singleUseToken, String captchaToken) {
        // captchaKey must be stored before refreshCaptcha, because the image URL is built from it.
        rlvPicCode.setVisibility(View.VISIBLE);
        this.captchaKey = singleUseToken;
        refreshCaptcha();
        this.captchaToken = captchaToken;

    }

    @Override
    public void showPermissionDialog() {
        rlvPicCode.setVisibility(View.GONE);
        captchaToken = "";
    }

    @Override
    public void onVerifySuccess(VerifyBean verifyBean) {
        isRegister = verifyBean.IsRegister;

        if (verifyBean.IsRegister) {
            dialog.show();
        } else {
            showToast("输入验证码并注册");
        }

        // The countdown starts for registered and unregistered numbers alike. updateCountDownText
        // fills in the button text right away instead of waiting for the first tick.
        countDownTimer.start();
        updateCountDownText();
    }

    @Override
    public void showMessage(String msg) {
        showToast("" + msg);

        // After any message, a new captcha image is loaded if a captcha is in use; when captchaKey
        // is null or empty, nothing is reloaded.
        if (!TextUtils.isEmpty(captchaKey)) {
            refreshCaptcha();
        }

    }

    @Override
    public void showLoginResult(String message, String tokenId, String username) {

    }

    @Override
    public void showBindRequired() {

    }

    @Override
    public void showErrorCode(int code) {
        // Every error code closes the screen once the base class has handled it.
        super.showErrorCode(code);

        finish();
    }


    private void refreshCaptcha() {

        // Adding "&" and a random double gives a different URL on each call, so Glide fetches a
        // new image instead of reusing the cached one.
        Glide.with(AppUtils.getAppContext()).load(captchaKey + "&" + Math.random()).into(ivPicCodeAcNewPeople);
    }


    //发送验证码的倒计时
    private class CountDownCallbackListener implements CountDownCallback {
        @Override
        public void onTick() {
            // Views may only be touched on the UI thread, so the tick work is posted there. State
            // 1 means the countdown is still running. Any other state, or a missing timer,
            // restores the button text and enables it again.
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        if (countDownTimer != null && countDownTimer.getState() == 1) {
                            updateCountDownText();
                        } else {
                            tvGetCodeAcNewPeople.setText("获取验证码");
                            tvGetCodeAcNewPeople.setEnabled(true);
                        }
                    }
                }
            });
        }
    }

    private void updateCountDownText() {

        StringBuffer buffer = new StringBuffer();
        WeakReference<StringBuffer> sb = new WeakReference<>(buffer);

        // Remaining milliseconds are divided by 1000 with integer division. For example, 45900 ms
        // shows "(45)重新获取". The button stays disabled while the countdown is shown.
        StringBuffer append = buffer.append("(").append(countDownTimer.getRemainingTime() / 1000)
                .append(")重新获取");
        tvGetCodeAcNewPeople.setText(append.toString());
        tvGetCodeAcNewPeople.setEnabled(false);
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null because this screen builds, attaches and detaches its own presenter.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (countDownTimer != null) {
            // Clearing the callback stops the shared timer from calling into this destroyed
            // activity.
            countDownTimer.setCallback(null);
        }
    }
}
