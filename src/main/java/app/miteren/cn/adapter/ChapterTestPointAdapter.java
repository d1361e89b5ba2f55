/*
 * Shows a course chapter tree as a flat ListView: expanding a row inserts its children right after
 * it, and collapsing removes its visible descendants. loadFromJson parses chapter JSON with Gson,
 * flattens it into CourseChapterItem nodes, passes them through TreeBuilder, and keeps expanded
 * rows when the first names match. getView styles each row by mode, by the purchase, unlock,
 * update and download state of its ClassHoursList, and by the playing id. Row taps toggle
 * expansion; icon taps open an UnlockDialog, pause or resume a download, or post a Message
 * carrying the lesson to the owner's Handler.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.bean.ClassHoursList;
import app.miteren.cn.bean.UnlockWeiXinBean;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CourseChapterItem;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.TreeBuilder;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.utils.UnlockDialog;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 课程树专用的adapter，用递归方法构建树
 */
public class ChapterTestPointAdapter extends BaseAdapter {
    Activity activity;
    private LayoutInflater inflater;
    /**
     * The rows currently shown, in display order; a node's visible descendants are kept directly
     * after it, which toggleGroup and collapseChildren rely on when they remove rows by index.
     */
    private LinkedList<TreeNode> items;
    private LoadingDialog dataHelper;
    private CustomToast toaster;
    /**
     * Download tasks keyed by VideoUnique, read only in download mode to pick a pause icon and the
     * task that a status tap stops or resumes.
     */
    private Map<String, LeDownloadInfo> downloadInfos;
    /**
     * Id of the lesson being played; its row gets the playing icon and its status taps are
     * ignored.
     */
    private String playingId;
    private UnlockWeiXinBean unlockInfo;
    private Handler handler;
    /**
     * Chooses which texts, progress values and icons getView shows and what a status-icon tap
     * does; replaced by setItems and loadFromJson.
     */
    private int mode = MODE_COURSE;
    /**
     * Null until setItems or loadFromJson supplies it; while null, getView skips every
     * download-state check.
     */
    private DownloadDbManager downloadHelper;
    //0：课程；1：讲义；2：缓存
    public static final int MODE_COURSE = 0;
    public static final int MODE_DOWNLOAD = 2;
    public static final int MODE_HANDOUT = 1;

