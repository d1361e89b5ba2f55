/*
 * Shows a user's past paper attempts for one subject as a paged list. The user can switch subject
 * from a popup, pull down to reload from page 1, pull up to append the next page, and reopen a
 * paper from a history entry. Every request goes through HttpTask with messageHandler and a msg
 * code, and the reply comes back as a JSON string in the matching switch branch. historyItems,
 * currentPage and scrollToEnd are shared between the refresh listeners and the history branch.
 * msgContinue or msgAnalysis must set lastDetail and isAnalysis before openPaper, because the
 * msgPaperDetail branch reads both when its reply arrives.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.PullToRefresh.PullToRefreshBase;
import app.miteren.cn.PullToRefresh.PullToRefreshListView;
import app.miteren.cn.adapter.HistoryAdapter;
import app.miteren.cn.bean.GetLastDetail;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.bean.GetSubjectsId;
import app.miteren.cn.bean.HistroyListBean;
import app.miteren.cn.bean.HistroyLog;
import app.miteren.cn.bean.TestDetailInfoBean;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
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

public class HistoryExeciseActivity extends Activity implements View.OnClickListener {
    private TextView tvTitle, subjectText;
    private PullToRefreshListView refreshListView;

    private TitleBar titleBar;
    private String initialSubjectId;
    private String pageTitle;
    private HistoryAdapter historyAdapter;
    private String username, examId;
    private ListView listView;
    /**
     * A pull-up sets this before requesting the next page. The history reply reads it to scroll
     * the list, then clears it.
     */
    boolean scrollToEnd;
    private CustomToast toast;

    /**
     * These codes tell HttpTask replies apart in messageHandler's switch, so each value must stay
     * distinct from every other.
     */
    private final int msgSubjects = 1;//科目列表
    private final int msgNetError = 2;//联网错误
    private final int msgSection = 3;//章节
    private final int msgHistoryPage = 4; //历史纪录
    /**
     * Only these two codes and msgPaperDetail's neighbours are public. With historyItems and
     * selectedSubjectId, they are the members other classes can reach.
     */
    public final int msgPractice = 5; //练习
    public final int msgPracticeReview = 6; //复盘
    private final int msgContinue = 7; //继续
    private final int msgPaperDetail = 0;//试卷具体情况
    private final int msgReload  = 8;//刷新加载更多

    private final int msgAnalysis = 10;

    /**
     * The 1-based page number sent as CurrentPage. Pull-down and the popup's zhenti_tv2 button
     * reset it to 1, and pull-up adds one.
     */
    private int currentPage = 1;

    private PopupWindow subjectPopup;
    private View popupView;
    private ArrayList<String> subjectNames;
    private ArrayList<String> subjectIds;
    private ArrayAdapter<String> subjectAdapter;
    /**
     * Stays null until a popup pick or a msgSubjects reply sets it. The zhenti_tv2 reload sends it
     * as the subject.
     */
    public String selectedSubjectId;
    private boolean isAnalysis = false;
    /**
     * The same list object is handed to HistoryAdapter. Each reply's rows are appended here, and
     * it is cleared on pull-down, subject pick and zhenti_tv2.
     */
    public ArrayList<HistroyLog.HistroyData> historyItems = new ArrayList<>();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_history_execise);
        SysApplication.getInstance().addActivity(this);

        // The popup is built once and reused. Its list and its zhenti_tv2 button get their
        // listeners in initViews.
        popupView = AppUtils.inflateWithTheme(R.layout.activity_zhenti_popwindown);
        subjectPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        subjectNames = new ArrayList<String>();
        subjectIds = new ArrayList<String>();
        // Both values come from SpUtils with an empty-string default when nothing is stored.
        examId = (String) SpUtils.get(this, "examId", "");
        username = (String) SpUtils.get(this, "username", "");
        // May be null if the intent lacks it. It is used for the first load and for every pull
        // refresh.
        initialSubjectId = getIntent().getStringExtra("subjectID");
        pageTitle = getIntent().getStringExtra("title");
        loadingDialog = new LoadingDialog(this);
        toast = new CustomToast(this);
        loadingDialog.setMessage(R.string.msg_load_ing);
        // Runs last, because the adapter created there takes loadingDialog and messageHandler,
        // which must already exist.
        initViews();
    }

    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("历史记录");
        // A non-empty title from the intent replaces the default one.
        if (!TextUtils.isEmpty(pageTitle)){
            titleBar.setTitle(pageTitle);
        }
        titleBar.showBackButton().setOnClickListener(this);
        subjectText = (TextView) findViewById(R.id.history_exe_tv);
        refreshListView = (PullToRefreshListView) findViewById(R.id.history_exe_lv);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before asking for page 1 makes the reply replace the list rather than
                // append to it.
                currentPage = 1;
                historyItems.clear();
                historyAdapter.notifyDataSetChanged();
                // The request is made from messageHandler's msgReload branch, which loads
                // currentPage for initialSubjectId.
                messageHandler.sendEmptyMessage(msgReload);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advancing the page means the reply's rows are appended after the ones already
                // shown.
                currentPage = currentPage + 1;
                scrollToEnd = true;
                messageHandler.sendEmptyMessage(msgReload);

            }
        });
        listView = refreshListView.getRefreshableView();
        subjectText.setOnClickListener(this);
        ListView popList = (ListView) popupView.findViewById(R.id.zhenti_lv);
        subjectAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                subjectNames);
        popList.setAdapter(subjectAdapter);
        popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // A subject pick empties the list, shows the chosen name and keeps the matching id
                // from the parallel subjectIds list. It then requests history for that id.
                historyItems.clear();
                historyAdapter.setHistories(historyItems);
                historyAdapter.notifyDataSetChanged();
                subjectText.setText(subjectNames.get(position));
                selectedSubjectId = subjectIds.get(position);
                if (subjectPopup != null) {
                    subjectPopup.dismiss();
                }
                loadHistory(selectedSubjectId);
            }
        });
        popupView.findViewById(R.id.zhenti_tv2).setOnClickListener(this);
        // The listeners above read historyAdapter only on later user actions, so the field is set
        // by then. The list gets this adapter only when the first history reply arrives.
        historyAdapter = new HistoryAdapter(historyItems, this, messageHandler, loadingDialog);
        loadHistory(initialSubjectId);
    }

    /**
     * Requests the subject list for examId. The msgSubjects branch fills the popup, picks the
     * first subject and loads its history.
     */
    private void loadSubjects() {
        String url = ApiEndpoints.coreApiBaseUrl + "Category/GetSubjects?id=" + examId;
        new HttpTask(this, messageHandler, url, msgSubjects).execute();
    }

    /**
     * Posts a JSON body with username, subject, currentPage and a fixed page size of 20. The reply
     * arrives as msgHistoryPage.
     */
    private void loadHistory(String subjectId) {
        String url = ApiEndpoints.tikuApiBaseUrl + "PaperHistory/GetPage";
        HistroyListBean bodyTest = new HistroyListBean();
        bodyTest.Data.query.Username = username;
        bodyTest.Data.query.SubjectID = subjectId;
        bodyTest.Data.pageInfo.CurrentPage = currentPage;
        bodyTest.Data.pageInfo.PageSize = 20;
        String body = new Gson().toJson(bodyTest);
        new HttpTask(this, messageHandler, url, body, msgHistoryPage).execute();
    }

    /**
     * Builds the same request as loadHistory. This is the one reached from the msgReload branch.
     */
    private void loadHistoryPage( String subjectId) {
        String url = ApiEndpoints.tikuApiBaseUrl + "PaperHistory/GetPage";
        HistroyListBean bodyTest = new HistroyListBean();
        bodyTest.Data.query.Username = username;
        bodyTest.Data.query.SubjectID = subjectId;
        bodyTest.Data.pageInfo.CurrentPage = currentPage;
        bodyTest.Data.pageInfo.PageSize = 20;
        String body = new Gson().toJson(bodyTest);
        new HttpTask(this, messageHandler, url, body, msgHistoryPage).execute();
    }

    /**
     * Created while the activity is constructed on the main thread, so each branch runs there and
     * may touch views directly.
     */
    private Handler messageHandler = new Handler() {
        // Kept across messages: msgContinue and msgAnalysis write it, and msgPaperDetail reads its
        // Source.
        private GetLastDetail lastDetail;

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            String json = null;
            switch (msg.what) {
                case msgPaperDetail:
                    AppUtils.dismissDialog(loadingDialog);
                    String jsontemp = (String) msg.obj;
                    LogUtils.log("WEB_HISTROY_TEST" + jsontemp);
                    GetPaperRuleQuestionsInfo testInfo = null;
                    try {
                        testInfo = new Gson().fromJson(jsontemp, GetPaperRuleQuestionsInfo.class);
                        PracticeType type;
                        String title;
                        // lastDetail is filled by msgContinue or msgAnalysis before openPaper
                        // sends this request. Source 0 opens exam mode and any other value opens
                        // practice. Any exception here, a missing lastDetail included, prints a
                        // stack trace and shows a toast.
                        if (lastDetail.Data.Source == 0) {
                            type = PracticeType.EXAMINE;
                            title = "考试模式";
                        } else {
                            type = PracticeType.PRACTICE;
                            title = "练习模式";
                        }
                        // isAnalysis was set by whichever branch called openPaper: false for
                        // continue, true for analysis.
                        NewTestPaperActivity.startFromPaper(HistoryExeciseActivity.this, testInfo, null, 0, null, type, isAnalysis, 0, title);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("没有内容哟~~~");
                    }
                    break;
                case msgNetError:
                    AppUtils.dismissDialog(loadingDialog);
                    String data1 = (String) msg.obj;
                    // Only the literal "error" shows the network toast. Any other payload just
                    // dismisses the dialog.
                    if (data1.equals("error")) {
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                        return;
                    }
                    break;
                case msgSection:
                    String data = (String) msg.obj;
                    LogUtils.log("WrongExexiseActivity section:" + data);
                    if (data.equals("error")) {
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                        return;
                    }
                    break;
                case msgSubjects:
                    json = (String) msg.obj;
                    LogUtils.log("HistoryExeciseActivity json:" + json);
                    try {
                        GetSubjectsId subjects = new Gson().fromJson(json, GetSubjectsId.class);
                        // Accepts only ResultCode 0, Message "成功" and a non-empty Data list. Names
                        // and ids are appended in step, so position i in the popup maps to
                        // subjectIds.get(i).
                        if (subjects.ResultCode == 0 && subjects.Message.equals("成功") && subjects.Data.size() > 0) {
                            for (int i = 0; i < subjects.Data.size(); i++) {
                                subjectNames.add(subjects.Data.get(i).Name);
                                subjectIds.add(subjects.Data.get(i).ID);
                            }
                            subjectText.setText(subjectNames.get(0));
                            subjectAdapter.notifyDataSetChanged();
                            selectedSubjectId = subjectIds.get(0);
                            loadHistory(selectedSubjectId);
                        } else {
                            toast.showMessage("请检查网络");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("请检查网络");
                    }
                    break;
                case msgHistoryPage:
                    AppUtils.dismissDialog(loadingDialog);
                    json = (String) msg.obj;
                    LogUtils.log("HistoryExeciseActivity pagerHistory:" + json);
                    try {
                        HistroyLog historyLog = new Gson().fromJson(json, HistroyLog.class);
                        // An empty page leaves the list unchanged and shows a toast. A null Data
                        // throws into the catch, which shows "暂无数据" instead.
                        if (historyLog != null && historyLog.Data.size() > 0) {
                            historyItems.addAll(historyLog.Data);
                            historyAdapter.setHistories(historyItems);
                        } else {
                            Toast.makeText(getApplicationContext(), "没有内容哟~~~", Toast.LENGTH_SHORT).show();
                        }
                        // The adapter is attached again on every reply, and the first reply is
                        // what first attaches it.
                        listView.setAdapter(historyAdapter);
                        if (scrollToEnd) {
                            // Worked example: after pulling up to page 2 with 20 rows per page,
                            // size is 40. 40/2-1 = 19 selects row 19, the last row of page 1, so
                            // the view lands where the new rows begin.
                            listView.setSelection(historyItems.size()/currentPage-1);
                            scrollToEnd = false;
                        }
                        historyAdapter.notifyDataSetChanged();
                        subjectAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // When parsing fails during a pull-up, the list jumps to its end instead.
                        if (scrollToEnd) {
                            listView.setSelection(historyItems.size());
                            scrollToEnd = false;
                            historyAdapter.notifyDataSetChanged();
                        }
                        toast.showMessage("暂无数据");

                    }
                    // Both indicators are closed, because the branch cannot tell whether a
                    // pull-down or a pull-up started the request.
                    refreshListView.onPullDownRefreshComplete();
                    refreshListView.onPullUpRefreshComplete();
                    break;
                case msgPractice: //练习
                    json = (String) msg.obj;
                    GetPaperRuleQuestionsInfo questionInfo = new Gson().fromJson(json, GetPaperRuleQuestionsInfo.class);
                    // The paper opens only for ResultCode 0 and Message "OK". Anything else shows
                    // a toast.
                    if (questionInfo != null && questionInfo.ResultCode == 0 && questionInfo.Message.equals("OK")) {
                        NewTestPaperActivity.startFromPaper(HistoryExeciseActivity.this, questionInfo, null, 0, null, PracticeType.PRACTICE, false, 0);

                    } else {
                        toast.showMessage("没有内容哟~~~");
                    }
                    break;
                case msgPracticeReview:
                    json = (String) msg.obj;
                    GetPaperRuleQuestionsInfo questionInfo1 = new Gson().fromJson(json, GetPaperRuleQuestionsInfo.class);
                    if (questionInfo1 != null && questionInfo1.ResultCode == 0 && questionInfo1.Message.equals("OK")) {
                        // Same check as msgPractice, but the analysis flag is true and a failed
                        // reply shows nothing.
                        NewTestPaperActivity.startFromPaper(HistoryExeciseActivity.this, questionInfo1, null, 0, null, PracticeType.PRACTICE, true, 0);
                    }
                    break;
                case msgContinue:
                    jsontemp = (String) msg.obj;
                    LogUtils.log("GOON" + jsontemp);
                    try {
                        // lastDetail and isAnalysis are stored before openPaper, because its reply
                        // branch reads them. A parse failure only prints the stack trace, so no
                        // request is sent.
                        lastDetail = new Gson().fromJson(jsontemp, GetLastDetail.class);
                        String paperId = lastDetail.Data.PaperID;
                        isAnalysis = false;
                        openPaper(paperId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case msgReload:
                    // Always uses initialSubjectId and the currentPage that the pull listener just
                    // set.
                    loadHistoryPage(initialSubjectId);
                    break;
                case msgAnalysis:
                    jsontemp = (String) msg.obj;
                    LogUtils.log("答案解析:" + jsontemp);
                    try {
                        // Same as msgContinue but with isAnalysis true. Afterwards control falls
                        // through into default, which only breaks.
                        lastDetail = new Gson().fromJson(jsontemp, GetLastDetail.class);
                        isAnalysis = true;
                        openPaper(lastDetail.Data.PaperID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onClick(View v) {
        // Handles the subject label, the popup's zhenti_tv2 button and the title bar's back
        // button.
        switch (v.getId()) {
            case R.id.history_exe_tv:
                showSubjectPopup();
                break;
            case R.id.zhenti_tv2:
                if (this.subjectPopup != null)
                    subjectPopup.dismiss();
                // zhenti_tv2 starts over from page 1 with an emptied list for selectedSubjectId,
                // so the reply replaces the rows.
                currentPage = 1;
                historyItems.clear();
                loadHistory(selectedSubjectId);
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.imageview_title_back: //返回
                finish();
                break;

        }
    }

    /**
     * 根据试卷id获取试卷
     *
     * @param paperId
     */
    protected void openPaper(String paperId) {
        // Exam, subject and username come from AppUtils, not from this activity's fields. The
        // reply arrives as msgPaperDetail.
        TestDetailInfoBean testDetailInfoBean = new TestDetailInfoBean();
        TestDetailInfoBean.TestDetailID testDetailId = new TestDetailInfoBean.TestDetailID();
        testDetailId.id = paperId;
        testDetailId.ExamID = AppUtils.getExamId();
        testDetailId.SubjectID = AppUtils.getSubjectId();
        testDetailId.username = AppUtils.getUsername();
        testDetailInfoBean.data = testDetailId;
        String url = ApiEndpoints.tikuApiBaseUrl + "TestPaper/GetPaperRuleQuestions";
        new HttpTask(this, messageHandler, url, new Gson().toJson(testDetailInfoBean), msgPaperDetail).execute();

    }

    private void showSubjectPopup() {
        // Semi-transparent background colour for the popup.
        ColorDrawable dw = new ColorDrawable(0xb0f7f7f7);
        subjectPopup.setBackgroundDrawable(dw);
        subjectPopup.showAsDropDown(findViewById(R.id.history_exe_ll));
        // These are set after showAsDropDown, so update() is needed to apply them to the window
        // already shown.
        subjectPopup.setFocusable(true);
        subjectPopup.setOutsideTouchable(true);
        subjectPopup.update();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        SysApplication.getInstance().removeActivity(this);
    }

    protected void initData() {}

}
