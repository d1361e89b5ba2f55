/*
 * Lists downloaded videos by title, tinting the play icon of the row whose ClassHoursId equals
 * playingClassHoursId. Mode 1 shows play icons; any other mode shows checkboxes. A checkbox change
 * stores the state in checkedStates by position and posts what 110 to the handler, with arg1 set
 * to 1 or -1 and obj set to the video's vu. When no video is playing, tapping a row in mode 1
 * checks the file. A missing file shows a toast and deletes its record through DownloadDbManager;
 * a present file opens ZhangJieDetailActivity. Every setter calls notifyDataSetChanged.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.activity.ZhangJieDetailActivity;
import app.miteren.cn.bean.VideoInfoBean;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:视频列表数据源
 *
 */
public class VideoListAdapter extends BaseAdapter {

    private Context context;

    private int mode = 1;
    private Handler handler;
    /**
     * Keyed by row position, not by video. Entries survive setVideos, so a stored state applies to
     * whatever video now sits at that index.
     */
    private Map<Integer, Boolean> checkedStates;
    private ArrayList<VideoInfoBean> videos;
    private String playingClassHoursId;
    /**
     * Used only to delete the stored record of a video whose file has gone.
     */
    private DownloadDbManager courseCallback;

    public VideoListAdapter(Context context, Handler handler, DownloadDbManager videoCallback) {
        this.context = context;
        this.handler = handler;
        checkedStates = new HashMap<>();
        this.courseCallback = videoCallback;
    }

    /**
     * Marks positions 0 to size-1 of the given list. A null list leaves the states unchanged but
     * still refreshes. No message is posted here. The refresh rebinds the visible rows, and each
     * visible box whose shown state differs fires its listener. For example, with flag true, a
     * visible unchecked row 2 posts 110 with arg1 1.
     */
    public void setAllChecked(List<VideoInfoBean> list, boolean flag) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                checkedStates.put(i, flag);
            }
        }
        notifyDataSetChanged();
    }

    public void setVideos(ArrayList<VideoInfoBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (videos != null)
            return videos.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getVideoInfo(position);
    }

    public VideoInfoBean getVideoInfo(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMode(int mode) {
        this.mode = mode;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VideoViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new VideoViewHolder();
            view = LinearLayout.inflate(context, R.layout.item_mycoursedetail_list, null);
            holder.indexView = view.findViewById(R.id.item_mycoursedetail_tv_index);
            holder.titleView = view.findViewById(R.id.item_mycoursedetail_tv_title);
            holder.playIcon = view.findViewById(R.id.item_mycoursedetail_iv_play);
            holder.checkBox = view.findViewById(R.id.item_mycoursedetail_checkbox);
            view.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
            view = convertView;
        }

        // The index text is hidden for every video row.
        holder.indexView.setVisibility(View.GONE);
        holder.titleView.setText(videos.get(position).getTitle());
        // The isEmpty check means a null or empty id marks no row as playing.
        if (!TextUtils.isEmpty(playingClassHoursId) && playingClassHoursId.equals(videos.get(position).getClassHoursId())) {
            holder.playIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.u_playing_zhangjieke), R.attr.colorTheme));
        } else {
            holder.playIcon.setImageResource(R.mipmap.u_plays);
        }

        if (mode == 1) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // The listener is attached before the state is restored, so a restored change goes through
        // it and is reported.
        bindCheckBox(holder, position);

        // Only positions with a recorded state are restored through the listener. Other rows are
        // cleared without posting a message.
        if (checkedStates.containsKey(position)) {
            holder.checkBox.setChecked(checkedStates.get(position));
        } else {
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(false);
            // Reattached after the silent clear so later taps are still recorded and posted.
            bindCheckBox(holder, position);
        }

        // Row taps are handled only when no video is marked as playing; otherwise the row is made
        // non-clickable.
        if (TextUtils.isEmpty(playingClassHoursId)) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mode == 1) {
                        // Checked at tap time, so a file deleted after the list was built is still
                        // caught.
                        File file = new File(videos.get(position).getPath());
                        if (!file.exists()) { //如果文件不存在
                            Toast.makeText(context, "视频不存在或已被您删除，请重新下载", Toast.LENGTH_SHORT).show();
                            // Only the stored record is deleted. The videos list is not changed,
                            // so the row stays until setVideos supplies a new list.
                            courseCallback.deleteVideo(videos.get(position).getVu());
                            VideoListAdapter.this.notifyDataSetChanged();
                        } else {
                            Intent intent = new Intent(context, ZhangJieDetailActivity.class);
                            intent.putExtra("videopath", videos.get(position).getPath());
                            Bundle bundle = new Bundle();
                            // The whole list goes along as a Serializable extra, so every
                            // VideoInfoBean must be serializable for the launch to succeed.
                            bundle.putSerializable("downList", videos);
                            intent.putExtras(bundle);
                            intent.putExtra("title", videos.get(position).getTitle());
                            intent.putExtra("id", videos.get(position).getClassHoursId());
                            context.startActivity(intent);
                        }
                    }
                }
            });
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }

        return view;
    }


    /**
     * Posts one what 110 message per change, with arg1 +1 when checked and -1 when unchecked. For
     * example, checking and then unchecking a row posts 1 and then -1 with the same vu.
     */
    private void bindCheckBox(final VideoViewHolder holder, final int position) {
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The map is updated before the message is posted, so a rebind triggered by the
                // handler restores the new state.
                checkedStates.put(position, isChecked);
                Message message = null;
                if (isChecked) {
                    message = new Message();
                    message.arg1 = 1;
                    message.what = 110;
                    // The video is looked up at event time, so after setVideos the vu comes from
                    // whatever item now holds this position.
                    message.obj = getVideoInfo(position).getVu();
                    handler.sendMessage(message);
                } else {
                    message = new Message();
                    message.arg1 = -1;
                    message.what = 110;
                    message.obj = getVideoInfo(position).getVu();
                    handler.sendMessage(message);
                }
            }
        });
    }

    public class VideoViewHolder {
        public TextView indexView;
        public TextView titleView;
        public ImageView playIcon;
        public CheckBox checkBox;
    }

    /**
     * A null or empty id clears the playing mark and re-enables row taps on the next bind.
     */
    public void setPlayingId(String id) {
        this.playingClassHoursId = id;
        notifyDataSetChanged();
    }
}
