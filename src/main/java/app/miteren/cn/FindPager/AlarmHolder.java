package app.miteren.cn.FindPager;

/**
 * The alarm helper last used by the reminder list's on/off toggles.
 */
public class AlarmHolder {
    public static ReminderAlarm currentAlarm;
}
