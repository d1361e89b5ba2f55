package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.PPLiveMyCourseDetailActivity;
import cn.miteren.sjjuzhentiku.R;

/** Joining a live class, VIP live courses, a booked live's reminder. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    static ShadowAlarmManager.ScheduledAlarm alarmAt(long time) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : ReminderTest.alarms()) if (alarm.triggerAtTime == time) return alarm;
        return null;
    }

    /** Fresh install to a guest session (StartTest's path). */
    static AppLauncher guest() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        app.launch();
        app.click(R.id.iv_skip);
        app.click(R.id.first_login_try);
        return app;
    }

    /** A push the user taps: the JPush stand-in's broadcast to the manifest's receiver. */
    static Activity openPush(AppLauncher app, String extra) {
        Application ctx = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(ctx.getPackageName());
        push.putExtra("cn.jpush.android.EXTRA", extra);
        ctx.sendBroadcast(push);
        return app.settle();
    }

    @Test
    public void joinLiveFromPush() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        app.toMainScreen();
        Activity a = openPush(app, "{\"Type\":\"3\",\"TypeAction\":\"3\",\"ID\":\"L1\",\"ProductId\":\"P1\"}");
        assertEquals("LivingActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("￥298.0\n立即报名"));
        // the chat room (TIM stand-in) welcomes the guest; a guest must sign in to write or buy
        assertTrue(AppLauncher.texts(a).toString().contains("进入直播间"));
        ((EditText) a.findViewById(R.id.sms_message)).setText("老师好");
        app.click(R.id.sendMessage);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        app.click(R.id.buy_taocan_tv);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_login).performClick();
        assertEquals("Activity_Login", app.settle().getClass().getSimpleName());
        // signed in, the user sends the emoji panel's flower: the chat line shows its picture
        app.type(R.id.login_et_usernum, "buyer");
        app.type(R.id.login_et_userpwd, "123456");
        a = app.click(R.id.login_btn_login);
        app.click(R.id.input_emjo);
        ((GridView) a.findViewById(R.id.frgament_gv)).performItemClick(null, 17, 0); // [鲜花]
        a = app.click(R.id.sendMessage);
        RecyclerView chat = a.findViewById(R.id.sms_list);
        TextView line = chat.getChildAt(chat.getChildCount() - 1).findViewById(R.id.chat_content);
        ImageSpan[] spans = ((Spanned) line.getText()).getSpans(0, line.getText().length(), ImageSpan.class);
        assertEquals(R.drawable.rose_up, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
    }

    @Test
    public void browseAndBookLive() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        app.toMainScreen();
        Activity a = app.click(R.id.main_live_radio_button);
        assertTrue(AppLauncher.texts(a).contains("会计概述串讲"));
        // the free live is open to the guest: its status books it (one more booking), and cancels
        String status = null;
        for (String t : AppLauncher.texts(a)) if (status == null && t.endsWith("人预约")) status = t;
        int n = Integer.parseInt(status.replace("人预约", ""));
        a = app.clickText(status);
        assertTrue(AppLauncher.texts(a).contains((n + 1) + "人预约"));
        a = app.clickText((n + 1) + "人预约");
        assertTrue(AppLauncher.texts(a).contains(n + "人预约"));
    }

    /** A bought VIP course opens from 我的课程; booking its live is confirmed, the row turns booked and stays so on reopening. */
    @Test
    public void bookingInMyVipCourseIsConfirmed() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        app.toMainScreen();
        app.open(new Intent(RuntimeEnvironment.getApplication(), Activity_Login.class));
        app.type(R.id.login_et_usernum, "buyer");
        app.type(R.id.login_et_userpwd, "123456");
        app.click(R.id.login_btn_login);
        BuyTest.buy("buyer", "P1");
        app.clickBanner(1);
        Activity a = app.click(R.id.pplive_vip_my);
        assertTrue(AppLauncher.texts(a).contains("初级会计实务精讲班"));
        a = app.click(R.id.my_course_detail_list);
        assertEquals("PPLiveMyCourseDetailActivity", a.getClass().getSimpleName());
        a = app.clickText("预约");
        assertEquals("预约成功", AppLauncher.lastToast());
        assertTrue(AppLauncher.texts(a).contains("已预约"));
        // reopened, the page shows the booking, and cancels it
        app.back();
        a = app.click(R.id.my_course_detail_list);
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("已预约"));
        app.clickText("已预约");
        assertEquals("取消预约", AppLauncher.lastToast());
        assertTrue("the cancelled lesson's reminder is gone", ReminderTest.alarms().isEmpty());
    }

    /** VIP live courses from the question bank's banner ad, then booking a live arms its reminder. */
    @Test
    public void vipCourseListsItsLivesAndBookingArmsReminder() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        app.toMainScreen();
        Activity a = app.clickBanner(1);
        assertEquals("PPLiveVIPActivity", a.getClass().getSimpleName());
        a = app.clickText("初级会计实务精讲班");
        assertEquals("PPLiveVIPDetailActivity", a.getClass().getSimpleName());
        a = app.click(R.id.vip_detail_list);
        assertTrue(AppLauncher.texts(a).contains("会计概述串讲"));
        // the course as "my courses" opens it (MyVipCourseAdapter), booking its first live
        Application ctx = RuntimeEnvironment.getApplication();
        ctx.startActivity(new Intent(ctx, PPLiveMyCourseDetailActivity.class).putExtras(a.getIntent().getExtras())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        a = app.settle();
        assertEquals("PPLiveMyCourseDetailActivity", a.getClass().getSimpleName());
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2099-01-01 19:00:00").getTime();
        assertEquals(null, alarmAt(start));
        a = app.clickText("预约");
        assertTrue(AppLauncher.texts(a).contains("已预约"));
        // the reminder rings at the live's start and opens the live room from the alert
        ReminderTest.ring(alarmAt(start));
        a = app.settle();
        assertEquals("AlarmAlert", a.getClass().getSimpleName());
        a = app.click(R.id.Btn_Start);
        assertEquals("LivingActivity", a.getClass().getSimpleName());
    }
}
