/*
 * Backs an AdapterView with a three-level tree of Subjects, Courses and class hours. Every built
 * node goes into sourceItems, and only the visible rows go into displayItems, a flat list in which
 * an expanded node's children sit directly after it. getView binds each row by its node status and
 * sets click handlers that do one of these: expand or collapse rows through toggleExpand, load a
 * course's class hours on demand, toggle download selection in mode 1, or play, book, cancel or
 * sign up for a class hour. HttpTask replies reach resultHandler keyed by request codes 1 to 4,
 * and pendingPosition ties the class-hour reply back to its course row. Rows exist only after
 * setSubjects fills the tree; setSelectedIds, setClassHourId and setPlayingId set state that the
 * next bind reads.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.miteren.cn.activity.LivingActivity;
import app.miteren.cn.activity.RecordPlayActivity;
import app.miteren.cn.bean.LivingInfo;
import app.miteren.cn.bean.RecentClassHours;
import app.miteren.cn.bean.RecordDetailBean;
import app.miteren.cn.bean.RecordDetailSpreadBean;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.holder.RecordViewHolder;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CourseChapterItem;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.TreeBuilder;
import app.miteren.cn.utils.TreeNode;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 课程列表：套餐 -> 班次 -> 课时
 */
public class RecordGroupAdapter extends BaseAdapter {

    // 列表
    private List<TreeNode> sourceItems = new ArrayList<>();
    /**
     * Visible rows in display order: a node's children follow it directly while it is expanded, so
     * every index computation in toggleExpand, collapseChildren and changeClass relies on that
     * layout.
     */
    private LinkedList<TreeNode> displayItems = new LinkedList<>();


    private Context context;
    // 模式 1:选择下载
    private int mode;

    private final int modeNew = 1;
    private final int modeShow = 2;
    private final int modeBuy = 3;
    /**
     * Download selection kept as ids each followed by a comma, such as "12,15,". Both the click
     * handler and bindClassHour search it with a leading comma added, so that id 2 does not match
     * inside 12.
     */
    private String selectedIds;
    /**
     * Class hour that bindClassHour reacts to when it binds: it reloads or refreshes the host for
     * status 1 and auto-books for status 3.
     */
    private String playingId;
    /**
     * Id of the class hour marked as playing. Its row gets the playing icon, and taps on its
     * status icon are ignored.
     */
    private String classHourId;
    private DownloadDbManager downloadManager;
    private  CustomToast toaster;
    private  LoadingDialog loadingDialog;
    private  Boolean oldClassFlag;
    /**
     * True while a class-hour list request from loadClassHours is in flight; further requests are
     * dropped until reply code 4 clears it.
     */
    private boolean isRequesting = false;
    /**
     * Index in displayItems of the course row whose class hours are being loaded, or -1 when none
     * is pending. attachHours and reply code 4 read it.
     */
    private int pendingPosition = -1;

    private final int levelCount = 4;

