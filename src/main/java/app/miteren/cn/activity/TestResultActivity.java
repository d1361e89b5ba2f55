/*
 * Shows the outcome of a finished test paper. onCreate reads the paper, the score result, the
 * resume detail and the per-type right counts from the launching Intent, then sums the right
 * counts and fills the views. It then fires two HTTP requests, and their JSON replies come back
 * through handler under what codes 1 and 6. The sections reply is merged with the answers held in
 * the static NewTestPaperActivity.userTestInfos to build right/total tallies per chapter and per
 * section for the expandable list. The recommend reply fills the course list, and the item click
 * listener later reads the stored reply.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.miteren.cn.adapter.AnswerSheetAdapter;
import app.miteren.cn.adapter.DaTiExeciseTuijianShopAdpter;
import app.miteren.cn.adapter.InvolveAdapter;
import app.miteren.cn.bean.AddWeiXinBean;
import app.miteren.cn.bean.GetLastDetail;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.bean.GetResultInfo;
import app.miteren.cn.bean.GetSectionAndChapter;
import app.miteren.cn.bean.NewTestPaperTestCountStatusBean;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.SaveInvolve;
import app.miteren.cn.bean.TestResultRecommendCourseBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.myself.presenter.AddWeiXinPresenter;
import app.miteren.cn.page_module.myself.view.AddWeiXinHolder;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.ExamResultDialog;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.view.ExpandListViewOnMeasure;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows a finished test paper's result: accuracy, score, a per-chapter breakdown and recommended
 * courses. The chapter tallies are read from NewTestPaperActivity.userTestInfos. The back key, the
 * title back button and the retake button each clear that list before leaving.
 */
public class TestResultActivity extends Activity implements View.OnClickListener, AddWeiXinHolder.AddWeiXinView {
    /**
     * Per-type right counts from the "result" extra; when it is null, rightCount stays 0.
     */
    private NewTestPaperTestCountStatusBean testCountStatus;
    private ExpandListViewOnMeasure knowledgeList;