    public ChapterTestPointAdapter(Activity activity, ListView listView,
                                   LinkedList<TreeNode> items, Handler handler, int mode) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = items;
        this.handler = handler;
        this.mode = mode;
        dataHelper = new LoadingDialog(activity);
        toaster = new CustomToast(activity);
        // The clicked position is used directly as an index into items.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleGroup(position);
            }
        });
    }

    /**
     * 处理adapter对应的集合数据
     *
     * @param pos
     */
    private void toggleGroup(int pos) {
        // isSelected() is read as the expanded flag, and the flag is flipped through setExpanded
        // after the list changes.
        TreeNode node = items.get(pos);
        if (node != null) {
            if (!node.hasNoChildren()) {
                boolean epanded = node.isSelected();
                if (epanded) {
                    //已展开，需要收起
                    List<TreeNode> childrenNode = node.getChildren();
                    int l = childrenNode.size();
                    // Each pass first removes the child's own expanded descendants from pos + 2
                    // on, then removes the child at pos + 1, so the next child slides into pos +
                    // 1. Example: with P at 3, children A and B, and A expanded to a1, a2, rows 4
                    // to 7 are A, a1, a2, B; the first pass removes a1 and a2 at 5, then A at 4,
                    // and the second pass removes B at 4.
                    for (int i = 0; i < l; i++) {
                        TreeNode childNode = childrenNode.get(i);
                        if (childNode.isSelected()) {
                            collapseChildren(childNode, pos + 1);
                        }
                        items.remove(pos + 1);
                    }
                } else {
                    //未展开，需要展开
                    items.addAll(pos + 1, node.getChildren());
                }
                // The flag changes after the list edit so both branches read the old state;
                // notifyDataSetChanged then rebinds the rows. Collapse clears the flag of each
                // expanded descendant, so those descendants reopen closed.
                node.setExpanded(!epanded);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 收缩子目录
     *
     * @param treeNode
     * @param pos
     */
    private void collapseChildren(TreeNode treeNode, int pos) {
        // Uses the same index scheme as the collapse branch of toggleGroup, one level deeper: pos
        // is the row of treeNode, so its children are removed at pos + 1, and nested expanded
        // children are emptied from pos + 2 first.
        treeNode.setExpanded(false);
        List<TreeNode> list = treeNode.getChildren();
        int l = list.size();
        for (int i = 0; i < l; i++) {
            TreeNode node2 = list.get(i);
            if (node2.isSelected()) {
                collapseChildren(node2, pos + 1);
            }
            items.remove(pos + 1);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so it changes when rows are inserted or removed above.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_testpoint_group_cfe, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so the title colour and the download label are reset on each bind
        // before the checks below change them; a cached lesson in course mode dims the title
        // further down.
        viewHolder.title.setTextColor(AppUtils.getColor2(R.color.textColor3));
        TreeNode treeNode = items.get(position);
        // The cast requires every node's extra to be a ClassHoursList.
        final ClassHoursList classHours = (ClassHoursList) treeNode.getExtra();
        final TreeNode node = treeNode;
        viewHolder.downloadStatusText.setVisibility(View.GONE);
        viewHolder.downloadStatusText.setText("未下载");
        viewHolder.title.setText("" + classHours.Title);
        viewHolder.progressBar.setMax(classHours.VideoLength);
        viewHolder.progressBar.setProgress(classHours.HasStudyLength);
        LeDownloadInfo downloadInfo = null;
        // The mode block sets the base texts, progress and status icon; the blocks after it
        // override the icon and visibility in order, so the last matching rule wins.
        if (this.mode == MODE_COURSE) {
            viewHolder.pBuyText.setVisibility(View.VISIBLE);
            viewHolder.pBuyText.setText("" + classHours.pBuyInfo);
            viewHolder.countText.setText("" + classHours.ClassHoursInfo);
            viewHolder.progressBar.setMax(classHours.VideoLength);
            viewHolder.progressBar.setProgress(classHours.HasStudyLength);
            viewHolder.statusIcon.setImageDrawable(AppUtils.getDrawable2(R.drawable.cfe_chapter_play_icon));
        } else if (this.mode == MODE_HANDOUT) {
            viewHolder.pBuyText.setVisibility(View.GONE);
            viewHolder.countText.setText("" + classHours.ClassHoursJiangYiInfo);
            viewHolder.progressBar.setMax(classHours.TotalGraspCount);
            viewHolder.progressBar.setProgress(classHours.TotalHasGraspCount);
            viewHolder.statusIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.handout_select), R.attr.colorTheme));
        } else if (this.mode == MODE_DOWNLOAD) {
            viewHolder.statusIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.ztgk_study_download_icon), R.attr.colorPagerText));
            viewHolder.pBuyText.setVisibility(View.VISIBLE);
            viewHolder.pBuyText.setText("" + classHours.pBuyInfo);
            viewHolder.countText.setText("" + classHours.ClassHoursInfo);
            viewHolder.progressBar.setMax(classHours.VideoLength);
            viewHolder.progressBar.setProgress(classHours.HasStudyLength);
            if (downloadHelper != null) {
                // Download state 2 is treated as finished, and state 1 with a task in state 2 gets
                // the pause icon. Only unfinished lessons keep a task in downloadInfo, so a status
                // tap on a finished one posts message 2.
                int isExist = downloadHelper.getDownloadState(classHours.Id);
                LogUtils.log("studyPager isExist:" + isExist);
                if (isExist != 2) {
                    //非完成，则不设置状态
                    if (downloadInfos != null && downloadInfos.size() > 0 && downloadInfos.containsKey(classHours.VideoUnique)) {
                        downloadInfo = downloadInfos.get(classHours.VideoUnique);
                        if (isExist == 1) {
                            if (downloadInfo.getDownloadState() == 2) {
                                viewHolder.statusIcon.setImageDrawable(AppUtils.getDrawable2(R.mipmap.zhangjie_download_pause));
                            }
                        }
                    }
                    viewHolder.testText.setVisibility(View.GONE);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    //完成，则设置状态
                    viewHolder.statusIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.already_download), R.attr.colorPagerText));
                }
            }
        }
        // An image resource of -1 selects the default centre icon with a 9 dp upper line; any
        // other value is tinted and shown with a 4 dp line.
        if (node.getImageRes() == -1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(1), AppUtils.dpToPx(9));
            layoutParams.leftMargin = AppUtils.dpToPx(20);
            viewHolder.upLine.setLayoutParams(layoutParams);
            viewHolder.icon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.kaodianlianxi_center), R.attr.colorTheme));
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(1), AppUtils.dpToPx(4));
            layoutParams.leftMargin = AppUtils.dpToPx(20);
            viewHolder.upLine.setLayoutParams(layoutParams);
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(node.getImageRes()), R.attr.colorTheme));
        }

        // The lower line shows for locked or expanded nodes, the upper line for enabled ones.
        if (node.isLocked()) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.INVISIBLE);
        }

        //如果是展开状态，肯定显示下方间隔线
        if (node.isSelected()) {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        if (node.isEnabled()) {
            viewHolder.upLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.upLine.setVisibility(View.INVISIBLE);
        }
        // Unlock ways 1 and 2 show the unlock icon and hide the handout icon and the download
        // label; way 0 without a VideoUnique hides both icons.
        if (classHours.UnlockWay == 1 || classHours.UnlockWay == 2) {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageDrawable(AppUtils.getDrawable2(R.drawable.unlock));
            viewHolder.jiangyiIcon.setVisibility(View.GONE);
            viewHolder.downloadStatusText.setVisibility(View.GONE);

        } else if (classHours.UnlockWay == 0) {
            if (TextUtils.isEmpty(classHours.VideoUnique)) {
                //没有课程不需要播放按钮
                viewHolder.statusIcon.setVisibility(View.GONE);
                viewHolder.jiangyiIcon.setVisibility(View.GONE);
            }
        }
        // Type 0 always shows the tinted purchase icon. In course mode with a download helper it
        // also shows the download label; a state outside 0 to 2 leaves the reset text.
        if (classHours.ClassHoursType == 0) {
            viewHolder.jiangyiIcon.setVisibility(View.GONE);
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.buy_order), R.attr.colorTheme));
            if (downloadHelper != null && mode == MODE_COURSE) {
                viewHolder.downloadStatusText.setVisibility(View.VISIBLE);
                if (downloadHelper.getDownloadState(classHours.Id) == 0) {
                    //未下载
                    viewHolder.downloadStatusText.setText("未下载");
                } else if (downloadHelper.getDownloadState(classHours.Id) == 1) {
                    //下载中
                    viewHolder.downloadStatusText.setText("下载中...");
                } else if (downloadHelper.getDownloadState(classHours.Id) == 2) {
                    //已缓存
                    viewHolder.downloadStatusText.setText("已缓存");
                }
            } else {
                viewHolder.downloadStatusText.setVisibility(View.GONE);
            }
        }

        if (classHours.ClassHoursType == 1 || classHours.ClassHoursType == 2) {
            //无VideoUnique标识且免费解锁时，播放按钮、讲义按钮不显示
            if (TextUtils.isEmpty(classHours.VideoUnique) && classHours.UnlockWay == 0) {
                viewHolder.statusIcon.setVisibility(View.GONE);
                viewHolder.jiangyiIcon.setVisibility(View.GONE);
                viewHolder.downloadStatusText.setVisibility(View.GONE);
            } else {
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.jiangyiIcon.setVisibility(View.VISIBLE);
                if (mode == MODE_COURSE) {
                    if (downloadHelper != null) {
                        viewHolder.downloadStatusText.setVisibility(View.VISIBLE);
                        if (downloadHelper.getDownloadState(classHours.Id) == 0) {
                            //未下载
                            viewHolder.downloadStatusText.setText("未下载");
                        } else if (downloadHelper.getDownloadState(classHours.Id) == 1) {
                            //下载中
                            viewHolder.downloadStatusText.setText("下载中...");
                        } else if (downloadHelper.getDownloadState(classHours.Id) == 2) {
                            //已缓存
                            viewHolder.downloadStatusText.setText("已缓存");
                            viewHolder.title.setTextColor(AppUtils.getColor2(R.color.textColor9));
                        }
                    }
                } else {
                    viewHolder.downloadStatusText.setVisibility(View.GONE);
                }
            }
        }
        //已购买
        if (classHours.HasBuy) {
            if (mode == MODE_COURSE) {
                viewHolder.statusIcon.setImageDrawable(AppUtils.getDrawable2(R.drawable.cfe_chapter_play_icon));
            } else if (mode == MODE_HANDOUT) {
                viewHolder.statusIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.handout_select), R.attr.colorTheme));
            } else if (mode == MODE_DOWNLOAD) {
                viewHolder.statusIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.ztgk_study_download_icon), R.attr.colorPagerText));
            }
            if (!TextUtils.isEmpty(classHours.VideoUnique)) {
                //有课程,需要设置显示itemStatus、jiangyiIcon
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.jiangyiIcon.setVisibility(View.VISIBLE);
            } else {
                //没有课程,需要把播放和讲义按钮隐藏
                viewHolder.statusIcon.setVisibility(View.GONE);
                viewHolder.jiangyiIcon.setVisibility(View.GONE);
            }
        }
        if (node.isRoot()) {
            viewHolder.blankView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.blankView.setVisibility(View.GONE);
        }

        //课程状态 1更新中
        if (classHours.Status == 1) {
            //课程更新中,需要设置显示itemStatus
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            //已购买
            if (classHours.HasBuy) {
                if (mode == MODE_COURSE) {
                    viewHolder.statusIcon.setImageDrawable(AppUtils.getDrawable2(R.mipmap.no_play_video));
                } else if (mode == MODE_HANDOUT) {
                    viewHolder.statusIcon.setImageDrawable(AppUtils.getDrawable2(R.mipmap.handout_unlook));
                } else {
                    viewHolder.statusIcon.setVisibility(View.GONE);
                }
            } else {
                if (mode == MODE_COURSE || mode == MODE_HANDOUT) {
                    viewHolder.statusIcon.setImageDrawable(AppUtils.getDrawable2(R.mipmap.no_buy_order));
                } else {
                    viewHolder.statusIcon.setVisibility(View.GONE);
                }
            }
            viewHolder.downloadStatusText.setVisibility(View.GONE);
        }

        // Progress bar, purchase text and count text are shown only on root rows, whatever the
        // mode set earlier.
        if (node.isRoot()) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.pBuyText.setVisibility(View.VISIBLE);
            viewHolder.countText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.pBuyText.setVisibility(View.GONE);
            viewHolder.countText.setVisibility(View.GONE);
        }
        // The listeners are set again on every bind and capture this row's lesson, node and task,
        // so a recycled view acts on its current item.
        final LeDownloadInfo finalDownloadInfo = downloadInfo;
        viewHolder.jiangyiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = Message.obtain();
                // Handout taps post what 4 with the lesson to the owner's handler, the same
                // message a status tap sends in handout mode.
                message.what = 4;
                message.obj = classHours;
                handler.sendMessage(message);
            }
        });
        viewHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the playing lesson and on lessons being updated stop here.
                if (!TextUtils.isEmpty(playingId) && playingId.equals(classHours.Id)) {
                    return;
                }
                LogUtils.log("expandAdapter chapter  click type=" + mode);
                if (classHours.Status == 1) {
                    toaster.showMessage("课程正在更新中，敬请期待...");
                    return;
                }
                // Ways 1 and 4 always open the unlock dialog; way 2 does so only outside course
                // mode, so in course mode such a lesson goes straight to message 3. The dialog
                // gets the Weixin value from unlockInfo, or an empty string if none was set.
                if (classHours.UnlockWay == 1 || (classHours.UnlockWay == 2 && mode != MODE_COURSE) || classHours.UnlockWay == 4) {
                    UnlockDialog unlockDialog = new UnlockDialog(activity, classHours.UnlockWay, 1, handler, node, mode);
                    unlockDialog.setWeixin(unlockInfo != null ? unlockInfo.Weixin : "");
                    unlockDialog.show();
                } else {
                    if (mode == MODE_COURSE) {
                        Message message = Message.obtain();
                        message.what = 3;
                        message.obj = classHours;
                        handler.sendMessage(message);
                    }
                    if (mode == MODE_HANDOUT) {
                        Message message = Message.obtain();
                        message.what = 4;
                        message.obj = classHours;
                        handler.sendMessage(message);
                    }
                    if (mode == MODE_DOWNLOAD) {
                        if (finalDownloadInfo != null) {
                            // In download mode a task in state 1 is stopped and one in state 2 is
                            // resumed, each followed by a rebind; any other state, or no task,
                            // posts what 2 with the lesson.
                            switch (finalDownloadInfo.getDownloadState()) {
                                case 1:
                                    DownloadCenter.getInstances(AppUtils.getAppContext()).stopDownload(finalDownloadInfo);
                                    toaster.showMessage("暂停下载...");
                                    notifyDataSetChanged();
                                    break;
                                case 2:
                                    DownloadCenter.getInstances(AppUtils.getAppContext()).resumeDownload(finalDownloadInfo);
                                    toaster.showMessage("继续下载...");
                                    notifyDataSetChanged();
                                    break;
                                default:
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    message.obj = classHours;
                                    handler.sendMessage(message);
                            }
                        } else {
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = classHours;
                            handler.sendMessage(message);
                        }

                    }
                }
            }
        });
        // Checked last so the playing icon overrides every icon set above.
        if (!TextUtils.isEmpty(playingId) && playingId.equals(classHours.Id)) {
            viewHolder.statusIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.playing_zhangjieke), R.attr.colorPagerText));
        }
        return convertView;
    }

    /**
     * 设置data list
     *
     * @param data 新数据
     */
    public void setItems(LinkedList<TreeNode> data, int type, DownloadDbManager downloadDbManager) {
        // Replaces the list, mode and download helper without rebinding; the caller has to call
        // notifyDataSetChanged.
        items = data;
        mode = type;
        downloadHelper = downloadDbManager;
    }

    /**
     * 重加任务列表数据
     *
     * @param json 返回的json串
     */
    public void loadFromJson(String json, int type, DownloadDbManager downloadDbManager) {
        mode = type;
        downloadHelper = downloadDbManager;
        Type lt = new TypeToken<List<ClassHoursList>>() {
        }.getType();
        // Gson fills a list of ClassHoursList from a JSON array, and buildItems flattens it
        // depth-first, each entry followed by its descendants. The nodes returned by
        // TreeBuilder.buildTreeRoots become the new rows.
        List<ClassHoursList> temp = new Gson().fromJson(json, lt);
        LinkedList<TreeNode> ladd = new LinkedList<TreeNode>();
        List<TreeNode> votes = buildItems(temp);
        ladd.addAll(TreeBuilder.buildTreeRoots(votes));
        //table已经有数据，则需要get到相关的展开状态
        if (items != null && items.size() > 0 && ladd.size() > 0) {
            //根节点相同时，保留原有的展开状态
            if (items.get(0).getName().equals(ladd.get(0).getName())) {
                // Walks the old rows by index while inserting children into the new list, so
                // indices line up as long as both trees expand in the same places. Example: old
                // rows R0 (expanded), c1, c2, R1 and new rows R0, R1; at 0 the children c1 and c2
                // are inserted, and the new list matches the old one.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected() && !ladd.get(i).isSelected()) {
                        TreeNode node = ladd.get(i);
                        ladd.addAll(i + 1, node.getChildren());
                        node.setExpanded(true);
                    }
                }
            }
        }
        // The list is swapped without notifyDataSetChanged.
        items = ladd;
    }

    /**
     * 构建树adapter所需的data list
     * 依次向List<TreeNode> votes中添加各级节点
     *
     * @param temp 一级数据
     * @return 树数据 TreeNode
     */
    public List<TreeNode> buildItems(List<ClassHoursList> temp) {
        // A null list returns null rather than an empty list.
        if (temp == null) {
            return null;
        }
        List<TreeNode> votes = new ArrayList<TreeNode>();
        votes.clear();
        for (int i = 0; i < temp.size(); i++) {
            // Top-level entries use the five-argument constructor with both flags false, and their
            // children are built with hasLast true.
            votes.add(new CourseChapterItem(temp.get(i).Id, temp.get(i).ParentID, temp.get(i), false, false));
            //递归
            votes.addAll(buildChildItems(temp.get(i).Children, true));
        }
        return votes;
    }

    /**
     * Returns the depth-first flattening of temp and all its descendants, empty when temp is null.
     * Only the last entry of a list reached with hasLast true gets the five-argument form with
     * true, false, and it passes hasLast true on; the others use the four-argument form and pass
     * false. Example: for a top entry with children A and B, A and its children use the
     * four-argument form, while B and B's last child use the five-argument one.
     */
    private List<TreeNode> buildChildItems(List<ClassHoursList> temp, boolean hasLast) {
        List<TreeNode> votes = new ArrayList<TreeNode>();
        if (temp == null) {
            return votes;
        }
        for (int i = 0; i < temp.size(); i++) {
            if (i == temp.size() - 1 && hasLast) {
                votes.add(new CourseChapterItem(temp.get(i).Id, temp.get(i).ParentID, temp.get(i), true, false));
                //递归
                votes.addAll(buildChildItems(temp.get(i).Children, true));
            } else if (i != temp.size() - 1) {
                votes.add(new CourseChapterItem(temp.get(i).Id, temp.get(i).ParentID, temp.get(i), true));
                //递归
                votes.addAll(buildChildItems(temp.get(i).Children, false));
            } else if (i == temp.size() - 1 && !hasLast) {
                votes.add(new CourseChapterItem(temp.get(i).Id, temp.get(i).ParentID, temp.get(i), true));
                //递归
                votes.addAll(buildChildItems(temp.get(i).Children, false));
            }
        }
        return votes;
    }

    /**
     * 持有子项的相关控件
     */
    class ViewHolder {
        public TextView title;
        public LinearLayout testPointLayout;
        public TextView countText;
        public View line;
        public View gapLine;
        public ProgressBar progressBar;
        public RelativeLayout container;
        public ImageView icon;
        public ImageView statusIcon;
        public ImageView jiangyiIcon;
        public View upLine;
        public TextView testText;
        public TextView pBuyText;
        public TextView downloadStatusText;
        public View blankView;

        /**
         * Looks up each row view once per inflated layout; getView reuses the holder through the
         * view tag.
         */
        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.kaodian_sign);
            testPointLayout = (LinearLayout) view.findViewById(R.id.ll_test_point);
            countText = (TextView) view.findViewById(R.id.testpoint_count);
            line = view.findViewById(R.id.testpoint_group_line);
            gapLine = view.findViewById(R.id.testpoint_group_line_gaop);
            progressBar = (ProgressBar) view.findViewById(R.id.testpoint_pb);
            container = (RelativeLayout) view.findViewById(R.id.testpoint_rll);
            statusIcon = (ImageView) view.findViewById(R.id.chapter_test);
            icon = (ImageView) view.findViewById(R.id.testpoint_iv);
            pBuyText = (TextView) view.findViewById(R.id.study_pBuy);
            blankView = view.findViewById(R.id.testpoint_view_blank);
            testText = (TextView) view.findViewById(R.id.testpoint_group_test_tv);
            upLine = view.findViewById(R.id.testpoint_group_upline);
            // pBuyText starts visible; getView sets its visibility on every bind.
            pBuyText.setVisibility(View.VISIBLE);
            downloadStatusText = (TextView) view.findViewById(R.id.study_video_downloadstatus);
            jiangyiIcon = (ImageView) view.findViewById(R.id.cfe_chapter_jiangyi);
        }
    }

    /**
     * Takes effect when rows are next bound.
     */
    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    public void setDownloadInfos(Map<String, LeDownloadInfo> downloadInfos) {
        this.downloadInfos = downloadInfos;
    }

    /**
     * Only the Weixin value is read, when an unlock dialog opens.
     */
    public void setUnlockInfo(UnlockWeiXinBean conceal) {
        unlockInfo = conceal;
    }
}
