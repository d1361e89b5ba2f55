/*
 * Receives the repeating alarm broadcast, schedules the same broadcast again one day later, then
 * starts AlarmAlert with the received intent and its extras.
 */
package app.miteren.cn.FindPager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.miteren.cn.utils.LogUtils;

public class CallAlarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.log("CallAlarm收到广播");
        int alarmID=intent.getIntExtra("_id", 0);

        // Uses the received intent and its "_id" (default 0) as request code, so the cancel below
        // targets the alarm registered with that code and intent.
        PendingIntent sender= PendingIntent.getBroadcast(context, alarmID, intent, 0);
        AlarmManager am;
        am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);//先将该ID的Alarm取消

        //开始设置闹铃，闹铃的ID就是传入的alarmID
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+60*60*24*1000, sender);

        intent.setClass(context, AlarmAlert.class);
        // NEW_TASK is required when starting an activity from a receiver's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
