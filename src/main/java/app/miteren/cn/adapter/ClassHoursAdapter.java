/*
 * Renders one class-hours node as an expandable list with exactly one group, the node itself. Each
 * child row holds a nested expandable list backed by a new ClassHoursAdapter for that child, so
 * the whole tree is drawn recursively. The group row shows the title, a progress bar and an action
 * icon, and the type field decides their content. Taps on the icon are not handled here. They send
 * a Message to the shared handler, with what set to 3, 4 or 2 and the node as obj. playingId and
 * downloadStore must be set before binding, because getChildView copies them into each nested
 * adapter when it builds it.
 */
package app.miteren.cn.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import app.miteren.cn.bean.ClassHoursList;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

public class ClassHoursAdapter extends BaseExpandableListAdapter {
    /**
     * The node this adapter shows; its Children list supplies the child rows.
     */
    private ClassHoursList classHours;
    private Handler handler;
    /**
     * Sets both the display mode and the message code: 0 shows video minutes (what 3), 1 shows
     * grasp counts (what 4), and 2 shows video minutes with download state (what 2).
     */
    private int type;
    private String playingId;
    private DownloadDbManager downloadStore;
    /**
     * Filled from isLastChild by the parent adapter; read only when this node has no children.
     */
    private boolean inChildList;
    /**
     * Changed only through setHidden; when false, a childless group row shows its group line again
     * after the inChildList check.
     */
    private boolean hidden;

    public ClassHoursAdapter(ClassHoursList classHours, Handler handler, int type, boolean inChildList) {
        this.classHours = classHours;
        this.handler = handler;
        this.type = type;
        this.inChildList = inChildList;
    }

