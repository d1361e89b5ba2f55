/*
 * Shows a subject's chapter groups for error-book, favourite or note questions in an expandable
 * list, with counts fetched from a server. The "mode" extra picks the endpoint, and every request
 * goes through HttpTask, which posts the response string to the handler under a MSG_* code. The
 * handler parses the JSON with Gson into WrongChapterInfo and hands it to WrongExerciseAdapter.
 * Expanding a group clears the old children and asks the same endpoint for that chapter's
 * sections. A popup of subjects lets the user switch subject, which resets the adapter and reloads
 * the groups.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.miteren.cn.adapter.WrongExerciseAdapter;
import app.miteren.cn.bean.GetCategoryGroupInfo;
import app.miteren.cn.bean.GetSubjectsId;
import app.miteren.cn.bean.WrongChapterInfo;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题练习首页
 */
public class WrongExeciseActivity extends Activity implements View.OnClickListener {
    private TitleBar titleBar;

    private TextView subjectTextView;//显示科目名称

    private ExpandableListView chapterListView;//展示章节

    //分别是科目名称和ID
    private List<String> subjectNames;
    private List<String> subjectIds;

    private ArrayAdapter subjectAdapter;//科目适配器
    private WrongExerciseAdapter chapterAdapter;//章节适配器

    /**
     * Both are replaced by every parsed response, so the adapter only sees new data through
     * setGroupInfo and setChildInfo, not through the instances passed to its constructor.
     */
    private WrongChapterInfo chapterInfo, sectionInfo;

    private LoadingDialog loadingDialog;//弹出

    private View popupView;//弹出窗口
    private ListView popupListView;//弹出窗口中的科目列表
    private PopupWindow popupWindow;

    private String username;
    private String examId;

    private CustomToast toaster;

    /**
     * Request codes: HttpTask returns them as Message.what, and handleMessage switches on them to
     * choose how to parse the reply.
     */
    private final int MSG_SUBJECTS = 1;
    private final int MSG_CHAPTERS = 2;
    private final int MSG_SECTIONS = 3;

