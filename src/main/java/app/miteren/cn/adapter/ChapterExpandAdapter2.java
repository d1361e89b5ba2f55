/*
 * Shows a course chapter tree in a ListView by keeping only the visible nodes in one flat linked
 * list, where each expanded node is followed directly by its visible descendants. Tapping a row
 * expands or collapses it by splicing its children into or out of that list. setJsonItems rebuilds
 * the list from JSON and carries over which rows were open. getView binds each node's
 * ClassHoursList to a row according to mode, where later checks override the icon chosen by
 * earlier ones. Tapping the action icon opens an unlock dialog, pauses or resumes a download, or
 * sends a message to the supplied Handler for the screen to act on.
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

public class ChapterExpandAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Visible rows in display order. Positions from getView and from item clicks index straight
     * into this list, so an expanded node must be followed directly by its visible descendants.
     */
    private LinkedList<TreeNode> items;
    /**
     * Receives what=2, 3 and 4 messages carrying the row's ClassHoursList from action-icon clicks,
     * and is also handed to UnlockDialog.
     */
    private Handler handler;
    private int mode = 0;//0:视听课  1:讲义   2:课程列表 下载
    /**
     * Id of the lesson now playing; its row shows the playing icon and ignores action-icon clicks.
     */
    private String playingId;
    private Map<String, LeDownloadInfo> downloadInfos;//下载信息集合
    /**
     * May be null; then mode 2 leaves every row without download info, so a click asks the handler
     * to start a download, and the download status text stays hidden.
     */
    private DownloadDbManager downloadStatusProvider;
    private LoadingDialog dialogHelper;
    private CustomToast toastHelper;
    Activity activity;

    /**
     * Registers the item click listener on the given ListView and uses the clicked position
     * directly as an index into items, so this adapter must be the one set on that ListView.
     */
    public ChapterExpandAdapter2(Activity activity, ListView listView, LinkedList<TreeNode> list, Handler handler, int mode) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = list;
        this.handler = handler;
        this.mode = mode;
        dialogHelper = new LoadingDialog(activity);
        toastHelper = new CustomToast(activity);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleGroup(position);
            }
        });
    }

    /**
     * 收缩或展开节点
     */
    private void toggleGroup(int groupPosition) {
        // 获取被点击的节点
        TreeNode node1 = items.get(groupPosition);
        // Null nodes and leaves do nothing. isSelected doubles as the expanded flag.
        if (node1 == null || node1.hasNoChildren())
            return;
        // 判断 其是否是打开状态
        boolean expand = node1.isSelected();
        // Collapsing removes exactly children.size() rows after the node, after first removing the
        // open descendants of each child. Example: [N, A, a1, a2, B] with N and A open: a1 and a2
        // go first, then A, then B, leaving [N].
        if (expand) {// 打开的
            // 获取该节点下面的所有子节点
            List<TreeNode> children = node1.getChildren();
            int num = children.size();
            // 由于该节点是打开的，里面的子节点也可能存在打开，所以要递归判断
            for (int i = 0; i < num; i++) {
                // 获取一个子节点，
                TreeNode temp = children.get(i);
                // 如果子节点有展开的，那么要删除其所有子节点
                if (temp.isSelected()) {
                    // temp is at groupPosition + 1 here because earlier siblings are already gone,
                    // so its own descendants start one row further on.
                    collapseChildren(temp, groupPosition + 1);
                }

                // 注意，这个地方要使用groupPosition+1，每次删除后后面的节点都会前移一位

                // 移除后面的节点
                items.remove(groupPosition + 1);
            }

        } else {// 非打开状态
            // 获取子节点
            List<TreeNode> children = node1.getChildren();
            // 根据获取的子节点，添加到该节点后面
            items.addAll(groupPosition + 1, children);
        }
        // 改变节点的打开状态
        node1.setSelected(!expand);
        // 通知adapter更新
        notifyDataSetChanged();

    }

    /**
     * 收缩欲收缩的节点下的所有节点
     */
    private void collapseChildren(TreeNode node, int position) {
        // The flag is cleared on the way down so a later expand of an ancestor shows this node
        // closed, matching the rows removed here.
        node.setSelected(false);
        // position is the row of node itself. Its children occupy position + 1 onward, and each
        // removal shifts the next child into that slot.
        List<TreeNode> child2 = node.getChildren();
        // 获取需要折叠的集合
        int num1 = child2.size();
        // 循环判断，如果有子项已经打开的话，则再次递归
        for (int j = 0; j < num1; j++) {
            // 获取节点
            TreeNode createFile2 = child2.get(j);
            // 如果节点是打开的，则递归
            if (createFile2.isSelected()) {
                // 递归
                collapseChildren(createFile2, position + 1);
            }
            // 删除节点
            items.remove(position + 1);
        }

    }

    @Override
    public int getCount() {
        // Returns 0 while no list is set, so the ListView can be attached before data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids change whenever rows are inserted or removed.
        return i;
    }

    @Override
    public Object getItem(int i) {
        // Returns the TreeNode itself; the lesson data is in its getExtra().
        return items.get(i);

    }

    @Override
    public View getView(final int position, View view, ViewGroup
            viewGroup) {
        ChapterViewHolder holder = null;
        // Rows are recycled, so each view touched below is set on every call instead of relying on
        // layout defaults.
        if (view == null) {
            view = inflater.inflate(R.layout.item_testpoint_group, null);
            holder = new ChapterViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChapterViewHolder) view.getTag();
        }

        final TreeNode node = items.get(position);
        // Every node's extra must be a ClassHoursList; any other type fails this cast.
        final ClassHoursList classHours = (ClassHoursList) node.getExtra();
        final LeDownloadInfo currentInfo;
        // Reset first because a recycled row may still show the status of another lesson.
        holder.downloadStatusView.setVisibility(View.GONE);
        holder.downloadStatusView.setText("未下载");
        holder.titleView.setText(classHours.Title + "");
        holder.progressBar.setMax(classHours.VideoLength);
        holder.progressBar.setProgress(classHours.HasStudyLength);
        // The mode block sets text, progress and a default action icon. Later blocks in this
        // method override icon visibility and image, so their order decides what finally shows.
        if (mode == 0) {//视听课
            holder.buyView.setVisibility(View.VISIBLE);
            holder.buyView.setText(classHours.pBuyInfo + "");
            holder.countView.setText(classHours.ClassHoursInfo + "");
            holder.progressBar.setMax(classHours.VideoLength);
            holder.progressBar.setProgress(classHours.HasStudyLength);
            holder.actionIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.new_home_live_normal), R.attr.colorTheme));
            currentInfo = null;
        } else if (mode == 1) {//讲义
            holder.buyView.setVisibility(View.GONE);
            holder.countView.setText(classHours.ClassHoursJiangYiInfo + "");
            // Handout mode measures progress by grasp counts instead of video length.
            holder.progressBar.setMax(classHours.TotalGraspCount);
            holder.progressBar.setProgress(classHours.TotalHasGraspCount);
            holder.actionIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.handout_select), R.attr.colorTheme));
            currentInfo = null;
        } else if (mode == 2) {//课程列表 下载
            holder.actionIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.ztgk_study_download_icon), R.attr.colorPagerText));
            holder.buyView.setVisibility(View.VISIBLE);
            holder.buyView.setText(classHours.pBuyInfo + "");
            holder.countView.setText(classHours.ClassHoursInfo + "");
            holder.progressBar.setMax(classHours.VideoLength);
            holder.progressBar.setProgress(classHours.HasStudyLength);
            if (downloadStatusProvider != null) {
                // The stored download state is read by lesson Id, while the download info below is
                // looked up by VideoUnique.
                int isExist = downloadStatusProvider.getDownloadState(classHours.Id);
                LogUtils.log("studyPager isExist:" + isExist);
                // A finished download skips the info lookup, so currentInfo stays null and a click
                // sends what=2.
                if (isExist == 2) {
                    holder.actionIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.already_download), R.attr.colorPagerText));
                    currentInfo = null;
                } else {
                    // A row with no entry in the map gets a null currentInfo.
                    if (downloadInfos != null && downloadInfos.size() > 0 && downloadInfos.containsKey(classHours.VideoUnique)) {
                        currentInfo = downloadInfos.get(classHours.VideoUnique);
                        // The pause image shows only when the stored state is 1 and the info's
                        // state is 2. The click handler resumes an info in state 2.
                        if (isExist == 1 && currentInfo.getDownloadState() == 2) {
                            holder.actionIcon.setImageDrawable(AppUtils.getDrawable2(R.mipmap.zhangjie_download_pause));
                        }
                    } else {
                        currentInfo = null;
                    }
                    holder.testView.setVisibility(View.GONE);
                    holder.actionIcon.setVisibility(View.VISIBLE);
                }
            } else {
                currentInfo = null;
            }
        } else {
            currentInfo = null;
        }
        // An image resource of -1 gets a 9dp connector and a fixed centre icon. Any other value
        // gets a 4dp connector and the node's own image.
        if (node.getImageRes() == -1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(1.0), AppUtils.dpToPx(9.0));
            layoutParams.leftMargin = AppUtils.dpToPx(20.0);
            holder.upLine.setLayoutParams(layoutParams);
            holder.arrowIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.kaodianlianxi_center), R.attr.colorTheme));
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(1.0), AppUtils.dpToPx(4.0));
            layoutParams.leftMargin = AppUtils.dpToPx(20.0);
            holder.upLine.setLayoutParams(layoutParams);
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.arrowIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(node.getImageRes()), R.attr.colorTheme));
        }
        // The line shows when the node is locked or open.
        if (node.isLocked()) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        if (node.isSelected()) {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // The upper connector follows isEnabled.
        if (node.isEnabled()) {
            holder.upLine.setVisibility(View.VISIBLE);
        } else {
            holder.upLine.setVisibility(View.INVISIBLE);
        }
        // UnlockWay 1 or 2 forces the icon on. With 0 and no VideoUnique it is hidden, though
        // later blocks can show it again.
        if (classHours.UnlockWay == 1 || classHours.UnlockWay == 2) {
            holder.actionIcon.setVisibility(View.VISIBLE);
        } else if (classHours.UnlockWay == 0) {
            if (TextUtils.isEmpty(classHours.VideoUnique)) {
                holder.actionIcon.setVisibility(View.GONE);
            }
        }
        // Type 0 shows the order icon, and shows the status text only in mode 0 with a provider.
        if (classHours.ClassHoursType == 0) {
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.actionIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.buy_order), R.attr.colorTheme));
            if (downloadStatusProvider != null && mode == 0) {
                holder.downloadStatusView.setVisibility(View.VISIBLE);
                // A state outside 0 to 2 leaves the text reset to 未下载 at the top of the method.
                if (downloadStatusProvider.getDownloadState(classHours.Id) == 0) {
                    holder.downloadStatusView.setText("未下载");//未下载视频
                } else if (downloadStatusProvider.getDownloadState(classHours.Id) == 1) {
                    holder.downloadStatusView.setText("下载中...");//视频正在下载
                } else if (downloadStatusProvider.getDownloadState(classHours.Id) == 2) {
                    holder.downloadStatusView.setText("下载完成");//视频已经下载成功
                }
            } else {
                holder.downloadStatusView.setVisibility(View.GONE);
            }
        }
        if (classHours.ClassHoursType == 1 || classHours.ClassHoursType == 2) {
            // Types 1 and 2 hide the icon and status only when VideoUnique is empty and UnlockWay
            // is 0.
            if (TextUtils.isEmpty(classHours.VideoUnique) && classHours.UnlockWay == 0) {
                holder.actionIcon.setVisibility(View.GONE);
                holder.downloadStatusView.setVisibility(View.GONE);
            } else {
                holder.actionIcon.setVisibility(View.VISIBLE);
                if (mode == 0) {
                    if (downloadStatusProvider != null) {
                        holder.downloadStatusView.setVisibility(View.VISIBLE);
                        if (downloadStatusProvider.getDownloadState(classHours.Id) == 0) {
                            holder.downloadStatusView.setText("未下载");//未下载视频
                        } else if (downloadStatusProvider.getDownloadState(classHours.Id) == 1) {
                            holder.downloadStatusView.setText("下载中...");//视频正在下载
                        } else if (downloadStatusProvider.getDownloadState(classHours.Id) == 2) {
                            holder.downloadStatusView.setText("下载完成");//视频已经下载成功
                        }
                    }
                } else {
                    holder.downloadStatusView.setVisibility(View.GONE);
                }
            }

        }

        // Bought lessons get the mode's normal icon back, shown only when there is a VideoUnique.
        if (classHours.HasBuy) {
            if (mode == 0) {
                holder.actionIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.new_home_live_normal), R.attr.colorTheme));
            } else if (mode == 1) {
                holder.actionIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.handout_select), R.attr.colorTheme));
            } else if (mode == 2) {
                holder.actionIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.ztgk_study_download_icon), R.attr.colorPagerText));
            }
            if (!TextUtils.isEmpty(classHours.VideoUnique)) {
                holder.actionIcon.setVisibility(View.VISIBLE);
            } else {
                holder.actionIcon.setVisibility(View.GONE);
            }
        }
        // Only the first row shows the blank spacer.
        if (position == 0) {
            holder.blankView.setVisibility(View.VISIBLE);
        } else {
            holder.blankView.setVisibility(View.GONE);
        }
        // Status 1 overrides the earlier icon choices and always hides the download status. The
        // click handler answers it with an updating toast.
        if (classHours.Status == 1) {
            holder.actionIcon.setVisibility(View.VISIBLE);
            if (classHours.HasBuy) {
                if (mode == 0) {
                    holder.actionIcon.setImageDrawable(AppUtils.getDrawable2(R.mipmap.no_play_video));
                } else if (mode == 1) {
                    holder.actionIcon.setImageDrawable(AppUtils.getDrawable2(R.mipmap.handout_unlook));
                } else {
                    holder.actionIcon.setVisibility(View.GONE);
                }
            } else if (mode == 0 || mode == 1) {
                holder.actionIcon.setImageDrawable(AppUtils.getDrawable2(R.mipmap.no_buy_order));
            } else {
                holder.actionIcon.setVisibility(View.GONE);
            }
            holder.downloadStatusView.setVisibility(View.GONE);
        }
        // The listener captures this row's node, classHours and currentInfo, so it is set again on
        // every bind to match the recycled view.
        holder.actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on the lesson already playing are ignored.
                if (!TextUtils.isEmpty(playingId) && playingId.equals(classHours.Id)) {
                } else {
                    LogUtils.log("expandAdapter chapter  click type=" + mode);
                    if (classHours.Status == 1) {
                        toastHelper.showMessage("课程正在更新中，敬请期待...");
                    } else {
                        // UnlockWay 1 and 4 always open the unlock dialog, and 2 does so except in
                        // mode 0. The Weixin value is empty when setWeixinUnlock was never called.
                        if (classHours.UnlockWay == 1 || ((classHours.UnlockWay == 2) && mode != 0) || classHours.UnlockWay == 4) {
                            UnlockDialog unlockDialog = new UnlockDialog(activity, classHours.UnlockWay, 1, handler, node, mode);
                            unlockDialog.setWeixin(weixinUnlock != null ? weixinUnlock.Weixin : "");
                            unlockDialog.show();
                        } else {
                            if (mode == 0) {//视听课
                                // Each mode sends its own code with classHours as obj: what=3 for
                                // a video lesson, 4 for a handout, 2 to start a download.
                                Message message = Message.obtain();
                                message.what = 3;
                                message.obj = classHours;
                                handler.sendMessage(message);

                            }
                            if (mode == 1) {//讲义
                                Message message = Message.obtain();
                                message.what = 4;
                                message.obj = classHours;
                                handler.sendMessage(message);
                            }
                            if (mode == 2) {//课程下载
                                // Info state 1 is stopped and state 2 resumed through
                                // DownloadCenter. Any other state, or no info, asks the handler to
                                // start the download.
                                if (currentInfo != null) {
                                    switch (currentInfo.getDownloadState()) {
                                        case 1:
                                            DownloadCenter.getInstances(AppUtils.getAppContext()).stopDownload(currentInfo);
                                            toastHelper.showMessage("暂停下载...");
                                            notifyDataSetChanged();
                                            break;
                                        case 2:
                                            DownloadCenter.getInstances(AppUtils.getAppContext()).resumeDownload(currentInfo);
                                            toastHelper.showMessage("继续下载...");
                                            notifyDataSetChanged();
                                            break;
                                        default:
                                            Message message = Message.obtain();
                                            message.what = 2;
                                            message.obj = classHours;
                                            handler.sendMessage(message);
                                            break;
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
                }
            }
        });
        // Checked last so the playing icon replaces whatever icon the earlier blocks chose.
        if (!TextUtils.isEmpty(playingId) && playingId.equals(classHours.Id)) {
            holder.actionIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.playing_zhangjieke), R.attr.colorPagerText));
        }
        return view;
    }

    /**
     * Replaces the visible list as given, without rebuilding it and without notifying; call
     * notifyDataSetChanged afterwards to redraw.
     */
    public void setItems(LinkedList<TreeNode> items, int mode, DownloadDbManager downloadStatusProvider) {
        this.items = items;
        this.mode = mode;
        this.downloadStatusProvider = downloadStatusProvider;
    }

    /**
     * Parses a JSON array of ClassHoursList and flattens every level. TreeBuilder then picks the
     * nodes that start the list, and rows that were open before are reopened. Like setItems, it
     * does not notify.
     */
    public void setJsonItems(String str, int mode, DownloadDbManager downloadStatusProvider) {
        this.mode = mode;
        this.downloadStatusProvider = downloadStatusProvider;
        Type listType = new TypeToken<List<ClassHoursList>>() {
        }.getType();
        Gson gson = new Gson();
        List<ClassHoursList> resultsBean = gson.fromJson(str, listType);
        LinkedList<TreeNode> nodeDatas = new LinkedList<TreeNode>();
        List<TreeNode> data = TreeBuilder.buildTreeRoots(flattenTree(resultsBean));
        nodeDatas.addAll(data);
        // Expansion carries over only when the first row's secondary data matches, and then purely
        // by index: each old open row whose new counterpart is closed gets its children inserted
        // after it. Example: old [R0 open, c1, c2, R1] and new [R0, R1] become [R0 open, c1, c2,
        // R1]. Rows past the shorter list are not compared.
        if (items != null && items.size() > 0 && nodeDatas.size() > 0 && items.get(0).getSecondaryData().equals(nodeDatas.get(0).getSecondaryData())) {
            for (int i = 0; i < items.size() && i < nodeDatas.size(); i++) {
                if (items.get(i).isSelected()) {
                    if (!nodeDatas.get(i).isSelected()) {
                        TreeNode node1 = nodeDatas.get((i));
                        List<TreeNode> children = node1.getChildren();
                        nodeDatas.addAll(i + 1, children);
                        node1.setSelected(true);
                    }
                }
            }
        }
        items = nodeDatas;
    }

    /**
     * @param beans 所有展开的树
     * @return 这里是解析得到的树，而不是最上层的树
     */
    public List<TreeNode> flattenTree(List<ClassHoursList> beans) {
        // Returns null for null input. Otherwise it returns a pre-order list with each top-level
        // item followed by all of its descendants, at any depth.
        if (beans == null) {
            return null;
        }
        List<TreeNode> createFileNodes = new ArrayList<TreeNode>();
        // 清空list
        createFileNodes.clear();
        for (int i = 0; i < beans.size(); i++) {
            // Top-level items use the five-argument constructor with both flags false; their
            // children are flattened with left set to true.
            CourseChapterItem bean = new CourseChapterItem(beans.get(i).Id, beans.get(i).ParentID, beans.get(i), false, false);
            createFileNodes.add(bean);
            List<TreeNode> temp = flattenChildren(beans.get(i).Children, true);
            createFileNodes.addAll(temp);
        }
        return createFileNodes;
    }

    /**
     * Flattens children in pre-order. Only a last child reached while left is true uses the
     * five-argument form with true, false and passes left = true on. Every other child uses the
     * four-argument form and passes left = false, so the flag survives only along the chain of
     * last children from a top-level item. Example: top T with children [A, B]: B gets the
     * five-argument form, while A and all its descendants get the four-argument form.
     */
    private List<TreeNode> flattenChildren(List<ClassHoursList> children, boolean left) {
        // 扁平化每一个子节点
        List<TreeNode> trees = new ArrayList<TreeNode>();
        // Null children give an empty list, which ends the recursion at leaves.
        if (children == null) {
            // 子节点为空，则返回
            return trees;
        } else {

            for (int i = 0; i < children.size(); i++) {
                if (i == children.size() - 1 && left) {
                    CourseChapterItem bean = new CourseChapterItem(children.get(i).Id, children.get(i).ParentID, children.get(i), true, false);
                    trees.add(bean);
                    List<TreeNode> temp = flattenChildren(children.get(i).Children, true);
                    trees.addAll(temp);
                } else if (i != children.size() - 1) {
                    CourseChapterItem bean = new CourseChapterItem(children.get(i).Id, children.get(i).ParentID, children.get(i), true);
                    trees.add(bean);
                    List<TreeNode> temp = flattenChildren(children.get(i).Children, false);
                    trees.addAll(temp);
                } else if (i == children.size() - 1 && !left) {
                    CourseChapterItem bean = new CourseChapterItem(children.get(i).Id, children.get(i).ParentID, children.get(i), true);
                    trees.add(bean);
                    List<TreeNode> temp = flattenChildren(children.get(i).Children, false);
                    trees.addAll(temp);
                }

            }
            return trees;

        }

    }

    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    /**
     * Keyed by VideoUnique and read only by the mode 2 branch of getView, so callers redraw after
     * setting it.
     */
    public void setDownloadInfos(Map<String, LeDownloadInfo> downloadInfos) {
        this.downloadInfos = downloadInfos;
    }

    /**
     * Looks up a row's views once per inflated layout. buyView starts visible and lineView gets
     * its colour here, not in getView.
     */
    class ChapterViewHolder {
        public TextView titleView;
        public TextView buyView;
        public TextView countView;
        public ImageView actionIcon;
        public LinearLayout pointLayout;
        public View blankView;
        public View lineView;
        public View upLine;
        public View lineGapView;
        public TextView testView;
        public ProgressBar progressBar;
        public RelativeLayout rootLayout;
        public ImageView arrowIcon;
        public TextView downloadStatusView;

        public ChapterViewHolder(View view) {
            this.titleView = (TextView) view.findViewById(R.id.kaodian_sign);
            this.pointLayout = (LinearLayout) view.findViewById(R.id.ll_test_point);
            this.countView = (TextView) view.findViewById(R.id.testpoint_count);
            this.lineView = view.findViewById(R.id.testpoint_group_line);
            this.lineGapView = view.findViewById(R.id.testpoint_group_line_gaop);
            this.progressBar = (ProgressBar) view.findViewById(R.id.testpoint_pb);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.testpoint_rll);
            this.actionIcon = (ImageView) view.findViewById(R.id.chapter_test);
            this.arrowIcon = (ImageView) view.findViewById((R.id.testpoint_iv));
            this.buyView = (TextView) view.findViewById(R.id.study_pBuy);
            this.blankView = view.findViewById(R.id.testpoint_view_blank);
            this.testView = (TextView) view.findViewById(R.id.testpoint_group_test_tv);
            this.upLine = view.findViewById(R.id.testpoint_group_upline);
            this.buyView.setVisibility(View.VISIBLE);
            this.lineView.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
            this.downloadStatusView = (TextView) view.findViewById(R.id.study_video_downloadstatus);

        }
    }

    /**
     * Supplies the Weixin value passed to UnlockDialog; while it is null, an empty string is
     * passed.
     */
    private UnlockWeiXinBean weixinUnlock;

    public void setWeixinUnlock(UnlockWeiXinBean weixinUnlock) {
        this.weixinUnlock = weixinUnlock;
    }
}
