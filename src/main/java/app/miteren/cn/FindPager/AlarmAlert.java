/*
 * Full-screen alarm activity, started by CallAlarm with the alarm's intent extras, that turns the
 * screen on, shows itself over the lock screen, lifts the keyguard and starts a bundled sound at
 * once. onCreate reads the extras before bindViews, which shows the current time and the title and
 * relabels the start button when a type is given. onClick sends the user on to LivingActivity with
 * the forwarded data and liveId, to MainActivity, or to EveryDay_remind, and finishes the alert on
 * every path. onDestroy undoes onCreate by restoring the keyguard and releasing the player.
 */
package app.miteren.cn.FindPager;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.activity.LivingActivity;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * AlarmAlert类显示警报信息，并响起闹铃
 */
public class AlarmAlert extends Activity implements View.OnClickListener {

    private Button clockButton;
    private TextView titleView;
    private Button startButton;
    private MediaPlayer player;
    private String title;
    /**
     * A non-empty value marks the alert as a live reminder; onClick only takes the live path when
     * data is also non-null.
     */
    private String type;
    private String typeAction;
    /**
     * Passed unchanged to LivingActivity as its "data" extra.
     */
    private Bundle data;
    private ImageView closeButton;

    private String liveId;
    private Ringtone ringtone;
    /**
     * Kept so onDestroy can re-enable the keyguard that onCreate disabled.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 锁屏时显示并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.colock_dioag_layout);

        // 解除屏幕锁定
        KeyguardManager km = (KeyguardManager) getSystemService(this.KEYGUARD_SERVICE);
        keyguardLock = km.newKeyguardLock("");
        // Lifts the lock screen for as long as this activity lives; reenableKeyguard in onDestroy
        // is the matching call.
        keyguardLock.disableKeyguard();

        //播放闹铃音乐
        startAlarmSound();

        title = getIntent().getStringExtra("title");

        type = getIntent().getStringExtra("type");
        typeAction = getIntent().getStringExtra("typeAction");
        data = getIntent().getBundleExtra("data");
        liveId = getIntent().getStringExtra("liveId");

        // Must run after the extras are read, because it shows title and tests type.
        bindViews();
    }

    /**
     * 绑定视图资源
     */
    private void bindViews() {
        clockButton = (Button) findViewById(R.id.btn_colock);
        titleView = (TextView) findViewById(R.id.tv_Text);
        startButton = (Button) findViewById(R.id.Btn_Start);
        closeButton = (ImageView) findViewById(R.id.finish_clock_iv);
        closeButton.setOnClickListener(this);
        findViewById(R.id.btn_warning).setOnClickListener(this);
        //刷新 时间
        Date date = new Date(System.currentTimeMillis());
        // 24-hour pattern, so an alarm at 7:05 PM shows "19:05"; the time is taken once when the
        // views are bound.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        clockButton.setText(format.format(date));

        titleView.setText(title);

        startButton.setOnClickListener(this);

        // Only the label changes here; the target chosen on click also depends on data.
        if (!TextUtils.isEmpty(type)) {//直播
            startButton.setText("进入直播");
        }

    }

    /**
     * 开始播放闹铃音乐
     */
    private void startAlarmSound() {
        try {
            // The null check means one MediaPlayer per activity instance. MediaPlayer.create
            // returns null when it cannot prepare the resource, and the resulting exception from
            // start is caught below, so the alert still opens without sound.
            if (player == null) {
                player = MediaPlayer.create(AlarmAlert.this, R.raw.everyday_voice);
                player.start();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (keyguardLock != null) {
            // Restores the lock screen lifted in onCreate.
            keyguardLock.reenableKeyguard();
        }

        //关闭闹铃
        if (player != null) {
            // Pausing before release stops playback; after release the player cannot be reused.
            player.pause();
            player.release();
        }

    }

    /**
     * 处理"back"事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the system back action from dismissing the
        // alert, so it can only be left through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_Start:
                try {
                    // Both conditions are needed for the live path; an alert with a type but no
                    // data bundle is handled like a plain reminder.
                    if (!TextUtils.isEmpty(type) && data != null) {//直播
                        //跳入直播界面
                        Intent intent1 = new Intent(AppUtils.getAppContext(), LivingActivity.class);
                        intent1.putExtra("data", data);
                        intent1.putExtra("liveId", liveId);
                        startActivity(intent1);

                        // Finishing after starting the next screen keeps the alert out of the back
                        // stack.
                        finish();
                    } else {


                        SysApplication sysApplication = SysApplication.getInstance();
                        // If an activity registered under the tag "mainActivity" is still alive,
                        // finishing the alert is enough to reveal the app; otherwise MainActivity
                        // is started first.
                        if (sysApplication.hasActivityTag("mainActivity")) {
                            LogUtils.log("AlarmAlert包含");
                            finish();
                        } else {
                            LogUtils.log("AlarmAlert不包含");
                            //启动应用
                            Intent intent = new Intent(AlarmAlert.this, MainActivity.class);
                            startActivity(intent);

                            finish();
                        }
                    }
                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop();
                    }

                } catch (Exception e) {
                    LogUtils.log("AlarmAler出错");
                    e.printStackTrace();
                    //启动应用
                    Intent intent = new Intent(AlarmAlert.this, MainActivity.class);
                    startActivity(intent);
                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop();
                    }
                    finish();
                }

                break;
            case R.id.finish_clock_iv:
                // Closing only finishes; the sound stops and the keyguard returns in onDestroy.
                finish();
                break;
            case R.id.btn_warning:
                // The warning button opens the EveryDay_remind screen in place of the alert.
                Intent intent = new Intent(AppUtils.getAppContext(), EveryDay_remind.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