    @Override
    public int getGroupCount() {
        // The single group is the node itself, and its children appear as child rows under it.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            // A null Children list throws here and is reported as zero rows.
            return classHours.Children.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = AppUtils.inflateWithTheme(R.layout.item_testpoint_group);
            holder = new GroupViewHolder(convertView);
            // Hidden once at inflation; recycled views keep that state.
            holder.blankView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.upLine.setVisibility(View.VISIBLE);

        Drawable drawable;

        // Picks the arrow image from the expanded state; a childless node replaces it just below.
        if(!isExpanded){
            drawable = AppUtils.getBoundedDrawable(R.mipmap.kaodianlianxi_first);
        }else{
            drawable = AppUtils.getBoundedDrawable(R.mipmap.kaodianlianxi_second);
        }
        
        // The empty branch keeps the arrow for nodes that have children.
        if(classHours.Children != null && classHours.Children.size() > 0){

        }else{
            drawable = AppUtils.getBoundedDrawable(R.mipmap.kaodianlianxi_center);
            if(inChildList){
                holder.groupLine.setVisibility(View.GONE);
            }
            if(!hidden){
                holder.groupLine.setVisibility(View.VISIBLE);
            }
        }
        holder.upLine.setVisibility(View.VISIBLE);

        // Every arrow variant is tinted with the pager text colour before it is shown.
        drawable = AppUtils.tintDrawable(drawable, R.attr.colorPagerText);
        holder.arrowIcon.setImageDrawable(drawable);
        holder.sign.setText(classHours.Title + "");

        // Minutes are the default progress, and type 1 below replaces them with grasp counts.
        holder.progressBar.setMax(classHours.VideoLength);
        holder.progressBar.setProgress(classHours.HasStudyLength);

        if(type == 0){
            holder.pBuy.setText(classHours.pBuy + "人在学");
            holder.count.setText(classHours.HasStudyLength + "/" + classHours.VideoLength + "分");
            holder.progressBar.setMax(classHours.VideoLength);
            holder.progressBar.setProgress(classHours.HasStudyLength);
            holder.testIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.new_home_live_normal), R.attr.colorTheme));
        }else if(type == 1){
            // Type 1 hides the learner count, and only type 2 sets it visible again.
            holder.pBuy.setVisibility(View.GONE);
            holder.count.setText(classHours.TotalHasGraspCount + "/" + classHours.TotalGraspCount + "个");
            holder.progressBar.setMax(classHours.TotalGraspCount);
            holder.progressBar.setProgress(classHours.TotalHasGraspCount);
            holder.testIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.handout_select), R.attr.colorTheme));
        }else if(type == 2){
            holder.testIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.ztgk_study_download_icon), R.attr.colorTheme));

            holder.pBuy.setVisibility(View.VISIBLE);
            holder.pBuy.setText(classHours.pBuy + "人在学");
            holder.count.setText(classHours.HasStudyLength + "/" + classHours.VideoLength + "分");
            holder.progressBar.setMax(classHours.VideoLength);
            holder.progressBar.setProgress(classHours.HasStudyLength);
            // With no download store set, a type 2 row keeps the plain download icon.
            if(downloadStore != null){
                boolean exist = downloadStore.hasClassHoursId(classHours.Id);
                LogUtils.log("studyPager isExist:" + exist);
                if(exist){
                    holder.testIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.already_download), R.attr.colorPagerText));
                }
            }
        }

        // The playing icon replaces the type icon when this node's Id matches playingId; an empty
        // playingId never matches.
        if(!TextUtils.isEmpty(playingId) && playingId.equals(classHours.Id)){
            holder.testIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.playing_zhangjieke), R.attr.colorPagerText));
        }

        // For class-hours types 1 and 2, the icon is shown only when VideoUnique is non-empty;
        // other types keep their current visibility.
        if (classHours.ClassHoursType == 1 || classHours.ClassHoursType == 2) {
            if (TextUtils.isEmpty(classHours.VideoUnique)) {
                holder.testIcon.setVisibility(View.GONE);
            } else {
                holder.testIcon.setVisibility(View.VISIBLE);
            }
        }

        // For a node that is not bought and not of type 1 or 2, the buy icon is forced visible and
        // wins over every earlier icon choice, which run in the order type icon, download mark,
        // playing mark.
        if (classHours.HasBuy || classHours.ClassHoursType == 1 || classHours.ClassHoursType == 2) {

        } else {
            holder.testIcon.setVisibility(View.VISIBLE);
            holder.testIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.buy_order), R.attr.colorTheme));
        }

        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
        // A new listener is set on every bind and captures this adapter's node, so a recycled view
        // never sends a stale node.
        holder.testIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("expandAdapter chapter  click type=" + type);
                if(type == 0){
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = classHours;
                    handler.sendMessage(msg);
                }
                if(type == 1){
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = classHours;
                    handler.sendMessage(msg);
                }
                if(type == 2){
                    // After the first tap on a type 2 icon, further taps send nothing until the
                    // row is bound again and gets a fresh listener.
                    v.setOnClickListener(null);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = classHours;
                    handler.sendMessage(msg);

                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildListHolder holder;
        if (convertView == null) {
            // The child layout holds the nested list that shows one child node.
            convertView = AppUtils.inflateWithTheme(R.layout.study_pager_child);
            holder = new ChildListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildListHolder) convertView.getTag();
        }

        // A new adapter is built on every bind. It gets the handler, type, playing id and download
        // store, and isLastChild becomes its inChildList. It has no hidden flag.
        ClassHoursAdapter adapter = new ClassHoursAdapter(classHours.Children.get(childPosition), handler, type, isLastChild);
        adapter.setPlayingId(playingId);
        adapter.setDownloadStore(downloadStore);
        holder.childList.setAdapter(adapter);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Read in getGroupView and copied into nested adapters at bind time, so a change takes effect
     * only on the next bind.
     */
    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    /**
     * May stay null, and then no downloaded mark is shown.
     */
    public void setDownloadStore(DownloadDbManager downloadStore) {
        this.downloadStore = downloadStore;
    }

    /**
     * Logs the new value and stores it for the next group bind.
     */
    public void setHidden(boolean hidden) {
        LogUtils.log("ishidden:" + hidden);
        this.hidden = hidden;
    }
}
