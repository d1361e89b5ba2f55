/*
 * Lists course hours, each row showing its Sort index and title. The row whose Id equals playingId
 * gets a tinted playing icon. Mode 1 shows play icons and appends a red "已下载" marker when
 * DownloadDbManager has a downloaded path for the Id. Any other mode shows checkboxes, which read
 * their state from checkedStates by position. Neither setter calls notifyDataSetChanged, so the
 * caller must refresh the list.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.MyCourseHourBean;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;

public class CourseHourAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MyCourseHourBean.Data> items;
    /**
     * One flag per row, indexed by position. Each setItems call replaces it with an all-false
     * array the size of the new list.
     */
    private boolean[] checkedStates;
    /**
     * 1 is play mode; any other value switches rows to checkbox selection.
     */
    private int mode = 1;
    private String playingId;
    private DownloadDbManager cacheHelper;

    public CourseHourAdapter(Context context) {
        this.context = context;
        cacheHelper = new DownloadDbManager(context);
    }

    /**
     * items must be non-null because its size is read at once.
     */
    public void setItems(ArrayList<MyCourseHourBean.Data> items) {
        this.items = items;
        checkedStates = new boolean[items.size()];
    }

    public void setItemsWithPlayingId(ArrayList<MyCourseHourBean.Data> items, String playingId) {
        this.items = items;
        checkedStates = new boolean[items.size()];
        this.playingId = playingId;
    }

    @Override
    public int getCount() {
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getCourseHour(position);
    }

    public MyCourseHourBean.Data getCourseHour(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * getView indexes this array by position, so it must be at least as long as items.
     */
    public void setCheckedStates(boolean[] checkedStates) {
        this.checkedStates = checkedStates;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CourseHourViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new CourseHourViewHolder();
            view = LinearLayout.inflate(context, R.layout.item_mycoursedetail_list, null);
            holder.indexView = view.findViewById(R.id.item_mycoursedetail_tv_index);
            holder.titleView = view.findViewById(R.id.item_mycoursedetail_tv_title);
            holder.playIcon = view.findViewById(R.id.item_mycoursedetail_iv_play);
            holder.checkBox = view.findViewById(R.id.item_mycoursedetail_checkbox);
            view.setTag(holder);
        } else {
            holder = (CourseHourViewHolder) convertView.getTag();
            view = convertView;
        }

        // For example, Sort 3 is shown as "[第3课时]".
        holder.indexView.setText("[第" + items.get(position).Sort + "课时]");
        // setText replaces the whole text, which drops any download marker left on a recycled row.
        // The trailing spaces separate the title from a marker appended below.
        holder.titleView.setText(items.get(position).Title + "  ");
        // A recycled row may carry an old color, so black is set on every bind.
        holder.titleView.setTextColor(Color.BLACK);
        // Id must be non-null. A null playingId matches no row, so every row shows the plain icon.
        if (items.get(position).Id.equals(playingId)) {
            holder.playIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.u_playing_zhangjieke), R.attr.colorTheme));
        } else {
            holder.playIcon.setImageResource(R.mipmap.u_plays);
        }
        if (mode == 1) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            if (cacheHelper.hasDownloadedPath(items.get(position).Id)) {
                SpannableString spannableString = new SpannableString("已下载");
                // The span covers characters 0 to 3, which is the whole three-character marker.
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.titleView.append(spannableString);
            }
        } else {
            holder.playIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        // Set in both modes, so a hidden checkbox still matches checkedStates when the mode
        // changes.
        holder.checkBox.setChecked(checkedStates[position]);

        return view;
    }

    public class CourseHourViewHolder {
        public TextView indexView;
        public TextView titleView;
        public ImageView playIcon;
        public CheckBox checkBox;
    }
}
