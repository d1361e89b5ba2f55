/*
 * Lets a visitor bind a phone number in two steps: request an SMS code, then register with the
 * phone, the code and, in some cases, a password. Both requests go to user.ashx through HttpTask,
 * and their replies come back to the handler as MSG_VERIFY or MSG_REGISTER with the JSON string in
 * msg.obj. The getcode reply decides two things: whether the password row is shown, and whether
 * register() sends a password. A successful registration stores the token and username, rewrites
 * the static mode flags in DetailsBuyListener.DetailsBuyConstants and notifies displayConfig. A
 * 60-second countdown timer reports through MSG_TICK to keep the get-code button disabled while it
 * runs.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.service.CountDownCallback;
import app.miteren.cn.service.CountDownTimerService;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.DetailsBuyListener;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

public class DetailsPerfectInforActivity extends Activity implements View.OnClickListener {

    private final static int MSG_VERIFY = 2;
    private final static int MSG_REGISTER = 4;
    private final static int MSG_TICK = 5;
    /**
     * Filled from the starting intent in onCreate and called only after a successful registration.
     * Being static, it is shared by every instance of this activity.
     */
    public static DetailsBuyListener displayConfig;
    public LinearLayout rootLayout;
    public LinearLayout backLayout;
    public EditText newPassword;
    private EditText phoneNumber, verifyCode;
    private TextView getCodeView;
    private Button regButton;
    private Button regButtonSecond;
    private LoadingDialog loadingDialog;
    private CustomToast toast;
    /**
     * Read from the input fields just before each request, then read back by register(). A
     * password left blank is sent as an empty string.
     */
    private String phone, code, password = "";
    private CountDownTimerService countDownTimer;
    /**
     * Set to 1 when a code is sent. In this class it is read only for a log line.
     */
    private int timerStatus = 0;//倒计时状态
    private LinearLayout mainLayout;
    private int productsType;
    /**
     * Copied from the getcode reply when it is 1 or 2. When it is 2, register() sends no password.
     */
    private int state = 0;
    /**
     * Installed in onDestroy in place of the live listener, so later ticks no longer post messages
     * to this activity's handler.
     */
    private static final CountDownCallback IDLE_CALLBACK = new CountDownCallback() {
        @Override
        public void onTick() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_details_perfectinfor);
        rootLayout = (LinearLayout) findViewById(R.id.perfectinfor_ll);
        backLayout = (LinearLayout) findViewById(R.id.back_perfectinfor_ll);
        // Stays hidden until the getcode reply carries State 1.
        backLayout.setVisibility(View.GONE);
        newPassword = (EditText) findViewById(R.id.perfectinfor_newpass_et);
        mainLayout = (LinearLayout) findViewById(R.id.perfectinfor_main_rl);
        mainLayout.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        toast = new CustomToast(this);
        initViews();
        countDownTimer = CountDownTimerService.getInstance(60 * 1000);
        // From here on, each tick of the timer goes through the handler as MSG_TICK.
        countDownTimer.setCallback(new CountdownListener());
        // If a countdown is already running (state 1), the button shows the remaining seconds at
        // once rather than staying enabled.
        updateCodeButton();
        // The starting intent must carry an extras bundle with both keys; if the bundle is
        // missing, this line throws. A missing ProductsType reads as 0, which falls into neither
        // group below.
        displayConfig = (DetailsBuyListener) this.getIntent().getExtras().getSerializable("DetailsPerfectInforActivity");
        productsType = this.getIntent().getExtras().getInt("ProductsType");
        // Types 15, 11 and 14 set selectedMode to 1 and pendingMode to 0; types 1, 8, 6 and 7 do
        // the reverse. Any other type leaves both flags as they were. The same two groups pick the
        // onLayoutChanged arguments after registration.
        if (productsType == 15 || productsType == 11 || productsType == 14) {
            DetailsBuyListener.DetailsBuyConstants.pendingMode = 0;
            DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
        } else if (productsType == 1 || productsType == 8 || productsType == 6 || productsType == 7) {
            DetailsBuyListener.DetailsBuyConstants.selectedMode = 0;
            DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
        }
    }

    private void initViews() {
        phoneNumber = (EditText) findViewById(R.id.perfectinfor_et_phonenum);
        verifyCode = (EditText) findViewById(R.id.perfectinfor_et_verifycode);
        getCodeView = (TextView) findViewById(R.id.perfectinfor_tv_getcode);
        regButton = (Button) findViewById(R.id.perfectinfor_btn_reg);
        regButtonSecond = (Button) findViewById(R.id.perfectinfor_btn_reg);

        getCodeView.setText("获取验证码");
        getCodeView.setOnClickListener(this);
        regButton.setOnClickListener(this);
        regButtonSecond.setOnClickListener(this);

        verifyCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter submits, so one press sends one request.
                // Returning false lets the field handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    submit();
                }
                return false;
            }
        });
    }

    // 0: idle, 1: counting down
    private void updateCodeButton() {
        // Any state other than 0 or 1 leaves the button unchanged.
        switch (countDownTimer.getState()) {
            case 0:
                getCodeView.setText("获取验证码");
                getCodeView.setClickable(true);
                getCodeView.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
                break;
            case 1:
                // Integer division drops the fraction, so 59500 ms remaining shows as "59s".
                getCodeView.setText(countDownTimer.getRemainingTime() / 1000 + "s");
                getCodeView.setClickable(false);
                getCodeView.setBackgroundColor(Color.parseColor("#eeeeee"));
                break;
        }
    }

    public void submit() {
        phone = phoneNumber.getText().toString();
        code = verifyCode.getText().toString();
        password = newPassword.getText().toString();
        // Only the phone and the code are checked here. The password is not validated.
        if (phone.isEmpty() || code.isEmpty()) {
            toast.showMessage("手机号或验证码不能为空!");
            return;
        }
        if (!AppUtils.isPhoneNumber(phone)) {
            toast.showMessage("无效的手机号!");
            return;
        }
        register();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.perfectinfor_tv_getcode:
                phone = phoneNumber.getText().toString();
                if (phone.isEmpty()) {
                    toast.showMessage("手机号不能为空!");
                    return;
                } else if (!AppUtils.isPhoneNumber(phone)) {
                    toast.showMessage("无效的手机号!");
                    return;
                }
                LogUtils.log("timerStatus:" + timerStatus);
                // Uses the phone value read just above, so the code goes to whatever number is in
                // the field at the moment of the tap.
                requestVerifyCode();
                break;
            case R.id.perfectinfor_btn_reg:
                submit();
                break;
            case R.id.perfectinfor_main_rl:
                // finish() waits for onAnimationEnd so the close animation can play. The 200 ms
                // set here overrides the duration in the animation resource.
                Animation closeAnim = AnimationUtils.loadAnimation(this, R.anim.detailsbuy_close);
                closeAnim.setDuration(200);
                rootLayout.startAnimation(closeAnim);
                closeAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. That is the main
     * thread, where the activity is constructed, so every case below may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json;
            String data;
            switch (msg.what) {
                case MSG_REGISTER:
                    json = (String) msg.obj;
                    // The dialog is dismissed before parsing, so it closes even when the reply
                    // cannot be read.
                    AppUtils.dismissDialog(loadingDialog);
                    LogUtils.log("游客绑定手机号：" + json);
                    try {
                        AppointmentInfo info = new Gson().fromJson(json, AppointmentInfo.class);
                        // State 1 is the only success. For any other state, the server's Message
                        // is shown and nothing is stored.
                        if (info.State == 1) {
                            toast.showMessage("" + info.Message);
                            if (!TextUtils.isEmpty(info.Token))
                                SpUtils.put(AppUtils.getAppContext(), "loginToken", info.Token);
                            // After binding, all three mode flags are reset to the same values,
                            // whatever product group set them in onCreate.
                            DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
                            DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
                            DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 0;
                            // The first argument is 0 for types 15, 11 and 14 and -1 for types 1,
                            // 8, 6 and 7. Any other type skips the callback.
                            if (productsType == 15 || productsType == 11 || productsType == 14) {
                                displayConfig.onLayoutChanged(0, 0, -90f);
                            } else if (productsType == 1 || productsType == 8 || productsType == 6 || productsType == 7) {
                                displayConfig.onLayoutChanged(-1, 0, -90f);
                            }
                            SpUtils.put(AppUtils.getAppContext(), "IsVisitor", false);
                            if (!TextUtils.isEmpty(info.Data))
                                SpUtils.put(AppUtils.getAppContext(), "username", info.Data);
                        } else {
                            toast.showMessage("" + info.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                case MSG_TICK:
                    // The seconds are written first. When the timer has already returned to state
                    // 0, the idle text and colour then replace them.
                    getCodeView.setText(countDownTimer.getRemainingTime() / 1000 + "s");
                    if (countDownTimer.getState() == 0) {
                        LogUtils.log("倒计时准备");
                        getCodeView.setText("获取验证码");
                        getCodeView.setClickable(true);
                        getCodeView.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
                    }
                    break;
                case MSG_VERIFY:
                    // State 1 and State 2 both start the countdown. Only State 1 reveals
                    // backLayout, and both are remembered for register(). Any other state,
                    // or a parse failure, just closes the dialog.
                    loadingDialog.dismiss();
                    data = (String) msg.obj;
                    LogUtils.log("verify:" + data);
                    try {
                        AppointmentInfo appoint = new Gson().fromJson(data, AppointmentInfo.class);
                        if (appoint.State == 1) {
                            state = appoint.State;
                            toast.showMessage("短信已发送，请注意查收");
                            timerStatus = 1;
                            // The button is updated straight away rather than waiting for the
                            // first MSG_TICK.
                            countDownTimer.start();
                            getCodeView.setText(countDownTimer.getRemainingTime() / 1000 + "s");
                            getCodeView.setClickable(false);
                            getCodeView.setBackgroundColor(Color.parseColor("#eeeeee"));
                            backLayout.setVisibility(View.VISIBLE);
                        } else if (appoint.State == 2) {
                            state = appoint.State;
                            toast.showMessage("短信已发送，输入验证码登录");
                            timerStatus = 1;
                            countDownTimer.start();
                            getCodeView.setText(countDownTimer.getRemainingTime() / 1000 + "s");
                            getCodeView.setClickable(false);
                            getCodeView.setBackgroundColor(Color.parseColor("#eeeeee"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private void register() {
        // Both values come from preferences and default to "" when unset. The stored username is
        // sent so the server can attach the phone to the current visitor.
        String wxId = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.apiAppBaseUrl + "user.ashx";
        com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
        // Apart from the password, both branches send the same fields. If no getcode reply has set
        // state (state is still 0), the password branch is used.
        if (state == 2) {
            params.add("t", "visitorreg");
            params.add("mobile", phone);
            params.add("code", code);
            params.add("username", wxId);
            params.add("examid", examId);
            params.add("sysclassid", AppUtils.getAppId());
            params.add("key", AppUtils.getLoginSign());
        } else {
            params.add("t", "visitorreg");
            params.add("mobile", phone);
            params.add("code", code);
            params.add("sysclassid", AppUtils.getAppId());
            params.add("password", password);
            params.add("username", wxId);
            params.add("examid", examId);
            params.add("key", AppUtils.getLoginSign());
        }
        // The reply is handled in the MSG_REGISTER case of the handler.
        new HttpTask(this, handler, url, MSG_REGISTER).execute(params.build());
    }

    private void requestVerifyCode() {
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.apiAppBaseUrl + "user.ashx";
        com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
        params.add("t", "getcode");
        params.add("mobile", phone);
        // type=bind marks the code as being for binding. The reply arrives as MSG_VERIFY.
        params.add("type", "bind");
        params.add("key", AppUtils.getLoginSign());
        new HttpTask(this, handler, url, MSG_VERIFY).execute(params.build());
    }

    private class CountdownListener implements CountDownCallback {

        @Override
        public void onTick() {
            // Ticks are routed through the handler, so views change only on the handler's thread
            // and never on the timer's.
            handler.sendEmptyMessage(MSG_TICK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is replaced with a callback that does nothing, so ticks that come after this
        // activity is gone do not reach it.
        countDownTimer.setCallback(IDLE_CALLBACK);
        SysApplication.getInstance().removeActivity(this);
    }
}
