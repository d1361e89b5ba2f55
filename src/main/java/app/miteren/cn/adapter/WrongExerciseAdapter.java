/*
 * Lists chapters as groups, and under every group the same shared list of sections, in an
 * ExpandableListView. Each row's action button builds a first-page question query, posts it
 * through HttpTask, and the handler opens the answer screen with the response. The type field
 * picks the endpoint, the button label and the answer screen's flag and title. Each click stores
 * the URL, JSON and query object in fields, which openTestPaper passes on and the visitor dialog's
 * close icon sends again. The state field tells the handler whether a response came from a row
 * click or from that close icon.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.GetBackPassActivity;
import app.miteren.cn.activity.WrongExeciseActivity;
import app.miteren.cn.activity.WrongExeciseChangeDetailActivity;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.UserErrorGetPageQuestion;
import app.miteren.cn.bean.WrongChapterInfo;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

/****
 * 做题页跳转
 */
public class WrongExerciseAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context context;
    private ExpandableListView listView;
    private WrongChapterInfo groupInfo;
    private WrongChapterInfo childInfo;
    /**
     * Shown on every button click and dismissed by the handler when the response arrives.
     */
    private LoadingDialog loadingDialog;
    /**
     * Hold the last request sent; openTestPaper hands both to the answer screen.
     */
    private String requestJson;
    private String requestUrl;
    private final int mode = 1;
    /**
     * Set by the last group-row click. The visitor dialog's close button falls back to it when no
     * row query has been saved.
     */
    String currentChapterId;
    /**
     * Query object of the last row click; when set, the close icon's request sends it instead of a
     * freshly built one.
     */
    private UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery currentQuery;
    private String subjectId;
    /**
     * Built anew by each showVisitorDialog call; onClick dismisses it, so its buttons only work
     * after the dialog has been shown.
     */
    private ViewDialog promptDialog;
    private ImageView dialogImage;
    /**
     * Null selects the error endpoint, "collect" the collect endpoint, and any other value the
     * notes endpoint; "note" also relabels the row button.
     */
    private String type;
    private String username;
    /**
     * Casts the activity to Activity for the loading dialog, which it needs as its host.
     */
    public WrongExerciseAdapter(WrongExeciseActivity wrongExeciseActivity, ExpandableListView groupListView,
                                WrongChapterInfo groupInfo, WrongChapterInfo childInfo, String subjectId, String type) {
        context = wrongExeciseActivity;
        listView = groupListView;
        this.groupInfo = groupInfo;
        this.childInfo = childInfo;
        this.subjectId = subjectId;
        this.type = type;
        loadingDialog = new LoadingDialog((Activity) context);
        // Read once here with an empty default, so a later change to the stored username is not
        // seen by this adapter.
        username = (String) SpUtils.get(AppUtils.getAppContext(),"username","");
    }

    public WrongExerciseAdapter(WrongExeciseChangeDetailActivity wrongExeciseChangeDetailActivity, ExpandableListView groupListview,
                                WrongChapterInfo groupInfo, WrongChapterInfo childInfo, String subjectId, String type) {
        context = wrongExeciseChangeDetailActivity;
        listView = groupListview;
        this.groupInfo = groupInfo;
        this.childInfo = childInfo;
        this.subjectId = subjectId;
        this.type = type;
        loadingDialog = new LoadingDialog(wrongExeciseChangeDetailActivity);
        username = (String) SpUtils.get(AppUtils.getAppContext(),"username","");
    }

    /**
     * A null or empty Data list gives zero groups.
     */
    @Override
    public int getGroupCount() {
        if (null != groupInfo.Data && groupInfo.Data.size() > 0) {
            return groupInfo.Data.size();
        }
        return 0;
    }

    /**
     * The group position is ignored, so every group shows all of childInfo.Data as its children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (null != childInfo.Data && childInfo.Data.size() > 0) {
            return childInfo.Data.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupInfo.Data.get(groupPosition);
    }

    /**
     * Like getChildrenCount, this indexes only by child position, so each group returns the same
     * child objects.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childInfo.Data.get(childPosition);
    }

    /**
     * Ids are plain positions; hasStableIds is false, so the list does not rely on them across
     * data changes.
     */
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
        return false;
    }

    /**
     * Reuses a recycled row through the holder stored in its tag, and inflates a new one only when
     * no view is passed in.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        WrongExerciseHolder holder = null;
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.item_wrong_execise_elv, null);
            holder = new WrongExerciseHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WrongExerciseHolder) convertView.getTag();
        }
        // The upper connector stays INVISIBLE rather than GONE at 1 by 8 dp, so it still takes up
        // room in the layout.
        holder.groupUpLine.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(1.0), AppUtils.dpToPx(8.0));
        holder.groupUpLine.setLayoutParams(params);
        // The line below a group shows only when it is expanded and has children: expanded with 0
        // children gives GONE, and collapsed with 3 children also gives GONE.
        if (childInfo.Data != null && childInfo.Data.size() > 0) {
            holder.groupLine.setVisibility(View.VISIBLE);
        } else {
            holder.groupLine.setVisibility(View.GONE);
        }
        if (!isExpanded) {
            holder.groupLine.setVisibility(View.GONE);
        }
        holder.imageView.setSelected(isExpanded);
        holder.signView.setText("" + groupInfo.Data.get(groupPosition).Name);
        Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(R.drawable.test_point), R.attr.colorPagerText);
        holder.imageView.setImageDrawable(drawable);
        // The count gets the "道" suffix, for example a Count of 12 shows as "12道".
        holder.countView.setText(groupInfo.Data.get(groupPosition).Count + "道");

        // The label is never set back for other types; all rows of one adapter share the same
        // type, so recycled rows still agree.
        if (type!=null&&type.equals("note")){
            holder.doView.setText("查看");
        }


        // A new listener on each bind captures this row's groupPosition.
        holder.doView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the request as a row click, so the handler may show the visitor dialog.
                state = 1;
				loadingDialog.showLoading(R.string.msg_load_ing);

                // Null type uses UserError, "collect" uses UserCollect, and every other value,
                // including "note", uses UserNotes.
                requestUrl = "";
                if(type==null){
                    requestUrl = ApiEndpoints.tikuApiBaseUrl + "UserError/GetPageQuestion";
                }else {
                    if (type.equals("collect")) {
                        requestUrl = ApiEndpoints.tikuApiBaseUrl + "UserCollect/GetPageQuestion";
                    } else {
                        requestUrl = ApiEndpoints.tikuApiBaseUrl + "UserNotes/GetPageQuestion";
                    }
                }

                UserErrorGetPageQuestion userErrorGetPageQuestion =new UserErrorGetPageQuestion();
                UserErrorGetPageQuestion.UserErrorGetPageData userErrorGetPageData=new UserErrorGetPageQuestion.UserErrorGetPageData();
                UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorGetPageInfo pageInfo=new UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorGetPageInfo();
                UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery query=new UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery();
                // A row click always asks for page 1 with 30 questions.
                pageInfo.setCurrentPage(1);
                pageInfo.setPageSize(30);
                // Saved for the visitor dialog's close icon, which sends this query again.
                currentChapterId = groupInfo.Data.get(groupPosition).Id;
                currentQuery = query;
                query.setChapterID(groupInfo.Data.get(groupPosition).Id);
                // A group without an Id sends the subject Id alongside the null chapter Id.
                if (groupInfo.Data.get(groupPosition).Id == null){
                    query.setSubjectID(subjectId);
                }
                query.setUsername(username);
                userErrorGetPageData.setPageInfo(pageInfo);
                userErrorGetPageData.setQuery(query);
                userErrorGetPageQuestion.setData(userErrorGetPageData);


                // Kept in the field, so the answer screen receives the exact request that produced
                // the data.
                requestJson= userErrorGetPageQuestion.ToJSONSerialize();
                LogUtils.log("WrongExeAdapter json:" + requestJson);

                // The result comes back through the handler field, which only acts on messages
                // whose what is 1.
                new HttpTask(AppUtils.getAppContext(), handler, requestUrl, requestJson, 1).execute();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        WrongExerciseHolder holder = null;
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.item_wrong_execise_elv, null);
            holder = new WrongExerciseHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WrongExerciseHolder) convertView.getTag();
        }
        // Child rows drop the upper line, so their connector joins the group row above.
        holder.upLine.setVisibility(View.GONE);
        holder.signView.setText(childInfo.Data.get(childPosition).Name);
        holder.countView.setText(childInfo.Data.get(childPosition).Count + "道");
        Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.kaodianlianxi_center), R.attr.colorPagerText);
        holder.imageView.setImageDrawable(drawable);
        // The last child hides its lower line, so the connector ends at the final section.
        if (isLastChild) {
            holder.groupLine.setVisibility(View.GONE);
        } else {
            holder.groupLine.setVisibility(View.VISIBLE);
        }
        if (type!=null&&type.equals("note")){
            holder.doView.setText("查看");
        }
        holder.doView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = 1;
                loadingDialog.showLoading(R.string.msg_load_ing);


                requestUrl = "";
                if(type==null){
                    requestUrl = ApiEndpoints.tikuApiBaseUrl + "UserError/GetPageQuestion";
                }else {
                    if (type.equals("collect")) {
                        requestUrl = ApiEndpoints.tikuApiBaseUrl + "UserCollect/GetPageQuestion";
                    } else {
                        requestUrl = ApiEndpoints.tikuApiBaseUrl + "UserNotes/GetPageQuestion";
                    }
                }

                UserErrorGetPageQuestion userErrorGetPageQuestion =new UserErrorGetPageQuestion();
                UserErrorGetPageQuestion.UserErrorGetPageData userErrorGetPageData=new UserErrorGetPageQuestion.UserErrorGetPageData();
                UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorGetPageInfo pageInfo=new UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorGetPageInfo();
                UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery query=new UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery();
                pageInfo.setCurrentPage(1);
                pageInfo.setPageSize(30);
                // A child with an empty Id also sends its group's chapter Id; a child with an Id
                // sends only the section Id.
                if (TextUtils.isEmpty(childInfo.Data.get(childPosition).Id)){
                    query.setChapterID(groupInfo.Data.get(groupPosition).Id);
                }
                query.setSectionID(childInfo.Data.get(childPosition).Id);
                // currentChapterId is not updated here, but the close icon prefers this saved
                // query, so a child click is still what gets sent again.
                currentQuery = query;
                query.setUsername(username);
                userErrorGetPageData.setPageInfo(pageInfo);
                userErrorGetPageData.setQuery(query);
                userErrorGetPageQuestion.setData(userErrorGetPageData);


                requestJson= userErrorGetPageQuestion.ToJSONSerialize();
                LogUtils.log("WrongExeAdapter json:" + requestJson);

                new HttpTask(AppUtils.getAppContext(), handler, requestUrl, requestJson, 1).execute();


            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * When the given group reports itself expanded, every other index is collapsed, keeping one
     * chapter open at a time.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        for (int i = 0; i < groupInfo.Data.size(); i++) {
            if (groupPosition != i && listView.isGroupExpanded(groupPosition)) {
                listView.collapseGroup(i);
            }
        }
    }

    /**
     * Neither setter calls notifyDataSetChanged, so the caller has to refresh the list after
     * replacing data.
     */
    public void setGroupInfo(WrongChapterInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setChildInfo(WrongChapterInfo childInfo) {
        this.childInfo = childInfo;
    }

    /**
     * Caches the views of item_wrong_execise_elv, a layout that group and child rows share.
     */
    class WrongExerciseHolder {
        public TextView signView;
        public TextView countView;
        public TextView doView;
        public ImageView imageView;
        public View upLine;
        public View groupLine;
        public View groupUpLine;
        public WrongExerciseHolder(View convertView) {
            signView = (TextView) convertView.findViewById(R.id.wrong_exe_sign);
            countView = (TextView) convertView.findViewById(R.id.wrong_count);
            doView = (TextView) convertView.findViewById(R.id.wrong_do);
            upLine = convertView.findViewById(R.id.wrong_exe_upline);
            groupLine = convertView.findViewById(R.id.wrong_exe_group_line);
            imageView = (ImageView) convertView.findViewById(R.id.wrong_image);
            // The button background is tinted once, when the holder is created, rather than on
            // every bind.
            doView.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.linianzhenti_exeise), R.attr.colorPagerText));
            groupUpLine = convertView.findViewById(R.id.err_group_upline);
        }
    }

    /**
     * Created on the thread that builds the adapter, so handleMessage runs on that thread's
     * looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //获取所有做题信息
                AppUtils.dismissDialog(loadingDialog);
                String str = (String) msg.obj;
                LogUtils.log("WrongExpandAdapter str:" + str);
                try {
                    Gson gson = new Gson();
                    GetExeciseAllTest info = gson.fromJson(str, GetExeciseAllTest.class);
                    // Only a ResultCode of 0 continues; any other code, or an exception printed
                    // below, leaves the screen unchanged.
                    if (info.ResultCode == 0) {
                        // Both preferences are read again on every response, so changes take
                        // effect on the next click.
                        String diolog = (String) SpUtils.get(AppUtils.getAppContext(), "ErrordiologPrompt", "");
                        boolean isVisitor = (boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", Boolean.valueOf(false));
                        // Only a row request (state 1) with null type, stored prompt flag "1" and
                        // a visitor user shows the dialog; a close-icon request (state 2) always
                        // opens the paper, so closing the dialog cannot bring it back.
                        if (state == 1) {
                            if (type == null && diolog.equals("1")) {
                                if (isVisitor) {//是否是游客
                                    showVisitorDialog();
                                } else {
                                    openTestPaper(info);
                                }
                            } else {
                                openTestPaper(info);
                            }
                        } else {
                            openTestPaper(info);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //打开答题页面
    public void openTestPaper(GetExeciseAllTest info) {
        String title = null;
        int flag = 2;
        if (type == null) {
            flag = 2;
            title = "错题练习";
        }else if (type.equals("collect")) {
            flag = 4;
            title = "我的收藏";
        } else if(type.equals("note")){
            flag = 8;
            title = "我的笔记";
        }

        NewTestPaperActivity.startFromExercise((Activity) context, info, requestJson, requestUrl, flag, PracticeType.ERRORPRACTICE, title);
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Set to 1 by row clicks and to 2 by the dialog's close icon; the handler reads it to choose
     * the path.
     */
    public int state = 1;

    //游客弹框
    protected void showVisitorDialog() {
        LayoutInflater inflater = LayoutInflater.from(AppUtils.getAppContext());
        View view = inflater.inflate(R.layout.dialogload_prompt, null);
        //绑定控件
        view.findViewById(R.id.btn_perfect).setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        dialogImage = (ImageView) view.findViewById(R.id.img_delectprompt);
        dialogImage.setOnClickListener(this);
        //设置图标颜色
        Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.prompt_delect), R.attr.colorTheme);
        dialogImage.setImageDrawable(drawable);
        promptDialog = new ViewDialog(context, R.style.customDialog, view);
        // Tapping outside only cancels the dialog; just the close image sends the request again.
        promptDialog.setCanceledOnTouchOutside(true);
        promptDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                promptDialog.dismiss();
                // The intent is built with the application context but started from the adapter's
                // activity context.
                Intent intent = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                context.startActivity(intent);
                break;
            case R.id.btn_perfect:
                promptDialog.dismiss();
                Intent getback = new Intent(AppUtils.getAppContext(), GetBackPassActivity.class);
                getback.putExtra("type", "1");
                context.startActivity(getback);
                break;
            case R.id.img_delectprompt:
                promptDialog.dismiss();
                // State 2 makes the handler skip the visitor check and open the paper directly.
                state = 2;
                requestUrl = "";
                if(type==null){
                    requestUrl = ApiEndpoints.tikuApiBaseUrl + "UserError/GetPageQuestion";
                }else {
                    if (type.equals("collect")) {
                        requestUrl = ApiEndpoints.tikuApiBaseUrl + "UserCollect/GetPageQuestion";
                    } else {
                        requestUrl = ApiEndpoints.tikuApiBaseUrl + "UserNotes/GetPageQuestion";
                    }
                }

                UserErrorGetPageQuestion userErrorGetPageQuestion =new UserErrorGetPageQuestion();
                UserErrorGetPageQuestion.UserErrorGetPageData userErrorGetPageData=new UserErrorGetPageQuestion.UserErrorGetPageData();
                UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorGetPageInfo pageInfo=new UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorGetPageInfo();
                UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery query=new UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery();
                pageInfo.setCurrentPage(1);
                // The close-icon request uses a page size of 20, while row clicks ask for 30.
                pageInfo.setPageSize(20);
                // This repeats the last row's query. If no row was clicked yet, the chapter Id is
                // null and the subject Id is sent.
                query.setChapterID(currentChapterId);
                if (null==currentChapterId){
                    query.setSubjectID(subjectId);
                }
                query.setUsername(username);
                userErrorGetPageData.setPageInfo(pageInfo);
                // Every row click saves currentQuery before its request, so the freshly built
                // query is sent only when no row query exists yet.
                userErrorGetPageData.setQuery(currentQuery != null ? currentQuery : query);
                userErrorGetPageQuestion.setData(userErrorGetPageData);


                requestJson= userErrorGetPageQuestion.ToJSONSerialize();
                LogUtils.log("WrongExeAdapter json:" + requestJson);

                new HttpTask(AppUtils.getAppContext(), handler, requestUrl, requestJson, 1).execute();
                break;
        }
    }
}
