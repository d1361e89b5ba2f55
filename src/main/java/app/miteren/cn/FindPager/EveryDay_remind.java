/*
 * Keeps a list of daily reminder times as "HH:mm" strings. The list is stored through ClockDao and
 * mirrored in an in-memory list of maps that feeds EverydayTimeAdapter. On first launch a
 * preference flag causes one 21:30 entry to be seeded and its alarm scheduled; later launches
 * rebuild the list from the DAO. Adding (title-bar image) and editing (row tap) go through
 * TimeSelectDialog, which writes to the DAO, posts message 1 so the handler reloads the list and
 * adapter, and schedules an alarm through AlarmScheduler.reminder. Long-press deletes a row after
 * confirmation, but only while more than one remains.
 */
package app.miteren.cn.FindPager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import app.miteren.cn.adapter.EverydayTimeAdapter;
import app.miteren.cn.bean.Add_Clock_bean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EveryDay_remind extends Activity implements View.OnClickListener {
    /**
     * Activity-wide calendar used as the alarm trigger for the seeded default and for
     * showTimePicker; each use resets it to the current day and then sets hour, minute, second and
     * millisecond.
     */
    Calendar calendar = Calendar.getInstance();
    public static EveryDay_remind instance;

    /**
     * Starting hour and minute handed to the platform TimePickerDialog in showTimePicker.
     */
    private int hourOfDay, minuteOfDay;
    /**
     * Zero-padded two-digit hour and minute, written both by showTimePicker and by
     * TimeSelectDialog; saveNewClock and the dialog's OK handler read them, so they must be set
     * before either runs.
     */
    private String hourText, minuteText;
    private List<Add_Clock_bean> listClock;

    private ListView listView;
    /**
     * Passed as the dialog's position when adding; in add mode the position is only read for
     * logging.
     */
    private int requestCode = 0;
    private CustomToast customToast;
    private TimeSelectDialog timeDialog;
    /**
     * Rows shown by the list, each a map with a "time" key ("HH:mm") and a "statu" key; they are
     * rebuilt from the DAO after every add, edit or delete.
     */
    private ArrayList<Map<String, String>> list;

    private Add_Clock_bean add_Clock;
    private ClockDao mClockDao;
    private EverydayTimeAdapter everydayTimeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.everyday_remind);
        getInstance();

        list = new ArrayList<Map<String, String>>();
        mClockDao = new ClockDao(this);
        customToast = new CustomToast(this);

        // The static reminder is assigned before any setAlarm or cancelAlarm call below, so every
        // later alarm call goes through this activity's ReminderAlarm.
        AlarmScheduler.reminder = new ReminderAlarm(this);
        listClock = mClockDao.loadAll();
        SharedPreferences preferences = this.getSharedPreferences("", MODE_PRIVATE);
        // The flag defaults to true, so a fresh install takes the seeding branch exactly once.
        Boolean first = preferences.getBoolean("FIRST", true);
        if (first) {//第一次打开默认的闹钟列表
            // The loop body runs exactly once (i = 0).
            for (int i = 0; i < 1; i++) {
                // The flag is cleared with a synchronous commit before seeding, so the next launch
                // takes the reload branch instead.
                preferences.edit().putBoolean("FIRST", false).commit();
                list = new ArrayList<Map<String, String>>();
                Map<String, String> map = new HashMap<String, String>();
                map.put("time", "21:30");
                map.put("statu", "0");
                list.add(map);
                add_Clock = new Add_Clock_bean();
                add_Clock.setTime("21:30");
                add_Clock.setStatu("0");
                mClockDao.insert(add_Clock);

                // Trigger is today at 21:30:00.000; milliseconds are zeroed so the trigger falls
                // exactly on the minute.
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, 21);
                calendar.set(Calendar.MINUTE, 30);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // Alarms are keyed by seconds since midnight: (21 * 60 + 30) * 60 = 77400 for
                // 21:30.
                LogUtils.log("默认时间：" + (21 * 60 + 30) * 60);
                AlarmScheduler.reminder.setAlarm((21 * 60 + 30) * 60, "21:30", null, calendar);
            }
        } else {//不是第一次打开就上一次的闹钟列表
            // Rows come back in whatever order loadAll returns them.
            for (Add_Clock_bean clock : listClock) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("time", clock.getTime());
                map.put("statu", clock.getStatu());
                list.add(map);
            }
        }
        // initView must run after the list is filled, because the adapter is built from it.
        initView();
    }

    private static synchronized EveryDay_remind getInstance() {
        if (instance == null) {
            instance = new EveryDay_remind();
        }
        return instance;
    }

    private void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("每日答题提醒");
        titleBar.showBackButton().setOnClickListener(this);
        ImageView addclock = titleBar.showRightImage();
        addclock.setImageResource(R.mipmap.addclock);
        addclock.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.LV_View);
        // listClock is emptied here; the handler and removeClock reload it from the DAO when they
        // need it.
        listClock = new ArrayList<Add_Clock_bean>();
        everydayTimeAdapter = new EverydayTimeAdapter(list, this);
        listView.setAdapter(everydayTimeAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.imageView_title_right://添加
                // Mode 1 opens the dialog in add mode.
                timeDialog = new TimeSelectDialog(this, requestCode, 1);
                timeDialog.showDialog();
                break;
        }
    }

    /**
     * Opens the platform 24-hour picker preset to the calendar's hour and minute, and adds the
     * chosen time if it is not already listed.
     */
    public void showTimePicker() {
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minuteOfDay = calendar.get(Calendar.MINUTE);

        new TimePickerDialog(EveryDay_remind.this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // Zero-padding keeps the "HH:mm" form that hasTime and the DAO compare against,
                // e.g. hour 7 and minute 5 become "07:05".
                if (hourOfDay > 9) {
                    hourText = String.valueOf(hourOfDay);
                } else {
                    hourText = "0" + String.valueOf(hourOfDay);
                }
                if (minute > 9) {
                    minuteText = String.valueOf(minute);
                } else {
                    minuteText = "0" + String.valueOf(minute);
                }

                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                LogUtils.log("预约的提醒时间：" + calendar.getTimeInMillis());

                // The duplicate check is an exact string match on the padded time.
                if (!hasTime(hourText + ":" + minuteText)) {//判断添加的时间在listView中不存在
                    saveNewClock();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("time", hourText + ":" + minuteText);
                    map.put("statu", "1");
                    list.add(map);
                    // Message 1 makes the handler replace the list with the DAO's rows, including
                    // the one saved above.
                    handler.sendEmptyMessage(1);
                    // The alarm key is seconds since midnight, e.g. "08:05" gives (8 * 60 + 5) *
                    // 60 = 29100.
                    AlarmScheduler.reminder.setAlarm((Integer.parseInt(hourText) * 60 + Integer.parseInt(minuteText)) * 60, hourText + ":" + minuteText, null, calendar);
                } else {
                    customToast.showMessage("添加成功");
                }
            }

        }, hourOfDay, minuteOfDay, true).show();
    }

    /**
     * Linear scan of the rows for an exact "time" match.
     */
    private boolean hasTime(String time) {
        for (Map<String, String> m : list) {
            if (time.equals(m.get("time"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Persists the time currently held in hourText and minuteText, so those must already be set.
     */
    private void saveNewClock() {
        add_Clock = new Add_Clock_bean();
        add_Clock.setTime(hourText + ":" + minuteText);
        add_Clock.setStatu("0");
        mClockDao.insert(add_Clock);
    }

    /**
     * Row listeners are attached on every start, and each call replaces the previous listener.
     */
    @Override
    public void onStart() {
        super.onStart();

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // At least one row is always kept, so deletion is refused when one or none remain.
                if (list.size() <= 1) {
                    customToast.showMessage("最后一条闹钟不可删除");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EveryDay_remind.this);
                    builder.setMessage("确定删除提醒？");
                    builder.setTitle("消息提示");

                    builder.setPositiveButton("确 认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();//关闭对话框
                            // The position captured at long-press time selects both the row and
                            // the time to delete.
                            removeClock(list.get(position).get("time"), position);
                        }
                    });

                    builder.setNegativeButton("取 消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //取消
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeDialog = new TimeSelectDialog(EveryDay_remind.this, position, 2);
                timeDialog.showDialog();
            }
        });
    }

    /**
     * Deletes the row from the list and the DAO by its time string. It cancels the alarm with the
     * same seconds-since-midnight key used to schedule it, e.g. "21:30" gives 77400. It then
     * rebuilds the list and adapter from the DAO.
     */
    private void removeClock(String time, int position) {
        LogUtils.log("位置：" + position + "标识：" + list.get(position).get("statu") + "时间" + list.get(position).get("time"));
        LogUtils.log("list值" + list.toString());

        list.remove(position);
        mClockDao.delete(time);
        // Assumes the stored "HH:mm" form: index 0 is the hour and index 1 the minute.
        String[] clock = time.split(":");//将时间用：号分割成String型数组
        int hourDel = Integer.parseInt(clock[0]);
        int minuteDel = Integer.parseInt(clock[1]);
        AlarmScheduler.reminder.cancelAlarm((hourDel * 60 + minuteDel) * 60, time, null);

        // Reloading from the DAO makes the rows mirror what is persisted after the delete.
        list.clear();
        listClock = mClockDao.loadAll();
        for (Add_Clock_bean clock_bean : listClock) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("time", clock_bean.getTime());
            map.put("statu", clock_bean.getStatu());
            list.add(map);
        }
        LogUtils.log("跟新的list值" + list.toString());
        everydayTimeAdapter = new EverydayTimeAdapter(list, EveryDay_remind.this);
        listView.setAdapter(everydayTimeAdapter);
        everydayTimeAdapter.notifyDataSetChanged();
    }

    /**
     * Only message 1 is handled: it reloads all rows from the DAO and rebinds a fresh adapter. Any
     * other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    list.clear();
                    listClock = mClockDao.loadAll();
                    for (Add_Clock_bean clock_bean : listClock) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("time", clock_bean.getTime());
                        map.put("statu", clock_bean.getStatu());
                        list.add(map);
                    }
                    everydayTimeAdapter = new EverydayTimeAdapter(list, EveryDay_remind.this);
                    listView.setAdapter(everydayTimeAdapter);
                    everydayTimeAdapter.notifyDataSetChanged();
                    LogUtils.log("listString:" + list.toString());
                    break;
            }
        }
    };

    /**
     * Dialog for choosing a time, with mode 1 adding a new row and mode 2 editing the row at
     * position. It writes the outer activity's hourText and minuteText and keeps its own calendar
     * as the alarm trigger.
     */
    public class TimeSelectDialog extends Dialog implements View.OnClickListener {
        private Calendar calendar = null;
        private TextView okBtn;
        private TimePicker timePicker;
        private int position;
        private int hourInt, minuteInt;
        private int mode;

        public TimeSelectDialog(Activity activity, int position, int mode) {
            super(activity, R.style.customDialog);
            this.position = position;
            this.mode = mode;
            calendar = Calendar.getInstance();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.time_dialog);
            timePicker = (TimePicker) findViewById(R.id.time);
            // The initial texts come from the current time, so pressing OK without moving the
            // picker uses the time the dialog was created.
            hourInt = calendar.get(Calendar.HOUR_OF_DAY);
            minuteInt = calendar.get(Calendar.MINUTE);
            timePicker.setIs24HourView(true);

            LogUtils.log("hourInt:" + hourInt + ",minuteInt:" + minuteInt);

            if (hourInt > 9) {
                hourText = String.valueOf(hourInt);
            } else {
                hourText = "0" + String.valueOf(hourInt);
            }
            if (minuteInt > 9) {
                minuteText = String.valueOf(minuteInt);
            } else {
                minuteText = "0" + String.valueOf(minuteInt);
            }
            // Each picker change re-pads the texts and moves the dialog's calendar to today at the
            // chosen hour and minute with zero seconds.
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    if (hourOfDay > 9) {
                        hourText = String.valueOf(hourOfDay);
                    } else {
                        hourText = "0" + String.valueOf(hourOfDay);
                    }
                    if (minute > 9) {
                        minuteText = String.valueOf(minute);
                    } else {
                        minuteText = "0" + String.valueOf(minute);
                    }

                    LogUtils.log("hourInt滑动:" + hourText + ",minuteInt滑动:" + minuteText);

                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourText));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(minuteText));
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);

                    LogUtils.log("hourInt滑动:" + Integer.parseInt(hourText) + ",minuteInt滑动:" + Integer.parseInt(minuteText));
                }
            });
            okBtn = (TextView) findViewById(R.id.time_ok);
            okBtn.setOnClickListener(this);
        }

        public void showDialog() {
            show();
            // Touching outside the dialog cancels it without saving.
            setCanceledOnTouchOutside(true);//外部点击取消
        }

        public void dismissSafely() {
            // Any exception from dismiss is swallowed, so closing can never fail the click
            // handler.
            try {
                dismiss();
            } catch (Exception e) {
                //do nothing
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.time_ok:
                    LogUtils.log("hourIntOk:" + hourText + ",minuteIntOk:" + minuteText);

                    // If the chosen time is already listed, the dialog closes and nothing is saved
                    // or scheduled.
                    for (Map<String, String> map : list) {
                        LogUtils.log("list.get(position).get(\"time\"):::" + list.get(position).get("time"));
                        if ((hourText + ":" + minuteText).equals(map.get("time"))) {
                            customToast.showMessage("添加成功");
                            dismissSafely();
                            LogUtils.log("listString:" + list.toString());
                            return;
                        }
                    }
                    // Add mode appends the row and persists it with status "0".
                    if (mode == 1) {//添加时间 为1
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("time", hourText + ":" + minuteText);
                        map.put("statu", "0");
                        list.add(map);
                        saveNewClock();
                    } else {//修改时间模式 为2
                        // The old time is read before it is overwritten, because the DAO update
                        // and the alarm cancellation both need it.
                        String timetab = list.get(position).get("time");
                        list.get(position).put("time", hourText + ":" + minuteText);
                        mClockDao.update(hourText + ":" + minuteText, timetab);
                        String[] shanchu = timetab.split(":");//将时间用：号分割成String型数组
                        int hourDel = Integer.parseInt(shanchu[0]);
                        int minuteDel = Integer.parseInt(shanchu[1]);
                        // The old alarm is cancelled by its seconds-since-midnight key before the
                        // new one is set below.
                        AlarmScheduler.reminder.cancelAlarm((hourDel * 60 + minuteDel) * 60, timetab, null);
                    }
                    // The list is rebuilt from the DAO so the adapter reflects the insert or
                    // update.
                    handler.sendEmptyMessage(1);
                    LogUtils.log("添加时间：" + (Integer.parseInt(hourText) * 60 + Integer.parseInt(minuteText)) * 60);
                    // Schedules the new time using the dialog's calendar as the trigger, e.g.
                    // "06:00" gives a key of 21600.
                    AlarmScheduler.reminder.setAlarm((Integer.parseInt(hourText) * 60 + Integer.parseInt(minuteText)) * 60, hourText + ":" + minuteText, null, calendar);
                    dismissSafely();
                    break;
            }
        }
    }
}
