/*
 * Binds a two-level chapter list: each group row shows one ClassHoursList with progress, counts
 * and an action icon, and each child row hosts a nested ClassHoursAdapter for one entry of that
 * group's Children. What a group row shows, and which message an icon tap sends, depend on mode,
 * which only setData changes, so callers set data and mode together and then refresh the list.
 * Taps are not handled here: they go as Messages to the Handler given at construction, with the
 * tapped row as obj. Child adapters built after setChecker or setPlayingId receive the download
 * checker and playing id.
 */
package app.miteren.cn.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import app.miteren.cn.bean.ClassHoursList;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class ChapterExpandAdapter extends BaseExpandableListAdapter {
    /**
     * Group rows; each group's Children list supplies that group's child rows.
     */
    private List<ClassHoursList> data;

    /**
     * 0, 1 or 2 selects which counts, icon and tap message a group row uses; it is set only
     * through setData.
     */
    private int mode;
    private String key = "";
    /**
     * Holds only the child adapter built most recently in getChildView, so setChecker can refresh
     * that one directly; earlier ones get the checker when their rows are bound again.
     */
    private ClassHoursAdapter childAdapter;
    /**
     * Download lookup used in mode 2 to swap in the downloaded icon; when it is null, that check
     * is skipped.
     */
    private DownloadDbManager checker;
    /**
     * Id of the lesson being played; a group whose Id matches gets the playing icon, and child
     * adapters receive the same id.
     */
    private String playingId;
    private Handler handler;


    public ChapterExpandAdapter(List<ClassHoursList> data, Handler handler) {
        super();
        this.data = data;
        this.handler = handler;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups instead of an exception.
        try {
            return data.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An out-of-range position or a null Children list counts as zero children.
        try {
            return data.get(groupPosition).Children.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the index itself, not the ClassHoursList at that index.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new view gets its holder cached in the tag and shows the blank spacer once here, so
        // recycled views keep it visible.
        if (convertView == null) {
            convertView = AppUtils.inflateWithTheme(R.layout.item_testpoint_group);
            holder = new GroupViewHolder(convertView);
            holder.blankView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final ClassHoursList hours = data.get(groupPosition);

        Drawable upDrawable;
        Drawable drawable;
        // Collapsed groups hide the connecting lines and use the closed arrow; expanded ones show
        // the lines down toward their children.
        if (!isExpanded) {
            holder.groupLine.setVisibility(View.INVISIBLE);
            holder.groupLineGap.setVisibility(View.INVISIBLE);
            upDrawable = AppUtils.getBoundedDrawable(R.mipmap.kaodianlianxi_first);
        } else {
            holder.groupLine.setVisibility(View.VISIBLE);
            holder.groupLineGap.setVisibility(View.VISIBLE);
            upDrawable = AppUtils.getBoundedDrawable(R.mipmap.kaodianlianxi_second);
        }

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(AppUtils.dpToPx(1.0), AppUtils.dpToPx(3.0));
        // A group without children overrides the expand state: it gets the center icon, loses its
        // lines from the layout, and gets a 7dp rather than 3dp upper line.
        if (hours.Children == null || hours.Children.size() <= 0) {
            upDrawable = AppUtils.getBoundedDrawable(R.mipmap.kaodianlianxi_center);
            holder.groupLine.setVisibility(View.GONE);
            holder.groupLineGap.setVisibility(View.GONE);
            params = new LinearLayout.LayoutParams(AppUtils.dpToPx(1.0), AppUtils.dpToPx(7.0));
        }
        holder.upLine.setVisibility(View.INVISIBLE);
        holder.upLine.setLayoutParams(params);
        // The chosen arrow is tinted with the theme's pager text colour.
        drawable = AppUtils.tintDrawable(upDrawable, R.attr.colorPagerText);
        holder.arrowIcon.setImageDrawable(drawable);

        holder.sign.setText(hours.Title + "");
        holder.progressBar.setMax(hours.VideoLength);
        holder.progressBar.setProgress(hours.HasStudyLength);

        // Modes 0 and 2 show minutes studied out of video length, e.g. 12/45分, plus the learner
        // count; mode 1 shows grasped points out of the total and hides the learner count.
        if (mode == 0) {
            holder.pBuy.setVisibility(View.VISIBLE);
            holder.pBuy.setText(hours.pBuy + "人在学");
            holder.count.setText(hours.HasStudyLength + "/" + hours.VideoLength + "分");
            holder.progressBar.setMax(hours.VideoLength);
            holder.progressBar.setProgress(hours.HasStudyLength);
            holder.testIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.new_home_live_normal), R.attr.colorTheme));

        } else if (mode == 1) {
            holder.pBuy.setVisibility(View.GONE);
            holder.count.setText(hours.TotalHasGraspCount + "/" + hours.TotalGraspCount + "个");
            holder.progressBar.setMax(hours.TotalGraspCount);
            holder.progressBar.setProgress(hours.TotalHasGraspCount);
            holder.testIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.handout_select), R.attr.colorTheme));

        } else if (mode == 2) {
            holder.testIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.ztgk_study_download_icon), R.attr.colorPagerText));
            holder.pBuy.setVisibility(View.VISIBLE);
            holder.pBuy.setText(hours.pBuy + "人在学");
            holder.count.setText(hours.HasStudyLength + "/" + hours.VideoLength + "分");
            holder.progressBar.setMax(hours.VideoLength);
            holder.progressBar.setProgress(hours.HasStudyLength);
            // In mode 2, a lesson found in the download store swaps the download icon for the
            // downloaded one.
            if (checker != null) {
                boolean isExist = checker.hasClassHoursId(hours.Id);
                LogUtils.log("studyPager isExist:" + isExist);
                if (isExist) {
                    holder.testIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.already_download), R.attr.colorPagerText));
                }
            }
        }

        // Checked after the mode icon, so the playing icon replaces it.
        if (!TextUtils.isEmpty(playingId)) {
            if (playingId.equals(hours.Id)) {
                holder.testIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.playing_zhangjieke), R.attr.colorPagerText));
            }
        }
        holder.testIcon.setVisibility(View.VISIBLE);
        // For types 1 and 2 the icon shows only when a VideoUnique is present; other types keep it
        // visible.
        if (hours.ClassHoursType == 1 || hours.ClassHoursType == 2) {
            if (TextUtils.isEmpty(hours.VideoUnique)) {
                holder.testIcon.setVisibility(View.GONE);
            } else {
                holder.testIcon.setVisibility(View.VISIBLE);
            }
        }
        // An unpurchased row of any other type shows the buy icon, replacing any icon chosen
        // above, the playing icon included.
        if (!hours.HasBuy && hours.ClassHoursType != 1 && hours.ClassHoursType != 2) {
            holder.testIcon.setVisibility(View.VISIBLE);
            holder.testIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.buy_order), R.attr.colorTheme));
        }

        final String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        final String subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");

        // A new listener replaces the old one on each bind and captures this row's hours; mode is
        // read at tap time, not at bind time.
        holder.testIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("expandAdapter chapter  click type=" + mode);
                // Modes 0, 1 and 2 send what values 3, 4 and 2 respectively, each with the tapped
                // ClassHoursList as obj.
                if (mode == 0) {
                    Message message = Message.obtain();
                    message.what = 3;
                    message.obj = hours;
                    handler.sendMessage(message);

                }
                if (mode == 1) {
                    Message message = Message.obtain();
                    message.what = 4;
                    message.obj = hours;
                    handler.sendMessage(message);

                }
                if (mode == 2) {
                    // Removing the listener before sending means a second tap on this icon does
                    // nothing until the row is bound again.
                    v.setOnClickListener(null);
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = hours;
                    handler.sendMessage(message);
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildListHolder childHolder;
        if (convertView == null) {
            convertView = AppUtils.inflateWithTheme(R.layout.study_pager_child);
            childHolder = new ChildListHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildListHolder) convertView.getTag();
        }
        // Each bind creates a fresh ClassHoursAdapter for one child entry and installs it in the
        // row's nested list.
        childAdapter = new ClassHoursAdapter(data.get(groupPosition).Children.get(childPosition), handler, mode, isLastChild);
        LogUtils.log("childPosition：" + childPosition + "data.size():" + data.size());
        // Only the group's last child gets true: with 3 children, only childPosition 2 is hidden.
        childAdapter.setHidden(childPosition >= data.get(groupPosition).Children.size() - 1);
        childAdapter.setPlayingId(playingId);
        if (checker != null) {
            childAdapter.setDownloadStore(checker);
        }
        childHolder.childList.setAdapter(childAdapter);
        return convertView;
    }

    /**
     * Does not notify the list; rows pick up the new data and mode when next bound.
     */
    public void setData(List<ClassHoursList> data, int mode) {
        this.data = data;
        this.mode = mode;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Also pushes the checker into the most recently built child adapter and refreshes it; other
     * rows use the field on their next bind.
     */
    public void setChecker(DownloadDbManager checker) {
        this.checker = checker;
        if (childAdapter != null) {
            childAdapter.setDownloadStore(checker);
            childAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes effect on the next bind; no refresh is triggered here.
     */
    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
