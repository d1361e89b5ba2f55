/*
 * Lets the user narrow a practice set for one chapter or section by question type, answered status
 * and question count, then asks the question-bank API for random questions and opens the exercise
 * screen with them. onCreate reads the target id and the other extras, and initViews routes the
 * three radio groups and the start area to this activity. onCheckedChanged keeps doState,
 * questionType and questionCount in step with the checked buttons. onClick turns those fields into
 * a request bean and posts it through HttpTask, whose reply arrives in responseHandler under
 * message code typeFlag. If no username is saved, start opens the login screen instead of sending
 * a request.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.TestPointDetailBean;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

/**
 * @Description:考点练习筛选：获取对应的试题
 */

public class TestPointDetailActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TitleBar titleBar;
    private RadioGroup typeRg;    // 题型
    private RadioButton allRb;
    private RadioButton onlyChoiceRb;
    private RadioButton mulChoiceRb;
    private RadioGroup statusRg;
    private RadioButton alreadyDoRb;
    private RadioButton undoRb;
    private RadioButton errorRb;
    private RadioButton choiceAllRb;
    private RadioGroup countRg;
    private RadioButton tenRb;
    private RadioButton twentyRb;
    private RadioButton threeRb;
    private LinearLayout startLayout;
    private LoadingDialog loadingDialog;
    /**
     * Holds a chapter id when isChapter is true and a section id otherwise; onClick puts it into
     * exactly one of ChapterID or SectionID.
     */
    private String pointId;
    private boolean isChapter;
    private String username;
    private CustomToast toastHelper;
    private String tagId;
    private String title;
    /**
     * When this is 1, the request's SubjectID comes from the SysClassId extra instead of the saved
     * subjectId preference.
     */
    private int typeId;

    /**
     * 请求结果的消息类型
     */
    private final int typeFlag = 1;

    /**
     * Answered-status filter: 1 answered, 0 unanswered, 2 wrong, -1 all; -1 is never copied into
     * the request.
     */
    private int doState = 0;
    /**
     * Question-type filter: 1 single choice, 2 multiple choice, -1 all; -1 is never copied into
     * the request.
     */
    private int questionType = -1;
    /**
     * Number of questions to request; the count group sets it to 30, 50 or 100.
     */
    private int questionCount = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_testpoint_detail);

        // Registers with the application-wide activity list; onDestroy removes it again.
        SysApplication.getInstance().addActivity(this);
        loadingDialog = new LoadingDialog(this);
        toastHelper = new CustomToast(this);
        // The launching intent supplies the target id, whether it is a chapter, a tag id, a
        // display title and a type id; a missing int extra for typeid falls back to 0.
        pointId = getIntent().getStringExtra("id");
        isChapter = getIntent().getBooleanExtra("isChapter", false);
        tagId = getIntent().getStringExtra("TagID");
        title = getIntent().getStringExtra("title");
        typeId = getIntent().getIntExtra("typeid", 0);
        // Read once at creation; onClick reads the preference again, so a login finished after
        // this point is still seen.
        username = (String) SpUtils.get(this, "username", "");

        initViews();
    }

    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("考点练习筛选");
        // With no title extra, the bar keeps its default text and title becomes the fallback that
        // is later passed to the exercise screen.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title + "筛选");
        } else {
            title = "考点练习";
        }
        // Clicks on the back view go to onClick, which finishes the activity for id
        // imageview_title_back.
        titleBar.showBackButton().setOnClickListener(this);

        typeRg = (RadioGroup) findViewById(R.id.detail_question_types_rg);
        allRb = (RadioButton) findViewById(R.id.all_rb);
        onlyChoiceRb = (RadioButton) findViewById(R.id.only_choice_rb);
        mulChoiceRb = (RadioButton) findViewById(R.id.mul_choice_rb);
        statusRg = (RadioGroup) findViewById(R.id.detail_choice_rg);
        alreadyDoRb = (RadioButton) findViewById(R.id.already_do_rb);
        undoRb = (RadioButton) findViewById(R.id.undo_rb);
        errorRb = (RadioButton) findViewById(R.id.error_rb);
        choiceAllRb = (RadioButton) findViewById(R.id.choice_all);
        countRg = (RadioGroup) findViewById(R.id.testtype_rg);
        tenRb = (RadioButton) findViewById(R.id.ten_rb);
        twentyRb = (RadioButton) findViewById(R.id.twenty_rb);
        threeRb = (RadioButton) findViewById(R.id.three_rb);
        startLayout = (LinearLayout) findViewById(R.id.testpoint_detail_start);

        // All three groups share one listener; onCheckedChanged tells them apart by the group's
        // id.
        typeRg.setOnCheckedChangeListener(this);
        statusRg.setOnCheckedChangeListener(this);
        countRg.setOnCheckedChangeListener(this);
        startLayout.setOnClickListener(this);
    }

    /**
     * The checked look is applied by hand: a highlighted background and white text, undone by
     * deselectButton.
     */
    private void selectButton(RadioButton btn){
        btn.setBackgroundResource(R.drawable.testpoint_detail_choice_bg);
        btn.setTextColor(Color.parseColor("#ffffff"));
    }
    private void deselectButton(RadioButton btn){
        btn.setBackgroundResource(R.drawable.testpoint_detail_bg);
        btn.setTextColor(Color.parseColor("#262626"));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the id of the newly checked button; each branch sets one filter field and restyles
        // every button in that group, and an id matching no branch leaves the field and the styles
        // unchanged.
        switch (radioGroup.getId()){
            case R.id.detail_question_types_rg:
                if (i == R.id.all_rb) {
                    LogUtils.log("TestPointDetailActivity 全部");
                    questionType = -1;
                    selectButton(allRb);
                    deselectButton(onlyChoiceRb);
                    deselectButton(mulChoiceRb);

                } else if (i == R.id.only_choice_rb) {
                    LogUtils.log("TestPointDetailActivity 单选题");
                    questionType = 1;
                    selectButton(onlyChoiceRb);
                    deselectButton(allRb);
                    deselectButton(mulChoiceRb);
                } else if (i == R.id.mul_choice_rb) {
                    LogUtils.log("TestPointDetailActivity 多选题");
                    questionType = 2;
                    selectButton(mulChoiceRb);
                    deselectButton(onlyChoiceRb);
                    deselectButton(allRb);
                }
                break;
            case R.id.detail_choice_rg:
                if (i == R.id.already_do_rb) {
                    LogUtils.log("TestPointDetailActivity 已答题");
                    doState = 1;
                    selectButton(alreadyDoRb);
                    deselectButton(undoRb);
                    deselectButton(errorRb);
                    deselectButton(choiceAllRb);
                } else if (i == R.id.undo_rb) {
                    LogUtils.log("TestPointDetailActivity 未答题");
                    doState = 0;
                    selectButton(undoRb);
                    deselectButton(alreadyDoRb);
                    deselectButton(errorRb);
                    deselectButton(choiceAllRb);
                } else if (i == R.id.error_rb) {
                    LogUtils.log("TestPointDetailActivity 错题");
                    doState = 2;
                    selectButton(errorRb);
                    deselectButton(alreadyDoRb);
                    deselectButton(undoRb);
                    deselectButton(choiceAllRb);
                }else if (i==R.id.choice_all){
                    // Choosing all sets the sentinel -1, so the request carries no DoState filter.
                    doState = -1;
                    selectButton(choiceAllRb);
                    deselectButton(alreadyDoRb);
                    deselectButton(undoRb);
                    deselectButton(errorRb);
                }
                break;
            case R.id.testtype_rg:
                // The button names do not match the counts: ten_rb gives 30, twenty_rb 50 and
                // three_rb 100.
                if (i == R.id.ten_rb) {
                    LogUtils.log("TestPointDetailActivity 30题");
                    questionCount = 30;
                    selectButton(tenRb);
                    deselectButton(twentyRb);
                    deselectButton(threeRb);
                } else if (i == R.id.twenty_rb) {
                    LogUtils.log("TestPointDetailActivity 50题");
                    questionCount = 50;
                    selectButton(twentyRb);
                    deselectButton(tenRb);
                    deselectButton(threeRb);
                } else if (i == R.id.three_rb) {
                    LogUtils.log("TestPointDetailActivity 100题");
                    questionCount = 100;
                    selectButton(threeRb);
                    deselectButton(tenRb);
                    deselectButton(twentyRb);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                this.finish();
                break;
            case R.id.testpoint_detail_start:
                // This local shadows the field so the check uses the current saved login.
                String username = (String) SpUtils.get(this, "username", "");
                LogUtils.log("DoState:" + doState + ";username:" + username);
                // No saved login opens the login screen with request code 100; onActivityResult
                // only calls super, so the user must tap start again afterwards.
                if (TextUtils.isEmpty(username)) {
                    Intent mIntent = new Intent(this, Activity_Login.class);
                    startActivityForResult(mIntent, 100);
                } else {
                    // Shown before the request is sent; responseHandler dismisses it once the
                    // reply arrives.
                    loadingDialog.showLoading(R.string.msg_load_ing);
                    String api = ApiEndpoints.tikuApiBaseUrl + "Question/GetsRandomByChapterOrSection";
                    TestPointDetailBean.TestPointDetailData testPointDetailData = new TestPointDetailBean.TestPointDetailData();
                    TestPointDetailBean testPointDetailBean = new TestPointDetailBean(testPointDetailData);
                    // Fields are copied only when a filter is chosen; with the -1 sentinel the
                    // bean keeps its own default, for example doState -1 and questionType 1 sets
                    // only QuestionType.
                    if (doState != -1) {
                        testPointDetailData.DoState = doState;
                    }
                    if (questionType != -1) {
                        testPointDetailData.QuestionType = questionType;
                    }
                    testPointDetailData.QuestionCount = questionCount;
                    LogUtils.log("----考点练习SUBJECTID" + SpUtils.get(this,"subjectId",""));
                    // The subject comes either from the launching intent or from the saved
                    // subjectId preference, chosen by the typeid extra.
                    if (typeId == 1) {
                        testPointDetailData.SubjectID = getIntent().getStringExtra("SysClassId");
                    } else {
                        testPointDetailData.SubjectID = (String) SpUtils.get(this,"subjectId","");
                    }
                    // Only one of ChapterID and SectionID is filled, so the API receives a single
                    // scope.
                    if (isChapter) {
                        testPointDetailData.ChapterID = pointId;
                    } else {
                        testPointDetailData.SectionID = pointId;
                    }

                    testPointDetailData.Username = username;
                    testPointDetailData.TagID = tagId;
                    // SysClassId always carries the app id, separate from the SubjectID chosen
                    // above.
                    testPointDetailData.SysClassId = AppUtils.getAppId();
                    LogUtils.log("TestPointDetailActivity json:" + new Gson().toJson(testPointDetailBean));
                    // The bean is sent as JSON, and HttpTask delivers the reply to responseHandler
                    // with what equal to typeFlag.
                    new HttpTask(AppUtils.getAppContext(), responseHandler, api, new Gson().toJson(testPointDetailBean), typeFlag).execute();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created while the activity is being built, so replies are handled on the thread that created
     * the activity.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only replies tagged typeFlag are handled; other messages are ignored.
            if (msg.what == typeFlag) {
                String objString = (String) msg.obj;
                LogUtils.log("TestPointDetailActivity objString:" + objString);
                // Dismissed before parsing, so the dialog closes on success, on an empty result
                // and on a parse error alike.
                AppUtils.dismissDialog(loadingDialog);

                try {
                    GetExeciseAllTest getExeciseAllTest = new Gson().fromJson(objString, GetExeciseAllTest.class);
                    // A reply is usable only with ResultCode 0 and a non-empty Data list;
                    // ResultCode 0 with an empty Data still shows the no-records toast.
                    if (getExeciseAllTest.ResultCode != 0 || getExeciseAllTest.Data == null || getExeciseAllTest.Data.size() <= 0) {
                        toastHelper.showMessage("没有记录");
                        return;
                    }
                    // Hands the parsed questions, the fixed mode value 9, the test-point practice
                    // type and the title to the exercise screen.
                    NewTestPaperActivity.startFromExercise(TestPointDetailActivity.this, getExeciseAllTest, null, null, 9, PracticeType.TESTPOINTPRACTICE,title);
                } catch (Exception e) {
                    e.printStackTrace();
                    toastHelper.showMessage("没有记录");
                    return;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addActivity call in onCreate so the application list drops this finished
        // screen.
        SysApplication.getInstance().removeActivity(this);
    }
}