    /**
     * A null mode selects the error-book endpoint, while "collect" and "note" select the
     * favourites and notes endpoints.
     */
    private String mode;//判断从哪个页面跳转过来的
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_wrong_execise);
        SysApplication.getInstance().addActivity(this);

        // Shown here and closed only in the MSG_CHAPTERS branch, which the loadChapterGroups call
        // at the end of initViews triggers.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading(R.string.msg_load_ing);

        mode = getIntent().getStringExtra("mode");

        //获取view
        popupView = AppUtils.inflateWithTheme(R.layout.activity_zhenti_popwindown);
        //获取popupwindow
        popupWindow = new PopupWindow(popupView, -1, -1);

        //初始化登录信息
        examId = (String) SpUtils.get(this, "examId", "");
        // Both values come from stored preferences with "" as the fallback; username goes into
        // every group request body and examId into the subject URL.
        username = (String) SpUtils.get(this, "username", "");
        subjectNames = new ArrayList<String>();
        subjectIds = new ArrayList<String>();
        chapterInfo = new WrongChapterInfo();
        sectionInfo = new WrongChapterInfo();
        toaster = new CustomToast(this);
        // initViews reads mode, username and the popup view, so it must run after they are set
        // above.
        initViews();
    }

    /**
     * Starts as "" when the adapter is built, and is then replaced by the "subjectID" extra, which
     * may be null if the caller did not send it.
     */
    private String subjectId = "";//科目ID

    private void initViews() {
        //标题栏
        titleBar = new TitleBar(this);
        titleBar.showBackButton().setOnClickListener(this);
        ImageView rightImage = titleBar.showRightImage();
        rightImage.setImageResource(R.mipmap.tiku_home_page);
        rightImage.setOnClickListener(this);

        // The popup's ListView shares subjectNames with subjectAdapter, so filling that list and
        // calling notifyDataSetChanged updates the popup.
        popupListView = (ListView) popupView.findViewById(R.id.zhenti_lv);
        //科目列表适配器
        subjectAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, subjectNames);
        subjectTextView = (TextView) findViewById(R.id.wrong_tv);
        popupListView.setAdapter(subjectAdapter);

        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // position indexes subjectIds and subjectNames alike, because the MSG_SUBJECTS
                // branch appends to both lists in the same loop.
                chapterAdapter.setSubjectId(subjectIds.get(position));//先设置科目ID：在adapter里需要
                // Clears the previous subject's groups from the list until the MSG_CHAPTERS reply
                // for the new subject arrives.
                chapterAdapter.setGroupInfo(new WrongChapterInfo());//设置novalue
                chapterAdapter.notifyDataSetChanged();
                loadChapterGroups(subjectIds.get(position));//加载分类数据
                subjectTextView.setText(subjectNames.get(position));//设置科目为当前选中科目
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        chapterListView = (ExpandableListView) findViewById(R.id.wrong_elv);

        popupView.findViewById(R.id.zhenti_tv2).setOnClickListener(this);
        subjectTextView.setOnClickListener(this);

        //章节列表适配器
        chapterAdapter = new WrongExerciseAdapter(this, chapterListView, chapterInfo, sectionInfo, subjectId,
                mode);
        chapterListView.setAdapter(chapterAdapter);

        //设置每个分组的监听器
        chapterListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // A group with an Id gets a fresh empty section holder, so stale children from
                // another chapter are not shown while the request runs; a null Id keeps the
                // current sectionInfo.
                if (chapterInfo.Data.get(groupPosition).Id != null) {
                    sectionInfo = new WrongChapterInfo();
                }
                chapterAdapter.setChildInfo(sectionInfo);
                chapterAdapter.notifyDataSetChanged();
                // The chapter's Id is sent as the CategoryID; the reply comes back under
                // MSG_SECTIONS.
                loadSectionCount(chapterInfo.Data.get(groupPosition).Id);
            }
        });

        //获取上个页面传递过来的标题
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle("错题集");
        }
        // The subject bar is hidden, so this screen starts on the subject passed in the intent and
        // not on a list picked from the popup.
        findViewById(R.id.wrong_ll).setVisibility(View.GONE);
        subjectId = getIntent().getStringExtra("subjectID");
        chapterAdapter.setSubjectId(subjectId);
        // The first request of the screen; its reply also closes the loading dialog shown in
        // onCreate.
        loadChapterGroups(subjectId);
    }

    /**
     * Created on the main thread, so it is bound to the main looper and handleMessage can update
     * views directly.
     */
    private Handler handler = new Handler() {
        //每个case表示不同的请求，分别处理返回来的数据
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SUBJECTS:
                    //获取科目信息
                    String subjectString = (String) msg.obj;
                    LogUtils.log("TestPointActivity" + " subject:" + subjectString);
                    Gson gson = new Gson();
                    try {

                        GetSubjectsId subjectsId = gson.fromJson(subjectString, GetSubjectsId.class);
                        // Success needs ResultCode 0, the Message text "成功" and at least one
                        // subject; any other reply, or a parse exception, only shows a toast.
                        if (subjectsId.ResultCode == 0
                                && subjectsId.Message.equals("成功")
                                && subjectsId.Data.size() > 0) {
                            //成功
                            for (int i = 0; i < subjectsId.Data.size(); i++) {
                                subjectNames.add(subjectsId.Data.get(i).Name);
                                subjectIds.add(subjectsId.Data.get(i).ID);
                            }
                            // Index 0 is the default, so with subjects [A, B] the label shows A
                            // and groups for A's ID are requested next.
                            subjectTextView.setText(subjectNames.get(0));//默认选中科目一
                            subjectAdapter.notifyDataSetChanged();//刷新科目
                            chapterAdapter.setSubjectId(subjectIds.get(0));//先设置科目ID：在adapter里需要

                            //请求分组列表数据
                            loadChapterGroups(subjectIds.get(0));
                        } else {
                            toaster.showMessage("暂无数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toaster.showMessage("请检查网络");
                    }
                    break;

                case MSG_CHAPTERS:
                    // Closed before any check, so the loading dialog also goes away on the "error"
                    // and empty-data paths.
                    AppUtils.dismissDialog(loadingDialog);
                    String objString=(String) msg.obj;
                    try {
                        // HttpTask's payload "error" marks a failed request; return leaves
                        // handleMessage without parsing.
                        if (objString.equals("error")){
                            toaster.showMessage(AppUtils.getString2(R.string.check_net));
                            return;
                        }
                        LogUtils.log("WrongExexiseActivity chapter:" + objString);

                        chapterInfo = new Gson().fromJson(objString, WrongChapterInfo.class);
                        // Data must be non-null and non-empty before it reaches the adapter;
                        // otherwise the previous groups stay and a toast appears.
                        if (chapterInfo.ResultCode == 0 && chapterInfo.Data != null
                                && chapterInfo.Data.size() > 0) {
                            chapterAdapter.setGroupInfo(chapterInfo);
                            chapterAdapter.notifyDataSetChanged();
                        } else {
                            toaster.showMessage("暂无数据");
                        }
                    } catch (Exception e) {
                        toaster.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;

                case MSG_SECTIONS:
                    String sectionStr=(String) msg.obj;

                        LogUtils.log("WrongExexiseActivity section:" + sectionStr);
                    // Same "error" marker as for chapters, checked before Gson sees the string.
                    if (sectionStr.equals("error")){
                        toaster.showMessage(AppUtils.getString2(R.string.check_net));
                        return;
                    }
                        sectionInfo = new Gson().fromJson(sectionStr, WrongChapterInfo.class);
                        // The result code checked here is the one from this section response.
                        if (sectionInfo.ResultCode == 0) {
                            // The adapter gets the new object, which also replaces the empty
                            // holder set in onGroupExpand.
                            chapterAdapter.setChildInfo(sectionInfo);
                            chapterAdapter.notifyDataSetChanged();
                        }
                    break;
            }
        }

        ;
    };

    /**
     * Builds the JSON body that both the group and section requests use: the given ID as
     * CategoryID plus the stored username, serialized by ToJSONSerialize. Whether chapters or
     * sections come back depends only on which ID is passed.
     */
    private String buildGroupRequest(String id) {
        GetCategoryGroupInfo getCategoryGroupInfo = new GetCategoryGroupInfo();
        GetCategoryGroupInfo.GetCategoryGroupData data = new GetCategoryGroupInfo.GetCategoryGroupData();
        data.setCategoryID(id);
        data.setUsername(username);
        getCategoryGroupInfo.setData(data);
        return getCategoryGroupInfo.ToJSONSerialize();
    }


    /**
     * Posts the body to the mode's GetCategoryGroupCount endpoint with MSG_CHAPTERS; a mode other
     * than null, "collect" or "note" leaves URL as "".
     */
    protected void loadChapterGroups(String subjectId) {
        //发起网络请求
        String URL="";
        if (mode==null){
            URL = ApiEndpoints.tikuApiBaseUrl + "UserError/GetCategoryGroupCount";
        }else if (mode.equals("collect")){
            URL = ApiEndpoints.tikuApiBaseUrl + "UserCollect/GetCategoryGroupCount";
        }else if (mode.equals("note")){
            URL = ApiEndpoints.tikuApiBaseUrl + "UserNotes/GetCategoryGroupCount";
        }
        new HttpTask(this, handler, URL, buildGroupRequest(subjectId), MSG_CHAPTERS).execute();
    }

    /**
     * Uses the same endpoint choice as loadChapterGroups but sends a chapter ID, so the reply is
     * handled as MSG_SECTIONS.
     */
    private void loadSectionCount(String chapterId) {
        String URL="";
        if (mode==null){
            URL = ApiEndpoints.tikuApiBaseUrl + "UserError/GetCategoryGroupCount";
        }else if (mode.equals("collect")){
            URL = ApiEndpoints.tikuApiBaseUrl + "UserCollect/GetCategoryGroupCount";
        }else if (mode.equals("note")){
            URL = ApiEndpoints.tikuApiBaseUrl + "UserNotes/GetCategoryGroupCount";
        }
        new HttpTask(this, handler, URL, buildGroupRequest(chapterId), MSG_SECTIONS).execute();
    }

    /**
     * 请求科目数据
     */
    private void loadSubjects() {
        // A GET with examId in the query string (no body is passed to HttpTask); the reply fills
        // the subject popup through MSG_SUBJECTS.
        String URL = ApiEndpoints.coreApiBaseUrl + "Category/GetSubjects?id=" + examId;
        new HttpTask(this, handler, URL, MSG_SUBJECTS).execute();
    }

    /**
     * Sends exactly the same request as loadSubjects.
     */
    private void reloadSubjects() {
        String URL = ApiEndpoints.coreApiBaseUrl + "Category/GetSubjects?id=" + examId;
        new HttpTask(this, handler, URL, MSG_SUBJECTS).execute();
    }

    @Override
    public void onClick(View v) {
        // zhenti_tv2 is inside the popup and only closes it; wrong_tv opens it; the title-bar back
        // image finishes the screen; the right image opens RankOfAllActivity.
        switch (v.getId()) {
            case R.id.zhenti_tv2:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.wrong_tv:
                showPopup();
                break;
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.imageView_title_right:
                startActivity(new Intent(AppUtils.getAppContext(), RankOfAllActivity.class));
            default:
                break;
        }
    }

    /**
     * 显示popupwindow
     */
    private void showPopup() {
        // ColorDrawable takes ARGB, so 0xb0 is the alpha (176 of 255), which gives a partly
        // transparent light grey over the content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0f7f7f7));
        popupWindow.showAsDropDown(findViewById(R.id.wrong_ll));
        // Focus and outside-touch flags set after showAsDropDown only take effect through the
        // update call below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so SysApplication does not keep a destroyed activity.
        SysApplication.getInstance().removeActivity(this);
    }
}
