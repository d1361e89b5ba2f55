/*
 * Builds an exam-date dialog entirely in code: a vertical LinearLayout holding a DatePicker and a
 * confirm button. The constructor only builds the views; show(TextView) attaches the confirm
 * handler and opens the dialog. On confirm, the handler counts the days from today's midnight to
 * the picked date, clamps the count at zero, saves it, writes it into the given view and
 * dismisses. Any dismiss listener passed to the constructor therefore runs after the preference
 * and the view are updated.
 */
package app.miteren.cn.FindPager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import java.util.Calendar;

/**
 * Lets the user pick the exam date. The days left until it are stored under "contentday" (as a
 * string, the form FindFragment reads) and shown in the countdown TextView.
 */
public class CountdownDialog extends Dialog {

    private final DatePicker datePicker;
    private final Button confirmButton;

    public CountdownDialog(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        super(activity);
        setTitle("设置考试日期");
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        datePicker = new DatePicker(activity);
        // One second earlier than now, so today itself stays selectable. The limit is fixed when
        // the dialog is built.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        root.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        confirmButton = new Button(activity);
        confirmButton.setText("确定");
        root.addView(confirmButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }
    }

    /**
     * Shows the dialog; the confirmed date's day count is written into countdownView.
     */
    public void show(final TextView countdownView) {
        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                // Cloned from today's midnight so the picked date also sits at midnight and the
                // difference is whole days.
                Calendar exam = (Calendar) today.clone();
                exam.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                // Rounding instead of truncating absorbs a daylight-saving hour: a 23-hour day
                // gives 0.958, which rounds to 1. Example: a date three days ahead gives 259200000
                // / 86400000 = 3.
                long days = Math.round((exam.getTimeInMillis() - today.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
                if (days < 0) {
                    days = 0;
                }
                String contentDay = String.valueOf(days);
                SpUtils.put(AppUtils.getAppContext(), "contentday", contentDay);
                countdownView.setText("距离考试倒计时" + contentDay + "天");
                dismiss();
            }
        });
        show();
    }
}
