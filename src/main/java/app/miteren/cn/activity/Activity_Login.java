/*
 * Password login screen that also works as a "bind an existing account" screen for third-party
 * sign-ins. The Login button and the Enter key pass the typed credentials to LoginPresenter,
 * together with any third-party account, sign and union id held so far. LoginPresenter reports
 * back through the ThirdLoginView callbacks. Registration runs as a child screen under request
 * code 211. Its result either closes this screen or re-applies bind mode. When type is 10, the
 * register, QQ, WeChat and Huawei entries are hidden and login targets the account handed over in
 * the intent.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.page_module.account.LoginPresenter;
import app.miteren.cn.page_module.account.ThirdLoginContract;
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

public class Activity_Login extends BaseActivity implements ThirdLoginContract.ThirdLoginView {
    @BindView(R.id.login_et_usernum)
    EditText loginEtUsernum;
    @BindView(R.id.login_et_userpwd)
    EditText loginEtUserpwd;
    @BindView(R.id.login_tv_register)
    TextView loginTvRegister;
    @BindView(R.id.get_back_pass)
    TextView getBackPass;
    @BindView(R.id.login_tv_third)
    TextView loginTvThird;
    @BindView(R.id.login_tv_qq)
    TextView loginTvQq;
    @BindView(R.id.login_tv_wechat)
    TextView loginTvWechat;
    @BindView(R.id.login_btn_login)
    Button loginBtnLogin;
    @BindView(R.id.login_tv_huawei)
    TextView loginTvHuaWei;
    private UMShareAPI shareApi;
    private LoginPresenter loginPresenter;
    private TitleBar titleBar;
    /**
     * thirdSign starts empty, while unionId and thirdAccount start null. showThirdLoginResult
     * fills all three, and bind mode can also fill thirdAccount; every login sends them.
     */
    private String thirdSign = "", unionId, thirdAccount;
    /**
     * type 10 selects bind mode. dynamic 1 means that closing with result 1 first reopens
     * DynamicLoginActivity with isClose set.
     */
    private int type, dynamic;

    @Override
    protected void initViews() {
        // Both extras default to 0, which gives plain password login and no DynamicLoginActivity
        // hand-off.
        type = getIntent().getIntExtra("type", 0);
        dynamic = getIntent().getIntExtra("dynamic", 0);
    }

    @Override
    protected void initNetData() {
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenter(this);
        loginPresenter.attachView(this);
        shareApi = UMShareAPI.get(this);
        titleBar = new TitleBar(this);
        titleBar.setTitle("密码登录");
        titleBar.showBackButton().setImageResource(R.mipmap.nav_back);
        titleBar.showRightText().setText("动态登录");
        titleBar.showRightText().setTextColor(Color.parseColor("#ffffff"));
        // Needs type read in initViews and the bound views; in bind mode it overwrites the title
        // set above.
        applyBindMode();
        loginBtnLogin.setBackgroundDrawable(AppUtils.tintDrawable(
                AppUtils.getDrawable2(R.mipmap.login_login), R.attr.colorPagerText));
        loginTvHuaWei.setCompoundDrawables(null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.u_login_huawei),
                R.attr.colorTheme), null, null);
        String Username = (String) SpUtils.get(AppUtils.getAppContext(),
                "username", "");
        // The saved username is prefilled only when an exam id is also present, with the cursor
        // placed after its last character.
        if (!TextUtils.isEmpty(Username) && !TextUtils.isEmpty(AppUtils.getExamId())) {
            loginEtUsernum.setText(Username);
            loginEtUsernum.setSelection(Username.length());
        }
        loginEtUserpwd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_DOWN only keeps the matching ACTION_UP from firing a second
                // login; returning false leaves the key to the field's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    doLogin();
                }
                return false;
            }
        });
        // Huawei sign-in is offered only on channel 1 and never in bind mode, and only then is the
        // presenter's Huawei client connected ahead of any tap.
        if (LogUtils.channel == 1&&type!=10) {
            loginTvHuaWei.setVisibility(View.VISIBLE);
            loginPresenter.connectHuaweiClient();
        }
    }

    private void doLogin() {
        // The button label is passed along, so in bind mode the presenter receives the bind text
        // rather than the login text.
        loginPresenter.loginWithThirdParty(loginEtUsernum.getText().toString().trim(),
                loginEtUserpwd.getText().toString().trim(),
                loginBtnLogin.getText().toString(), thirdAccount, thirdSign, unionId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI sees every result first, whatever the request code, so QQ and WeChat
        // authorization started in onClick can complete.
        shareApi.onActivityResult(requestCode, resultCode, data);
        // 211 is the registration screen: its result 1 closes this screen with result 1 as well,
        // and result 2 re-applies bind mode.
        if (requestCode == 211) {
            if (resultCode == 1) {
                showErrorCode(1);
            }
            if (resultCode == 2) {
                applyBindMode();
            }
        } else if (requestCode == 666) {
            if (resultCode == 1) {
                showErrorCode(1);
            }
        } else {
            // Request codes other than 211 and 666 are left to the presenter to interpret.
            loginPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent is needed because applyBindMode reads thAccount through getIntent; dynamic
            // is not re-read and keeps its first value.
            setIntent(intent);
            type = intent.getIntExtra("type", 0);
            applyBindMode();
        }
    }

    @OnClick({R.id.login_tv_huawei, R.id.textview_title_right,R.id.textview_title_right1, R.id.imageview_title_back,
            R.id.login_btn_login, R.id.login_tv_qq, R.id.login_tv_register, R.id.get_back_pass,R.id.imageview_title_back1,
            R.id.login_tv_wechat})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv_huawei:
                loginPresenter.signInHuaweiId();
                break;
            case R.id.textview_title_right:
            case R.id.textview_title_right1:
                startActivity(new Intent(AppUtils.getAppContext(), DynamicLoginActivity.class));
                break;
            case R.id.imageview_title_back1:
            case R.id.imageview_title_back:
                // Back reports result 0, the value of RESULT_CANCELED, and skips the
                // DynamicLoginActivity hand-off, which needs type 1.
                showErrorCode(0);
                break;
            case R.id.login_btn_login:
                doLogin();
                break;
            case R.id.login_tv_qq:
                // QQ and WeChat share one authorization path that differs only in the platform,
                // with the presenter supplying the listener.
                SHARE_MEDIA platform = SHARE_MEDIA.QQ;
                shareApi.doOauthVerify(this, platform, loginPresenter.getAuthListener());
                break;
            case R.id.login_tv_wechat:
                platform = SHARE_MEDIA.WEIXIN;
                shareApi.doOauthVerify(this, platform, loginPresenter.getAuthListener());
                break;
            case R.id.login_tv_register:
                Intent intent = new Intent(this, Activity_Register.class);
                // A non-empty string type makes Activity_Register hide its bind-account link and
                // show its go-to-login link. Request code 211 routes its result back to
                // onActivityResult.
                intent.putExtra("type", "login");
                startActivityForResult(intent, 211);
                break;
            case R.id.get_back_pass:
                Intent getBackPass = new Intent(AppUtils.getAppContext(), GetBackPassActivity.class);
                getBackPass.putExtra("type", "0");
                startActivity(getBackPass);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginPresenter.detachView();
        // Clears the third-party values kept in preferences, including the ThirdSign that
        // Activity_Register saves before opening bind mode, so none carry into a later login.
        SpUtils.put(AppUtils.getAppContext(), "th_Sign", "");
        SpUtils.put(AppUtils.getAppContext(), "th_AccessToken", "");
        SpUtils.put(AppUtils.getAppContext(), "ThirdSign", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        toast.show(msg);
    }

    @Override
    public void showErrorCode(int type) {
        // The type doubles as the activity result code: 0 from the back buttons, 1 when a child
        // screen finished the login.
        setResult(type);
        if (type == 1 && dynamic == 1) {
            Intent intent = new Intent(AppUtils.getAppContext(), DynamicLoginActivity.class);
            intent.putExtra("isClose", true);
            startActivity(intent);
        }
        finish();
    }

    // Switches the screen into "bind existing account" mode for third-party logins
    public void applyBindMode() {
        if (type == 10) {
            titleBar.setTitle("绑定登录");
            loginBtnLogin.setText("立即绑定");
            loginTvRegister.setVisibility(View.GONE);
            loginTvThird.setVisibility(View.GONE);
            loginTvQq.setVisibility(View.GONE);
            loginTvWechat.setVisibility(View.GONE);
            loginTvHuaWei.setVisibility(View.GONE);
            // thirdAccount comes from the thAccount extra set by Activity_Register's bind link;
            // showThirdLoginResult can overwrite it later.
            thirdAccount = getIntent().getStringExtra("thAccount");
            titleBar.showRightText().setVisibility(View.GONE);
        }
    }

    @Override
    public void openAppSettings() {
        // Opens registration with the third-party account, the union id when present, and the
        // ThirdSign read back from preferences. Activity_Register enters third-party mode only
        // when the sign and the account are both non-empty.
        Intent intent = new Intent(AppUtils.getAppContext(),
                Activity_Register.class);
        if (!TextUtils.isEmpty(unionId))
            intent.putExtra("unionid", unionId);
        intent.putExtra("ThirdSign", (String) SpUtils.get(AppUtils.getAppContext(), "ThirdSign", ""));
        intent.putExtra("ThAccount", thirdAccount);
        startActivityForResult(intent, 211);
    }

    @Override
    public void showThirdLoginResult(String accessToken, String sign, String unionId) {
        // The access token is kept as thirdAccount, and all three values go out with each later
        // login and with registration.
        thirdAccount = accessToken;
        thirdSign = sign;
        this.unionId = unionId;
    }
}
