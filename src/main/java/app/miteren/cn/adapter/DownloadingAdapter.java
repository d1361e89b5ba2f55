/*
 * Shows ongoing video downloads, each with a title, progress bar, percentage and action button.
 * User actions are not carried out here; they are reported to the owning screen through a Handler.
 * setDownloads supplies the list plus the ListView and empty-state view that getCount toggles, so
 * it must run before the list first asks for a count. A selection mode shows a checkbox on each
 * row; checkbox states are kept by position in checkedStates and reported as messages with what
 * 110. Rows whose download state is 3 are removed from the list while they are being drawn.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.chapter.data.DownloadDbManager;

import cn.miteren.sjjuzhentiku.R;

import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Descrip: 下载列表界面的 adapter
 */
public class DownloadingAdapter extends BaseAdapter {
    public static final int MSG_DOWNLOAD_ACTION = 20;

    private Context context;
    private List<LeDownloadInfo> downloads;
    /**
     * Used only to turn a download record into the title text shown on each row.
     */
    private DownloadDbManager titleFormatter;
    private Handler handler;
    // 为 1 时隐藏勾选框
    private int mode = 1;
    /**
     * Checked state for each row position. When a position has no entry, its checkbox keeps
     * whatever state the view last had.
     */
    private Map<Integer, Boolean> checkedStates;
    ListView listView;
    RelativeLayout emptyView;

    @Override
    public Object getItem(int position) {
        // Same lookup as getDownloadInfo, so it throws if no list is set or the position is out of
        // range.
        return getDownloadInfo(position);
    }


    public DownloadingAdapter(Context context, Handler handler) {
        this.context = context;
        titleFormatter = new DownloadDbManager(context);
        this.handler = handler;
        checkedStates = new HashMap<Integer, Boolean>();
    }


    /**
     * Sets every index of the list already held to isChecked, then notifies. The downloads
     * argument is not stored, so the count comes from the last setDownloads call. If no list has
     * been set yet, the map is left as it was and only the views redraw.
     */
    public void setDownloadsAndCheckState(List<LeDownloadInfo> downloads, boolean isChecked, ListView listView, RelativeLayout emptyView) {
        this.emptyView = emptyView;
        this.listView = listView;
        if (this.downloads != null) {
            checkedStates = new HashMap<Integer, Boolean>();
            for (int i = 0; i < this.downloads.size(); i++) {
                checkedStates.put(i, isChecked);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and notifies. checkedStates is not cleared, so stored states stay attached
     * to their old positions.
     */
    public void setDownloads(List<LeDownloadInfo> downloads, ListView listView, RelativeLayout emptyView) {
        this.downloads = downloads;
        this.emptyView = emptyView;
        this.listView = listView;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Besides counting, this shows the empty view and hides the list when there are no
        // downloads, and does the reverse otherwise. Null and empty lists both count as 0.
        if (downloads == null || downloads.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return 0;
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            return downloads.size();
        }

    }

    /**
     * A mode of 1 hides the checkboxes and any other value shows them. Notifying redraws every row
     * with the new visibility.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public LeDownloadInfo getDownloadInfo(int position) {
        return downloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder = null;

        if (convertView == null) {
            holder = new DownloadViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.item_downloading_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_downloading_tv_title);
            holder.progressText = (TextView) convertView.findViewById(R.id.item_downloading_tv_progress);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.item_downloading_progressbar);
            holder.actionButton = (Button) convertView.findViewById(R.id.item_downloading_btn_download);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_downloading_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }

        // INVISIBLE, not GONE, keeps the checkbox's space, so the row layout does not shift
        // between modes.
        if (mode == 1) {
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // The listener is bound to this position before the stored state is applied. If setChecked
        // then changes the box, the change is recorded for this position and a 110 message is
        // sent.
        bindCheckBox(holder, position);
        if (checkedStates.containsKey(position)) {
            holder.checkBox.setChecked(checkedStates.get(position));
        }


        final LeDownloadInfo info = downloads.get(position);
        holder.title.setText(titleFormatter.getVideoTitle(info));
        // Progress is drawn against the file length; both long values are cast to int for the bar.
        holder.progressBar.setMax((int) info.getFileLength());
        holder.progressBar.setProgress((int) info.getProgress());

        //下载状态为完成(3)时，从列表中移除该条目
        if (downloads != null && downloads.size() > 0 && downloads.get(position).getDownloadState() == 3) {
            downloads.remove(position);
            notifyDataSetChanged();
        }


        // Percent is computed in float and then truncated. For example, 512 of 2048 bytes gives
        // 25.0, shown as 25%. A length of 0 or less stays at 0%.
        float percent = 0.0f;
        if (info.getFileLength() > 0) {
            percent = ((float) info.getProgress()) / ((float) info.getFileLength()) * 100.0f;
        }
        holder.progressText.setText(String.valueOf((int) percent) + "%");

        //更改为下载中按钮显示为“等待中”
        if (info.getDownloadState() == 0) {
            holder.actionButton.setText("等待中");
            holder.actionButton.setEnabled(false);
        }
        //更改为下载中按钮显示为“暂停”
        else if (info.getDownloadState() == 1) {
            holder.actionButton.setText("暂停");
            holder.actionButton.setEnabled(true);
        } else if (info.getDownloadState() == 2) {
            holder.actionButton.setText("继续");
            holder.actionButton.setEnabled(true);
        }
        //下载完成
        else if(info.getDownloadState() == 3) {
            holder.actionButton.setText("完成");
            holder.actionButton.setEnabled(false);
            notifyDataSetChanged();
        }
        else {
            holder.actionButton.setText("重试");
            holder.actionButton.setEnabled(true);
        }
        // The click carries the info captured at this bind, so it names this download even if the
        // list changes before the click.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Message msg = new Message();
                msg.what = MSG_DOWNLOAD_ACTION;
                msg.obj = info;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    /**
     * The listener first records the new state under the row's position. Checking then sends arg1
     * 1 and unchecking sends arg1 -1, both with what 110 and the download's vu in obj.
     */
    private void bindCheckBox(DownloadViewHolder holder, final int position) {
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedStates.put(position, isChecked);
                if (isChecked) {
                    Message message = new Message();
                    message.arg1 = 1;
                    message.what = 110;
                    message.obj = getDownloadInfo(position).getVu();
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.arg1 = -1;
                    message.what = 110;
                    message.obj = getDownloadInfo(position).getVu();
                    handler.sendMessage(message);
                }
            }
        });
    }

    public class DownloadViewHolder {
        public TextView title;
        public TextView progressText;
        public ProgressBar progressBar;
        public Button actionButton;
        public CheckBox checkBox;
    }
}
