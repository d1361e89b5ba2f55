/*
 * Shows one test paper's details and starts an exam or practice run on it. initViews triggers a
 * rules request, and its reply fills the text views, stores fetchedPaper and sets mode. Each start
 * button sets practiceMode; once a username is known, beginTest asks the server for the last
 * attempt. That reply either offers to resume through showResumeDialog or calls loadQuestions,
 * whose reply opens NewTestPaperActivity with lastDetail, mode and resumeIndex. Every HTTP reply
 * comes back to resultHandler, keyed by the request code given to HttpTask, and loginDialog holds
 * either the login prompt or the resume prompt.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.GetLastDetail;
import app.miteren.cn.bean.GetLastDetailAndSubmit;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.bean.TestDetailInfoBean;
import app.miteren.cn.bean.TestGetPaperRules;
import app.miteren.cn.bean.TestPaper;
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
import app.miteren.cn.view.ViewDialog;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.util.List;

/**
 * 试卷详情
 */
public class TestDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Set by the clicked start button to EXAMINE or PRACTICE before beginTest runs;
     * submitLastDetail maps it to Source, and it is passed on to the test screen.
     */
    private PracticeType practiceMode;
    /**
     * Intent extra "type"; it is the first title, and when it equals "历年" it picks mode 6 before
     * the server answers.
     */
    private String paperType;

    /**
     * Holds whichever prompt is open, login or resume; onClick, onActivityResult and the resume
     * buttons all dismiss through it.
     */
    private ViewDialog loginDialog;
    /**
     * An empty value sends start clicks to the login prompt instead of beginTest.
     */
    private String username;

    private TextView titleView;
    private TextView yearView;
    private TextView scoreView;
    private TextView timeView;
    private TextView passScoreView;
    private TextView tvTestCount;
    private TextView rulesView;
    private TitleBar titleBar;
    private TextView startTestButton;
    private TextView startPracticeButton;
    /**
     * Optional intent extra "TagID"; it is sent with the question request only when non-empty, and
     * it is forwarded to the test screen.
     */
    public String tagId;
    /**
     * Set in requestPaperRules to listPaper.ID, or to productsId when that is present.
     */
    String paperId;

    public LoadingDialog loadingDialog;

    public CustomToast toaster;
    /**
     * When non-empty, the paper is known only by this id, and paper fields are later read from
     * fetchedPaper; when empty, they come from listPaper.
     */
    private String productsId;

    private ImageView titleImage;
    /**
     * Serialized paper from the intent, read only when productsId is empty.
     */
    private TestPaper listPaper;
    /**
     * Paper returned by the rules request; it stays null until that reply parses, which beginTest
     * checks on the productsId path.
     */
    private TestPaper fetchedPaper;
    /**
     * Each HttpTask gets one of these codes, and resultHandler switches on msg.what to tell the
     * replies apart.
     */
    public final int REQUEST_PAPER_RULES = 1;
    public final int REQUEST_QUESTIONS = 2;
    private final int REQUEST_COUNT_ADD = 3;
    private final int REQUEST_LAST_DETAIL = 4;
    /**
     * 6 for past papers, 7 otherwise; first guessed from paperType, then replaced by the server's
     * PaperType, and passed to the test screen.
     */
    public int mode = 6;
    /**
     * Starts as an empty object so it is not null before the last-detail reply replaces it.
     */
    private GetLastDetail lastDetail;

    /**
     * Question index the test screen starts from: 0 for a fresh start, or the server's last index
     * when the user chooses to continue.
     */
    private int resumeIndex; //继续做题位置

    /**
     * When false, the last-detail request sends IsEmpty 1, and its reply skips the resume prompt.
     */
    public boolean resumeEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        // Must come before setContentView, because the framework rejects window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_detail);
        // Registers with the application's activity list; onDestroy removes it again.
        SysApplication.getInstance().addActivity(this);

        lastDetail = new GetLastDetail();
        loadingDialog = new LoadingDialog(this);
        toaster = new CustomToast(this);
        paperType = getIntent().getStringExtra("type");

        // With ProductsId only the id is known here; without it, the whole TestPaper arrives as
        // the listTestPaper extra, and later steps read listPaper instead of fetchedPaper.
        try {
            productsId = getIntent().getStringExtra("ProductsId");
            tagId = getIntent().getStringExtra("TagID");
            if (TextUtils.isEmpty(productsId)) {
                listPaper = (TestPaper) getIntent().getSerializableExtra("listTestPaper");
            }
        } catch (Exception e) {

        }


        titleBar = new TitleBar(this);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "试卷详情页面");
        // Re-read on every resume, so a login finished on another screen lets the start buttons
        // skip the login prompt.
        username = (String) SpUtils.get(this, "username", "");


        // Closes whichever prompt was left open when the activity paused.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "试卷详情页面");
    }


    private void initViews() {

        titleBar.setTitle(paperType);
        titleImage = titleBar.showBackButton();
        titleImage.setOnClickListener(this);
        startTestButton = (TextView) findViewById(R.id.startTest);
        startTestButton.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.execisemode), R.attr.colorPagerText));
        startPracticeButton = (TextView) findViewById(R.id.startExecise);
        startPracticeButton.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.starttest), R.attr.colorPagerText));

        titleView = (TextView) findViewById(R.id.test_detail_title);
        yearView = (TextView) findViewById(R.id.test_detail_year);
        scoreView = (TextView) findViewById(R.id.test_detail_score);
        timeView = (TextView) findViewById(R.id.test_detail_totaltime);
        passScoreView = (TextView) findViewById(R.id.test_detail_passscore);
        tvTestCount = (TextView) findViewById(R.id.test_detail_already);

        // Provisional mode taken from the intent title; the rules reply sets the final value from
        // PaperType.
        if (!TextUtils.isEmpty(paperType) && paperType.equals("历年")) {
            mode = 6;
        } else {
            mode = 7;
        }
        rulesView = (TextView) findViewById(R.id.info);


        startTestButton.setOnClickListener(this);
        startPracticeButton.setOnClickListener(this);

        // Rules are fetched as soon as the views exist; on the productsId path nothing can start
        // until this reply sets fetchedPaper.
        requestPaperRules();
    }


    /**
     * 获取考试试卷详情
     */
    private void requestPaperRules() {
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.tikuApiBaseUrl + "TestPaper/GetPaperRules";

        // The paper id comes from the list paper or from productsId; exam, subject and user come
        // from AppUtils rather than from the paper.
        if (TextUtils.isEmpty(productsId)) {
            paperId = listPaper.ID;
        } else {
            paperId = productsId;
        }
        TestDetailInfoBean testDetailInfoBean = new TestDetailInfoBean();
        TestDetailInfoBean.TestDetailID testDetailID = new TestDetailInfoBean.TestDetailID();
        testDetailID.id = paperId;

        testDetailID.ExamID = AppUtils.getExamId();
        testDetailID.SubjectID = AppUtils.getSubjectId();
        testDetailID.username = AppUtils.getUsername();
        testDetailInfoBean.data = testDetailID;
        String str = new Gson().toJson(testDetailInfoBean);
        new HttpTask(this, resultHandler, url, str, REQUEST_PAPER_RULES).execute();
    }

    /**
     * Created with the activity on the main thread and bound to its looper, so replies may update
     * views directly.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String info = "";
            switch (msg.what) {
                case REQUEST_PAPER_RULES:
                    AppUtils.dismissDialog(loadingDialog);
                    try {
                        String json = (String) msg.obj;
                        LogUtils.log("TestDetailActivity result:" + json);
                        Gson gson = new Gson();
                        TestGetPaperRules bean = gson.fromJson(json, TestGetPaperRules.class);
                        // Each rule becomes one line of Title, two spaces and Content; a null rule
                        // list throws before fetchedPaper is set, which leaves the check_net toast
                        // and a null fetchedPaper.
                        List<TestGetPaperRules.TestGetPaperRulesData.PaperRules> paperRules = bean.Data.PaperRules;
                        for (int i = 0; i < paperRules.size(); i++) {
                            info += paperRules.get(i).Title + "  " + paperRules.get(i).Content + "\n";
                        }
                        fetchedPaper = bean.Data.TestPaper;
                        rulesView.setText(info + "");
                        titleView.setText(bean.Data.TestPaper.Title + "");
                        yearView.setText(Html.fromHtml("年份      " + "<font color=#000000><big>" + bean.Data.TestPaper.Year + " 年" + "</big></font>"));
                        scoreView.setText(Html.fromHtml("试卷分数      " + "<font color=#000000><big>" + bean.Data.TestPaper.TotalScore + " 分" + "</big></font>"));
                        timeView.setText(Html.fromHtml("答题时间      " + "<font color=#000000><big>" + bean.Data.TestPaper.TestMinutes + " 分" + "</big></font>"));
                        passScoreView.setText(Html.fromHtml("合格分数      " + "<font color=#000000><big>" + bean.Data.TestPaper.PassingScore + " 分" + "</big></font>"));
                        tvTestCount.setText(Html.fromHtml("已答题人数       " + "<font color=#000000><big>" + bean.Data.TestPaper.TestCount + " 人" + "</big></font>"));
                        // PaperType 1 titles the bar 模拟试题 and 0 titles it 历年真题; any other value
                        // keeps the current title.
                        if (bean.Data.TestPaper.PaperType == 1) {
                            titleBar.setTitle("模拟试题");
                        } else if (bean.Data.TestPaper.PaperType == 0) {
                            titleBar.setTitle("历年真题");

                        }

                        // Overrides the provisional mode: only PaperType 0 gives 6, and every
                        // other value, including 1, gives 7.
                        if (bean.Data.TestPaper.PaperType == 0) {
                            mode = 6;//历年真题
                        } else {
                            mode = 7;//模拟试题
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        toaster.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                case REQUEST_QUESTIONS:
                    AppUtils.dismissDialog(loadingDialog);
                    Gson gson;
                    String json = (String) msg.obj;
                    LogUtils.log("WEB_QUESTION_TEST result:" + json);
                    try {
                        gson = new Gson();
                        GetPaperRuleQuestionsInfo bean = gson.fromJson(json, GetPaperRuleQuestionsInfo.class);
                        // ResultCode 0 means success; any other code shows the server's Message
                        // instead of opening the test.
                        if (bean.ResultCode == 0) {
                            // Hands over the parsed questions with the previous attempt, mode,
                            // tag, practice type and the resumeIndex chosen in the resume prompt.
                            NewTestPaperActivity.startFromPaper(TestDetailActivity.this, bean, lastDetail, mode, tagId, practiceMode, false, resumeIndex);
                        } else {
                            toaster.showMessage(bean.Message + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toaster.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                case REQUEST_LAST_DETAIL:
                    AppUtils.dismissDialog(loadingDialog);
                    String json2 = (String) msg.obj;

                    LogUtils.log("上次历史记录:" + json2);

                    try {
                        Gson gson2 = new Gson();
                        // Kept in the field so the question reply can pass it to the test screen.
                        lastDetail = gson2.fromJson(json2, GetLastDetail.class);

                        LogUtils.log("上次试题信息题号：" + lastDetail.Data.LastQuestionIndex);

                        // Example: LastQuestionIndex 5 with resumeEnabled true shows the prompt,
                        // while index 0, or any index after a restart, loads at once from question
                        // 0.
                        if (resumeEnabled && lastDetail.Data.LastQuestionIndex > 0) {
                            showResumeDialog(lastDetail.Data.LastQuestionIndex);
                        } else {
                            resumeIndex = 0;
                            loadQuestions();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        toaster.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            // On the login prompt this button starts without logging in: the prompt closes and
            // beginTest runs with the empty username.
            case R.id.login_cancel:
                loginDialog.dismiss();
                beginTest();
                break;
            case R.id.login_dialog_cancel:
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                break;
            // Request code 100 pairs with onActivityResult, which starts the test when the login
            // screen returns result 1.
            case R.id.login_submit:
                Intent it = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                startActivityForResult(it, 100);
                break;
            case R.id.startExecise:
                // Must be set before beginTest, because submitLastDetail reads it to choose
                // Source.
                practiceMode = PracticeType.PRACTICE;
                if (!TextUtils.isEmpty(username)) {
                    beginTest();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.startTest:
                practiceMode = PracticeType.EXAMINE;
                if (!TextUtils.isEmpty(username)) {
                    beginTest();
                } else {
                    showLoginDialog();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1 from the login screen counts; the fresh username is read first so
        // beginTest sends it.
        if (requestCode == 100 && resultCode == 1) {
            username = (String) SpUtils.get(this, "username", "");
            loginDialog.dismiss();
            beginTest();
        }
    }


    private void beginTest() {
        // On the productsId path every paper field comes from fetchedPaper, so without a parsed
        // rules reply the start is refused with the network message.
        if (!TextUtils.isEmpty(productsId) && fetchedPaper == null) {
            toaster.showMessage(AppUtils.getString2(R.string.check_net));
            return;
        }
        resumeEnabled = true;
        // Loading is shown here and closed by the last-detail reply.
        loadingDialog.showLoading(R.string.msg_load_ing);
        submitLastDetail();
    }

    private void showLoginDialog() {

        // Its submit opens the login screen and its cancel starts without login, both handled in
        // onClick.
        View dialogView = AppUtils.inflateWithTheme(R.layout.login_dialog);
        dialogView.findViewById(R.id.login_submit).setOnClickListener(this);
        dialogView.findViewById(R.id.login_cancel).setOnClickListener(this);

        loginDialog = new ViewDialog(this, R.style.customDialog, dialogView);
        loginDialog.show();
    }


    //答题前获取上次历史记录
    private void submitLastDetail() {
        String url;
        GetLastDetailAndSubmit getLastDetailAndSubmit;
        url = ApiEndpoints.tikuApiBaseUrl + "PaperHistory/GetLastDetail";
        GetLastDetailAndSubmit.GetLastDetailAndSubmitData getLastDetailAndSubmitData = new GetLastDetailAndSubmit.GetLastDetailAndSubmitData();
        getLastDetailAndSubmit = new GetLastDetailAndSubmit(getLastDetailAndSubmitData);
        // Source 0 marks an exam and 1 practice; Status and UserScore are sent as 0 for this
        // query.
        getLastDetailAndSubmitData.Status = 0;
        if (practiceMode == PracticeType.EXAMINE) {//考试
            getLastDetailAndSubmitData.Source = 0;
        } else {
            getLastDetailAndSubmitData.Source = 1;//练习
        }
        // Paper fields come from the same place as in requestPaperRules: listPaper without
        // productsId, fetchedPaper with it.
        if (TextUtils.isEmpty(productsId)) {
            getLastDetailAndSubmitData.PassingScore = listPaper.PassingScore;
            getLastDetailAndSubmitData.Username = username;
            getLastDetailAndSubmitData.PaperID = listPaper.ID;
            getLastDetailAndSubmitData.TotalScore = listPaper.TotalScore;
            getLastDetailAndSubmitData.SubjectID = listPaper.SubjectID;
            getLastDetailAndSubmitData.ExamID = listPaper.ExamID;
            getLastDetailAndSubmitData.PaperTitle = listPaper.Title;
            getLastDetailAndSubmitData.CreateTime = listPaper.CreateTime;
        } else {
            getLastDetailAndSubmitData.PassingScore = fetchedPaper.PassingScore;
            getLastDetailAndSubmitData.Username = username;
            getLastDetailAndSubmitData.PaperID = fetchedPaper.ID;
            getLastDetailAndSubmitData.TotalScore = fetchedPaper.TotalScore;
            getLastDetailAndSubmitData.SubjectID = fetchedPaper.SubjectID;
            getLastDetailAndSubmitData.ExamID = fetchedPaper.ExamID;
            getLastDetailAndSubmitData.PaperTitle = fetchedPaper.Title;
            getLastDetailAndSubmitData.CreateTime = fetchedPaper.CreateTime;
        }
        getLastDetailAndSubmitData.UserScore = 0;
        if(!resumeEnabled){  //重新开始，还原历史记录
            getLastDetailAndSubmitData.IsEmpty = 1;
        }else{
            getLastDetailAndSubmitData.IsEmpty = 0;
        }

        LogUtils.log("TestDetail json:" + new Gson().toJson(getLastDetailAndSubmit));
        new HttpTask(this, resultHandler, url, new Gson().toJson(getLastDetailAndSubmit), REQUEST_LAST_DETAIL).execute();
    }


    private void loadQuestions() {
        // The last-detail reply has already closed the loading dialog, so it is shown again here
        // until the question reply closes it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        TestDetailInfoBean testDetailInfoBean = new TestDetailInfoBean();
        TestDetailInfoBean.TestDetailID testDetailID = new TestDetailInfoBean.TestDetailID();

        if (TextUtils.isEmpty(productsId)) {
            testDetailID.id = listPaper.ID;
            testDetailID.ExamID = listPaper.ExamID;
            testDetailID.SubjectID = listPaper.SubjectID;
        } else {
            testDetailID.id = fetchedPaper.ID;
            testDetailID.ExamID = fetchedPaper.ExamID;
            testDetailID.SubjectID = fetchedPaper.SubjectID;
        }
        testDetailID.username = AppUtils.getUsername();
        testDetailID.SysClassId = AppUtils.getAppId();   //传入SysClassId
        testDetailInfoBean.data = testDetailID;
        // TagID is left unset when empty.
        if (!TextUtils.isEmpty(tagId)) {
            testDetailID.TagID = tagId;
        }

        // Two requests share the same body: one adds one to the paper's test count, and the other
        // fetches the questions handled under REQUEST_QUESTIONS.
        String url = ApiEndpoints.tikuApiBaseUrl + "TestPaper/TestCountAddOne";
        new HttpTask(this, resultHandler, url, new Gson().toJson(testDetailInfoBean), REQUEST_COUNT_ADD).execute();


        String url1 = ApiEndpoints.tikuApiBaseUrl + "TestPaper/GetPaperRuleQuestions";
        LogUtils.log("访问网络获取试卷数据json:" + new Gson().toJson(testDetailInfoBean));
        new HttpTask(this, resultHandler, url1, new Gson().toJson(testDetailInfoBean), REQUEST_QUESTIONS).execute();

    }


    //继续做题
    public void showResumeDialog(final int question) {
        // Reuses the login dialog layout: cancel becomes 继续答题 and submit becomes 重新开始.
        View dialogView = AppUtils.inflateWithTheme(R.layout.login_dialog);
        dialogView.findViewById(R.id.login_submit).setOnClickListener(this);
        TextView cancel = (TextView) dialogView.findViewById(R.id.login_cancel);
        TextView submit = (TextView) dialogView.findViewById(R.id.login_submit);
        cancel.setText("继续答题");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadQuestions();
                // Assigned after the request starts, but its reply reaches resultHandler as a
                // later message on this thread, so the reply already sees this index.
                resumeIndex = question;
                loginDialog.dismiss();

            }
        });
        // The listener set on this button near the top is replaced below, so the restart listener
        // handles its clicks.
        submit.setText("重新开始");
        submit.setTextColor(Color.parseColor("#959595"));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // beginTest sets this back to true, so only this restart clears the server
                // history (IsEmpty = 1) and skips the resume prompt.
                resumeEnabled = false;
                resumeIndex = 0;
                // Sends the last-detail query again with IsEmpty 1; its reply then loads the
                // questions from 0 without prompting.
                submitLastDetail();
                loginDialog.dismiss();
            }
        });
        // The close icon goes through onClick, which only dismisses the prompt.
        dialogView.findViewById(R.id.login_dialog_cancel).setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.login_dialog_cancel);
        imageView.setImageResource(R.mipmap.cancle_dialog);
        imageView.setOnClickListener(this);
        TextView dialogContent = (TextView) dialogView.findViewById(R.id.login_dialog_content);
        // Example: index 12 reads 本套试题您上次已经做到了12题! followed by the warning that a restart loses
        // the record.
        dialogContent.setText("本套试题您上次已经做到了" + question + "题!"
                        + "\n" + "重新开始答题记录将会丢失"
        );
        loginDialog = new ViewDialog(this, R.style.customDialog, dialogView);
        loginDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        SysApplication.getInstance().removeActivity(this);

    }
}
