package app.miteren.cn.FindPager;

/**
 * Holds the alarm helpers of the reminder screen (daily reminders) and of the live list
 * (live appointments).
 */
public class AlarmScheduler {
    public static ReminderAlarm reminder;
    public static ReminderAlarm reminderAlarm;
}
