/*
 * Runs a paged question screen for either a rule-based test paper or a paged exercise list, in
 * practice, exam or view-all-answers mode. The static launchers pack the source data into an
 * Intent. initViews reads it back, initData binds views and attaches the presenter, and
 * initNetData builds or reuses the per-position answer map before selecting the first page.
 * Answers live in the static userTestInfos and answeredQuestions maps, so a relaunch of this
 * activity with isNeedResetData false keeps them. Each page change goes through showPage, and the
 * presenter does the network and dialog work, calling back through the PaperView methods; exam
 * mode adds a pausable countdown that submits the paper when it reaches zero.
 */
package app.miteren.cn.page_module.study.testpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.miteren.cn.activity.ErrorCheckActivity;
import app.miteren.cn.activity.ExeciseResultActivity;
import app.miteren.cn.activity.NewAnswerSheetActivity;
import app.miteren.cn.activity.TestPointActivity;
import app.miteren.cn.activity.TestResultActivity;
import app.miteren.cn.adapter.NewTestPaperPagerAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.GetLastDetail;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.bean.GetResultInfo;
import app.miteren.cn.bean.GsonTurnStringBean;
import app.miteren.cn.bean.NewTestPaPerMapBean;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.interf.OnIsCanPageTurnListener;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.NewTestViewPager;
import app.miteren.cn.view.ViewDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the presenter's PaperView and as the single click handler for the title icons, the
 * bottom radio buttons, the countdown text and the pause dialog's continue button.
 */
public class NewTestPaperActivity extends BaseActivity implements View.OnClickListener, NewTestPaperContract.PaperView {
    @BindView(R.id.newtest_item_title)
    TextView newtest_item_title;
    @BindView(R.id.newtest_currentitem)
    TextView newtest_currentitem;
    @BindView(R.id.newtest_time_countdown)
    TextView newtest_time_countdown;
    @BindView(R.id.newtest_viewpager)
    NewTestViewPager newtest_viewpager;
    @BindView(R.id.newtest_radiogroup)
    RadioGroup newtest_radiogroup;
    @BindView(R.id.imageView_title_right)
    ImageView imageView_title_right;
    @BindView(R.id.newtest_look_answer)
    RadioButton newtest_look_answer;
    @BindView(R.id.newtest_submit)
    RadioButton newtest_submit;
    @BindView(R.id.newtest_appeal_friend)
    RadioButton newtest_appeal_friend;
    @BindView(R.id.newtest_recovery_test)
    RadioButton newtest_recovery_test;
    @BindView(R.id.newtest_answersheet)
    RadioButton newtest_answersheet;
    //用户fragment选中题目的情况
    public Set<Integer> selectedItems = new HashSet();
    /**
     * 用户所做试卷的Map  key=> 题目的position;  value=>用户作答的内容
     */
    public static Map<Integer, NewTestPaperUserBean> userTestInfos = new HashMap<>();
    /**
     * Its size is compared with testCount to decide when the coin-upgrade flow starts. It is
     * static and is cleared on exit (outside view-all mode), when a result page opens, and when
     * initNetData rebuilds the paper.
     */
    public static Map<Integer, Integer> answeredQuestions = new HashMap<>();
    /**
     * Static, so other classes can read the current mode. It is set to null whenever the screen
     * exits or opens a result page, and showAllAnswers switches it to PRACTICE for the time
     * answers are shown.
     */
    public  static PracticeType testMode;//练习类型
    /**
     * The three video-analysis fields are copied from whichever source object is present in
     * loadUpGradesSettings.
     */
    public boolean videoAnalysisUpGrade;
    public long videoAnalysisLimitTime;
    public int videoAnalysisLimitCount;
    /**
     * 做题记录Id
     */
    private String detailId;
    /**
     * Remaining exam time in seconds, updated on each tick; elapsed time is always totalCountDown
     * minus this value.
     */
    private int countDownCount;// 考试模式才用到的倒计时。
    private int source;//跳转来源
    /**
     * One-based page number; initNetData subtracts one before selecting it, and restartActivity
     * stores the current item plus one.
     */
    private int lastIndex;//从外面的页面跳进来的当前position
    private String title;//顶部标题
    private boolean lookAll;//是否查看全部答案
    private NewTestPaperPagerAdapter pagerAdapter;
    private boolean startUpGrades;//学币系统的开关，标识位
    /**
     * -1 means no page is held for the upgrade dialog; otherwise it is the page the user is pulled
     * back to.
     */
    private int upGradesPosition = -1;
    /**
     * Paper time limit in seconds, reduced by the seconds already used when a saved record is
     * resumed.
     */
    private int totalCountDown;//总的倒计时秒
    private ViewDialog pauseDialog;//暂停倒计时的dialog
    private NewTestPaperPresenter presenter;
    private GetPaperRuleQuestionsInfo questionsInfo;
    private GetLastDetail lastDetail;
    private GetExeciseAllTest execiseAllTest;
    private String queryString;//记录试卷中题目的筛选条件
    private String queryUrl;//题目查询地址
    private int totalTestCount;

    private int upGradesType;  //学币系统    升级类型
    private int upGradesUserType;  //学币系统    获取方式
    private int testCount;  //学币系统    升级所需做题数

