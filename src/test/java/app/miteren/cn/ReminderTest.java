package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.miteren.cn.FindPager.CallAlarm;
import app.miteren.cn.FindPager.EveryDay_remind;
import cn.miteren.sjjuzhentiku.R;

/** The daily study reminder and the alarm rules a booked live's reminder rests on. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    static final long DAY = 24L * 3600 * 1000;

    static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    /** What the system does when an alarm is due: hands a copy of its intent to the receiver. */
    static Intent ring(ShadowAlarmManager.ScheduledAlarm alarm) {
        Intent fired = new Intent(shadowOf(alarm.operation).getSavedIntent());
        new CallAlarm().onReceive(RuntimeEnvironment.getApplication(), fired);
        return fired;
    }

    @Test
    public void dailyReminderRingsIsReArmedAndSwitchesOff() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        app.launch();
        Application ctx = RuntimeEnvironment.getApplication();
        ctx.startActivity(new Intent(ctx, EveryDay_remind.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity a = app.settle();
        assertEquals("EveryDay_remind", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("21:30"));
        // the first visit arms 21:30 under the id the list uses for it (seconds of the day)
        assertEquals(1, alarms().size());
        Intent fired = ring(alarms().get(0));
        assertEquals((21 * 60 + 30) * 60, fired.getIntExtra("_id", 0));
        a = app.settle();
        assertEquals("AlarmAlert", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("21:30"));
        // CallAlarm re-arms the same alarm a day later
        assertEquals(1, alarms().size());
        assertTrue(alarms().get(0).triggerAtTime - System.currentTimeMillis() > DAY - 60_000);
        // the alert's settings button opens the list; switching the reminder on and off stops it
        a = app.click(R.id.btn_warning);
        assertEquals("EveryDay_remind", a.getClass().getSimpleName());
        a.findViewById(R.id.Toggle_Button).performClick();
        a.findViewById(R.id.Toggle_Button).performClick();
        app.settle();
        assertEquals(0, alarms().size());
    }
}
