/*
 * Backs a list of daily reminder times, one row per map. Each map holds a "time" string in
 * hours:minutes form and a "statu" flag of "1" or "0". Each row shows the time and a toggle.
 * Flipping the toggle schedules or cancels a ReminderAlarm for that time, stores the new flag
 * through ClockDao and writes it back into the row's map. Binding a row whose flag is "1" checks
 * the toggle and schedules its alarm again. Each row's holder records its current position, which
 * the toggle listener reads.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.miteren.cn.FindPager.AlarmHolder;
import app.miteren.cn.FindPager.ClockDao;
import app.miteren.cn.FindPager.ReminderAlarm;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class EverydayTimeAdapter extends BaseAdapter {
    private ArrayList<Map<String, String>> mList;
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    Calendar cal;

    ClockDao clockDao = new ClockDao(AppUtils.getAppContext());
    /**
     * Shared by all rows: each toggle change sets it first, then saves it under that row's time.
     */
    private String statuString2 = "0";


    public EverydayTimeAdapter(ArrayList<Map<String, String>> list, Context context) {
        this.context = context;
        // A null list is replaced by an empty one, so the count is zero instead of failing.
        if (list == null) {
            mList = new ArrayList<Map<String, String>>();
        } else {
            mList = list;
        }
        cal = Calendar.getInstance();
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount() {//getCount()返回数据的个数
        return mList.size();
    }

    @Override
    public Object getItem(int position) {//getItem(int position)该函数根据一个索引位置返回一个与该位置相关的对象
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {//getItemId(int position)返回一个在列表中的行id
        // Row ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {//getView(int position,View convertView,ViewGroup parent)返回每项要显示的View对象
        final ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.everyday_listview_item, null);
            holder.TV_time = (TextView) convertView.findViewById(R.id.TV_Time);
            holder.tb = (ToggleButton) convertView.findViewById(R.id.Toggle_Button);
            final ViewHolder finalHolder = holder;
            // The listener is set only when a row is first inflated. The toggle state is set on
            // every bind.
            holder.tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reads the position from the holder, not one captured at inflation, because
                    // the row may since have been recycled to another item.
                    int position = finalHolder.position;
                    if (isChecked) {

                        finalHolder.tb.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.colose2));
                        finalHolder.tb.setButtonDrawable(AppUtils.getDrawable2(R.mipmap.colose1));

                        statuString2 = "1";
                        String time1 = mList.get(position).get("time");
                        String[] shifen = time1.split(":");
                        // Converts the time to seconds since midnight: "07:30" gives 7 * 60 + 30 =
                        // 450 minutes, and 450 * 60 = 27000 seconds. A time without a colon, or
                        // with non-numeric parts, throws here.
                        int fen = Integer.parseInt(shifen[0]) * 60 + Integer.parseInt(shifen[1]);
                        int miao = fen * 60;//将时间转换为秒数
                        AlarmHolder.currentAlarm = new ReminderAlarm(context);
                        LogUtils.log("adapter关闭时分：" + miao);
                        LogUtils.log("adapter关闭时间：" + mList.get(position).get("time"));
                        // A new ReminderAlarm replaces the shared AlarmHolder.currentAlarm before
                        // each schedule, and the row's time string is passed along with the
                        // seconds.
                        AlarmHolder.currentAlarm.schedule(miao, mList.get(position).get("time") + "", null);

                    }

                    else {
                        finalHolder.tb.setButtonDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.open),
                                    R.attr.colorPagerText));
                        finalHolder.tb.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.open1));
                        statuString2 = "0";

                        String time1 = mList.get(position).get("time");
                        String[] shifen = time1.split(":");
                        int fen = Integer.parseInt(shifen[0]) * 60 + Integer.parseInt(shifen[1]);
                        int miao = fen * 60;//将时间转换为秒数
                        AlarmHolder.currentAlarm = new ReminderAlarm(context);
                        cal.setTimeInMillis(System.currentTimeMillis());
                        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(shifen[0]));
                        cal.set(Calendar.MINUTE, Integer.parseInt(shifen[1]));
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        // Cancel gets the same seconds value, but its time text is rebuilt from
                        // the parsed numbers, so "07:05" is passed as "7:5".
                        AlarmHolder.currentAlarm.cancelAlarm(miao, Integer.parseInt(shifen[0]) + ":" + Integer.parseInt(shifen[1]), null);
                    }
                    String time = mList.get(position).get("time");
                    // Runs for both branches: the new flag is stored by time and copied into the
                    // map, so the next bind shows it.
                    clockDao.saveState(time, statuString2);
                    mList.get(position).put("statu", statuString2);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must be set before setChecked below, because a change of checked state fires the
        // listener, which reads this position.
        holder.position = position;

            // A row with flag "1" is rescheduled on every bind. If the recycled toggle was
            // unchecked, setChecked(true) also runs the listener, which schedules and saves once
            // more.
            if ("1".equals(mList.get(position).get("statu"))) {
                holder.tb.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.colose2));
                holder.tb.setButtonDrawable(AppUtils.getDrawable2(R.mipmap.colose1));
                holder.tb.setChecked(true);

                String time1 = mList.get(position).get("time");
                String[] shifen = time1.split(":");
                int fen = Integer.parseInt(shifen[0]) * 60 + Integer.parseInt(shifen[1]);
                int miao = fen * 60;//将时间转换为秒数
                AlarmHolder.currentAlarm = new ReminderAlarm(context);
                AlarmHolder.currentAlarm.schedule(miao, mList.get(position).get("time") + "", null);
            } else if ("0".equals(mList.get(position).get("statu"))) {
                holder.tb.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.open1));
                holder.tb.setButtonDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.open),
                        R.attr.colorPagerText));
                holder.tb.setChecked(false);
            }
            LogUtils.log("状态::" + mList.get(position).get("statu"));
        // The time label is refreshed on every bind.
        holder.TV_time.setText(mList.get(position).get("time") + "");
        return convertView;
    }

    /**
     * Cached in the row view's tag, so a recycled row skips inflation and id lookups.
     */
    class ViewHolder {
        private TextView TV_time;
        private ToggleButton tb;
        private int position;
    }
}