    /**
     * Both codes go to HttpTask with each request and are matched in handler, so they only need to
     * differ from each other.
     */
    private static final int SECTION_MSG_WHAT = 1;
    private static final int RECOMMEND_MSG_WHAT = 6;
    private Button lookAnswerButton;
    TestResultRecommendCourseBean recommendCourse;
    private LinearLayout recommendLayout;
    private PopupWindow popupWindow;
    private View popupView;
    private TextView shareText;
    private RecyclerView recommendRecycler;
    private ImageView resultImage;
    private TextView accuracyText, totalScoreText, scoresText, averageText, defeatText;
    private Button resetButton;
    private TextView recommendNameText;
    private DaTiExeciseTuijianShopAdpter recommendAdapter;
    private RecyclerView answerRecycler;
    /**
     * Sum of the single, multiple and short-answer right counts. It is the numerator of every
     * accuracy ratio and is sent in the recommend request.
     */
    private int rightCount = 0;
    private TitleBar titleBar;
    /**
     * Taken from "pageCount" with a default of 0. It is the denominator of the accuracy ratios,
     * which are computed in double, so 0 gives NaN or Infinity rather than an exception.
     */
    private int testCount;
    private GetPaperRuleQuestionsInfo questionInfo;
    private GetResultInfo resultInfo;
    private TextView resultTitle;
    private GetLastDetail lastDetail;
    /**
     * Defaults to 6 when the extra is absent, and is passed unchanged to NewTestPaperActivity on
     * retake or review.
     */
    private int source;
    private LoadingDialog loadingDialog;
    private AddWeiXinPresenter presenter;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so the cases below can touch views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SECTION_MSG_WHAT:
                    AppUtils.dismissDialog(loadingDialog);
                    String data = (String) msg.obj;
                    GetSectionAndChapter sectionAndChapter = new Gson().fromJson(data, GetSectionAndChapter.class);
                    // Only ResultCode 0 builds the chapter list. Otherwise the list stays empty,
                    // and the loading dialog has already been dismissed either way.
                    if (sectionAndChapter.ResultCode == 0) {
                        showKnowledgeList(sectionAndChapter);
                    }
                    break;
                case RECOMMEND_MSG_WHAT:
                    String objdata = (String) msg.obj;
                    LogUtils.log("推荐商品：" + objdata);
                    // A parse failure, or a null Data or CourseList, hides the recommend section
                    // instead of crashing the screen.
                    try {
                        // Kept in a field because the course item click listener reads it later to
                        // find the clicked course's url.
                        recommendCourse = new Gson().fromJson(objdata, TestResultRecommendCourseBean.class);
                        if (recommendCourse.ResultCode == 0) {
                            recommendLayout.setVisibility(View.VISIBLE);
                            recommendNameText.setText("" + recommendCourse.Data.CourseDescription);
                            recommendAdapter.setCourseList(recommendCourse.Data.CourseList);
                            recommendAdapter.notifyDataSetChanged();
                        } else {
                            recommendLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        recommendLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    /**
     * Flattened and sorted copy of the chapterStatMap values; InvolveAdapter receives this list.
     */
    private List<SaveInvolve> chapterList = new ArrayList<>();

    /**
     * Chapters from the sections reply keyed by ID; each entry carries its index in the reply as
     * position.
     */
    private Map<String, GetSectionAndChapter.GetSectionAndChapterData> chapterMap = new HashMap<>();
    /**
     * Keyed by chapter ID, so duplicate answers in one chapter merge into one entry. The TreeMap
     * iterates in ID string order, but chapterList is sorted again afterwards.
     */
    private Map<String, SaveInvolve> chapterStatMap = new TreeMap<String, SaveInvolve>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_test_result);
        // Registers with the application's activity list; onDestroy removes it again.
        SysApplication.getInstance().addActivity(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(R.string.msg_load_ing);
        Intent intent = getIntent();
        testCount = intent.getIntExtra("pageCount", 0);
        questionInfo = (GetPaperRuleQuestionsInfo) intent.getSerializableExtra("questionInfo");
        resultInfo = (GetResultInfo) intent.getSerializableExtra("getResultInfo");
        source = intent.getIntExtra("source", 6);
        lastDetail = (GetLastDetail) intent.getSerializableExtra("getLastDetail");
        testCountStatus = (NewTestPaperTestCountStatusBean) intent.getSerializableExtra("result");
        popupView = AppUtils.inflateWithTheme(R.layout.popwindow_result);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The presenter's result arrives through showAddWeiXin, which hands the bean to
        // recommendAdapter.
        presenter = new AddWeiXinPresenter();
        presenter.attachView(this);
        presenter.addWeiXin(AppConstants.TEST_RESULT_WEIXIN_TYPE);

        if (testCountStatus != null) {
            // For example, 3 single + 2 multiple + 1 short-answer right gives rightCount 6.
            rightCount = testCountStatus.getSingleTrue() + testCountStatus.getMulTrue() + testCountStatus.getShortanswerTrue();
        }
        // The order matters: rightCount must be set before initViews and requestRecommend read it,
        // and the views must exist before handler callbacks touch recommendLayout or
        // knowledgeList.
        initViews();
        loadSections();
        requestRecommend();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the share library receives results of
        // activities it started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("测试结果");
        titleBar.showBackButton().setOnClickListener(this);
        accuracyText = (TextView) findViewById(R.id.yours_accuracy);
        totalScoreText = (TextView) findViewById(R.id.total_score);
        scoresText = (TextView) findViewById(R.id.test_result_scores);
        averageText = (TextView) findViewById(R.id.result_average);
        defeatText = (TextView) findViewById(R.id.result_defeat);
        knowledgeList = (ExpandListViewOnMeasure) findViewById(R.id.test_result_elv);
        shareText = (TextView) findViewById(R.id.exe_share_result);
        resultImage = (ImageView) findViewById(R.id.test_result_img);
        shareText.setOnClickListener(this);

        recommendLayout = (LinearLayout) findViewById(R.id.lltest_result_tuijian);
        recommendRecycler = (RecyclerView) findViewById(R.id.test_result_tuijian);
        recommendNameText = (TextView) findViewById(R.id.test_result_name);
        recommendAdapter = new DaTiExeciseTuijianShopAdpter(this);
        recommendRecycler.setLayoutManager(new LinearLayoutManager(this));
        recommendRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recommendRecycler.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                LogUtils.log("我的位置是：" + data);
                // data is the clicked position as an Integer. The guard re-checks the stored reply
                // before indexing CourseList with it.
                if (recommendCourse.ResultCode == 0 && recommendCourse.Data.CourseList != null && recommendCourse.Data.CourseList.size() > 0) {
                    startActivity(new Intent(TestResultActivity.this, CourseNewDetailActivity.class).putExtra("courseUrl", "" + recommendCourse.Data.CourseList.get((Integer) data).url));
                }
            }
        });

        // Passes the right/total ratio to formatPercent, which scales it by 100, and appends "%".
        // For example, 7 right of 10 gives 0.7, shown as "70.0%".
        accuracyText.setText(AppUtils.formatPercent(rightCount * 1.0 / testCount * 1.0) + "%");

        resetButton = (Button) findViewById(R.id.reset_test_test);
        lookAnswerButton = (Button) findViewById(R.id.look_answer_anaylns);
        resetButton.setOnClickListener(this);
        lookAnswerButton.setOnClickListener(this);

        // questionInfo is dereferenced without a check here and in several later methods, so the
        // "questionInfo" extra is required.
        totalScoreText.setText("总分   " + questionInfo.Data.TestPaper.TotalScore + "分");
        // Always one decimal place with default half-even rounding; for example, 85 shows as
        // "85.0" and 85.36 as "85.4".
        DecimalFormat format = new DecimalFormat("#####0.0");
        // When the result is missing or ResultCode is not 0, the score, average and defeat texts
        // keep their layout defaults.
        if (resultInfo != null && resultInfo.ResultCode == 0) {
            scoresText.setText("" + format.format(resultInfo.Data.UserScore));
            averageText.setText("" + resultInfo.Data.AverageScore);
            defeatText.setText("" + resultInfo.Data.DefeatPercent + "%");
        }


        answerRecycler = (RecyclerView) findViewById(R.id.answer_test_result);
        // Answer sheet laid out as a vertical grid of 6 columns.
        answerRecycler.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        AnswerSheetAdapter answerAdapter = new AnswerSheetAdapter();
        answerAdapter.setPaperData(-1, questionInfo, -1, PracticeType.PRACTICE);
        answerRecycler.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // The position is zero-based; openQuestion adds 1 before passing it on.
                int index = (int) data;
                openQuestion(index);
            }
        });

        if (resultInfo != null && resultInfo.Data != null) {
            // The result dialog opens once automatically when result data is present; the share
            // text opens the same dialog again.
            new ExamResultDialog(this, testCount, rightCount, resultInfo.Data.UserScore, questionInfo.Data.TestPaper.TotalScore, resultInfo.Data.DefeatPercent, resultInfo.Data.AverageScore, "http://wap.testprep.example/TikuPaper/Introduce?id=" + questionInfo.Data.TestPaper.ID, questionInfo.Data.TestPaper.ID).showDialog();
        }
        // Picks one of three images and prompts: below 0.6, from 0.6 up to 0.8, and 0.8 or more.
        // For example, 5/10 = 0.5 takes the first, 7/10 the second and 8/10 the third. NaN (0/0)
        // and Infinity fail both comparisons and fall to the last branch.
        if (rightCount * 1.0 / testCount * 1.0 < 0.6) {
            resultImage.setImageResource(R.mipmap.test_result_down);
            shareText.setText("什么，正确率这么低？赶紧邀请好友来鞭策我吧。");
        } else if (rightCount * 1.0 / testCount * 1.0 >= 0.6 && rightCount * 1.0 / testCount * 1.0 < 0.8) {
            resultImage.setImageResource(R.mipmap.test_result_yes);
            shareText.setText("好像还不错哦！快和好友比比谁对的多");
        } else {
            resultImage.setImageResource(R.mipmap.great_result);
            shareText.setText("哇喔，正确率这么高，好厉害的样子！赶紧去炫耀一下吧！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NewTestPaperActivity.userTestInfos.clear();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                NewTestPaperActivity.userTestInfos.clear();
                finish();
                break;
            case R.id.look_answer_anaylns:
                // Opens question number 1, since openQuestion adds 1 to index 0.
                openQuestion(0);
                break;
            case R.id.reset_test_test:
                NewTestPaperActivity.userTestInfos.clear();
                // Clears the saved answer history and elapsed time on the same lastDetail object
                // that is passed on below, so the new attempt starts fresh.
                if (lastDetail != null && lastDetail.Data != null) {
                    if (lastDetail.Data.QuestionHistorys != null) {
                        lastDetail.Data.QuestionHistorys.clear();
                    }
                    lastDetail.Data.UsedSeconds = 0;
                }
                Intent intent = new Intent(AppUtils.getAppContext(), NewTestPaperActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("questionsInfo", questionInfo);
                bundle.putSerializable("getLastDetail", lastDetail);
                intent.putExtras(bundle);
                intent.putExtra("source", source);
                intent.putExtra("type", PracticeType.EXAMINE);
                intent.putExtra("lookAll", false);
                intent.putExtra("lastIndex", 0);
                // Converts the paper's minutes to seconds, for example 90 becomes 5400, used as
                // both the remaining and the total countdown.
                int minute = questionInfo.Data.TestPaper.TestMinutes * 60;
                intent.putExtra("countDownCount", minute);
                intent.putExtra("totalCountDownCount", minute);
                startActivity(intent);
                // Finishing makes the new attempt replace this screen rather than stack on top of
                // it.
                finish();
                break;
            case R.id.exe_share_result:
                if (resultInfo != null && resultInfo.Data != null) {
                    new ExamResultDialog(this, testCount, rightCount, resultInfo.Data.UserScore, questionInfo.Data.TestPaper.TotalScore, resultInfo.Data.DefeatPercent, resultInfo.Data.AverageScore, "http://wap.testprep.example/TikuPaper/Introduce?id=" + questionInfo.Data.TestPaper.ID, questionInfo.Data.TestPaper.ID).showDialog();
                }
                break;
        }
    }

    private void openQuestion(int index) {
        // Reopens the paper in EXAMINE mode and passes index + 1, so both answer-sheet position 0
        // and the view-answers button arrive as 1.
        NewTestPaperActivity.startFromPaper(this, questionInfo, lastDetail, source, null, PracticeType.EXAMINE, true, index + 1);
    }

    private void showPopupWindow() {
        // A background drawable is set so that the outside-touch setting can dismiss the popup on
        // older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0f7f7f7));
        popupWindow.showAsDropDown(findViewById(R.id.test_result_title));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }

    private void loadSections() {
        // The paper's SubjectID is appended to the resolved sections endpoint.
        String url = ApiEndpoints.resolveUrl("http://coreapi.testprep.example/api/Category/GetSections?id=") + questionInfo.Data.TestPaper.SubjectID;
        // The reply is posted to handler under SECTION_MSG_WHAT and handled by showKnowledgeList.
        new HttpTask(this, handler, url, SECTION_MSG_WHAT).execute();
    }

    /**
     * POSTs the subject, the test and right counts and the login fields as a form; the reply is
     * posted to handler under RECOMMEND_MSG_WHAT.
     */
    private void requestRecommend() {
        String url = ApiEndpoints.apiMvcBaseUrl + "course/GetTestResultRecommendCourse";
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("ClassId", AppUtils.getSubjectId());
        params.add("TestCount", "" + testCount);
        params.add("RightCount", "" + rightCount);
        params.add("username", AppUtils.getUsername());
        params.add("SysClassId", AppUtils.getAppId());
        params.add("key", AppUtils.getLoginSign());
        LogUtils.log("科目ClassId:" + AppUtils.getSubjectId() + ";总题数TestCount:" + testCount + ";对题数RightCount:" + rightCount);
        new HttpTask(AppUtils.getAppContext(), handler, url, RECOMMEND_MSG_WHAT).execute(params.build());
    }

    /**
     * Builds the chapter list in two passes. First it indexes the reply's chapters by ID; then it
     * adds each stored answer to its chapter's tally, creating the chapter entry on that chapter's
     * first answer.
     */
    private void showKnowledgeList(GetSectionAndChapter sectionAndChapter) {
        LogUtils.log("ExeciseResultActivity getKnowledges:" + sectionAndChapter.Data.size());
        try {
            for (int i = 0; i < sectionAndChapter.Data.size(); i++) {
                GetSectionAndChapter.GetSectionAndChapterData data = sectionAndChapter.Data.get(i);
                // Records the chapter's order in the reply; the SaveInvolve built from it copies
                // this as position.
                data.position = i;
                chapterMap.put(data.ID, data);
            }
            if (NewTestPaperActivity.userTestInfos != null && NewTestPaperActivity.userTestInfos.size() > 0) {
                for (int i = 0; i < NewTestPaperActivity.userTestInfos.size(); i++) {
                    NewTestPaperUserBean bean = NewTestPaperActivity.userTestInfos.get(i);
                    String chapterId = bean.getQuestions().ChapterID;
                    String sectionId = bean.getQuestions().SectionID;
                    // Answers whose ChapterID is not in the reply are not counted anywhere.
                    if (chapterMap.containsKey(chapterId)) {
                        GetSectionAndChapter.GetSectionAndChapterData data = chapterMap.get(chapterId);
                        if (chapterStatMap.containsKey(chapterId)) {
                            chapterStatMap.put(chapterId, accumulateChapter(chapterStatMap.get(chapterId), data, sectionId, isAnswerRight(bean)));
                        } else {
                            chapterStatMap.put(chapterId, accumulateChapter(null, data, sectionId, isAnswerRight(bean)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Iterator<Map.Entry<String, SaveInvolve>> entrys = chapterStatMap.entrySet().iterator();
        while (entrys.hasNext()) {
            Map.Entry<String, SaveInvolve> entry = entrys.next();
            SaveInvolve data = entry.getValue();
            chapterList.add(data);
        }
        if (chapterList != null && chapterList.size() > 0) {
            // Sorts chapters and then each chapter's sections using their own Comparable ordering
            // before handing the list to InvolveAdapter.
            Collections.sort(chapterList);
            for (int i = 0; i < chapterList.size(); i++) {
                Collections.sort(chapterList.get(i).child);
            }
            InvolveAdapter knowAdapter = new InvolveAdapter(this, chapterList);
            knowledgeList.setAdapter(knowAdapter);
        }
    }

    private boolean isAnswerRight(NewTestPaperUserBean bean) {
        // Counted as right when the bean is flagged right or the user's choice equals the right
        // choice.
        if (bean.getIsRight() == 1 || bean.getRightChoice().equals(bean.getUserChoice())) {
            return true;
        }
        return false;
    }

    // Counts one answered question into its chapter and section, creating the chapter entry if needed.
    private SaveInvolve accumulateChapter(SaveInvolve chapter, GetSectionAndChapter.GetSectionAndChapterData data, String sectionId, boolean isRight) {
        // With an existing chapter, the answer goes to the matching section child. For example,
        // two answers to one section give chapterCount 2 and sectionCount 2; the right counts rise
        // only for right answers.
        if (chapter != null) {
            boolean hasData = false;
            for (int i = 0; i < chapter.child.size(); ++i) {
                if (chapter.child.get(i).getId().equals(sectionId)) {
                    chapter.chapterCount++;
                    SaveInvolve.ChapterChildren child = chapter.child.get(i);
                    child.setSectionCount(child.getSectionCount() + 1);
                    if (isRight) {
                        child.setTrueSectionCount(child.getTrueSectionCount() + 1);
                        chapter.truechapterCount++;
                    }
                    hasData = true;
                    break;
                }
            }
            // The section is new to this chapter, so a child is looked up in the server's section
            // list.
            if (!hasData) {
                addChildSection(chapter, data, sectionId, isRight);
            }
            return chapter;
        } else {
            // First answer in this chapter: name and position come from the server chapter, and
            // the counts start with this one answer.
            chapter = new SaveInvolve();
            chapter.chapterName = data.Name;
            chapter.position = data.position;
            addChildSection(chapter, data, sectionId, isRight);
            return chapter;
        }
    }

    /**
     * Searches the server chapter's Children for the section. If it is not there, nothing is
     * added, and the chapter's counts do not change either.
     */
    private void addChildSection(SaveInvolve chapter, GetSectionAndChapter.GetSectionAndChapterData data, String sectionId, boolean isRight) {
        SaveInvolve.ChapterChildren child = null;
        for (int i = 0; i < data.Children.size(); ++i) {
            if (data.Children.get(i).ID.equals(sectionId)) {
                chapter.chapterCount++;

                child = new SaveInvolve.ChapterChildren();
                // Counts this answer as the new section's first, alongside the chapter total
                // above.
                child.setSectionCount(child.getSectionCount() + 1);
                // The section's index within the server chapter's children.
                child.setPosition(i);
                child.setSectionName(data.Children.get(i).Name);
                child.setId(data.Children.get(i).ID);
                if (isRight) {
                    child.setTrueSectionCount(child.getTrueSectionCount() + 1);
                    chapter.truechapterCount++;
                }
                break;
            }
        }
        if (child != null)
            chapter.child.add(child);
    }


    /**
     * Presenter errors are ignored; the adapter then simply gets no bean.
     */
    @Override
    public void showErrorCode(int errorCode) {

    }

    @Override
    public void showAddWeiXin(AddWeiXinBean data) {
        // Passes the presenter's bean to the recommend adapter.
        recommendAdapter.setAddWeiXinBean(data);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
