/*
 * Backs a ListView that shows a chapter and test-point tree as a flat list. nodes holds only the
 * rows now visible: expanding a row splices its children in right after it, and collapsing removes
 * them together with any expanded descendants. refreshWithNodes turns nested
 * GetChapterCountChildren responses into TreeNodes through buildNodes and TreeBuilder, and
 * restores earlier expansion when the first root keeps its id. getView derives each row's icons,
 * lines, progress and correct rate from the adapter settings and node flags. Tapping a row's
 * action icon either runs unlock, purchase or login flows ending in openTestPoint, or records a
 * single selection and notifies callbackHandler.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.EstimateBuyActivity;
import app.miteren.cn.activity.GetBackPassActivity;
import app.miteren.cn.activity.TestPointDetailActivity;
import app.miteren.cn.bean.GetChapterCountNew;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.UnlockWeiXinBean;
import app.miteren.cn.bean.UserErrorGetPageQuestion;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CourseChapterItem;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.TreeBuilder;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Also serves as the click listener for the login and prompt dialog buttons, which onClick tells
 * apart by view id.
 */
public class TestPointTreeAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * 10dp converted to whole pixels with rounding; at density 3.0 this is (int)(30 + 0.5) = 30.
     */
    private int indentPx;

    /**
     * Visible rows in display order. An expanded node (isSelected true) is followed directly by
     * its children and their expanded descendants. setChapters and refreshWithNodes replace it as
     * a whole.
     */
    public LinkedList<TreeNode> nodes;
    /**
     * Null or empty selects the chapter layout in getView, but openTestPoint tests only for null,
     * so an empty string takes the titled branch there.
     */
    private String title;
    private ImageView closePromptIcon;
    private Boolean highFreqPurchase;
    Activity activity;
    Boolean showCount;
    public UnlockWeiXinBean unlockInfo;
    Handler callbackHandler;
    /**
     * Row index of the chosen node in selection mode; -1 means nothing is chosen.
     */
    int selectedPosition = -1;
    public String selectedId;
    /**
     * 1 gives each row an action icon chosen by sort order; any other value turns the icon into a
     * radio button.
     */
    int listType;
    private Boolean showProgress;
    String tagId;

    private ViewDialog promptDialog;
    private ViewDialog loginDialog;
    private int clickedState = 0;
    private LoadingDialog loadingDialog;
    /**
     * Static, so every adapter instance shares it; set on each action-icon tap and read back by
     * onClick when a dialog button reopens that node.
     */
    public static String currentTestPointId;
    public String currentChapterId;
    /**
     * True when the tapped node is not locked; passed on as the isChapter extra.
     */
    public static boolean currentIsChapter;
    public static Date date;
    private String extraInfo;
    private LoadingDialog2 loginPrompt ;
    private final int modeNormal = 1 ;
    private final int modeDelete = 2; //删除
    /**
     * In modeNormal, openTestPoint checks the visitor flag. modeDelete, set after the visitor
     * prompt is closed, skips that check. Each action-icon tap resets the mode to modeNormal.
     */
    public int viewMode = modeNormal;

    private UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery userErrorQuery;

    String courseName;
    String username;

    /**
     * A what of 2 carries a JSON string: the loading dialog is hidden and the text is parsed into
     * GetExeciseAllTest. Other codes are ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    AppUtils.dismissDialog(loadingDialog);
                    String str = (String) msg.obj;
                    LogUtils.log("TestPointAdapter str:" + str);
                    GetExeciseAllTest bean = new Gson().fromJson(str, GetExeciseAllTest.class);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 该树的构造  适用于章节
     */
    public TestPointTreeAdapter(Activity activity, ListView listView, LinkedList<TreeNode> nodes,
                                String title, Boolean highFreqPurchase, Boolean showCount, Handler callbackHandler, int listType, Boolean showProgress, String tagId,String courseName) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.nodes = nodes;
        this.title = title;
        this.highFreqPurchase = highFreqPurchase;
        this.showCount = showCount;
        this.callbackHandler = callbackHandler;
        this.listType = listType;
        this.showProgress = showProgress;
        this.tagId = tagId;
        loadingDialog = new LoadingDialog(activity);
        this.courseName = courseName;
        loginPrompt = new LoadingDialog2(activity,1);
        // Read once here; the action-icon listener reads the stored name again at tap time and
        // does not use this field.
        username = (String) SpUtils.get(AppUtils.getContext(), "username", "");
        // Row taps go to toggleItem; taps on the action icon are handled by the separate listener
        // set in getView.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View v, int position, long id) {
                toggleItem(position);
                LogUtils.log("NodeTreeAdapter的position::" + position);
                clickedState = 1;
            }
        });
        indentPx = (int) (activity.getResources().getDisplayMetrics().density * 10 + 0.5f);
    }

    /**
     * 点击增强折叠展开子章节
     *
     * @param position
     */
    public void toggleItem(int position) {
        // Rows without children are left alone, so a tap on a leaf changes nothing here.
        TreeNode node = nodes.get(position);
        if (node == null || node.hasNoChildren())
            return;

        // isSelected doubles as the expanded flag.
        boolean expanded = node.isSelected();
        if (expanded) {
            // Once a child's own expanded rows are gone, the children sit one after another from
            // position+1. Each pass therefore collapses the child's subtree and then removes the
            // child from position+1. Example: P at 3 with A (expanded, showing a1 and a2) and B
            // gives 3 P, 4 A, 5 a1, 6 a2, 7 B. Pass one removes index 5 twice and then 4, which
            // leaves B at 4 for pass two.
            List<TreeNode> arrayList = node.getChildren();
            int count2 = arrayList.size();
            for (int i = 0; i < count2; i++) {
                TreeNode child = arrayList.get(i);
                if (child.isSelected()) {
                    collapseNode(child, position + 1);
                }
                nodes.remove(position + 1);
            }
        } else
            nodes.addAll(position + 1, node.getChildren());
        // The flag flips after the list edit, and notifyDataSetChanged makes the ListView draw the
        // new row set.
        node.setSelected(!expanded);
        notifyDataSetChanged();
    }

    /**
     * 递归折叠该节点下已展开的子节点
     *
     * @param node
     * @param position
     */
    private void collapseNode(TreeNode node, int position) {
        // node sits at position, so its visible descendants start at position+1. The same
        // remove-and-recurse pattern as toggleItem clears them depth first and marks each expanded
        // node collapsed.
        node.setSelected(false);
        List<TreeNode> arrayList = node.getChildren();
        int count = arrayList.size();
        for (int i = 0; i < count; i++) {
            TreeNode child = arrayList.get(i);
            if (child.isSelected()) {
                collapseNode(child, position + 1);
            }
            nodes.remove(position + 1);
        }
    }

    @Override
    public int getCount() {
        // A null or empty node list gives 0 rows.
        int count = 0;
        if (null != nodes && nodes.size() > 0) {
            count = nodes.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return nodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when rows are inserted or removed above.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        TestPointViewHolder holder;
        // Only a new row is inflated and gets the tinted action icon. A recycled row reuses the
        // holder stored in its tag and keeps whatever visibility and images the previous row left.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_testpoint_group, null);
            holder = new TestPointViewHolder(view);
            holder.ivTest.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.testpoint_test), R.attr.colorPagerText));
            view.setTag(holder);
        } else {
            holder = (TestPointViewHolder) convertView.getTag();
        }
        final TreeNode node = nodes.get(i);
        holder.tvName.setText(node.getName());

        // A non-empty title first hides count and progress. The tagId, isEnabled and isSelected
        // blocks below can show them again, because later blocks override earlier ones.
        if (!TextUtils.isEmpty(title)) {
            holder.tvCount.setVisibility(View.GONE);
            holder.pbProgress.setVisibility(View.GONE);
        }

        // The guide line is 1dp wide and sits 20dp from the left; it is 30dp tall for titled lists
        // and 40dp otherwise.
        if (!TextUtils.isEmpty(title)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    AppUtils.dip2px(1), AppUtils.dip2px(30));
            layoutParams.setMargins(AppUtils.dip2px(20), 0, 0, 0);
            holder.defaultLine.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    AppUtils.dip2px(1), AppUtils.dip2px(40));
            layoutParams.setMargins(AppUtils.dip2px(20), 0, 0, 0);
            holder.defaultLine.setLayoutParams(layoutParams);
        }
        //未指定图标时使用默认图标
        if (node.getImageRes() == -1) {
            holder.ivIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.kaodianlianxi_center), R.attr.colorPagerText));
        } else {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(node.getImageRes()), R.attr.colorPagerText));
        }

        // Any exception in this block, such as a footer without a slash, is swallowed, and the row
        // keeps the state set up to that point.
        try {
            if (TextUtils.isEmpty(title)) {
                if (listType == 1) {
                    holder.ivTest.setVisibility(View.VISIBLE);
                    // Sort orders 1 and 2 use the practice icon and 3 the purchase image; other
                    // values keep whatever icon the row already had.
                    if (node.getSortOrder() == 1 || node.getSortOrder() == 2) {
                        holder.ivTest.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.testpoint_test), R.attr.colorPagerText));
                    }
                    if (node.getSortOrder() == 3) {
                        holder.ivTest.setImageResource(R.mipmap.purchasenotext);
                    }
                    // Sort order 0 reads the footer as finished/total. "0/0" hides the icon but
                    // keeps its space, while "2/5" shows the practice icon.
                    if (node.getSortOrder() == 0) {
                        String[] parts = (node.getFooterView() + "").split("/");
                        int total = Integer.parseInt(parts[1]);
                        int finishCount = Integer.parseInt(parts[0]);
                        if (total == 0 && finishCount == 0) {
                            holder.ivTest.setVisibility(View.INVISIBLE);
                        } else {
                            holder.ivTest.setVisibility(View.VISIBLE);
                            holder.ivTest.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.testpoint_test), R.attr.colorPagerText));
                        }
                    }
                } else {
                    //名为综合练习的节点整行隐藏
                    if (node.getName().equals("综合练习")) {
                        // The row view and every child are hidden so a reused view stays hidden;
                        // the else branch restores each one so the next row shows again.
                        view.setVisibility(View.GONE);
                        holder.ivIcon.setVisibility(View.GONE);
                        holder.tvName.setVisibility(View.GONE);
                        holder.tvCount.setVisibility(View.GONE);
                        holder.pbProgress.setVisibility(View.GONE);
                        holder.groupLine.setVisibility(View.GONE);
                        holder.defaultLine.setVisibility(View.GONE);
                        holder.ivTest.setVisibility(View.GONE);
                        holder.gaopLine.setVisibility(View.GONE);
                        holder.rlContainer.setVisibility(View.GONE);
                        holder.upLine.setVisibility(View.GONE);
                        holder.blankView.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        holder.ivIcon.setVisibility(View.VISIBLE);
                        holder.tvName.setVisibility(View.VISIBLE);
                        holder.tvCount.setVisibility(View.VISIBLE);
                        holder.pbProgress.setVisibility(View.VISIBLE);
                        holder.groupLine.setVisibility(View.GONE);
                        holder.defaultLine.setVisibility(View.GONE);
                        holder.ivTest.setVisibility(View.VISIBLE);
                        holder.gaopLine.setVisibility(View.GONE);
                        holder.rlContainer.setVisibility(View.VISIBLE);
                        holder.upLine.setVisibility(View.VISIBLE);
                        holder.blankView.setVisibility(View.VISIBLE);
                    }

                    // Selection mode: only the row at selectedPosition shows the filled radio.
                    if (selectedPosition == i) {
                        holder.ivTest.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.radiotype_yes), R.attr.colorPagerText));
                    } else {
                        holder.ivTest.setImageDrawable(AppUtils.getDrawable(R.mipmap.radiotype_no));
                    }
                }
            } else {
                // Titled lists show the action icon only when highFreqPurchase is true. It is a
                // Boolean, so a null value throws on unboxing, and the catch below swallows that.
                LogUtils.log("高频购买TYPE：" + highFreqPurchase);
                if (highFreqPurchase) {
                    holder.ivTest.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.testpoint_test), R.attr.colorPagerText));
                    holder.ivTest.setVisibility(View.VISIBLE);
                } else {
                    holder.ivTest.setVisibility(View.GONE);
                }
                holder.gaopLine.setVisibility(View.VISIBLE);
                holder.groupLine.setVisibility(View.GONE);
            }
        } catch (Exception e1) {

        }
        //是否显示练题页面进度
        if (!TextUtils.isEmpty(tagId)) {
            // When tagId is set, count, progress and group line are always shown; showProgress
            // decides only whether the action icon is visible or merely invisible.
            if (!showProgress) {
                holder.ivTest.setVisibility(View.INVISIBLE);
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.pbProgress.setVisibility(View.VISIBLE);
                holder.groupLine.setVisibility(View.VISIBLE);
                holder.gaopLine.setVisibility(View.GONE);
            } else {
                holder.ivTest.setVisibility(View.VISIBLE);
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.pbProgress.setVisibility(View.VISIBLE);
                holder.groupLine.setVisibility(View.VISIBLE);
                holder.gaopLine.setVisibility(View.GONE);
            }
        }

        // Enabled rows: titled lists use the group line when tagId is set and the gaop line
        // otherwise, and untitled lists show the group line. Disabled rows hide both lines.
        if (node.isEnabled()) {
            if (!TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(tagId)) {
                    holder.tvCount.setVisibility(View.VISIBLE);
                    holder.pbProgress.setVisibility(View.VISIBLE);
                    holder.groupLine.setVisibility(View.VISIBLE);
                    holder.gaopLine.setVisibility(View.GONE);
                } else {
                    holder.gaopLine.setVisibility(View.VISIBLE);
                    holder.groupLine.setVisibility(View.GONE);
                }

            } else {
                holder.groupLine.setVisibility(View.VISIBLE);
            }
        } else {
            holder.gaopLine.setVisibility(View.GONE);
            holder.groupLine.setVisibility(View.GONE);
        }

        // Expanded rows apply the enabled-row rules again, so an expanded but disabled row still
        // gets its lines back.
        if (node.isSelected()) {
            if (!TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(tagId)) {
                    holder.tvCount.setVisibility(View.VISIBLE);
                    holder.pbProgress.setVisibility(View.VISIBLE);
                    holder.groupLine.setVisibility(View.VISIBLE);
                    holder.gaopLine.setVisibility(View.GONE);
                } else {
                    holder.gaopLine.setVisibility(View.VISIBLE);
                    holder.groupLine.setVisibility(View.GONE);
                }

            } else {
                holder.groupLine.setVisibility(View.VISIBLE);
            }
        }

        // The 8dp up line gets the same layout in both cases. Locked rows show it, and other rows
        // keep its space with INVISIBLE.
        if (node.isLocked()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    AppUtils.dip2px(1), AppUtils.dip2px(8));
            layoutParams.setMargins(AppUtils.dip2px(20), 0, 0, 0);
            holder.upLine.setLayoutParams(layoutParams);
            holder.upLine.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    AppUtils.dip2px(1), AppUtils.dip2px(8));
            layoutParams.setMargins(AppUtils.dip2px(20), 0, 0, 0);
            holder.upLine.setLayoutParams(layoutParams);
            holder.upLine.setVisibility(View.INVISIBLE);
        }

        // The payload must be a GetChapterCountChildren, as buildNodes supplies; any other type
        // throws ClassCastException outside the try blocks.
        String rate = ((GetChapterCountNew.GetChapterCountChildren) node.getPayload()).RightRate;
        // A null or empty rate sets empty text, which also clears a rate left by a recycled row.
        // Otherwise the value follows "正确率" in red.
        holder.tvRightRate.setText(!TextUtils.isEmpty(rate) ? Html.fromHtml("正确率" + "<font color=#FF524C>" + ((GetChapterCountNew.GetChapterCountChildren) node.getPayload()).RightRate + "</font>") : "");

        // Only the first row gets the top spacer.
        if (i == 0) {
            holder.blankView.setVisibility(View.VISIBLE);
        } else {
            holder.blankView.setVisibility(View.GONE);
        }
        // A footer of "3/10" sets the bar's max to 10, its progress to 3 and the count text to
        // 3/10.
        try {
            String[] parts = (node.getFooterView() + "").split("/");
            holder.pbProgress.setMax(Integer.parseInt(parts[1]));
            holder.pbProgress.setProgress(Integer.parseInt(parts[0]));
            holder.tvCount.setText(node.getFooterView() + "");
        } catch (Exception e) {

        }

        final GetChapterCountNew.GetChapterCountChildren recodr = (GetChapterCountNew.GetChapterCountChildren) node.getPayload();
        // holder2 lets the listener repaint this row's icon directly. The listener is replaced
        // every time the row is bound, so it acts on the current node and position.
        final TestPointViewHolder holder2 = holder;
        holder.ivTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets the mode so openTestPoint checks the visitor flag again for this tap.
                viewMode = modeNormal ;
                String userName = (String) SpUtils.get(AppUtils.getContext(), "username", "");
                // Stored before any branch so that dialog callbacks in onClick can reopen this
                // node. currentChapterId belongs to this instance; the other two fields are
                // static.
                currentChapterId = node.getPrimaryData() + "";
                currentTestPointId = node.getSecondaryData() + "";
                LogUtils.log("node.show_upline()::"+node.isLocked());
                // Locked rows open as non-chapter entries and unlocked rows as chapters.
                currentIsChapter = node.isLocked()? false:true;
                LogUtils.log("currentChrceID:::"+currentTestPointId);
                LogUtils.log("currentIsChapter::"+currentIsChapter);
                if (listType == 1) {
                    // The sort order picks the flow. 1 and 2 open an UnlockDialog of that type. 3
                    // opens the purchase screen with request code 100. 4 opens a type-4 dialog
                    // only when unlockInfo has a Weixin value and otherwise opens the node
                    // directly. Any other value opens the node for a logged-in user or else asks
                    // the user to log in.
                    if (node.getSortOrder() == 1) {
                        UnlockDialog unlockDialog = new UnlockDialog(activity, 1, 3, callbackHandler, node);
                        unlockDialog.show();
                    } else if (node.getSortOrder() == 2) {
                        UnlockDialog unlockDialog = new UnlockDialog(activity, 2, 3, callbackHandler, node);
                        UnlockDialog.shareId = node.getSecondaryData().toString();
                        unlockDialog.show();
                    } else if (node.getSortOrder() == 3) {
                        UnlockDialog.shareTime = 0L;
                        Intent intent = new Intent(activity, EstimateBuyActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("id", currentTestPointId);
                        intent.putExtra("title", node.getName() + "  " + "考点练习");
                        activity.startActivityForResult(intent, 100);

                    }else if (node.getSortOrder() == 4) {
                        if(unlockInfo!=null && !TextUtils.isEmpty(unlockInfo.Weixin)){
                            UnlockDialog unlockDialog = new UnlockDialog(activity, 4, 3, callbackHandler, node);
                            unlockDialog.setWeixin(unlockInfo.Weixin);
                            UnlockDialog.shareId = node.getSecondaryData().toString();
                            unlockDialog.show();
                            LogUtils.log("选择的id：："+node.getSecondaryData().toString());

                        }else{
                            openTestPoint(node.getSecondaryData()+"",currentIsChapter);
                        }
                    } else {
                        // Uses the name read from preferences at tap time, so a login that
                        // happened after the adapter was built is seen.
                        if (!TextUtils.isEmpty(userName)) {
                            UnlockDialog.shareTime = 0L;
                            openTestPoint(node.getSecondaryData() + "",currentIsChapter);
                        } else {
                            showLoginDialog();
                        }
                    }
                } else {
                    // Selection mode: records the id and row, paints the filled radio at once, and
                    // sends what 10 so the owner can read selectedId. The radio of the previously
                    // chosen row is repainted only when getView runs for it again.
                    selectedId = node.getSecondaryData() + "";
                    selectedPosition = i;
                    holder2.ivTest.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.radiotype_yes), R.attr.colorTheme));
                    Message message = Message.obtain();
                    message.what = 10;
                    callbackHandler.sendMessage(message);
                }
            }
        });
        return view;
    }

    /**
     * 重新设置数据源与列表参数
     */
    public void setChapters(Activity activity, ListView listView, LinkedList<TreeNode> nodes,
                            String title, Boolean highFreqPurchase, Boolean showCount, int listType, Boolean showProgress, String tagId,String courseName,UnlockWeiXinBean unlockInfo) {
        // Replaces every setting and the node list but does not call notifyDataSetChanged, so the
        // caller has to refresh the ListView. A new LoadingDialog is made for the given activity;
        // loginPrompt and callbackHandler stay as the constructor set them.
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.nodes = nodes;
        this.title = title;
        this.highFreqPurchase = highFreqPurchase;
        loadingDialog = new LoadingDialog(activity);
        this.showCount = showCount;
        this.listType = listType;
        this.showProgress = showProgress;
        this.tagId = tagId;
        this.courseName = courseName;
        username = (String) SpUtils.get(AppUtils.getContext(), "username", "");
        this.unlockInfo = unlockInfo;
        // Sets the item listener on the ListView passed here, which may be a different one from
        // the ListView given to the constructor.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View v, int position, long id) {
                LogUtils.log("setData的position::" + position);
                toggleItem(position);
                clickedState = 1;
            }
        });
        indentPx = (int) (activity.getResources().getDisplayMetrics().density * 10 + 0.5f);
    }

    /**
     * 刷新数据
     */
    public void refreshWithNodes(Activity activity, ListView listView,
                                 List<GetChapterCountNew.GetChapterCountChildren> mResponseData, String title, Boolean highFreqPurchase, Boolean showCount, int listType, Boolean showProgress, String tagId,String courseName,UnlockWeiXinBean infoBean) {
        // Stays empty when the response is null or empty, so the list is cleared.
        LinkedList<TreeNode> temArrayLists = new LinkedList<TreeNode>();


        if (mResponseData != null && mResponseData.size() > 0) {
            // buildNodes flattens the response in pre-order, and TreeBuilder.buildTreeRoots
            // returns the rows shown at top level.
            List<TreeNode> ex = TreeBuilder.buildTreeRoots(buildNodes(mResponseData));
            temArrayLists.addAll(ex);

            if (nodes != null && nodes.size() > 0 && temArrayLists.size() > 0) {

                //与旧列表是同一棵树时，保留原先展开的节点
                if (nodes.get(0).getSecondaryData().equals(temArrayLists.get(0).getSecondaryData())) {
                    // The size grows as children are inserted, so inserted children are visited
                    // too and nested expansion comes back level by level. Example: old root R and
                    // its child C were expanded. R's children are spliced in after it, then the
                    // loop reaches C and splices C's children after C.
                    for (int i = 0; i < temArrayLists.size(); i++) {
                        TreeNode node = temArrayLists.get(i);
                        // wasExpanded reads this.nodes, which still holds the old list until the
                        // assignment below; if that assignment ran first, the lookups would search
                        // the new list instead.
                        if (!node.isSelected() && wasExpanded(node.getSecondaryData())) {
                            temArrayLists.addAll(i + 1, node.getChildren());
                            node.setSelected(true);
                        }
                    }
                }
            }
        }
        // Like setChapters, this does not notify the ListView; the caller has to call
        // notifyDataSetChanged.
        this.nodes = temArrayLists;

        this.title = title;
        this.highFreqPurchase = highFreqPurchase;
        this.showCount = showCount;
        this.listType = listType;
        this.showProgress = showProgress;
        this.tagId = tagId;
        this.courseName = courseName;
        this.unlockInfo = infoBean;
    }

    /**
     * Compares secondary data with equals and counts only nodes that were expanded in the current
     * list.
     */
    private boolean wasExpanded(Object id) {
        for (TreeNode node : nodes) {
            if (node.isSelected() && node.getSecondaryData().equals(id)) {
                return true;
            }
        }
        return false;
    }

    protected void showLoginDialog() {
        // The buttons go to onClick: login_submit opens the login screen, and login_cancel opens
        // the stored node anyway.
        View inflate = AppUtils.inflate(R.layout.login_dialog);

        inflate.findViewById(R.id.login_submit).setOnClickListener(this);
        inflate.findViewById(R.id.login_cancel).setOnClickListener(this);
        loginDialog = new ViewDialog(activity, R.style.customDialog, inflate);
        loginDialog.show();

    }

    public void openTestPoint(String id,boolean isChapter) {
        // A null title opens the detail screen with id and isChapter only. A non-null title also
        // needs a non-empty tagId and adds TagID and title; with an empty tagId nothing opens.
        if (title == null) {
            // In normal mode a visitor gets loginPrompt instead, and its close view is wired to
            // onClick. modeDelete skips the check, so closing the prompt still opens the node.
            if (viewMode == modeNormal) {
                //是游客状态
                if ((boolean) SpUtils.get(AppUtils.getContext(), "IsVisitor", false)) {
                    loginPrompt.showDialog();
                    loginPrompt.getCloseView().setOnClickListener(this);
                } else {
                    Intent intent = new Intent(AppUtils.getContext(), TestPointDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("isChapter" , isChapter);
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(AppUtils.getContext(), TestPointDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("isChapter" , isChapter);
                activity.startActivity(intent);
            }

        } else {
            if (!TextUtils.isEmpty(tagId)) {
                if (viewMode == modeNormal) {
                    //是游客状态
                    if ((boolean) SpUtils.get(AppUtils.getContext(), "IsVisitor", false)) {
                            loginPrompt.showDialog();
                            loginPrompt.getCloseView().setOnClickListener(this);
                    } else {
                        Intent intent = new Intent(AppUtils.getContext(), TestPointDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("isChapter" , isChapter);
                        intent.putExtra("TagID", tagId);
                        intent.putExtra("title", title);
                        activity.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(AppUtils.getContext(), TestPointDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("isChapter" , isChapter);
                    intent.putExtra("TagID", tagId);
                    intent.putExtra("title", title);
                    activity.startActivity(intent);
                }

                LogUtils.log("AdapterTagID::" + tagId + "title" + title);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each dialog button this adapter wires up is dispatched here by view id.
        switch (v.getId()) {
            case R.id.login_submit:
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                Intent intent1 = new Intent(AppUtils.getContext(), Activity_Login.class);
                // Request code 100 is shared with the purchase screen started from getView.
                activity.startActivityForResult(intent1, 100);
                break;
            case R.id.login_cancel:
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                // Uses the static ids stored by the last action-icon tap.
                openTestPoint(currentTestPointId , currentIsChapter );
                break;
            case R.id.btn_perfect:
                // promptDialog is set only by showPromptDialog, so these two buttons come from
                // that dialog.
                promptDialog.dismiss();
                intent = new Intent(AppUtils.getContext(), GetBackPassActivity.class);
                intent.putExtra("type", "1");
                activity.startActivity(intent);
                break;
            case R.id.btn_login:
                promptDialog.dismiss();
                intent = new Intent(AppUtils.getContext(), Activity_Login.class);
                activity.startActivity(intent);
                break;
            case R.id.img_delectprompt:
                // Switching to modeDelete before reopening makes openTestPoint skip the visitor
                // check, so the prompt does not come back.
                viewMode = modeDelete ;
                loginPrompt.dismissDialog();
                openTestPoint(currentTestPointId , currentIsChapter );

                break;
        }
    }


    public void showPromptDialog() {
        // Its buttons route to onClick. The close icon has the img_delectprompt id, so tapping it
        // runs that branch of onClick.
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.dialogload_prompt, null);
        view.findViewById(R.id.btn_perfect).setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        closePromptIcon = (ImageView) view.findViewById(R.id.img_delectprompt);
        closePromptIcon.setOnClickListener(this);
        closePromptIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.prompt_delect), R.attr.colorTheme));
        promptDialog = new ViewDialog(activity, R.style.customDialog, view);
        // Tapping outside closes the dialog without going through onClick.
        promptDialog.setCanceledOnTouchOutside(true);
        promptDialog.show();
    }

    /**
     * Holds a row's views so a recycled row skips findViewById; one holder is built for each
     * inflated row.
     */
    public static class TestPointViewHolder {
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvCount;
        public ProgressBar pbProgress;
        public View groupLine;
        public View defaultLine;
        public ImageView ivTest;
        public View gaopLine;
        public RelativeLayout rlContainer;
        public View upLine;
        public View blankView;
        public TextView tvRightRate;

        public TestPointViewHolder(View convertView) {
            ivIcon = (ImageView) convertView.findViewById(R.id.testpoint_iv);
            tvName = (TextView) convertView.findViewById(R.id.kaodian_sign);
            tvCount = (TextView) convertView.findViewById(R.id.testpoint_count);
            pbProgress = (ProgressBar) convertView.findViewById(R.id.testpoint_pb);
            groupLine = convertView.findViewById(R.id.testpoint_group_line);
            defaultLine = convertView.findViewById(R.id.testpoint_group_line_default);
            ivTest = (ImageView) convertView.findViewById(R.id.chapter_test);
            gaopLine = convertView.findViewById(R.id.testpoint_group_line_gaop);
            rlContainer = (RelativeLayout) convertView.findViewById(R.id.testpoint_rll);
            upLine = convertView.findViewById(R.id.testpoint_group_upline);
            blankView = convertView.findViewById(R.id.testpoint_view_blank);
            tvRightRate = (TextView) convertView.findViewById(R.id.test_point_count_lv);
        }
    }

    /**
     * 生成节点数据
     */
    private List<TreeNode> buildNodes(List<GetChapterCountNew.GetChapterCountChildren> mResponseData) {
        // Emits each top-level item followed by all its descendants, so a parent always comes
        // before its children. Top-level items pass "", false, false to the constructor and hand
        // their children to buildNodesRecursive with islast true.
        List<TreeNode> nodes = new ArrayList<>();
        if (mResponseData != null && mResponseData.size() > 0) {
            for (int i = 0; i < mResponseData.size(); i++) {
                CourseChapterItem simpleTreeItem = new CourseChapterItem(mResponseData.get(i).ID,
                        mResponseData.get(i).ParentID, mResponseData.get(i).Name, mResponseData.get(i).QuestionCount, mResponseData.get(i).UnlockWay, "", false, false, mResponseData.get(i));
                nodes.add(simpleTreeItem);
                nodes.addAll(buildNodesRecursive(mResponseData.get(i).Children, true));
            }
        }
        return nodes;
    }

    /**
     * 构建树的列表
     *
     * @param mResponseData
     * @return 子节点列表
     */
    private List<TreeNode> buildNodesRecursive(List<GetChapterCountNew.GetChapterCountChildren> mResponseData, boolean islast) {
        List<TreeNode> nodes = new ArrayList<>();
        // Null children give an empty list, which ends the recursion.
        if (mResponseData == null)
            return nodes;

        for (int i = 0; i < mResponseData.size(); i++) {
            CourseChapterItem simpleTreeItem = null;
            // The last child under an islast parent uses the nine-argument constructor with true,
            // false and keeps islast true below it. Every other child uses the eight-argument form
            // with true and passes islast false. So islast stays true only along the chain of last
            // children. Example: children [X, Y] with islast true give X the short form with false
            // below it, and Y the long form with true below it.
            if (i == mResponseData.size() - 1 && islast) {
                simpleTreeItem = new CourseChapterItem(mResponseData.get(i).ID,
                        mResponseData.get(i).ParentID, mResponseData.get(i).Name, mResponseData.get(i).QuestionCount, mResponseData.get(i).UnlockWay, "", true, false, mResponseData.get(i));
                nodes.add(simpleTreeItem);
                nodes.addAll(buildNodesRecursive(mResponseData.get(i).Children, true));
            } else if (i != mResponseData.size() - 1) {
                simpleTreeItem = new CourseChapterItem(mResponseData.get(i).ID,
                        mResponseData.get(i).ParentID, mResponseData.get(i).Name, mResponseData.get(i).QuestionCount, mResponseData.get(i).UnlockWay, "", true, mResponseData.get(i));
                nodes.add(simpleTreeItem);
                nodes.addAll(buildNodesRecursive(mResponseData.get(i).Children, false));
            } else if (i == mResponseData.size() - 1 && !islast) {
                simpleTreeItem = new CourseChapterItem(mResponseData.get(i).ID,
                        mResponseData.get(i).ParentID, mResponseData.get(i).Name, mResponseData.get(i).QuestionCount, mResponseData.get(i).UnlockWay, "", true, mResponseData.get(i));
                nodes.add(simpleTreeItem);
                nodes.addAll(buildNodesRecursive(mResponseData.get(i).Children, false));
            }
        }
        return nodes;
    }

}
