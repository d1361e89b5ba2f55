package app.miteren.cn.page_module.study.testpaper;

import android.app.Activity;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.GetLastDetail;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.bean.GetResultInfo;
import app.miteren.cn.bean.NewTestPaPerMapBean;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.Questions;

import java.util.List;
import java.util.Map;

/**
 * Contract between the answer screen (NewTestPaperActivity) and NewTestPaperPresenter.
 */
public interface NewTestPaperContract {

    interface PaperView extends BaseView {
        void updateLookAnswerButton(int position);

        void showShareMenu(String url);

        int getCurrentPosition();

        void goToNextPage();

        void saveCurrentProgress();

        void submitTest();

        void toggleNightMode(boolean expectedDay);

        void openResultPage();

        void updateUpGradesSettings(boolean start, int type, int userType, int count);

        void openAnswerSheet();

        void openTestResult(GetResultInfo resultInfo);

        void openExerciseResult();

        void preloadAdjacentPages();

        void appendQuestions(List<Questions> list);

        void openTestPoint(String questionId);

        void submitCurrentAnswer();

        void onCountdownTick(int remainingMillis);

        void updateCollectStatus(int position, int status);

        void setSubmitFlag(int flag);
    }

    interface Presenter extends IPresenter<BaseView> {
        void applyTheme(Activity self);

        NewTestPaPerMapBean buildPaperMap(GetPaperRuleQuestionsInfo rulerBean, GetExeciseAllTest daliyPractice);

        Map<Integer, NewTestPaperUserBean> restoreUserChoices(NewTestPaPerMapBean mapBean, GetLastDetail userHistoryRulerBean);

        void startCountdown(int second);

        void toggleCollect(int position, NewTestPaperUserBean bean);

        void shareQuestion(Activity activity, Questions qb);

        void showAnswer(int position, boolean isLoginIn);

        void submitExamResult(GetLastDetail userExamInfo, int examHistory, int merit);

        void handleDialogAction(int type, int status);

        void fetchResult(String id);

        void initViews(Activity self);

        void confirmSubmit(int userFlag);

        void resetExamine(String ExamID);

        void showResult(int totals);
    }
}