    @Override
    public int getCount() {
        // A null displayItems counts as zero rows.
        return displayItems == null ? 0 : displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * 初始化数据
     *
     * @param context
     */
    public RecordGroupAdapter(Context context, int mode, CustomToast toaster, LoadingDialog loadingDialog) {
        this.context = context;
        this.mode=mode;
        this.toaster=toaster;
        this.loadingDialog=loadingDialog;
        // Gives bindClassHour the per-id download state it shows on each class-hour row.
        this.downloadManager=new DownloadDbManager(context);
    }

    /**
     * Rows are recycled, so every branch must set each view it uses. A bind that throws is printed
     * and the row is returned partly bound.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordViewHolder viewHolder;
        if (null == convertView) {
            convertView = AppUtils.inflateWithTheme(R.layout.item_record_group);
            viewHolder = new RecordViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordViewHolder) convertView.getTag();
        }
        try {
            // classTypeIv and the title's compound drawables are reset first: bindSubject and
            // bindCourse never touch them, so a row recycled from a class hour would otherwise
            // keep its checkbox or tag icon.
            final TreeNode item = displayItems.get(position);
            viewHolder.classTypeIv.setVisibility(View.GONE);
            viewHolder.titleTv.setCompoundDrawables(null, null, null, null);
            // 绑定第一层
            if (item.getStatus() == 0) {
                bindSubject(viewHolder, position);
            } else if (item.getStatus() == 1) {
                bindCourse(viewHolder, position);
            } else if (item.getStatus() == 2) {
                if (mode == 1) {
                    viewHolder.groupStatusIv.setVisibility(View.GONE);
                    viewHolder.classTypeIv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.groupStatusIv.setVisibility(View.VISIBLE);
                    viewHolder.classTypeIv.setVisibility(View.GONE);
                }
                bindClassHour(viewHolder, position);
            }
            // 统一处理
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("点击位置position:" + position);
                    // The listener reads the node again at click time, using the position captured
                    // at bind. Each change to displayItems calls notifyDataSetChanged, which
                    // rebinds visible rows and replaces these listeners.
                    final TreeNode item = displayItems.get(position);
                    // 第一层点击
                    if (item.getStatus() == 0) {
                        // Subject rows only expand or collapse; they load nothing.
                        toggleExpand(position);
                    } else if (item.getStatus() == 1) {// 第二层点击
                        // Course rows carry their Courses bean as the tag. Expired courses only
                        // show a toast and never expand.
                        RecordDetailBean.RecordDetailData.Subjects.Courses courses = (RecordDetailBean.RecordDetailData.Subjects.Courses) displayItems.get(position).getTag();
                        if (courses.IsExpired) {
                            toaster.showMessage("该课时已过期");
                        } else {
                            // An expanded course collapses on tap whatever its data state.
                            if (item.isSelected()) {
                                toggleExpand(position);
                            } else {
                                // Hours already present, recent or old, mean the children exist,
                                // so the row expands without a request and is marked as requested.
                                if ((courses.RecentClassHours != null && courses.RecentClassHours.size() > 0) || (courses.OldClassHours != null && courses.OldClassHours.size() > 0)) {
                                    courses.isRequestData = true;
                                    toggleExpand(position);
                                    LogUtils.log("展开数据");
                                } else {
                                    // Only the first tap on a course with no hours starts a
                                    // request. loadClassHours expands the row itself when the
                                    // reply brings hours.
                                    if (!courses.isRequestData) {
                                        loadClassHours(courses.Id, position);
                                        LogUtils.log("没请求过数据");
                                    } else {
                                        // A course that was already requested and came back empty:
                                        // toggleExpand does nothing because the node has no
                                        // children, so the user sees only the toast.
                                        courses.isRequestData = true;
                                        toggleExpand(position);
                                        toaster.showMessage("课程更新中，敬请期待...");
                                        LogUtils.log("请求过数据  没有数据");
                                    }
                                }
                                // Stores the Courses bean, with any isRequestData change, as the
                                // node's extra.
                                displayItems.get(position).setExtra(courses);
                            }
                        }
                    } else if (item.getStatus() == 2) {// 第三层点击
                        // Outside mode 1, a tap on a class-hour row does nothing; those rows act
                        // through their status icon instead.
                        if (mode == 1) {
                            if (item.getTag() instanceof RecentClassHours) {
                                RecentClassHours recentClassHours = (RecentClassHours) item.getTag();
                                // Only statuses 0 and 5 can be selected for download, the same
                                // statuses getDownloadableIds collects.
                                if (recentClassHours.ClassHoursStatus == 0 || recentClassHours.ClassHoursStatus == 5) {
                                    if (("," + selectedIds).contains("," + recentClassHours.Id + ",")) {
                                        // Removes one id from the list. With selectedIds "12,15,"
                                        // and id 12, ",12,15," becomes ",15," and substring(1)
                                        // leaves "15,".
                                        selectedIds = ("," + selectedIds).replace("," + recentClassHours.Id + ",", ",").substring(1);
                                        LogUtils.log("取消选中");
                                    } else {
                                        // Adds the id with its trailing comma, so "15," becomes
                                        // "15,12,".
                                        selectedIds = selectedIds + recentClassHours.Id + ",";
                                        LogUtils.log("选中状态");
                                    }
                                    LogUtils.log("下载的id:" + selectedIds);
                                } else if (recentClassHours.ClassHoursStatus == 1) {
                                    toaster.showMessage("请先报名...");
                                } else {
                                    toaster.showMessage("本视频暂时未提供下载...");
                                }

                            }
                            // The selection goes to RecordPlayActivity when that is the host.
                            // notifyDataSetChanged then redraws the checkbox icons from
                            // selectedIds.
                            if (context instanceof RecordPlayActivity) {
                                ((RecordPlayActivity) context).setSelectedIds(selectedIds);
                            }
                            setSelectedIds(selectedIds);
                            notifyDataSetChanged();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Binds a level-0 row. It hides every course and class-hour widget, shows the group view, and
     * draws the expand or collapse arrow from the node's selected flag.
     */
    private void bindSubject(RecordViewHolder viewHolder, int position) {
        TreeNode item = displayItems.get(position);
        LogUtils.log("套餐");
        viewHolder.uplineView.setVisibility(View.GONE);
        viewHolder.expireTv.setVisibility(View.GONE);
        viewHolder.preRadio.setVisibility(View.GONE);
        viewHolder.currentRadio.setVisibility(View.GONE);
        viewHolder.groupStatusIv.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.dividerView.setVisibility(View.GONE);
        viewHolder.groupView.setVisibility(View.VISIBLE);
        viewHolder.downloadStatusTv.setVisibility(View.GONE);
        // The connector line under a subject is 0.5dp wide and 30dp tall, against 60dp for course
        // and class-hour rows, with the same 8dp left margin.
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(AppUtils.dpToPx(0.5), AppUtils.dpToPx(30.0));
        param3.leftMargin = AppUtils.dpToPx(8.0);
        viewHolder.downlineView.setLayoutParams(param3);
        final RecordDetailBean.RecordDetailData.Subjects subject = (RecordDetailBean.RecordDetailData.Subjects) item.getTag();
        viewHolder.titleTv.setText(subject.Name + "");
        if (item.isSelected()) {
            viewHolder.downlineView.setVisibility(View.VISIBLE);
            viewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_expand_icon), R.attr.colorTheme));
        } else {
            // In mode 1, a collapsed subject keeps the connector's space with INVISIBLE; otherwise
            // GONE removes it from the layout.
            if (mode == 1) {
                viewHolder.downlineView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.downlineView.setVisibility(View.GONE);
            }
            viewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_inexpand_icon), R.attr.colorTheme));
        }

        // 默认展开第一层
        if (!item.isSelected() && subject.IsSpread) {
            // A subject flagged IsSpread expands itself once during binding. The flag is cleared
            // first, so after the user collapses it, later binds do not open it again.
            LogUtils.log("dealPackage:" + subject.Name);
            subject.IsSpread = false;

            displayItems.get(position).setExtra(subject);
            toggleExpand(position);
            // This row's views are set to the expanded look right away, because this bind ran
            // before toggleExpand flipped the selected flag.
            viewHolder.downlineView.setVisibility(View.VISIBLE);
            viewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_expand_icon), R.attr.colorTheme));
        }
    }

    /**
     * Binds a level-1 row: title, expiry text, connector lines and, while expanded, the radio pair
     * that switches between the recent and the previous round of class hours.
     */
    private void bindCourse(RecordViewHolder viewHolder, int position) {
        TreeNode item = displayItems.get(position);
        LogUtils.log("班次");
        final RecordDetailBean.RecordDetailData.Subjects.Courses courses = (RecordDetailBean.RecordDetailData.Subjects.Courses) item.getTag();
        viewHolder.uplineView.setVisibility(View.VISIBLE);
        // Short 3dp connector above the course, joining it to the line drawn under its subject.
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(AppUtils.dpToPx(0.5), AppUtils.dpToPx(3.0));
        param1.leftMargin = AppUtils.dpToPx(8.0);
        viewHolder.uplineView.setLayoutParams(param1);
        viewHolder.uplineView.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
        viewHolder.expireTv.setVisibility(View.VISIBLE);
        viewHolder.groupView.setVisibility(View.GONE);
        viewHolder.groupStatusIv.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.expireTv.setText(courses.ExpireTime + "");
        viewHolder.titleTv.setText(courses.Title + "");
        viewHolder.preRadio.setVisibility(View.GONE);
        viewHolder.currentRadio.setVisibility(View.GONE);
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(AppUtils.dpToPx(0.5), AppUtils.dpToPx(60.0));
        param3.leftMargin = AppUtils.dpToPx(8.0);
        viewHolder.downlineView.setLayoutParams(param3);

        viewHolder.downloadStatusTv.setVisibility(View.GONE);
        // Expanded courses show their divider and a full connector; collapsed ones hide the
        // divider and keep the connector's space.
        if (item.isSelected()) {
            viewHolder.downlineView.setVisibility(View.VISIBLE);
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_expand_icon), R.attr.colorTheme));
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.downlineView.setVisibility(View.INVISIBLE);
            viewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_inexpand_icon), R.attr.colorTheme));
        }
        // 根据是否有历史班次显示切换按钮
        if (item.isSelected()) {
            // Each radio button appears only while the course is expanded and its list is
            // non-empty, so a course with only recent hours shows just the current button.
            if (courses.OldClassHours != null && courses.OldClassHours.size() > 0) {
                viewHolder.preRadio.setVisibility(View.VISIBLE);
            }
            if (courses.RecentClassHours != null && courses.RecentClassHours.size() > 0) {
                viewHolder.currentRadio.setVisibility(View.VISIBLE);
            }
        }
        // When isFinished() is false, the connector and divider show even for a collapsed course,
        // overriding the collapsed branch above.
        if (!item.isFinished()) {
            viewHolder.downlineView.setVisibility(View.VISIBLE);
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // isExtended() picks which radio is highlighted in orange: true highlights the
        // previous-round button, false the current one.
        if (item.isExtended()) {
            viewHolder.preRadio.setTextColor(AppUtils.getColor2(R.color.orange));
            viewHolder.preRadio.setBackgroundResource(R.drawable.item_record_current_bg);
            viewHolder.currentRadio.setTextColor(Color.parseColor("#aaaaaa"));
            viewHolder.currentRadio.setBackgroundResource(R.drawable.item_record_pre_bg);
        } else {
            viewHolder.preRadio.setTextColor(Color.parseColor("#aaaaaa"));
            viewHolder.preRadio.setBackgroundResource(R.drawable.item_record_pre_bg);
            viewHolder.currentRadio.setTextColor(AppUtils.getColor2(R.color.orange));
            viewHolder.currentRadio.setBackgroundResource(R.drawable.item_record_current_bg);
        }
        // The listener is set again on every bind so that it captures this row's position for
        // changeClass.
        viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.item_record_currenttv:
                        LogUtils.log("changeClass 点击了item_record_rg 最新课程currentPosition：" + position);
                        changeClass(position, false);
                        break;
                    case R.id.item_record_pretv:
                        LogUtils.log("changeClass 点击了item_record_rg 上期课程currentPosition：" + position);
                        changeClass(position, true);
                        break;
                }
            }
        });
        // 默认展开
        if (!item.isSelected() && courses.IsSpread) {
            // Same one-time auto-expand as subjects. The radio buttons are set here as well,
            // because the selected branch above ran while the row was still collapsed.
            LogUtils.log("dealPackage courses:" + courses.Title);
            courses.IsSpread = false;
            displayItems.get(position).setExtra(courses);
            toggleExpand(position);
            viewHolder.downlineView.setVisibility(View.VISIBLE);
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_expand_icon), R.attr.colorTheme));
            if (courses.OldClassHours != null && courses.OldClassHours.size() > 0) {
                viewHolder.preRadio.setVisibility(View.VISIBLE);
            }
            if (courses.RecentClassHours != null && courses.RecentClassHours.size() > 0) {
                viewHolder.currentRadio.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换上一期 / 最新一期课时
     */
    public void changeClass(int currentPosition,boolean isLastClass) {
        // Swaps the class-hour rows shown under a course between its previous-round list and its
        // recent list, then redraws.
        LogUtils.log("changeClass position:"+currentPosition+";isLastClass:"+isLastClass);
        // Removes the rows of the currently shown set from the flat list; children always follow
        // their course, so nothing else moves.
        displayItems.removeAll(displayItems.get(currentPosition).getChildren());
        if (isLastClass) {
            // sideChildren is the list attachHours fills with old hours, and extraChildren the one
            // it fills with recent hours.
            displayItems.get(currentPosition).setChildren(displayItems.get(currentPosition).getSideChildren());
        } else {
            displayItems.get(currentPosition).setChildren(displayItems.get(currentPosition).getExtraChildren());
        }
        // The chosen set goes directly after the course row, and setChecked records which set is
        // now shown.
        displayItems.addAll(currentPosition + 1, displayItems.get(currentPosition).getChildren());
        displayItems.get(currentPosition).setChecked(isLastClass);
        notifyDataSetChanged();

    }

    // 设置下载id
    public void setSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds;
    }

    // 绑定课时
    private void bindClassHour(RecordViewHolder viewHolder, int position) {
        // Binds a level-2 row. Download text, status icon, progress bar and either the status icon
        // or the download checkbox all depend on ClassHoursStatus and mode.
        TreeNode item = displayItems.get(position);
        final RecentClassHours recentClassHours = (RecentClassHours) item.getTag();

        // The connector under a class hour is hidden only when both isFinished() and isNumbered()
        // are true.
        if (item.isFinished() && item.isNumbered()) {
            viewHolder.downlineView.setVisibility(View.GONE);
        } else {
            viewHolder.downlineView.setVisibility(View.VISIBLE);
        }
        viewHolder.dividerView.setVisibility(View.GONE);
        // 下载状态
        if (downloadManager.getDownloadState(recentClassHours.Id) == 0) {
            // Download states 0, 1 and 2 from DownloadDbManager map to not downloaded, downloading
            // and finished.
            viewHolder.downloadStatusTv.setText("未下载");
        } else if (downloadManager.getDownloadState(recentClassHours.Id) == 1) {
            viewHolder.downloadStatusTv.setText("下载中...");
        } else if (downloadManager.getDownloadState(recentClassHours.Id) == 2) {
            viewHolder.downloadStatusTv.setText("下载完成");
        }

        // Statuses 2, 3 and 4 get a tag icon at the right end of the title; the others clear it,
        // which matters for recycled rows.
        if (recentClassHours.ClassHoursStatus == 2 || recentClassHours.ClassHoursStatus == 3 || recentClassHours.ClassHoursStatus == 4) {
            viewHolder.titleTv.setCompoundDrawables(null, null, AppUtils.getDrawable2(R.mipmap.record_list_tags), null);
        } else {
            viewHolder.titleTv.setCompoundDrawables(null, null, null, null);
        }
        viewHolder.downloadStatusTv.setVisibility(View.VISIBLE);
        viewHolder.uplineView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(AppUtils.dpToPx(0.5), AppUtils.dpToPx(7.0));
        param1.leftMargin = AppUtils.dpToPx(8.0);
        viewHolder.uplineView.setLayoutParams(param1);
        viewHolder.uplineView.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
        viewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_noexpand_icon), R.attr.colorTheme));
        viewHolder.expireTv.setVisibility(View.VISIBLE);
        viewHolder.expireTv.setText(recentClassHours.VideoLength + "");
        viewHolder.preRadio.setVisibility(View.GONE);
        viewHolder.currentRadio.setVisibility(View.GONE);
        viewHolder.groupView.setVisibility(View.GONE);
        viewHolder.groupStatusIv.setVisibility(View.VISIBLE);
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        viewHolder.titleTv.setText(recentClassHours.Title + "");
        // Progress is shown on a 0 to 100 scale, so Progress is read as a percentage.
        viewHolder.progressBar.setMax(100);
        viewHolder.progressBar.setProgress(recentClassHours.Progress);
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(AppUtils.dpToPx(0.5), AppUtils.dpToPx(60.0));
        param3.leftMargin = AppUtils.dpToPx(8.0);
        viewHolder.downlineView.setLayoutParams(param3);

        // Status icon by ClassHoursStatus: 0 and 5 share the tinted play icon, 1 depends on
        // IsSupportSingleBuy, 6 and 9 use the unavailable icon, and 9 then hides it.
        if (recentClassHours.ClassHoursStatus == 0) {
            viewHolder.groupStatusIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.new_home_live_normal), R.attr.colorTheme));
        } else if (recentClassHours.ClassHoursStatus == 1) {
            if (!recentClassHours.IsSupportSingleBuy) {
                viewHolder.groupStatusIv.setImageResource(R.mipmap.no_play_video);
            } else {
                viewHolder.groupStatusIv.setImageResource(R.mipmap.purchasenotext);
            }
        } else if (recentClassHours.ClassHoursStatus == 2) {
            viewHolder.groupStatusIv.setImageResource(R.mipmap.pplive_homepage_ing);
        } else if (recentClassHours.ClassHoursStatus == 3) {
            viewHolder.groupStatusIv.setImageResource(R.mipmap.pplive_homepage_unappoint);
        } else if (recentClassHours.ClassHoursStatus == 4) {
            viewHolder.groupStatusIv.setImageResource(R.mipmap.pplive_homepage_appoint);
        } else if (recentClassHours.ClassHoursStatus == 5) {
            viewHolder.groupStatusIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.new_home_live_normal), R.attr.colorTheme));
        } else if (recentClassHours.ClassHoursStatus == 6 || recentClassHours.ClassHoursStatus == 9) {
            viewHolder.groupStatusIv.setImageResource(R.mipmap.no_play_video);
            if (recentClassHours.ClassHoursStatus == 9) {
                viewHolder.groupStatusIv.setVisibility(View.GONE);
            }
        }
        LogUtils.log("recentClassHours.Id:" + recentClassHours.Id + ";classHourID:" + classHourId);
        // The playing class hour has its status icon replaced whatever its status.
        if (recentClassHours.Id.equals(classHourId)) {
            viewHolder.groupStatusIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.playing_zhangjieke), R.attr.colorPagerText));
        }
        // When this row's id equals playingId: status 1 asks the host to reload or refresh, and
        // status 3 books the live session. The status is then set to 4, so the rebind that
        // notifyDataSetChanged triggers does not book it again.
        if (recentClassHours.Id.equals(playingId)) {

            if (recentClassHours.ClassHoursStatus == 1) {
                if (context instanceof RecordPlayActivity) {
                    ((RecordPlayActivity) context).reloadCourse(recentClassHours.Id);
                }
                // 直播 重新刷新直播
                if (context instanceof LivingActivity) {
                    ((LivingActivity) context).requestLiveDetail();
                }
            } else if (recentClassHours.ClassHoursStatus == 3) {
                toaster.showMessage("预约成功");
                appointLive(recentClassHours.Id);
                recentClassHours.ClassHoursStatus = 4;
                displayItems.get(position).setExtra(recentClassHours);
                notifyDataSetChanged();
            }
        }
        final ImageView icon = viewHolder.groupStatusIv;
        // Mode 1 replaces the status icon with a checkbox. Statuses 0 and 5 show checked or
        // unchecked from selectedIds, and every other status shows a disabled box.
        if (mode == 1) {
            // icon下载按钮
            viewHolder.groupStatusIv.setVisibility(View.GONE);
            viewHolder.classTypeIv.setVisibility(View.VISIBLE);
            if (recentClassHours.ClassHoursStatus == 0 || recentClassHours.ClassHoursStatus == 5) {
                LogUtils.log("视频可下载:" + recentClassHours.Title + ";" + recentClassHours.ClassHoursStatus + ";type:" + mode);
                if (("," + selectedIds).contains("," + recentClassHours.Id + ",")) {
                    viewHolder.classTypeIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.radiotype_yes), R.attr.colorPagerText));
                    LogUtils.log("有色:" + recentClassHours.Title + ";" + recentClassHours.ClassHoursStatus);
                } else {
                    viewHolder.classTypeIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.radiotype_no), R.attr.colorPagerText));
                    LogUtils.log("可选:" + recentClassHours.Title + ";" + recentClassHours.ClassHoursStatus);
                }
            } else {
                viewHolder.classTypeIv.setImageResource(R.mipmap.radiotype_default);
                LogUtils.log("不可选:" + recentClassHours.Title + ";" + recentClassHours.ClassHoursStatus);

            }
        } else {
            // Outside mode 1, status 9 keeps its icon hidden and all other statuses show it.
            if (recentClassHours.ClassHoursStatus != 9) {
                viewHolder.groupStatusIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.groupStatusIv.setVisibility(View.GONE);
            }

            viewHolder.classTypeIv.setVisibility(View.GONE);
        }


        // Only the status icon handles playback and booking; taps on the rest of the row go to the
        // listener set in getView.
        viewHolder.groupStatusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the class hour already marked as playing do nothing.
                if (!TextUtils.isEmpty(classHourId) && recentClassHours.Id.equals(classHourId)) {
                    return;
                }
                LogUtils.log("ClassHoursStatus:" + recentClassHours.ClassHoursStatus);
                // Statuses 0 and 5 can be played.
                if (recentClassHours.ClassHoursStatus == 0 || recentClassHours.ClassHoursStatus == 5) {
                    // 播放
                    if (context instanceof RecordPlayActivity) {

                        // When the MP4_PLAY_MODE preference is 1 (default 0), a class hour with an
                        // empty MP4Url cannot play, and a toast says so.
                        if ((int) SpUtils.get(AppUtils.getAppContext(), AppConstants.MP4_PLAY_MODE, 0) == 1) {
                            if (TextUtils.isEmpty(recentClassHours.MP4Url)) {
                                toaster.showMessage("这个视频没有播放地址哎~~");
                                return;
                            }
                        }
                        ((RecordPlayActivity) context).showLiveInfo(recentClassHours.UserUnique, recentClassHours.VideoUnique, recentClassHours.MP4Url,recentClassHours.Title, recentClassHours.Times, recentClassHours.Id,recentClassHours.JiangYi);
                        // The playing id is recorded before notifyDataSetChanged, so the rebind
                        // moves the playing icon off the previous row and onto this one.
                        setClassHourId(recentClassHours.Id);
                        icon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.playing_zhangjieke), R.attr.colorPagerText));
                        notifyDataSetChanged();
                    }
                    if (context instanceof LivingActivity) {
                        // Hosted in LivingActivity, playback opens RecordPlayActivity with the
                        // product id, class-hour id and APPLiveToVod set to 1 instead of playing
                        // in place.
                        Intent intent = new Intent(AppUtils.getAppContext(), RecordPlayActivity.class);
                        intent.putExtra("ProductsId", ((LivingActivity) context).getProductsId());
                        intent.putExtra("Id", recentClassHours.Id);
                        intent.putExtra("APPLiveToVod", 1);
                        context.startActivity(intent);
                    }
                } else if (recentClassHours.ClassHoursStatus == 6) {
                    toaster.showMessage("视频还未转码完成,请稍候...");
                } else if (recentClassHours.ClassHoursStatus == 2) { // 直播
                    // productsId stays empty when the host is neither activity; requestLiveInfo
                    // still sends the request.
                    String productsId = "";
                    if (context instanceof RecordPlayActivity) {
                        productsId = ((RecordPlayActivity) context).getProductsId();
                    }
                    if (context instanceof LivingActivity) {
                        productsId = ((LivingActivity) context).getProductsId();
                    }
                    requestLiveInfo(recentClassHours.Id, productsId);
                } else if (recentClassHours.ClassHoursStatus == 3) {
                    // Status 3 can be booked only when IsBuy is true; otherwise a sign-up dialog
                    // opens, with text chosen by whether this class hour can be bought alone.
                    if (recentClassHours.IsBuy) {
                        toaster.showMessage("预约成功");
                        appointLive(recentClassHours.Id);
                        // The toast and the status change happen at once. The booking reply, code
                        // 2, is only logged, so the row shows booked whatever the server answers.
                        recentClassHours.ClassHoursStatus = 4;
                        displayItems.get(position).setExtra(recentClassHours);
                        notifyDataSetChanged();
                    } else {
                        String signTitle;
                        if (recentClassHours.IsSupportSingleBuy) {
                            signTitle = AppUtils.getString2(R.string.buyLiveContent);
                        } else {
                            signTitle = AppUtils.getString2(R.string.buyLiveTaocanContent);
                        }
                        String price = "报名本课时：" + recentClassHours.ClassHoursPrice + "元";
                        if (context instanceof RecordPlayActivity) {
                            AdRouter.showSignUpDialog((RecordPlayActivity) context, signTitle, false, recentClassHours.IsSupportSingleBuy, price, ((RecordPlayActivity) context).getSignUpInfo(), ((RecordPlayActivity) context).getProductsId(), recentClassHours.Id);
                        }
                        if (context instanceof LivingActivity) {
                            AdRouter.showSignUpDialog((LivingActivity) context, signTitle, false, recentClassHours.IsSupportSingleBuy, price, ((LivingActivity) context).getPriceDescription(), ((LivingActivity) context).getProductsId(), recentClassHours.Id);
                        }
                    }
                } else if (recentClassHours.ClassHoursStatus == 4) {
                    // Cancelling works the same way: the status goes back to 3 at once, and reply
                    // code 3 is only logged.
                    toaster.showMessage("取消预约成功");
                    cancelAppointment(recentClassHours.Id);
                    recentClassHours.ClassHoursStatus = 3;
                    displayItems.get(position).setExtra(recentClassHours);
                    notifyDataSetChanged();
                } else if (recentClassHours.ClassHoursStatus == 1) {

                    String signTitle;
                    if (recentClassHours.IsSupportSingleBuy) {
                        signTitle = AppUtils.getString2(R.string.buyTaocanSinglePromptContent);
                    } else {
                        signTitle = AppUtils.getString2(R.string.buyTaocanPromptContent);
                    }
                    String price = "报名本课时：" + recentClassHours.ClassHoursPrice + "元";
                    if (context instanceof RecordPlayActivity) {
                        AdRouter.showSignUpDialog((RecordPlayActivity) context, signTitle, false, recentClassHours.IsSupportSingleBuy, price, ((RecordPlayActivity) context).getSignUpInfo(), ((RecordPlayActivity) context).getProductsId(), recentClassHours.Id);
                    }
                    if (context instanceof LivingActivity) {
                        AdRouter.showSignUpDialog((LivingActivity) context, signTitle, false, recentClassHours.IsSupportSingleBuy, price, ((LivingActivity) context).getPriceDescription(), ((LivingActivity) context).getProductsId(), recentClassHours.Id);
                    }

                } else if (recentClassHours.ClassHoursStatus == 9) {
                    toaster.showMessage("该视频暂未上线..");
                }
            }
        });
    }

    /**
     * 设置正在播放的课时id
     * @param classHourId
     */
    public void setClassHourId(String classHourId) {
        LogUtils.log("setClassHourID classHourID:" + classHourId);
        this.classHourId = classHourId;
    }

    /**
     * 初始化  套餐->课程
     *
     * @param subjects
     */
    public void setSubjects(List<RecordDetailBean.RecordDetailData.Subjects> subjects, Boolean oldClassFlag) {
        this.oldClassFlag = oldClassFlag;
        // buildItems clears both lists and refills sourceItems, so calling setSubjects again
        // rebuilds the tree instead of appending to it.
        buildItems(subjects);
        // Whatever TreeBuilder builds from the flat sourceItems becomes the visible rows.
        displayItems.addAll(TreeBuilder.buildTreeRootsExtended(sourceItems));
    }

    /**
     * 切换状态
     *
     * @param position
     */
    public void toggleExpand(int position) {
        // Opens or closes one row. A null node or a node with no children is left alone, and then
        // no redraw happens.
        TreeNode item = displayItems.get(position);
        if (item != null && !item.hasNoChildren()) {
            boolean selected = item.isSelected();
            // 关闭当前状态
            if (selected) {
                // Collapse removes index position + 1 once per child, since each removal shifts
                // the next row into that slot. Example: subject at 0, expanded course A at 1 with
                // hours at 2 and 3, course B at 4. collapseChildren(A, 1) removes index 2 twice,
                // then A and B are each removed at index 1.
                TreeNode treeNode;
                List<TreeNode> children = item.getChildren();
                LogUtils.log("子类有：" + children.size());
                for (int i = 0, count = children.size(); i < count; i++) {
                    treeNode = children.get(i);
                    if (treeNode.isSelected()) {
                        // An expanded child's own rows come right after it, so they must go before
                        // the child itself is removed.
                        collapseChildren(treeNode, position + 1);//递归 是否有孙子类
                    }
                    LogUtils.log("expandOrCollapse remove position:" + position);
                    displayItems.remove(position + 1);
                }
            } else { // 展开子节点
                // Expanding inserts only the direct children; grandchildren stay hidden until
                // their own row is expanded.
                displayItems.addAll(position + 1, item.getChildren());
            }
            // The flag flips only after the list has changed, so the removal loop above still sees
            // the old state.
            item.setSelected(!selected);
            notifyDataSetChanged();
        }

    }

    /**
     * 递归收起子节点
     *
     * @param node
     * @param position
     */
    private void collapseChildren(TreeNode node, int position) {
        // Called with the node's own index, so its children sit from position + 1 onward. Their
        // selected flags are cleared too, so they open collapsed the next time they are shown.
        node.setSelected(false);
        TreeNode treeNode;
        List<TreeNode> children = node.getChildren();
        for (int i = 0, count = children.size(); i < count; i++) {
            treeNode = children.get(i);
            if (treeNode.isSelected()) {
                collapseChildren(treeNode, position + 1);
            }
            displayItems.remove(position + 1);
        }
    }

    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 获取所有可下载课时的id，以逗号分隔
     */
    public String getDownloadableIds() {
        // Walks subject rows in displayItems, then their course children, and gathers ids of class
        // hours with status 0 or 5 from both the old (side) and recent (extra) lists, whichever
        // set is on screen. Example: two playable hours 12 and 15 give "12,15,", and none gives
        // "".
        String ids = "";
        for (int i = 0; i < displayItems.size(); i++) {
            TreeNode item = displayItems.get(i);
            // Subject rows are the entry points; course and class-hour rows met at the top level
            // of the loop are skipped, so each course is visited once, through its subject.
            if (item.getStatus() == 0) {
                List<TreeNode> children = item.getChildren();
                for (int j = 0; j < children.size(); j++) {
                    TreeNode child = children.get(j);
                    if (child.getStatus() == 1) {
                        List<TreeNode> oldHours = child.getSideChildren();
                        List<TreeNode> recentHours = child.getExtraChildren();
                        if (oldHours != null && oldHours.size() > 0) {
                            for (int k = 0; k < oldHours.size(); k++) {
                                TreeNode hourNode = oldHours.get(k);
                                if (hourNode.getTag() instanceof RecentClassHours) {
                                    RecentClassHours hours = (RecentClassHours) hourNode.getTag();
                                    if (hours.ClassHoursStatus == 0 || hours.ClassHoursStatus == 5) {
                                        ids = ids + hours.Id + ",";
                                    }
                                }
                            }
                        }
                        if (recentHours != null && recentHours.size() > 0) {
                            for (int k = 0; k < recentHours.size(); k++) {
                                TreeNode hourNode = recentHours.get(k);
                                if (hourNode.getTag() instanceof RecentClassHours) {
                                    RecentClassHours hours = (RecentClassHours) hourNode.getTag();
                                    if (hours.ClassHoursStatus == 0 || hours.ClassHoursStatus == 5) {
                                        ids = ids + hours.Id + ",";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return ids;
    }


    private void requestLiveInfo(final String id, final String productsId) {
        // The loading dialog is dismissed in reply code 1, whether it succeeds or fails.
        loadingDialog.showLoading();
        String userName = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String dbId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        // Query built from the stored username and examId preferences, each defaulting to an empty
        // string, and the products id; the reply comes back as code 1.
        String url = ApiEndpoints.liveBaseUrl + "LiveActivity.ashx?t=detail&id=" + id + "&username=" + userName + "&ClassID=" + dbId + "&IsNewVersion=1&ProductsId=" + productsId;
        LogUtils.log("请求直播url:" + url);
        new HttpTask(AppUtils.getAppContext(), resultHandler, url, 1).execute();
    }

    /**
     * 请求结果
     */
    private Handler resultHandler = new Handler() {
        // Runs on the thread that created the adapter, normally the main thread, so it can change
        // displayItems and call notifyDataSetChanged directly.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://直播
                    AppUtils.dismissDialog(loadingDialog);
                    LogUtils.log("请求直播:" + msg.obj);
                    String s1 = (String) msg.obj;
                    try {
                        LivingInfo livingInfo = new Gson().fromJson(s1, LivingInfo.class);
                        // State 1 means success; any other state shows the server's Message. A
                        // parse failure shows the network error text instead.
                        if (livingInfo.State == 1) {
                            // The first VideoInfo entry, if any, is logged; openLive handles an
                            // empty list.
                            if (livingInfo.Data.VideoInfo != null && !livingInfo.Data.VideoInfo.isEmpty()) {
                                LogUtils.log("PPLiveAdapter activityId:" + livingInfo.Data.VideoInfo.get(0).Activityid);
                            }
                            AdRouter.openLive(livingInfo, context);
                        } else {
                            toaster.showMessage("" + livingInfo.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toaster.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                // Booking replies, code 2, and cancel replies, code 3, are only logged; the row
                // was updated when the request was sent.
                case 2://预约直播
                    LogUtils.log("预约数据:" + msg.obj);
                    break;
                case 3://取消预约
                    LogUtils.log("取消预约:" + msg.obj);
                    break;
                case 4://第三级数据
                    AppUtils.dismissDialog(loadingDialog);
                    String data = (String) msg.obj;
                    LogUtils.log("第三级数据:" + data);
                    // The in-flight flag is cleared before parsing, so a bad reply still lets
                    // later taps request again.
                    isRequesting = false;
                    try {
                        RecordDetailSpreadBean recordDetailSpreadBean = new Gson().fromJson(data, RecordDetailSpreadBean.class);
                        RecordDetailBean.RecordDetailData.Subjects.Courses courses = (RecordDetailBean.RecordDetailData.Subjects.Courses) displayItems.get(pendingPosition).getTag();
                        // Success needs ResultCode 0. The Courses bean for the pending row was
                        // read just above.
                        if (recordDetailSpreadBean.ResultCode == 0 && pendingPosition != -1) {
                            if (recordDetailSpreadBean.Data.RecentClassHours != null && recordDetailSpreadBean.Data.RecentClassHours.size() > 0) {
                                // Recent hours are attached before old ones. attachHours adds an
                                // old hour to children only while children is empty, so old hours
                                // show by default only when no recent hours came back.
                                attachHours(recordDetailSpreadBean.Data.RecentClassHours, false, displayItems.get(pendingPosition).isFinished());
                                courses.RecentClassHours = recordDetailSpreadBean.Data.RecentClassHours;
                            }
                            if (recordDetailSpreadBean.Data.OldClassHours != null && recordDetailSpreadBean.Data.OldClassHours.size() > 0) {
                                // 上个班次
                                attachHours(recordDetailSpreadBean.Data.OldClassHours, true, displayItems.get(pendingPosition).isFinished());
                                courses.OldClassHours = recordDetailSpreadBean.Data.OldClassHours;
                            }
                            // Marking the course as requested makes a later tap on an empty course
                            // show the updating toast instead of sending another request.
                            courses.isRequestData = true;
                            displayItems.get(pendingPosition).setExtra(courses);
                            // Expands the course only when some hours arrived; an empty result
                            // leaves the row collapsed.
                            if ((recordDetailSpreadBean.Data.OldClassHours != null && recordDetailSpreadBean.Data.OldClassHours.size() > 0) || (recordDetailSpreadBean.Data.RecentClassHours != null && recordDetailSpreadBean.Data.RecentClassHours.size() > 0)) {
                                toggleExpand(pendingPosition);
                            }
                        } else {
                            // A failure result also marks the course as requested, so the next tap
                            // shows a toast instead of retrying.
                            toaster.showMessage("" + recordDetailSpreadBean.Message);
                            courses.isRequestData = true;
                            displayItems.get(pendingPosition).setExtra(courses);
                        }
                        notifyDataSetChanged();
                        // pendingPosition is reset once the reply has been handled.
                        pendingPosition = -1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        toaster.showMessage(AppUtils.getString2(R.string.check_net));
                        pendingPosition = -1;
                    }
                    break;
            }
        }
    };

    /**
     * 预约
     *
     * @param id
     */
    private void appointLive(String id) {
        // Books a live class hour by form post with t=add. The reply arrives as code 2.
        String userName = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.liveBaseUrl + "LiveActivityAppointment.ashx";
        com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
        params.add("t", "add");
        params.add("ActivityID", id);
        params.add("UserName", userName);
        params.add("key", AppUtils.buildSign());
        new HttpTask(context, resultHandler, url, 2).execute(params.build());
    }




    /**
     * 取消预约
     *
     * @param id
     */
    private void cancelAppointment(String id) {
        // Cancels a booking with the same form and t=delete. The reply arrives as code 3.
        String userName = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.liveBaseUrl + "LiveActivityAppointment.ashx";
        com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
        params.add("t", "delete");
        params.add("ActivityID", id);
        params.add("UserName", userName);
        params.add("key", AppUtils.buildSign());
        new HttpTask(context, resultHandler, url, 3).execute(params.build());
    }

    /**
     * 设置模式
     * @param mode
     */
    public void setMode(int mode) {
        // Takes effect when rows are next bound; notifyDataSetChanged is not called here.
        this.mode = mode;
    }


    public void loadClassHours(String id, int position) {
        // Only one class-hour list request runs at a time; calls made while one is pending are
        // dropped, including for other courses.
        if (!isRequesting) {
            loadingDialog.showLoading();
            isRequesting = true;
            // The row index is saved for reply code 4, which attaches the hours under the row at
            // that index.
            pendingPosition = position;
            String dbId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
            String userName = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
            String url = ApiEndpoints.apiMvcBaseUrl + "Course/GetClassHoursList";
            com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
            params.add("ExamID", dbId);
            params.add("key", AppUtils.getLoginSign());
            params.add("SysClassId", AppUtils.getAppId());
            params.add("username", userName);
            params.add("Id", id);
            new HttpTask(AppUtils.getAppContext(), resultHandler, url, 4).execute(params.build());
        }
    }

    /**
     * Builds level-2 nodes from a fetched class-hour list and hangs them under the course row at
     * pendingPosition. Example: three recent hours give three nodes, and only the third gets the
     * last-child flag.
     */
    private void attachHours(List<RecentClassHours> recentClassHoursList, boolean isOldClasses, boolean isFinished) {
        for (int i = 0; i < recentClassHoursList.size(); i++) {
            boolean isLastChildFlag = false;
            if (i == recentClassHoursList.size() - 1) {
                isLastChildFlag = true;
            }

            TreeNode<String> item = new CourseChapterItem("" + recentClassHoursList.get(i).Id, "" + recentClassHoursList.get(i).ParentId, recentClassHoursList.get(i), 2, isOldClasses, isFinished, isLastChildFlag);
            if (isOldClasses) {//上一期的
                displayItems.get(pendingPosition).getSideChildren().add(item);
                // An old hour joins the shown children only when that list is still empty, so it
                // never mixes with recent hours already attached.
                if (displayItems.get(pendingPosition).getChildren() == null || displayItems.get(pendingPosition).getChildren().size() <= 0) {
                    displayItems.get(pendingPosition).getChildren().add(item);
                }
                item.setParent(displayItems.get(pendingPosition));
            } else {//最新课程
                // Recent hours always go to both extraChildren and the shown children, making them
                // the default set.
                displayItems.get(pendingPosition).getExtraChildren().add(item);
                displayItems.get(pendingPosition).getChildren().add(item);
                item.setParent(displayItems.get(pendingPosition));
            }
        }

    }

    // 构建实体类
    private void buildItems(List<RecordDetailBean.RecordDetailData.Subjects> list) {
        // displayItems is cleared here too, so setSubjects never shows rows left from an earlier
        // tree.
        sourceItems.clear();
        displayItems.clear();
        RecordDetailBean.RecordDetailData.Subjects s;

        for (int i = 0; i < list.size(); i++) {
            s = list.get(i);
            // Subject nodes are built at level 0. Their courses and hours follow each subject in
            // sourceItems, giving a depth-first order.
            sourceItems.add(new CourseChapterItem(s.Id, "" + s.ParentId, s, 0));
            buildCourses(s.Courses);
        }
    }

    //套餐(Subjects)->课程(Courses)
    private void buildCourses(List<RecordDetailBean.RecordDetailData.Subjects.Courses> list) {
        // Marks the last course of each subject with the last-child flag.
        boolean isLastChildFlag = false;
        for (int i = 0; i < list.size(); i++) {
            isLastChildFlag = false;
            if (i == list.size() - 1) {
                isLastChildFlag = true;
            }
            RecordDetailBean.RecordDetailData.Subjects.Courses c = list.get(i);
            sourceItems.add(new CourseChapterItem(c.Id, "" + c.ParentId, c, 1, isLastChildFlag));
            // The course's last-child flag is passed on as the isFinished argument of all its
            // class hours, recent and old.
            if (c.RecentClassHours != null)
                buildHours(c.RecentClassHours, false, isLastChildFlag);// 当前期
            // 上一期
            if (c.OldClassHours != null)
                buildHours(c.OldClassHours, true, isLastChildFlag);
        }
    }

    // 课时
    private void buildHours(List<RecentClassHours> list, boolean isOldHoursExist, boolean isFinished) {
        // isOldHoursExist tells previous-round hours from recent ones; it is passed where
        // attachHours passes isOldClasses.
        boolean isLastChildFlag = false;
        for (int i = 0; i < list.size(); i++) {
            isLastChildFlag = false;
            if (i == list.size() - 1) {
                isLastChildFlag = true;
            }
            RecentClassHours ch = list.get(i);
            // Ids are built by string concatenation, so a null Id or ParentId becomes the text
            // "null" instead of throwing.
            sourceItems.add(new CourseChapterItem("" + ch.Id, "" + ch.ParentId, ch, 2, isOldHoursExist, isFinished, isLastChildFlag));
        }
    }

}
