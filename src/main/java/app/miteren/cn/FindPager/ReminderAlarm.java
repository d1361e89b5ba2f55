package app.miteren.cn.FindPager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Arms reminders with AlarmManager. Each fires CallAlarm, which re-arms it a day later and shows
 * AlarmAlert with the extras set here ("title", "type", "typeAction", "data", "liveId").
 * The alarm id ("_id") is the PendingIntent request code: for daily reminders the time of day in
 * seconds, so the same time always names the same alarm.
 */
public class ReminderAlarm {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Context context;
    private final AlarmManager alarmManager;

    public ReminderAlarm(Context context) {
        this.context = context.getApplicationContext();
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Daily reminder at secondsOfDay (seconds since midnight), starting today or, if that time
     * has passed, tomorrow.
     */
    public void schedule(int secondsOfDay, String title, Bundle data) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.SECOND, secondsOfDay);
        schedule(secondsOfDay, title, data, calendar);
    }

    /**
     * Daily reminder with id secondsOfDay at the time of calendar, moved to the next day if that
     * time has passed.
     */
    public void schedule(int secondsOfDay, String title, Bundle data, Calendar calendar) {
        long triggerAt = calendar.getTimeInMillis();
        if (triggerAt <= System.currentTimeMillis()) {
            triggerAt += DAY_MILLIS;
        }
        Intent intent = buildIntent(secondsOfDay, title, data);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent(secondsOfDay, intent));
    }

    public void setAlarm(int secondsOfDay, String title, Bundle data, Calendar calendar) {
        schedule(secondsOfDay, title, data, calendar);
    }

    public void cancelAlarm(int secondsOfDay, String title, Bundle data) {
        Intent intent = buildIntent(secondsOfDay, title, data);
        alarmManager.cancel(pendingIntent(secondsOfDay, intent));
    }

    /**
     * Live appointment: rings at triggerAtMillis and opens the live room from the alert.
     * data is the live room's start bundle, type/typeAction are handed to the alert.
     */
    public void schedule(long triggerAtMillis, Bundle data, String liveId, String type, String typeAction) {
        // Minutes since the epoch: one id per start time, far above the daily ids (< 86400).
        int id = (int) (triggerAtMillis / 60000);
        Intent intent = buildIntent(id, null, data);
        intent.putExtra("liveId", liveId);
        intent.putExtra("type", type);
        intent.putExtra("typeAction", typeAction);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent(id, intent));
    }

    /**
     * Cancels the live appointment that schedule(triggerAtMillis, ...) armed.
     */
    public void cancel(long triggerAtMillis) {
        cancelAlarm((int) (triggerAtMillis / 60000), null, null);
    }

    private Intent buildIntent(int id, String title, Bundle data) {
        Intent intent = new Intent(context, CallAlarm.class);
        intent.putExtra("_id", id);
        intent.putExtra("title", title);
        if (data != null) {
            intent.putExtra("data", data);
        }
        return intent;
    }

    private PendingIntent pendingIntent(int id, Intent intent) {
        // Same request code, intent and flags (0) as CallAlarm uses when it re-arms the alarm, so
        // both name the same PendingIntent and cancelAlarm also stops a re-armed one.
        return PendingIntent.getBroadcast(context, id, intent, 0);
    }
}