    /**
     * The mode held before showAllAnswers forced PRACTICE, restored when the user chooses to redo
     * from the answer sheet.
     */
    private PracticeType savedTestMode;

    /**
     * A value of 999 makes openResultPage pass 1 to the upgrade page; any other value passes 0.
     */
    private int submitFlag;   //提交标记
    /**
     * False only when restartActivity relaunches this screen, so the existing static answer map is
     * reused and not rebuilt.
     */
    private boolean needResetData = true;//是否需要重置做题数据


    /**
     *
     * @param mContext                     上下文
     * @param mRules                        试卷规则
     * @param getLastDetail                 做题进度
     * @param source                        跳转来源
     * @param selectedQuestionTypeIds       题型筛选
     * @param paperRuleQuestions            练习类型
     * @param isShowAnswer                  // 是否查看全部答案
     * @param index                        //从外面的页面跳进来的当前position
     * @param title                         //顶部标题
     */
    public static void startFromPaper(Activity mContext,  GetPaperRuleQuestionsInfo mRules,GetLastDetail getLastDetail, int source, String selectedQuestionTypeIds, PracticeType paperRuleQuestions, boolean isShowAnswer, int index, String... title) {
        // The paper rules and progress travel in a Bundle as serializables; index is stored as
        // lastIndex and is treated as one-based.
        Intent intent = new Intent(AppUtils.getAppContext(), NewTestPaperActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("questionsInfo", mRules);
        bundle.putSerializable("getLastDetail", getLastDetail);
        intent.putExtras(bundle);
        intent.putExtra("source", source);
        intent.putExtra("type", paperRuleQuestions);
        intent.putExtra("lookAll", isShowAnswer);
        intent.putExtra("lastIndex", index);
        // The title varargs is optional, and only its first element is used.
        if (title != null && title.length > 0) {
            intent.putExtra("title", title[0]);
        }
        mContext.startActivity(intent);
        mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 重载传统模式下的做题方式
     * @param mContext                   上下文
     * @param mExeciseQuestionsInfo      做题数据
     * @param queryString                题目的筛选条件
     * @param queryUrl                   题目查询地址
     * @param source                     跳转来源
     * @param paperRuleQuestions         练习类型
     * @param title                      标题
     */
    public static void startFromExercise(Activity mContext, GetExeciseAllTest mExeciseQuestionsInfo, String queryString, String queryUrl, int source, PracticeType paperRuleQuestions, String... title) {
        // This launcher sends no paper rules and no progress, so questionsInfo is null on the
        // other side. The submit button is then hidden, the upgrade settings come from
        // execiseAllTest, and lastIndex defaults to 0, which shows page 0.
        Intent intent = new Intent(AppUtils.getAppContext(), NewTestPaperActivity.class);
        intent.putExtra("execiseAllTest", mExeciseQuestionsInfo);
        intent.putExtra("queryString", queryString);
        intent.putExtra("source", source);
        intent.putExtra("queryUrl", queryUrl);
        intent.putExtra("type", paperRuleQuestions);
        if (title != null && title.length > 0) {
            intent.putExtra("title", title[0]);
        }
        mContext.startActivity(intent);
        mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Must run before the layout is inflated for the theme to apply; any stored mode other
        // than "day" selects the night theme.
        String saveThemeChangeMode = (String) SpUtils.get(AppUtils.getAppContext(), "changemode",
                "day");
        if (!saveThemeChangeMode.equals("day")) {
            setTheme(R.style.MyThemeNight);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_test_paper;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        questionsInfo = (GetPaperRuleQuestionsInfo) intent.getSerializableExtra("questionsInfo");
        lastDetail = (GetLastDetail) intent.getSerializableExtra("getLastDetail");
        source = intent.getIntExtra("source", 0);
        lookAll = intent.getBooleanExtra("lookAll", false);
        lastIndex = intent.getIntExtra("lastIndex", 0);
        testMode = (PracticeType) intent.getSerializableExtra("type");
        title = intent.getStringExtra("title");
        execiseAllTest = (GetExeciseAllTest) intent.getSerializableExtra("execiseAllTest");
        queryString = intent.getStringExtra("queryString");
        queryUrl = intent.getStringExtra("queryUrl");
        // When a serialized answer map is passed in, it replaces the static map before initNetData
        // decides whether to rebuild.
        Serializable serializableExtra = intent.getSerializableExtra("userTestInfoList");
        if (serializableExtra!=null){
            userTestInfos=((NewTestPaPerMapBean)serializableExtra).getUserTestInfoList();
        }
        // These four extras are written only by restartActivity; a fresh launch gets 0 for the
        // counters and true for the reset flag.
        countDownCount = intent.getIntExtra("countDownCount", 0);
        totalCountDown = intent.getIntExtra("totalCountDownCount", 0);
        totalTestCount = intent.getIntExtra("totalTestCount", 0);
        needResetData = intent.getBooleanExtra("isNeedResetData", true);
    }

    @Override
    public void initData() {
        // Binding must come first because the title bar, view pager and listeners below all use
        // the bound views.
        ButterKnife.bind(this);
        presenter = new NewTestPaperPresenter();
        presenter.attachView((BaseView) this);
        pagerAdapter = new NewTestPaperPagerAdapter(getSupportFragmentManager());
        TitleBar bar = new TitleBar(this);
        if (!TextUtils.isEmpty(title)) {
            bar.setTitle(title);
        } else {
            // Without an explicit title, the header reads exam mode or practice mode depending on
            // testMode.
            bar.setTitle(testMode == PracticeType.EXAMINE ? "考试模式" : "练习模式");
        }

        bar.showBackButton().setOnClickListener(this);
        bar.showRightImage().setImageResource(R.mipmap.collection);
        imageView_title_right.setOnClickListener(this);
        bar.showRightLeftImage().setImageResource(R.mipmap.changedayandnight);
        bar.showRightLeftImage().setOnClickListener(this);
        Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.choice_only), R.attr.colorPagerText);
        newtest_item_title.setCompoundDrawables(drawable, null, null, null);
        newtest_viewpager.setAdapter(pagerAdapter);
        newtest_viewpager.addOnPageChangeListener(pageChangeListener);
        //做题记录id
        if (lastDetail != null && lastDetail.Data != null && !TextUtils.isEmpty(lastDetail.Data.ID)) {
            detailId = lastDetail.Data.ID;
        }
        presenter.initViews(this);
        presenter.subscribeRxBus(source,detailId);
        newtest_look_answer.setOnClickListener(this);
        newtest_submit.setOnClickListener(this);
        newtest_appeal_friend.setOnClickListener(this);
        newtest_recovery_test.setOnClickListener(this);
        newtest_answersheet.setOnClickListener(this);
        newtest_time_countdown.setOnClickListener(this);
        // The custom pager asks this listener before each swipe.
        newtest_viewpager.setOnIsCanPageTurnListener(new OnIsCanPageTurnListener() {
            @Override
            public boolean isPageTurn() {
                // For an unrevealed choice question of type 2 or 3 that has an answer, the answer
                // is submitted first. Outside exam mode the answer is then revealed, that page's
                // fragment is told to refresh, and the swipe is refused, so the first swipe
                // reveals and the second one moves on. In exam mode the answer is submitted and
                // the swipe goes through.
                NewTestPaperUserBean userTestInfo = userTestInfos.get(getCurrentPosition());
                Questions questions = userTestInfo == null ? null : userTestInfo.getQuestions();
                if (userTestInfo == null || userTestInfo.getQuestions() == null) {
                } else {
                    if (!(userTestInfo.isShowAnswer()) && !TextUtils.isEmpty(userTestInfo.getUserChoice()) && ((questions.QuestionType == 2 || questions.QuestionType == 3))) {
                        presenter.submitQuestion(questions.ExamID, questions.SubjectID, userTestInfos.get(getCurrentPosition()), source,detailId);
                        if (testMode != PracticeType.EXAMINE) {
                            userTestInfo.setShowAnswer(true);
                            RxBus.getInstance().post("NewTestPaPerFragment" + getCurrentPosition());//发送通知刷新fragment
                            updateLookAnswerButton(getCurrentPosition());
                            return false;
                        }
                    }
                }
                return true;
            }

            @Override
            public void isNeedShowSubmitDialog() {
                // The pager reports a swipe attempt past the end; only on the last loaded page
                // does this start a submit, with type 2 so no repeat-submit toast is shown.
                if (getCurrentPosition() == userTestInfos.size()-1) {
                    confirmSubmit(2);
                }
            }
        });
    }

    @Override
    protected void initNetData() {
        // Rebuilds when there is no stored map, or when this is a fresh session that is not
        // showing all answers. Both maps are cleared first so stale answers from an earlier paper
        // cannot leak in.
        if (userTestInfos == null || userTestInfos.size() <= 0 || (needResetData && !lookAll)) {
            userTestInfos.clear();
            answeredQuestions.clear();
            NewTestPaPerMapBean analyticalData = presenter.buildPaperMap(questionsInfo, execiseAllTest);//解析试卷
            if (analyticalData!=null){
                userTestInfos = analyticalData.getUserTestInfoList();
            }
            if (questionsInfo != null) {
                // Example: a 90-minute paper gives 5400 seconds; resuming a record with 600 used
                // seconds leaves 4800 for the countdown.
                totalCountDown = questionsInfo.Data.TestPaper.TestMinutes * 60;
                countDownCount = totalCountDown;
                if (lastDetail != null) {//说明该试卷有作答缓存
                    userTestInfos = presenter.restoreUserChoices(analyticalData, lastDetail);
                    totalCountDown = totalCountDown - lastDetail.Data.UsedSeconds;
                    countDownCount = totalCountDown;
                }
                totalTestCount = userTestInfos.size();
            } else {
                // A paged exercise shows the server's total row count, so the header can read
                // 1/200 while only the first page of questions is loaded.
                if (execiseAllTest.PageInfo != null) {//分页时取总条数
                    totalTestCount = execiseAllTest.PageInfo.RowCount;
                } else {
                    totalTestCount = execiseAllTest.Data == null ? 0 : execiseAllTest.Data.size();
                }
            }
        } else {//查看全部答案或不需要重置数据
            // Reuses the existing map and the countdown values that came through the intent; only
            // the total time is recomputed from the paper.
            totalTestCount = userTestInfos.size();
            if (questionsInfo != null && questionsInfo.Data != null && questionsInfo.Data.TestPaper != null)
                totalCountDown = questionsInfo.Data.TestPaper.TestMinutes * 60;
        }

        // The adapter count follows the loaded answers, not totalTestCount, so only loaded pages
        // can be swiped to.
        pagerAdapter.setCount(userTestInfos.size());
        pagerAdapter.notifyDataSetChanged();
        updateControlVisibility();
        loadUpGradesSettings();
        // Example: lastIndex 5 selects position 4, and showPage then runs through the page-change
        // listener; a lastIndex of 0 or 1 shows position 0 directly.
        if (lastIndex - 1 > 0 && lastIndex - 1 < pagerAdapter.getCount()) {
            newtest_viewpager.setCurrentItem(lastIndex - 1);
        } else {
            showPage(0);
        }
        // Runs after the pages are set, so every loaded answer is marked as shown and the timer is
        // stopped before the user interacts.
        if (lookAll) {
            showAllAnswers();
        }
    }

    /**
     * 根据不同的试卷类型更新控件显示
     */
    private void updateControlVisibility() {
        if (testMode != PracticeType.EXAMINE) {
            newtest_time_countdown.setVisibility(View.GONE);
        } else {
            if (!lookAll) {
                presenter.startCountdown(countDownCount);
                newtest_time_countdown.setVisibility(View.VISIBLE);
            }
            newtest_look_answer.setVisibility(View.GONE);
            newtest_appeal_friend.setVisibility(View.GONE);
            newtest_recovery_test.setVisibility(View.GONE);
        }
        if (questionsInfo == null) {
            newtest_submit.setVisibility(View.GONE);
        }
    }

    /**
     * 从 questionsInfo 或 execiseAllTest 提取升级相关设置。
     */
    private void loadUpGradesSettings() {
        if (questionsInfo != null) {
            startUpGrades = questionsInfo.IsStartUpGrades;
            upGradesType = questionsInfo.UpGradesType;
            upGradesUserType = questionsInfo.UpGradesUserType;
            testCount = questionsInfo.TestCount;
            videoAnalysisUpGrade = questionsInfo.IsStartVideoAnalysisUpGrade;
            videoAnalysisLimitTime = questionsInfo.VideoAnalysisUpGradeLimitTime;
            videoAnalysisLimitCount = questionsInfo.VideoAnalysisUpGradeLimitCount;
        } else {
            startUpGrades = execiseAllTest.IsStartUpGrades;
            upGradesType = execiseAllTest.UpGradesType;
            upGradesUserType = execiseAllTest.UpGradesUserType;
            testCount = execiseAllTest.TestCount;
            videoAnalysisUpGrade = execiseAllTest.IsStartVideoAnalysisUpGrade;
            videoAnalysisLimitTime = execiseAllTest.VideoAnalysisUpGradeLimitTime;
            videoAnalysisLimitCount = execiseAllTest.VideoAnalysisUpGradeLimitCount;
        }
    }

    /**
     * 学币升级弹窗
     */
    public void showUpGradesDialog() {
        LogUtils.log("是否开启:" + startUpGrades + ";做了多少题:" + answeredQuestions.size() + ";testCount:" + testCount);
        if (!startUpGrades || answeredQuestions.size() < testCount) {//做题数达到要求后才出现升级对话框
            upGradesPosition = -1;
            return;
        }
        if (getCurrentPosition() >= 0 && upGradesPosition == -1) {
            upGradesPosition = getCurrentPosition();
            newtest_viewpager.setCurrentItem(upGradesPosition, false);
            presenter.handleDialogAction(upGradesType, upGradesUserType);
        } else if (getCurrentPosition() != upGradesPosition) {
            newtest_viewpager.setCurrentItem(upGradesPosition, false);
            presenter.handleDialogAction(upGradesType, upGradesUserType);
        }
    }

    /**
     * Handles message 20 carrying the share-check response as a JSON string. A ResultCode of 0
     * submits the upgrade if the threshold is met, and parse errors are only printed.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 20:
                    // The loading dialog comes from the base activity and is dismissed before
                    // parsing, so it closes even when parsing fails.
                    AppUtils.dismissDialog(loadingDialog);
                    String shareResult = (String) msg.obj;
                    LogUtils.log("分享结果：" + shareResult);
                    try {
                        final AppointmentInfo shareResultInfo = new Gson().fromJson(shareResult, AppointmentInfo.class);
                        if (shareResultInfo.ResultCode == 0) {
                            submitUpGradesIfReady();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "试卷做题界面");
        // A positive shareTime means a share was started from the unlock dialog. Returning after
        // more than 10 seconds asks the server for the share result; returning sooner shows a
        // toast and clears the share id. Example: returning after 8 seconds only shows the toast.
        if (UnlockDialog.shareTime > 0) {
            long pastTime = (new Date().getTime() - UnlockDialog.shareTime) / 1000;
            if (pastTime > 10) {
                //发起请求
                AdRouter.requestShareResult(AppUtils.getAppId(), 7, 2, resultHandler);
            } else {
                toast.show("啊哦，时间太短，没收到您的好评哦~");
                UnlockDialog.shareId = "";
            }
            // Reset to -1 so this check runs once per share attempt.
            UnlockDialog.shareTime = -1;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "试卷做题界面");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen, for example from an upgrade page, retries the upgrade request
        // when enough questions are answered.
        submitUpGradesIfReady();
    }

    /**
     * 做题数达到要求时请求升级。
     */
    private void submitUpGradesIfReady() {
        if (questionsInfo != null && questionsInfo.IsStartUpGrades) {
            if (startUpGrades && answeredQuestions.size() >= testCount) {
                presenter.resetExamine(
                        questionsInfo.Data.TestPaper.SubjectID);
            }
        } else if (execiseAllTest != null && execiseAllTest.IsStartUpGrades) {
            if (startUpGrades && answeredQuestions.size() >= testCount) {
                presenter.resetExamine(
                        execiseAllTest.Data.get(0).SubjectID);
            }
        }
    }

    private void showPage(int position) {
        NewTestPaperUserBean bean = userTestInfos.get(position);
        // Positions not present in the map, such as a page that has not loaded yet, leave the
        // header unchanged.
        if (bean == null) {
            return;
        }
        Questions questions = bean.getQuestions();
        if (questions == null)
            return;
        newtest_item_title.setText(presenter.getTypeLabel(questions.QuestionType));
        updateLookAnswerButton(position);
        // Shows the one-based position over the total, for example 3/50.
        newtest_currentitem.setText(Html.fromHtml("<font><big>" + (position + 1) + "</big>/" + totalTestCount + "<font>"));
        presenter.collectQuestion(getCurrentPosition());

        // 知识点练习：若题目未标记，则代为标记
        if (testMode == PracticeType.TESTPOINTPRACTICE
                && TextUtils.isEmpty(questions.ChapterID)
                && TextUtils.isEmpty(questions.SectionID)
                && bean.getIsMarkQuestion() == 0) {
            presenter.markQuestion(questions.ID, getCurrentPosition());
        }
        //学币任务弹窗检查
        showUpGradesDialog();

        // 滑动到末尾时加载下一页
        if (presenter.getSubmitMode() != 1) {
            if (!TextUtils.isEmpty(queryString) && !TextUtils.isEmpty(queryUrl)) {
                if (position >= userTestInfos.size() -1
                        && execiseAllTest.PageInfo != null
                        && execiseAllTest.PageInfo.RowCount > 0
                        && userTestInfos.size() < execiseAllTest.PageInfo.RowCount) {
                    presenter.loadNextPage(queryString, queryUrl,source);
                }
            }
        }
    }

    @Override
    public void updateLookAnswerButton(int position) {
        if (testMode != PracticeType.EXAMINE) {
            if (!userTestInfos.get(position).isShowAnswer() && !lookAll) {
                newtest_look_answer.setText("答案");
                newtest_look_answer.setCompoundDrawables(null, AppUtils.getDrawable2(R.mipmap.look_answer), null, null);
            } else {
                newtest_look_answer.setText("取消查看");
                newtest_look_answer.setCompoundDrawables(null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.look_answer_already), R.attr.colorTheme), null, null);
            }
        }
    }

    @Override
    public void showShareMenu(String url) {
        this.presenter.showImagePreview(url, this.findViewById(R.id.newtestpaper_title));
    }

    @Override
    public int getCurrentPosition() {
        // Falls back to 0 before the views are bound or after they are gone.
        return newtest_viewpager == null ? 0 : newtest_viewpager.getCurrentItem();
    }

    @Override
    public void goToNextPage() {
        if (newtest_viewpager != null)
            newtest_viewpager.setCurrentItem(newtest_viewpager.getCurrentItem() + 1, true);
    }

    @Override
    public void saveCurrentProgress() {
        // Sends a one-based position and the elapsed seconds, for example 5400 - 4800 = 600.
        presenter.submitExamResult(lastDetail, newtest_viewpager.getCurrentItem()+1, totalCountDown - countDownCount);
    }

    @Override
    public void submitTest() {
        // Needs questionsInfo, so it applies to paper sessions only. The practice flag is 1 only
        // in PRACTICE mode, and the record id is null when there is no saved record.
        presenter.fetchResult(GsonTurnStringBean.getTestPaperInfo(questionsInfo.Data.TestPaper, totalCountDown - countDownCount,
                presenter.calculateScore(), testMode == PracticeType.PRACTICE ? 1 : 0,
                (lastDetail != null && lastDetail.Data != null) ? lastDetail.Data.ID : null));
    }

    @Override
    public void toggleNightMode(boolean expectedDay) {
        String currentMode = (String) SpUtils.get(AppUtils.getAppContext(), "changemode", "day");
        if (currentMode.equals("day")) {
            if (!expectedDay) {
                SpUtils.put(AppUtils.getAppContext(), "changemode", "night");
                restartActivity();
            } else {
                showToast("已经是日间模式啦");
            }
        } else {
            if (expectedDay) {
                SpUtils.put(AppUtils.getAppContext(), "changemode", "day");
                restartActivity();
            } else {
                showToast("已经是夜间模式咯");
            }
        }
    }
    @Override
    public void openResultPage() {
        AdRouter.openUpgrade(this, submitFlag==999?1:0);
    }

    @Override
    public void updateUpGradesSettings(boolean start, int type, int userType, int count) {
        startUpGrades = start;
        upGradesType = type;
        upGradesUserType = userType;
        this.testCount += count;
        if (questionsInfo != null) {
            questionsInfo.IsStartUpGrades = start;
            questionsInfo.UpGradesType = type;
            questionsInfo.UpGradesUserType = userType;
            questionsInfo.TestCount = count;
        } else {
            execiseAllTest.IsStartUpGrades = start;
            execiseAllTest.UpGradesType = type;
            execiseAllTest.UpGradesUserType = userType;
            execiseAllTest.TestCount = count;
        }
    }
    @Override
    public void openAnswerSheet() {
        // Paper sessions pass -1 as the count; exercise sessions pass the number of loaded
        // answers.
        NewAnswerSheetActivity.start(this, getCurrentPosition(), questionsInfo, execiseAllTest == null ? -1 : (userTestInfos.size()), testMode);
    }

    @Override
    public void openTestResult(GetResultInfo resultInfo) {
        Intent intent = new Intent(AppUtils.getAppContext(), TestResultActivity.class);
        intent.putExtra("pageCount", totalTestCount);
        intent.putExtra("questionInfo", questionsInfo);
        intent.putExtra("getResultInfo", resultInfo);
        intent.putExtra("getLastDetail", lastDetail);
        intent.putExtra("result", presenter.computeTestStatus());
        intent.putExtra("source", source);
        startActivity(intent);
        // Clears the static mode and the answered set before finishing, so a later session starts
        // the upgrade count again.
        testMode = null;
        answeredQuestions.clear();
        finish();
    }

    @Override
    public void openExerciseResult() {
        Intent intent = new Intent(AppUtils.getAppContext(), ExeciseResultActivity.class);
        intent.putExtra("pageCount", totalTestCount);
        intent.putExtra("questionInfo", questionsInfo);
        intent.putExtra("result", presenter.computeTestStatus());
        intent.putExtra("getLastDetail", lastDetail);
        intent.putExtra("source", source);
        startActivity(intent);
        testMode = null;
        answeredQuestions.clear();
        finish();
    }
    @Override 
    public void preloadAdjacentPages() {
        RxBus.getInstance().post("NewTestPaPerFragment" + getCurrentPosition(), 1);
        if (getCurrentPosition() - 1 >= 0)
            RxBus.getInstance().post("NewTestPaPerFragment" + (getCurrentPosition() - 1), 1);
        if (getCurrentPosition() + 1 < userTestInfos.size()) {
            RxBus.getInstance().post("NewTestPaPerFragment" + (getCurrentPosition() + 1), 1);
        }
    }

    @Override
    public void appendQuestions(List<app.miteren.cn.bean.Questions> list) {
        // The adapter count is taken from userTestInfos, not from the appended list.
        if (execiseAllTest != null)
            execiseAllTest.Data.addAll(list);
        pagerAdapter.setCount(userTestInfos.size());
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void openTestPoint(String questionId) {
        Intent intent = new Intent(AppUtils.getAppContext(), TestPointActivity.class);
        intent.putExtra("radioType", 0);
        intent.putExtra("QuestionId", questionId);
        // Request code 88 comes back to onActivityResult, where result 1 marks the current
        // question.
        startActivityForResult(intent, 88);
    }

    @Override
    public void submitCurrentAnswer() {
        int currentPosition = getCurrentPosition();
        NewTestPaperUserBean currentUserInfo = userTestInfos.get(currentPosition);
        if (currentUserInfo == null || currentUserInfo.getQuestions() == null) {
            return;
        }
        app.miteren.cn.bean.Questions q = currentUserInfo.getQuestions();
        if (q.QuestionType != 1 && q.QuestionType != 2 && q.QuestionType != 3 && q.QuestionType != 4) {
            if (userTestInfos.get(currentPosition).getIsRight() == 0) return;
            presenter.submitQuestion(q.ExamID, q.SubjectID, userTestInfos.get(currentPosition), source, detailId);
        }
    }

    @Override
    public void onCountdownTick(int remainingMillis) {
        countDownCount = remainingMillis / 1000;
        newtest_time_countdown.setText(AppUtils.formatDuration(remainingMillis));
        if (remainingMillis <= 0) {
            LogUtils.log("时间到了拉！！！！！");
            showToast("时间到，正在提交试卷...");
            submitTest();
        }
    }

    @Override
    public void updateCollectStatus(int position, int status) {
        // Status 2 shows the collected icon and any other value shows the plain one; the status is
        // also stored on that position's answer.
        if (status == 2) {
            imageView_title_right.setImageResource(R.mipmap.collection_already);
        } else {
            imageView_title_right.setImageResource(R.mipmap.collection);
        }
        userTestInfos.get(position).setUserCollectStatus(status);
    }



    // ================= 事件 =================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_title_right://点击收藏
                // Guards against collecting before the current page's entry exists.
                if (userTestInfos.size() > getCurrentPosition()) {
                    presenter.toggleCollect(getCurrentPosition(), userTestInfos.get(getCurrentPosition()));

                }
                break;

            case R.id.newtest_answersheet://跳转答题卡
                openAnswerSheet();
                break;

            case R.id.newtest_recovery_test://纠错
                NewTestPaperUserBean info_04 = userTestInfos.get(getCurrentPosition());
                if (info_04 == null)
                    return;
                Intent intent = new Intent(this, ErrorCheckActivity.class);
                intent.putExtra("questions", userTestInfos.get(getCurrentPosition()).getQuestions());
                startActivity(intent);
                break;

            case R.id.newtest_appeal_friend://分享
                NewTestPaperUserBean info_03 = userTestInfos.get(newtest_viewpager.getCurrentItem());
                if (info_03 == null)
                    return;
                presenter.shareQuestion(this, userTestInfos.get(newtest_viewpager.getCurrentItem()).getQuestions());
                break;

            case R.id.newtest_look_answer://查看答案
                NewTestPaperUserBean info_01 = userTestInfos.get(newtest_viewpager.getCurrentItem());
                if (info_01 == null)
                    return;
                // The presenter toggles the answer display. If the answer is now shown and the
                // user had chosen something, that choice is submitted as well.
                presenter.showAnswer(newtest_viewpager.getCurrentItem(), lookAll);
                if (info_01.isShowAnswer() && !TextUtils.isEmpty(info_01.getUserChoice())) {
                    presenter.submitQuestion(info_01.getQuestions().ExamID, info_01.getQuestions().SubjectID, userTestInfos.get(newtest_viewpager.getCurrentItem()), source,detailId);
                }
                break;

            case R.id.newtest_submit://提交按妞
                confirmSubmit(1);
                break;

            case R.id.imageview_title_back://左上角的返回按妞
                presenter.confirmExit(lookAll);
                break;

            case R.id.newtest_time_countdown://暂停考试
                // The countdown text doubles as the pause button; the icon switches to paused
                // before the dialog opens.
                newtest_time_countdown.setCompoundDrawables(null, null, AppUtils.getDrawable2(R.drawable.pause_time), null);
                showPauseDialog();
                break;
            case R.id.countinue_test://继续考试
                // Resumes from the remaining seconds saved by the last tick, not from the full
                // time.
                presenter.startCountdown(countDownCount);
                if (pauseDialog != null && pauseDialog.isShowing()) {
                    pauseDialog.dismiss();
                }
                newtest_time_countdown.setCompoundDrawables(null, null, AppUtils.getDrawable2(R.drawable.play_time), null);
                break;
            case R.id.imageview_title_right_left://右上角的功能设置
                presenter.showStartPopup(this.findViewById(R.id.newtestpaper_title));
                break;
        }
    }

    private void showPauseDialog() {
        // The timer is cancelled before the elapsed time is read, so the dialog's value stays
        // fixed. The dialog cannot be cancelled, so only its continue button, handled in onClick,
        // resumes the exam.
        presenter.cancelCountdown();
        View view = AppUtils.inflateWithTheme(R.layout.pause_dialog);
        TextView contentText = (TextView) view.findViewById(R.id.pause_dialog_content);
        String s = "已用时" + AppUtils.formatDuration((totalCountDown - countDownCount) * 1000) + ",休息一下";
        contentText.setText(s);
        view.findViewById(R.id.countinue_test).setOnClickListener(this);
        pauseDialog = new ViewDialog(this, R.style.customDialog, view);
        pauseDialog.setCancelable(false);
        pauseDialog.show();
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String msg) {
        toast.show("" + msg);
    }

    @Override
    public void showErrorCode(int code) {
        // Only code 404 is handled; it leaves the screen.
        switch (code) {
            case 404:
                exitTest();
                break;
        }
    }
    public void exitTest() {
        testMode = null;
        // When answers are being viewed the shared maps are kept; otherwise both are cleared
        // together with the mode.
        if (!lookAll) {
            userTestInfos.clear();
            answeredQuestions.clear();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go through the same presenter confirmation as the title back button and are
        // always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.confirmExit(lookAll);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded to the share SDK before the codes are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request 100 is the answer sheet. When the upgrade threshold is met, the upgrade dialog
        // is shown again and the sheet's result is ignored. Otherwise result 1 jumps to a
        // question, 10 restarts the paper, and 100 submits it.
        if (requestCode == 100 ) {
            if (startUpGrades && answeredQuestions.size() >= testCount) {
                showUpGradesDialog();
            } else {
                if (resultCode == 1) {//点击某一题返回
                    // This path reads data directly, so the answer sheet must return an Intent
                    // together with result 1.
                    int position = data.getIntExtra("position", 0);
                    newtest_viewpager.setCurrentItem(position, true);
                } else if (resultCode == 10) {//重新作答
                    // A redo after viewing all answers turns viewing off and restores the mode
                    // saved by showAllAnswers before resetting.
                    if (lookAll) {//恢复查看答案前的模式
                        lookAll = false;
                        testMode = savedTestMode;
                    }
                    resetTest();
                } else if (resultCode == 100) {//点击提交
                    confirmSubmit(1);
                }
            }
        }
        if (requestCode == 133) {
            exitTest();
        }
        // Requests 200 and 300 share one handler.
        if (requestCode == 200 || requestCode == 300) {
            handleEditResult(resultCode, data);
        }

        if (requestCode == 88) {
            switch (resultCode) {
                case 1:
                    // Marks the current page's answer and asks its fragment to refresh.
                    userTestInfos.get(getCurrentPosition()).setIsMarkQuestion(1);
                    RxBus.getInstance().post("NewTestPaPerFragment" + getCurrentPosition());
                    showToast("标记成功");
                    break;
            }
        }
    }

    public void handleEditResult(int resultCode, Intent data) {
        // Result 1 switches to viewing all answers and jumps to the returned position if one is
        // given. Result 10 restarts the paper, and any other result, including a cancel, leaves
        // the screen.
        if (resultCode == 1) {
            lookAll = true;
            showAllAnswers();
            if (data != null) {
                int currentPosition = data.getIntExtra("position", -1);
                if (currentPosition != -1) {
                    newtest_viewpager.setCurrentItem(currentPosition);
                    RxBus.getInstance().post("NewTestPaPerFragment" + currentPosition);
                }
            }
            preloadAdjacentPages();
        } else if (resultCode == 10) {
            resetTest();
        } else {
            exitTest();
        }
    }


    private void showAllAnswers() {
        // The mode is saved before it is overridden, so a later redo can restore exam or practice;
        // the timer is cancelled and every loaded answer is marked as shown.
        newtest_submit.setVisibility(View.GONE);
        newtest_answersheet.setVisibility(View.GONE);
        savedTestMode = testMode;
        testMode = PracticeType.PRACTICE;
        newtest_time_countdown.setVisibility(View.GONE);
        presenter.cancelCountdown();
        for (int i = 0; i < userTestInfos.size(); i++) {
            userTestInfos.get(i).setShowAnswer(true);
        }
    }
    private void resetTest() {
        // Clears each loaded answer in place and leaves answeredQuestions as it is, so the upgrade
        // count keeps earlier progress.
        for (int i = 0; i < userTestInfos.size(); i++) {
            NewTestPaperUserBean info = userTestInfos.get(i);
            info.setShowAnswer(false);
            info.setUserChoice("");
            info.setUserChoiceID("");
            info.setIsRight(0);
            info.setShortAnswerString("");
        }
        // Going from page 0 to page 0 does not change the page, so pages 0 and 1 are refreshed
        // directly.
        if (newtest_viewpager.getCurrentItem() == 0){
            RxBus.getInstance().post("NewTestPaPerFragment" + getCurrentPosition());
            RxBus.getInstance().post("NewTestPaPerFragment" + (getCurrentPosition() + 1));
        }
        if (testMode == PracticeType.EXAMINE || testMode == PracticeType.PRACTICE) {
            newtest_submit.setVisibility(View.VISIBLE);
            if (testMode == PracticeType.EXAMINE) {
                // An exam restarts with the full time limit, not the time saved from a resumed
                // record.
                countDownCount = totalCountDown;
                presenter.cancelCountdown();
                presenter.startCountdown(countDownCount);
                newtest_time_countdown.setVisibility(View.VISIBLE);
            }
        } else {
            newtest_submit.setVisibility(View.GONE);
        }
        newtest_viewpager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();
    }
    public void confirmSubmit(int type) {
        // Modes other than exam and practice skip confirmation and show the result straight away,
        // with the loaded question count for exercises or 0 for papers. While viewing answers,
        // only the submit button (type 1) shows the repeat-submit toast.
        if (testMode != PracticeType.EXAMINE && testMode != PracticeType.PRACTICE) {
            if (execiseAllTest == null) {
                presenter.showResult(0);
            } else {
                presenter.showResult(execiseAllTest.Data.size());
            }
        } else {
            if (lookAll) {
                if (type == 1) {
                    toast.show("正在查看答案，不要重复提交咯~~");
                }
            } else {
                presenter.confirmSubmit(type);
            }
        }
    }
    /**
     * Positions are held in a set, so adding the same position twice has no effect.
     */
    public void addSelectedItem(int position) {
        selectedItems.add(position);
    }
    public Set<Integer> getSelectedItems() {
        return selectedItems;
    }

    public void refreshAnswerStatus() {

        presenter.handleDialogAction(0, 999);
    }

    @Override
    public void setSubmitFlag(int flag) {
        this.submitFlag = flag;
    }

    public void syncPosition() {
        // Sends the current pager position to the presenter's report handler.
        presenter.reportQuestion(getCurrentPosition());
    }

    @Override
    public void restartActivity() {
        Intent intent = getIntent();
        intent.putExtra("lastIndex", newtest_viewpager.getCurrentItem() + 1);
        intent.putExtra("lookAll", lookAll);
        intent.putExtra("countDownCount", countDownCount);
        intent.putExtra("totalCountDownCount", totalCountDown);
        intent.putExtra("totalTestCount", totalTestCount);
        intent.putExtra("isNeedResetData",false);
        this.finish();
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before views are cleared so no page callback reaches showPage
        // during teardown; the presenter is detached last.
        if (newtest_viewpager != null) {
            newtest_viewpager.removeOnPageChangeListener(pageChangeListener);
            newtest_viewpager.removeAllViews();
        }
        presenter.detachView();
    }
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            // The collect icon is reset to its default first; showPage then asks the presenter for
            // the real status, which arrives through updateCollectStatus.
            imageView_title_right.setImageResource(R.mipmap.collection);
            showPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
