/*
 * Shows watch records, each row giving the course name with its hour number and a line with the
 * study time and the position reached. Mode 1 shows a play icon and any other mode shows a
 * checkbox. Toggling a checkbox writes the record's bl flag and posts a message to the handler:
 * what 110 when checked, 111 when unchecked, with arg1 set to the position. Each bind restores the
 * checkbox from bl, so bl is where the selection lives.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.PlayCodeInfoBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;

/**
 * Function:观看记录适配器
 */

public class PlayRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each record's bl flag holds its checkbox state across scrolling and recycling.
     */
    private ArrayList<PlayCodeInfoBean.PlayCodeInfoData> items;
    private int mode = 1;
    /**
     * Receives the 110 and 111 selection messages. It must be non-null once a checkbox can toggle.
     */
    private Handler handler;

    public PlayRecordAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * No notifyDataSetChanged here; the caller refreshes.
     */
    public void setItems(ArrayList<PlayCodeInfoBean.PlayCodeInfoData> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PlayRecordViewHolder holder;
        if (convertView == null) {
            holder = new PlayRecordViewHolder();
            convertView = AppUtils.inflate(R.layout.item_playrecord_list);
            holder.titleView = convertView.findViewById(R.id.item_playrecord_tv_title);
            holder.timeView = convertView.findViewById(R.id.item_playrecord_tv_time);
            holder.playIcon = convertView.findViewById(R.id.item_playrecord_iv_play);
            holder.checkBox = convertView.findViewById(R.id.item_playrecord_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (PlayRecordViewHolder) convertView.getTag();
        }

        // For example, CourseName A with ClassHoursSort 2 gives "A  第2课时".
        holder.titleView.setText(items.get(position).CourseName + "  " + "第" + items.get(position).ClassHoursSort + "课时");

        // Times is multiplied by 1000 before formatting; for example, 90 becomes 90000 passed to
        // formatMinuteSecond.
        long time = items.get(position).Times * 1000;
        holder.timeView.setText("学习时间:" + items.get(position).formatTime + "  " + "已学习到:" + AppUtils.formatMinuteSecond(time));
        LogUtils.log("MyPlayRexordAdpter Name:" + items.get(position).CourseName + ";sort:" + items.get(position).ClassHoursSort + ";times:" + time);
        if (mode == 1) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < items.size(); i++) {
            final PlayRecordViewHolder h = holder;
            // The listener captures this bind's position, so a recycled checkbox reports the row
            // it currently shows.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (h.checkBox.isChecked()) {
                        // bl is written before the message is posted, so the handler sees the
                        // updated flag when it reads the record.
                        items.get(position).bl = true;
                        Message message = new Message();
                        message.what = 110;
                        // arg1 carries the row position; what distinguishes selecting (110) from
                        // deselecting (111).
                        message.arg1 = position;
                        handler.sendMessage(message);
                    } else {
                        items.get(position).bl = false;
                        Message message = new Message();
                        message.what = 111;
                        message.arg1 = position;
                        handler.sendMessage(message);
                    }
                }
            });
        }

        // This runs after the listener is attached. When bl differs from what the recycled box
        // showed, the listener fires and posts the matching 110 or 111 message.
        if (items.get(position).bl) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }


    public class PlayRecordViewHolder {
        public TextView titleView;
        public TextView timeView;
        public ImageView playIcon;
        public CheckBox checkBox;
    }
}
