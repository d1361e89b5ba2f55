/*
 * Drives a test-paper screen: it turns server question data into position-keyed answer beans,
 * restores earlier answers, and runs the exam countdown. Each network call goes through
 * ApiRequests, is observed on the main thread and ends in a call on the attached view; every call
 * shares one error handler. The answer state it scores and counts lives in the static map
 * NewTestPaperActivity.userTestInfos, which many methods read by position. attachView must come
 * before anything that touches the view, and initViews before any dialog or popup is shown. The
 * field subscription holds only the latest request or bus subscription, since each new call
 * overwrites it.
 */
package app.miteren.cn.page_module.study.testpaper;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.GetLastDetail;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo.Data.PaperRuleQuestions;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo.Data.PaperRuleQuestions.Materials;
import app.miteren.cn.bean.GetResultInfo;
import app.miteren.cn.bean.GetUserMarkBean;
import app.miteren.cn.bean.GsonTurnStringBean;
import app.miteren.cn.bean.NewTestPaPerMapBean;
import app.miteren.cn.bean.NewTestPaperTestCountStatusBean;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.NewTestRxBusBean;
import app.miteren.cn.bean.Options;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.bean.UserCanTestCountBean;
import app.miteren.cn.bean.UserCollectGet;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ImagePopup;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.ViewDialog;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

public class NewTestPaperPresenter implements View.OnClickListener, NewTestPaperContract.Presenter {

    /**
     * Set by attachView and nulled at the end of detachView; every network and bus callback
     * reaches the screen only through this field.
     */
    private NewTestPaperContract.PaperView view;

    /**
     * This and the other count labels below are bound in initResultDialog and written by
     * showResult.
     */
    private TextView mulFalseText;
    private TextView singleTrueText;
    /**
     * Shared by confirmExit and confirmSubmit; its three texts are rewritten through
     * setSubmitDialogText before each show, and dismissing it resets atLastQuestion.
     */
    private ViewDialog submitDialog;
    private TextView singleFalseText;
    private TextView shortAnswerFalseText;
    private TextView accuracyText;
    /**
     * Built in initUpgradeDialog; handleDialogAction type 0 does nothing while it is still null.
     */
    private ViewDialog upgradeDialog;
    private TextView shortAnswerTrueText;
    /**
     * Shown by handleDialogAction with type 1 and status 1.
     */
    private UnlockDialog popupHelper;
    /**
     * Shown by handleDialogAction with type 1 and status 0.
     */
    private LoadingDialog2 loadingHelper;
    /**
     * Full-width settings popup whose buttons switch day or night mode and change the font size
     * through onClick.
     */
    private PopupWindow startPopup;
    /**
     * Only the last assignment survives: every request method and subscribeRxBus overwrites it, so
     * detachView can unsubscribe only the most recent one.
     */
    private Subscription subscription;
    /**
     * One popup reused for every image preview, so showImagePreview resets its image state before
     * each use.
     */
    private ImagePopup imagePreviewHolder;
    /**
     * At most one timer runs at a time, because startCountdown cancels the previous one first.
     */
    private CountDownTimer countDownTimer;
    @Override
    public void attachView(@NonNull BaseView view) {
        // The screen must implement PaperView; any other BaseView makes this cast throw
        // ClassCastException.
        this.view = (NewTestPaperContract.PaperView) view;
    }

    @Override
    public void detachView() {
        // Cleanup releases the latest request, the bus registration under the same tag used in
        // subscribeRxBus, a pending page jump, the result dialog and the timer, in that order.
        if (subscription!=null) subscription.unsubscribe();
        if (rxBusObservable!=null) RxBus.getInstance().unregister("NewTestPaPerFragment", rxBusObservable);
        if (jumpTimer!=null) jumpTimer.unsubscribe();
        if (resultDialog!=null&&resultDialog.isShowing()) resultDialog.dismiss();
        // The timer is cancelled before view is nulled, so that onTick can no longer call into a
        // null view.
        cancelCountdown();
        view = null;
    }

    @Override
    public void applyTheme(Activity self) {
        // The preference "changemode" defaults to "day", and any other stored value selects the
        // night theme; setTheme only affects views inflated after it, so it must run before the
        // content is set.
        String mode = (String) SpUtils.get(AppUtils.getAppContext(), "changemode", "day");
        if (!mode.equals("day"))
            self.setTheme(R.style.MyThemeNight);
    }

    /**
     * 构建试卷数据
     */
    @Override
    public NewTestPaPerMapBean buildPaperMap(GetPaperRuleQuestionsInfo rulerBean, GetExeciseAllTest daliyPractice) {
        // Two maps hold the same bean objects, one keyed by running position and one keyed by
        // question ID; restoreUserChoices relies on this sharing.
        NewTestPaPerMapBean mapBean = new NewTestPaPerMapBean();
        Map<Integer, NewTestPaperUserBean> testInfoList = new HashMap<>();
        HashMap<String, NewTestPaperUserBean> IDTestInfoList = new HashMap<>();
        // mainQuestions  Materials  Questions
        if (rulerBean!=null&&rulerBean.Data.PaperRuleQuestions!=null) {
            // The position keeps counting across all sections and their materials, so the keys run
            // from 0 to n-1 over the whole paper with no gaps.
            int index = 0;
            for (int i = 0; i < rulerBean.Data.PaperRuleQuestions.size(); i++) {
                // 获取每个大题的得分
                PaperRuleQuestions question = rulerBean.Data.PaperRuleQuestions.get(i);
                if (question == null) continue;
                float score = 0, multiScore = 0;
                try {
                    // The score is either a single number or a "whole|per-option" pair. For
                    // example "2" gives score 2 and multiScore 0, while "2|0.5" makes this parse
                    // throw, and the fallback then gives score 2 and multiScore 0.5.
                    score = Float.parseFloat(question.PaperRule.QuestionsScore);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        String[] fenshuStr = question.PaperRule.QuestionsScore.split("\\|");
                        score = Float.parseFloat(fenshuStr[0]);
                        multiScore = Float.parseFloat(fenshuStr[1]);
                    } catch (Exception e1) {
                        // If both parses fail, score stays 0 and the next line lifts it to 1; a
                        // partial failure can leave score set while multiScore stays 0.
                        e1.printStackTrace();
                    }
                }
                // Every question is worth at least something: a score of "0", a negative score or
                // an unparseable score all become 1.
                if (score <= 0) score = 1;
                // A section's own questions take positions first, then each material's questions
                // continue from the returned index, so material questions follow their section's
                // plain ones.
                index = fillQuestions(null, question.Questions, index, score, multiScore, testInfoList, IDTestInfoList);
                if (question.Materials != null)
                    for (int j = 0; j < question.Materials.size(); j++) {
                        // 材料题
                        PaperRuleQuestions.Materials material = question.Materials.get(j);
                        // The material is stored on each of its questions so that they all carry
                        // the same shared passage.
                        index = fillQuestions(material, material.Questions, index, score, multiScore, testInfoList, IDTestInfoList);
                    }
            }
        } else if (daliyPractice != null && daliyPractice.Data != null) {
            for (int i = 0; i < daliyPractice.Data.size(); i++) {
                // 大题
                Questions question = daliyPractice.Data.get(i);
                NewTestPaperUserBean userTestInfoBean = new NewTestPaperUserBean();
                userTestInfoBean.setQuestions(question);
                userTestInfoBean.setCurrentPosition(i);
                // 获取正确答案放入bean当中，进行判断
                userTestInfoBean.setRightChoice(joinRightOptions(question.Options));
                testInfoList.put(i, userTestInfoBean);
            }
        }
        mapBean.setUserTestInfoList(testInfoList);
        mapBean.setTestIDInfoList(IDTestInfoList);
        return mapBean;
    }

    /**
     * 填充试题信息
     */
    public int fillQuestions(Materials materials, List<Questions> questions, int index, float onceScore, float everyOptionScore, Map<Integer, NewTestPaperUserBean> testInfoList, Map<String, NewTestPaperUserBean> IDTestInfoList) {
        // Returns the next free position. For example, index 5 with three questions fills keys 5,
        // 6 and 7 and returns 8. If a question ID appears twice, the later bean replaces the
        // earlier one in the ID map, while both keep their own position entries.
        for (int j = 0; j < questions.size(); j++) {
            Questions question = questions.get(j);
            NewTestPaperUserBean userTestInfoBean1 = new NewTestPaperUserBean();
            userTestInfoBean1.setQuestions(question);
            userTestInfoBean1.setMaterials(materials);
            userTestInfoBean1.setCurrentPosition(index);
            userTestInfoBean1.setScore(onceScore);
            userTestInfoBean1.setEveryOptionScore(everyOptionScore);
            userTestInfoBean1.setRightChoice(joinRightOptions(question.Options));
            testInfoList.put(index, userTestInfoBean1);
            IDTestInfoList.put(question.ID, userTestInfoBean1);
            index++;
        }
        return index;
    }

    /**
     * Joins the Name of each option with IsRight == 1, in list order, using commas: options A
     * (wrong), B (right) and C (right) give "B,C". A null list, or one with no right option, gives
     * "". The user's choice string must use this exact format, because scoring compares the two
     * with equals.
     */
    private String joinRightOptions(List<Options> rightOptions) {
        String rightChoice = "";
        if (rightOptions != null) {
            for (int i = 0; i < rightOptions.size(); i++) {
                if (rightOptions.get(i).IsRight == 1) {
                    // A comma is added only when something has already been collected, so the
                    // result has no leading comma.
                    rightChoice += TextUtils.isEmpty(rightChoice) ? rightOptions.get(i).Name : "," + rightOptions.get(i).Name;
                }
            }
        }
        return rightChoice;
    }

    /**
     * 恢复上一次做过的题目
     */
    @Override
    public Map<Integer, NewTestPaperUserBean> restoreUserChoices(NewTestPaPerMapBean mapBean, GetLastDetail userHistoryRulerBean) {
        //还原答题记录
        Map<Integer, NewTestPaperUserBean> testInfos = mapBean.getUserTestInfoList();
        // Each history entry is found by QuestionID in the ID map, then written to the bean at
        // that entry's position. Since buildPaperMap puts the same object in both maps, both
        // lookups reach one bean; IDs that are not on the paper are skipped.
        if (userHistoryRulerBean.Data != null && userHistoryRulerBean.Data.QuestionHistorys != null) {
            Map<String, NewTestPaperUserBean> testIDInfos = mapBean.getTestIDInfoList();
            for (int i = 0; i < userHistoryRulerBean.Data.QuestionHistorys.size(); i++) {
                GetLastDetail.Data.QuestionHistorys historys = userHistoryRulerBean.Data.QuestionHistorys.get(i);
                NewTestPaperUserBean userBean = testIDInfos.get(historys.QuestionID);
                if (userBean != null) {
                    NewTestPaperUserBean indexBean = testInfos.get(userBean.getCurrentPosition());
                    indexBean.setUserChoice(historys.UserOptionsName);
                }
            }
        }
        return testInfos;
    }

    /**
     * 开始测试计时
     */
    @Override
    public void startCountdown(int second) {
        // Cancelling first ensures two timers never feed ticks to the view at the same time.
        cancelCountdown();
        // second * 1000 is int arithmetic, so second must stay below about 2,147,483 to avoid
        // overflow. The view receives the milliseconds left, not seconds: 90 seconds starts near
        // 90000 and drops about 1000 per tick.
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.onCountdownTick((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // onFinish reports 0 explicitly, because the last onTick usually fires with some
                // time still left.
                view.onCountdownTick(0);
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消考试计时
     */
    public void cancelCountdown() {
        // The field is not nulled, so calling this again, or from detachView, just cancels the
        // same timer again.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * 获取试题收藏状态
     */
    public void collectQuestion(final int position) {
        // A stored status of 0 means unknown, so the server is asked. The code treats 2 as
        // collected and 1 as not collected (see toggleCollect), and a known status is passed
        // straight to the view without a request.
        final NewTestPaperUserBean infoBean = NewTestPaperActivity.userTestInfos.get(position);
        if (infoBean.getUserCollectStatus() == 0) {
            subscription = ApiRequests.getCollectStatus(infoBean.getQuestions().ID)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> stringResult) {
                            handleResponse(stringResult);
                        }

                        public void handleResponse(Result<String> response) {
                            UserCollectGet userCollectGet = new Gson().fromJson(response.response().body(), UserCollectGet.class);
                            // ResultCode 0 from the status query is mapped to 2 (collected), and
                            // any other code to 1 (not collected).
                            if (userCollectGet.ResultCode == 0) {
                                view.updateCollectStatus(position, 2);
                            } else {
                                view.updateCollectStatus(position, 1);
                            }
                        }
                    }, errorAction);
        } else {
            view.updateCollectStatus(position, infoBean.getUserCollectStatus());
        }
    }

    /**
     * 标记试题
     */
    public void markQuestion(String version, final int position) {
        // ResultCode 0 sets the mark flag to 1, ResultCode 9 sets it to 2, and any other code
        // leaves the flag on the bean unchanged.
        String data = GsonTurnStringBean.markQuestion(version);
        subscription = ApiRequests.markQuestion(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        handleResponse(stringResult);
                    }

                    public void handleResponse(Result<String> response) {
                        LogUtils.log("" + response.response().body());
                        GetUserMarkBean markBean = new Gson().fromJson(response.response().body(), GetUserMarkBean.class);
                        if (markBean.ResultCode == 0) {
                            NewTestPaperActivity.userTestInfos.get(position).setIsMarkQuestion(1);
                        } else if (markBean.ResultCode == 9) {
                            NewTestPaperActivity.userTestInfos.get(position).setIsMarkQuestion(2);
                        }
                    }
                }, errorAction);
    }

    /**
     * 试题收藏
     */
    @Override
    public void toggleCollect(final int position, final NewTestPaperUserBean bean) {
        // The current collect status selects the server action, and the response then decides the
        // new status that is passed to the view.
        view.showLoading();
        UserCollectGet data = GsonTurnStringBean.webUserCollectInfo(bean.getQuestions());
        subscription = ApiRequests.updateCollect(bean.getUserCollectStatus(), data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        handleResponse(stringResult);
                    }

                    public void handleResponse(Result<String> response) {
                        // Loading is hidden before parsing, so the spinner is cleared whichever
                        // branch follows.
                        view.hideLoading();
                        UserCollectGet fromCollect = new Gson().fromJson(response.response().body(), UserCollectGet.class);
                        int collectStatus;
                        // From 2 (collected), a success gives 1 and a failure gives 0. From any
                        // other status, a success gives 2 and a failure gives 0. Setting 0 on
                        // failure makes collectQuestion ask the server again next time.
                        if (bean.getUserCollectStatus() == 2) {//已经收藏

                            if (fromCollect.ResultCode == 0) {
                                collectStatus = 1;
                                view.showToast("取消收藏成功...");
                            } else {
                                collectStatus = 0;
                                view.showToast("");
                            }
                        } else {
                            if (fromCollect.ResultCode == 0) {
                                collectStatus = 2;
                                view.showToast("");
                            } else {
                                collectStatus = 0;
                                view.showToast("");
                            }
                        }
                        view.updateCollectStatus(position, collectStatus);
                    }
                }, errorAction);
    }

    @Override
    public void shareQuestion(Activity activity, Questions qb) {
        // Concatenating with "" turns a null Content into the text "null" instead of throwing. The
        // HTML is flattened to plain text before sharing, and the link carries the question ID.
        String shareContent = "" + qb.Content;
        String shareTitle = "" + AppUtils.getString2(com.lecloud.skin.R.string.app_name) + "刷题，快来帮我看看这道题吧！";
        shareContent = Html.fromHtml(shareContent).toString();
        shareContent = shareContent.replaceAll("", "");
        LogUtils.log("" + shareContent);
        String shareUrl = "http://wap.quiz.example/TikuPractice/OnePractice?id=" + qb.ID;
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                view.showToast("");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                view.showToast("");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                view.showToast("");
            }
        };
        // The trimmed text is passed both as the share body and as the last argument, together
        // with the share-type constant and the question ID.
        AppUtils.shareByConfig(activity, shareTitle, shareContent.trim(), shareUrl, listener, AppConstants.SHARE_QUESTION, qb.ID, shareContent.trim());
    }

    /**
     * 查看答案
     */
    @Override
    public void showAnswer(int position, boolean isLoginIn) {
        // The first tap always reveals the answer. Later taps hide it again only when the user is
        // not logged in; a logged-in user gets a toast and the answer stays visible.
        NewTestPaperUserBean userInfo = NewTestPaperActivity.userTestInfos.get(position);
        if (!userInfo.isShowAnswer()) {
            userInfo.setShowAnswer(true);
        } else {
            if (isLoginIn) {
                view.showToast("正在查看试卷解析~~");
            } else {
                userInfo.setShowAnswer(false);
            }
        }
        // The bus key is per page, for example "NewTestPaPerFragment3" for position 3, and it is
        // cleared before the view refreshes that page's button.
        RxBus.getInstance().clear("NewTestPaPerFragment" + position);
        view.updateLookAnswerButton(position);
    }

    /**
     * 提交试卷
     */
    @Override
    public void submitExamResult(GetLastDetail userExamInfo, int examHistory, int merit) {
        // Whatever body comes back is only logged, and the view is then sent showErrorCode(404);
        // failures go to errorAction instead.
        view.showLoading();
        subscription = ApiRequests.submitPaperProgress(userExamInfo, examHistory, merit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        handleResponse(stringResult);
                    }

                    public void handleResponse(Result<String> response) {
                        view.hideLoading();
                        LogUtils.log("" + response.response().body());
                        view.showErrorCode(404);
                    }
                }, errorAction);
    }

    /**
     * 处理对话框相关的事件
     */
    @Override
    public void handleDialogAction(int type, int status) {
        // Type 0 passes status to the view's submit flag and shows the upgrade dialog, swapping
        // its text when status is 999. Type 1 picks the loading dialog (status 0) or the unlock
        // popup (status 1). Any other combination does nothing.
        if (type == 0) {
            if (upgradeDialog != null) {
                view.setSubmitFlag(status);
                if (status == 999) {
                    if (upgradeContentText != null)
                        upgradeContentText.setText("视频解析免费学习次数已用完，请升级答题服务获取更多学习权限");
                }
                upgradeDialog.show();
                // Returning true consumes every key, including Back. With outside touches also
                // disabled, the dialog can only be closed through its own buttons.
                upgradeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        return true;
                    }
                });
                return;
            }
        } else if (type == 1) {
            if (status == 0) {
                loadingHelper.show();
            } else if (status == 1) {
                popupHelper.show();
            }
        }
    }

    /**
     * 获取成绩
     */
    @Override
    public void fetchResult(final String id) {
        // The parsed result goes to the test-result page in EXAMINE mode, and the exercise-result
        // page is opened in PRACTICE mode; in any other mode only the loading indicator is hidden.
        view.showLoading();
        subscription = ApiRequests.getExamResult(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        handleResponse(stringResult);
                    }

                    public void handleResponse(Result<String> temp) {
                        view.hideLoading();
                        LogUtils.log("" + temp.response().body());
                        GetResultInfo resultBean = new Gson().fromJson(temp.response().body(), GetResultInfo.class);
                        if (NewTestPaperActivity.testMode == PracticeType.EXAMINE) {
                            //结束考试, 查看考试成绩
                            view.openTestResult(resultBean);
                        } else if (NewTestPaperActivity.testMode == PracticeType.PRACTICE) {//结束刷题
                            view.openExerciseResult();
                        }
                    }
                }, errorAction);
    }

    /**
     * 初始化相关View
     */
    @Override
    public void initViews(Activity self) {
        // Must run before confirmExit, confirmSubmit, showResult, showImagePreview or
        // handleDialogAction, because each of them uses an object created here.
        imagePreviewHolder = new ImagePopup();
        loadingHelper = new LoadingDialog2(self, 1);
        popupHelper = new UnlockDialog(self, 2, 5, null);
        initUpgradeDialog(self);
        initStartPopup();
        initSubmitDialog(self);
        initResultDialog(self);
    }

    private void initUpgradeDialog(Activity self) {
        // The content TextView is kept so that handleDialogAction can replace its text for status
        // 999; both buttons go to onClick, and the close icon is hidden.
        View view = AppUtils.inflateWithTheme(R.layout.upgrade_dialog);
        upgradeDialog = new ViewDialog(self, R.style.customDialog, view);
        upgradeDialog.setCanceledOnTouchOutside(false);
        upgradeContentText = (TextView) view.findViewById(R.id.upgrade_dialog_content);
        view.findViewById(R.id.upgrade_now).setOnClickListener(this);
        view.findViewById(R.id.upgrade_cancel).setOnClickListener(this);
        view.findViewById(R.id.upgrade_cancel_iv).setVisibility(View.GONE);
    }

    private void initStartPopup() {
        View rootView = View.inflate(AppUtils.getAppContext(), R.layout.activity_starttest_popwindown, null);
        // On API 24 and above, the dropdown height is set to the space below the anchor before
        // showing. For example, a screen 1920 pixels high with the anchor's visible bottom at 200
        // gives 1720.
        startPopup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            public void showAsDropDown(View anchor) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect visibleFrame = new Rect();
                    anchor.getGlobalVisibleRect(visibleFrame);
                    int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                    setHeight(height);
                }
                super.showAsDropDown(anchor);
            }
        };
        rootView.findViewById(R.id.day_select).setOnClickListener(this);
        rootView.findViewById(R.id.night_select).setOnClickListener(this);
        rootView.findViewById(R.id.up_select).setOnClickListener(this);
        rootView.findViewById(R.id.down_select).setOnClickListener(this);
        // This button only closes the popup and has no other effect, unlike the four settings
        // buttons, which go through onClick.
        rootView.findViewById(R.id.starttest_pop_view_tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startPopup != null && startPopup.isShowing()) {
                    startPopup.dismiss();
                }
            }
        });
    }

    private void initSubmitDialog(Activity self) {
        // The three text views are kept so that setSubmitDialogText can relabel one dialog for
        // either the exit case or the submit case.
        View view = AppUtils.inflateWithTheme(R.layout.submit_dialog);
        submitContentText = (TextView) view.findViewById(R.id.submit_dialog_content);
        submitCancelText = (TextView) view.findViewById(R.id.submit_cancel);
        submitConfirmText = (TextView) view.findViewById(R.id.submit_submit);
        view.findViewById(R.id.submit_cancel).setOnClickListener(this);
        view.findViewById(R.id.submit_submit).setOnClickListener(this);
        view.findViewById(R.id.login_dialog_cancel).setOnClickListener(this);
        submitDialog = new ViewDialog(self, R.style.customDialog, view);
        // Resetting atLastQuestion on dismiss means a later exit confirmation is not mistaken for
        // a submit at the last question.
        submitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                atLastQuestion = false;
            }
        });
    }

    private void initResultDialog(Activity self) {
        // Unlike the upgrade dialog, this one can be closed by touching outside it.
        View dialogView = AppUtils.inflateWithTheme(R.layout.test_result_dialog);
        //正确率
        accuracyText = (TextView) dialogView.findViewById(R.id.accurary_test_dialog);
        //单选正确
        singleTrueText = (TextView) dialogView.findViewById(R.id.dialog_single_choice_true);
        //单选错误
        singleFalseText = (TextView) dialogView.findViewById(R.id.dialog_single_choice_false);
        //多选正确
        mulTrueText = (TextView) dialogView.findViewById(R.id.dialog_mul_choice_true);
        //多选错误
        mulFalseText = (TextView) dialogView.findViewById(R.id.dialog_mul_choice_false);
        //简答正确
        shortAnswerTrueText = (TextView) dialogView.findViewById(R.id.dialog_shortanswer_true);
        //简答错误
        shortAnswerFalseText = (TextView) dialogView.findViewById(R.id.dialog_shortanswer_false);
        dialogView.findViewById(R.id.start_all_look_answersheet).setOnClickListener(this);
        dialogView.findViewById(R.id.start_all_teset_finish).setOnClickListener(this);
        dialogView.findViewById(R.id.cancle_dialog).setOnClickListener(this);
        resultDialog = new ViewDialog(self, R.style.customDialog, dialogView);
        resultDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 获取考试模式
     */
    public int getSubmitMode() {
        // Returns 1 for EXAMINE or PRACTICE and 0 for any other mode; confirmExit and onClick
        // choose their wording and actions from this value.
        int submitMode;
        if (NewTestPaperActivity.testMode == PracticeType.EXAMINE
                || NewTestPaperActivity.testMode == PracticeType.PRACTICE) {
            // 正常考试或者刷题
            submitMode = 1;
        } else {
            submitMode = 0;
        }
        return submitMode;
    }

    /**
     * 确认退出答题
     */
    public void confirmExit(boolean isTimeout) {
        // A timeout skips the confirmation and goes straight to showErrorCode(404); a manual exit
        // shows the submit dialog with mode-specific text.
        if (isTimeout) {
            view.showErrorCode(404);
        } else {
            // 用户手动退出
            if (getSubmitMode() == 1) {
                setSubmitDialogText("您还有题目尚未完成\n确定退出吗", "", "");
            } else {
                setSubmitDialogText("您确认要退出吗", "", "");
            }
            submitDialog.show();
        }
    }

    /**
     * True from confirmSubmit until the submit dialog is dismissed. While it holds, onClick lets
     * Cancel just close the dialog and lets Confirm submit even in mode 0.
     */
    private boolean atLastQuestion = false;
    private TextView submitCancelText;
    private TextView submitConfirmText;
    private TextView submitContentText;
    private TextView upgradeContentText;
    /**
     * 确认提交答题
     */
    @Override
    public void confirmSubmit(int userFlag) {
        // This is set before the dialog is shown, so that onClick sees it; it is set even when the
        // dialog is still null.
        atLastQuestion = true;
        if (submitDialog!=null) {
            // userFlag 1 shows the unanswered-questions wording; any other value shows the
            // last-question wording.
            if (userFlag == 1) {
                setSubmitDialogText("您还有题目尚未完成\n确定提交吗", "", "");
            } else {
                setSubmitDialogText("您已翻至最后一题\n确定提交？", "", "");
            }

            submitDialog.show();
        }
    }

    /**
     * 重置考试次数
     */
    @Override
    public void resetExamine(String ExamID) {
        // On ResultCode 0, the four upgrade values from the response are passed to the view;
        // otherwise the server's Message is shown, and a null message shows as "null".
        view.showLoading();
        String data = GsonTurnStringBean.resetExamineData(ExamID);
        subscription = ApiRequests.resetExamine(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        handleResponse(stringResult);
                    }

                    public void handleResponse(Result<String> res) {
                        view.hideLoading();
                        UserCanTestCountBean countBean = new Gson().fromJson(res.response().body(), UserCanTestCountBean.class);
                        if (countBean.ResultCode == 0) {
                            view.updateUpGradesSettings(countBean.IsStartUpGrades, countBean.UpGradesType, countBean.UpGradesUserType, countBean.TestCount);
                        } else {
                            view.showToast("" + countBean.Message);
                        }
                    }
                }, errorAction);
    }

    /**
     * 显示答题结果
     */
    @Override
    public void showResult(int totals) {
        // The counters are recomputed first. Accuracy divides the correct answers of the three
        // counted types by the caller's totals, not by the sum of the category totals. For
        // example, 12 correct of 20 gives 0.6, which is shown in green. A totals of 0 gives NaN or
        // Infinity rather than an exception, because allTrue is a double.
        computeTestStatus();
        //正确率
        double allTrue = singleTrue + mulTrue + shortAnswerTrue;
        double accuarcy = allTrue * 1.0 / totals;
        //单选正确
        singleTrueText.setText(singleTrue + "/" + singleTotal);
        //单选错误
        singleFalseText.setText(singleFalse + "/" + singleTotal);
        //多选正确
        mulTrueText.setText(mulTrue + "/" + mulTotal);
        //多选错误
        mulFalseText.setText(mulFalse + "/" + mulTotal);
        //简答正确
        shortAnswerTrueText.setText(shortAnswerTrue + "/" + shortAnswerTotal);
        //简答错误
        shortAnswerFalseText.setText(shortAnswerFalse + "/" + shortAnswerTotal);
        // The cut-off is strict: 0.59 is shown in red, and exactly 0.6 is shown in green.
        if (accuarcy < 0.6) {
            accuracyText.setText(Html.fromHtml("正确率<font color=#ff0000>" + AppUtils.formatPercent(accuarcy) + "%</font>"));
        } else {
            accuracyText.setText(Html.fromHtml("正确率<font color=#00ff00>" + AppUtils.formatPercent(accuarcy) + "%</font>"));
        }
        resultDialog.show();
    }

    /**
     * Requires initSubmitDialog to have bound the three text views first.
     */
    public void setSubmitDialogText(String content, String cancel, String confirm) {
        submitContentText.setText(content);
        submitCancelText.setText(cancel);
        submitConfirmText.setText(confirm);
    }

    public void dismissSubmitDialog() {
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
    }

    public void dismissStartPopup() {
        if (startPopup != null && startPopup.isShowing()) {
            startPopup.dismiss();
        }
    }

    /**
     * 答题中预览图片
     */
    public void showImagePreview(String url, View anchor) {
        // Because the popup is reused, the matrix, scale type and image are reset to a placeholder
        // with the spinner shown, so an earlier picture does not remain visible. The image then
        // loads asynchronously; a failure only hides the spinner, leaving the placeholder.
        imagePreviewHolder.imageView.setImageMatrix(new Matrix());
        imagePreviewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imagePreviewHolder.imageView.setImageResource(R.mipmap.u_default);
        imagePreviewHolder.loadingView.setVisibility(View.VISIBLE);
        // A semi-transparent black background is set on the preview popup before it is shown.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        imagePreviewHolder.setBackgroundDrawable(dw);
        imagePreviewHolder.showAsDropDown(anchor);
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                imagePreviewHolder.loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                imagePreviewHolder.imageView.setImageBitmap(bitmap);
                imagePreviewHolder.loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * 开启弹窗
     */
    public void showStartPopup(View view) {
        // Focusable and outside-touch take effect on a window that is already showing only after
        // update(), which is why update() is called last.
        if (startPopup != null) {
            startPopup.setBackgroundDrawable(new ColorDrawable(0xb0f7f7f7));
            startPopup.showAsDropDown(view);
            startPopup.setFocusable(true);
            startPopup.setOutsideTouchable(true);
            startPopup.update();
        }
    }

    /**
     * 计算分数
     */
    public float calculateScore() {
        // Positions 0 to size-1 are read with get, so the map keys must have no gaps. An exact
        // match earns the full score. Choosing only correct options earns the number chosen times
        // the per-option score. Any wrong option earns 0. An empty choice falls back to the
        // self-judged isRight flag.
        float totalScore = 0;
        for (int position = 0; position < NewTestPaperActivity.userTestInfos.size(); position++) {
            NewTestPaperUserBean userTestInfoBean = NewTestPaperActivity.userTestInfos.get(position);
            // 用户的选择不为空
            int multiNum;
            if (!TextUtils.isEmpty(userTestInfoBean.getUserChoice())) {
                // 用户的选择跟正确的答案相同
                if (userTestInfoBean.getUserChoice().equals(userTestInfoBean.getRightChoice())) {
                    // For example, with right answer "A,B,C", score 2 and per-option score 0.5:
                    // "A,B,C" earns 2, "A,C" earns 1 and "A,D" earns 0. The comparison is
                    // order-sensitive, so "C,A" takes the subset branch.
                    totalScore += userTestInfoBean.getScore();
                } else {
                    // Every chosen option is a right one, as "A,C" of "A,B,C".
                    if (Arrays.asList(userTestInfoBean.getRightChoice().split(",")).containsAll(Arrays.asList(userTestInfoBean.getUserChoice().split(",")))) {
                        // 多选题漏掉的情况
                        if (userTestInfoBean.getUserChoice().length() == 1) {
                            multiNum = 1;
                        } else {
                            // Both branches count chosen options; a one-character choice such as
                            // "B" gives 1, and "A,C" splits into 2.
                            multiNum = userTestInfoBean.getUserChoice().split(",").length;
                        }
                        totalScore += (multiNum * userTestInfoBean.getEveryOptionScore());
                    }
                }
            } else {
                // 用户的判断得分
                if (userTestInfoBean.getIsRight() == 1) {
                    totalScore += userTestInfoBean.getScore();
                }
            }
        }
        return totalScore;
    }

    /**
     * The page number sent by loadNextPage starts at 2 and advances only when a page returns
     * questions, so an empty page is requested again with the same number.
     */
    private int nextPage = 2;
    private int pageSize = 30;
    /**
     * Kept so that detachView can unregister it from the bus under the same tag.
     */
    private Observable<NewTestRxBusBean> rxBusObservable;
    private Subscription jumpTimer;


    /**
     * 接受各种事件状态的处理
     */
    public void subscribeRxBus(final int currentFragmentPosition, final String currentFragmentTestId) {
        // Status codes: 1 uploads the answer for the event's page, 2 shows sharing for an image, 3
        // schedules a jump to the next page, 4 opens the test point and 5 saves a temporary
        // answer; other codes are ignored. The fragment position and test ID are fixed when this
        // subscription is made.
        rxBusObservable = RxBus.getInstance().register("NewTestPaPerFragment", NewTestRxBusBean.class);
        subscription = rxBusObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NewTestRxBusBean>() {
            @Override
            public void call(NewTestRxBusBean testRxBusBean) {
                handleEvent(testRxBusBean);
            }

            public void handleEvent(NewTestRxBusBean testRxBusBean) {
                if (testRxBusBean.getStatus() == 1) {
                    // 选择完毕进行提交
                    NewTestPaperUserBean currentUserBean = NewTestPaperActivity.userTestInfos.get(testRxBusBean.getPosition());
                    // The paper ID and exam history ID are passed as null here; the answer is
                    // identified only by the bean, the captured fragment position and the test ID.
                    submitQuestion(null, null, currentUserBean, currentFragmentPosition, currentFragmentTestId);
                    view.updateLookAnswerButton(testRxBusBean.getPosition());
                } else if (testRxBusBean.getStatus() == 2) {
                    if (!TextUtils.isEmpty(testRxBusBean.getImageUrl()))
                        view.showShareMenu(testRxBusBean.getImageUrl());
                } else if (testRxBusBean.getStatus() == 3) {
                    // 选择完进行跳转
                    final int position = testRxBusBean.getPosition();
                    // 考试模式下跳转延时较短
                    long delayTime = NewTestPaperActivity.testMode == PracticeType.EXAMINE ? 500 : 1200;
                    // Kept so that detachView cancels a jump still pending.
                    jumpTimer = Observable.timer(delayTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    handleTick(aLong);
                                }

                                public void handleTick(Long aLong) {
                                    if (view.getCurrentPosition() == position) {
                                        view.goToNextPage();
                                    }
                                }
                            });
                } else if (testRxBusBean.getStatus() == 4) {
                    // 查看考点
                    view.openTestPoint(testRxBusBean.getQuestionID());
                } else if (testRxBusBean.getStatus() == 5) {
                    // 保存草稿箱式的临时答案
                    view.submitCurrentAnswer();
                }
            }
        }, errorAction);
    }

    /**
     * 提交做过的题目
     */
    public void submitQuestion(String paperID, String examHistoryID, NewTestPaperUserBean userInfoBean, int currentFragmentPosition, String currentTestID) {
        // The upload is fire-and-forget: the body is only logged, and the view is not told about
        // the result.
        subscription = ApiRequests.uploadAnswer(paperID, examHistoryID, userInfoBean, currentFragmentPosition, currentTestID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        handleResponse(stringResult);
                    }

                    public void handleResponse(Result<String> temp) {
                        LogUtils.log("提交试题的结果：" + temp.response().body());
                    }
                }, errorAction);
    }

    /**
     * 继续加载下一页题目
     */
    public void loadNextPage(String subjectID, String currentExamHistoryID, int questionSize) {
        // New beans are added under keys size to size+n-1, after the existing ones, so positions
        // stay contiguous for calculateScore and computeTestStatus.
        view.showLoading();
        String data = GsonTurnStringBean.nextPageQuestion(nextPage, pageSize, questionSize, subjectID);
        subscription = ApiRequests.getNextPageQuestions(data, currentExamHistoryID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        handleResponse(stringResult);
                    }

                    public void handleResponse(Result<String> temp) {
                        view.hideLoading();
                        LogUtils.log("获取到分页数据了:");
                        GetExeciseAllTest questionsBeen = new Gson().fromJson(temp.response().body(), GetExeciseAllTest.class);
                        if (questionsBeen.Data != null && questionsBeen.Data.size() > 0) {
                            int size = NewTestPaperActivity.userTestInfos.size();
                            for (int j = 0; j < questionsBeen.Data.size(); j++) {
                                Questions questions = questionsBeen.Data.get(j);
                                NewTestPaperUserBean userTestInfoBean = new NewTestPaperUserBean();
                                userTestInfoBean.setQuestions(questions);
                                // The bean's own position is set to j, its index within this page,
                                // while its map key is size+j; for example, the third question of
                                // a page appended after 30 has position 2 and key 32.
                                userTestInfoBean.setCurrentPosition(j);
                                userTestInfoBean.setRightChoice(joinRightOptions(questions.Options));
                                NewTestPaperActivity.userTestInfos.put(size + j, userTestInfoBean);
                            }
                            nextPage++;
                            view.appendQuestions(questionsBeen.Data);
                        }
                    }
                }, errorAction);
    }

    /**
     * 统计答题情况
     */
    public NewTestPaperTestCountStatusBean computeTestStatus() {
        // The counters are reset first, so repeated calls do not add up. Unanswered single-choice
        // and multiple-choice questions count as wrong.
        singleTotal = 0;
        singleTrue = 0;
        singleFalse = 0;
        mulTotal = 0;
        mulTrue = 0;
        mulFalse = 0;
        shortAnswerTotal = 0;
        shortAnswerTrue = 0;
        shortAnswerFalse = 0;
        for (int i = 0; i < NewTestPaperActivity.userTestInfos.size(); i++) {
            NewTestPaperUserBean userInfoBean = NewTestPaperActivity.userTestInfos.get(i);
            // 根据题目的类型
            if (userInfoBean.getQuestions().QuestionType == 1) {
                // 一共的单选题数量
                singleTotal++;
                // 跟用户选择的答案作比较
                if (!TextUtils.isEmpty(userInfoBean.getUserChoice()) && userInfoBean.getUserChoice().equals(userInfoBean.getRightChoice())) {
                    singleTrue++;
                } else {
                    singleFalse++;
                }
            } else if (userInfoBean.getQuestions().QuestionType == 2) {
                // 一共的多选题数量
                mulTotal++;
                if (!TextUtils.isEmpty(userInfoBean.getUserChoice()) && userInfoBean.getUserChoice().equals(userInfoBean.getRightChoice())) {
                    mulTrue++;
                } else {
                    mulFalse++;
                }
            } else if (userInfoBean.getQuestions().QuestionType == 7) {
                // 一共的简答题数量
                shortAnswerTotal++;
                if (userInfoBean.getIsRight() == 1) {
                    shortAnswerTrue++;
                } else {
                    shortAnswerFalse++;
                }
            }
        }
        // The counts are returned in a bean and are also left in the fields that showResult reads.
        NewTestPaperTestCountStatusBean statusBean = new NewTestPaperTestCountStatusBean();
        statusBean.setSingleTrue(singleTrue);
        statusBean.setSingleFalse(singleFalse);
        statusBean.setSingleTotal(singleTotal);
        statusBean.setMulTrue(mulTrue);
        statusBean.setMulFalse(mulFalse);
        statusBean.setMulTotal(mulTotal);
        statusBean.setShortanswerTrue(shortAnswerTrue);
        statusBean.setShortanswerFalse(shortAnswerFalse);
        statusBean.setShortanswerTotal(shortAnswerTotal);
        return statusBean;
    }

    private TextView mulTrueText;

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Handles the buttons of the upgrade dialog, the submit dialog, the start popup and the
        // result dialog.
        switch (v.getId()) {
            case R.id.upgrade_now:
                view.openResultPage();
                break;
            case R.id.upgrade_cancel:
                view.showErrorCode(404);
                break;
            case R.id.submit_cancel:
                // Dialog dismiss listeners run later, through the dialog's handler, so
                // atLastQuestion still has its value when it is checked below.
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                }
                // If the dialog was opened from the last question, Cancel only closes it and the
                // test continues. Otherwise, mode 1 saves progress and mode 0 goes to
                // showErrorCode(404).
                if (atLastQuestion) {
                    return;
                }
                if (getSubmitMode() == 1) {//刷题或者考试
                    view.saveCurrentProgress();
                } else {
                    view.showErrorCode(404);
                }
                break;
            case R.id.submit_submit:
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                }
                // Confirm submits in mode 1 or after confirmSubmit; in mode 0, an exit
                // confirmation only closes the dialog.
                if (getSubmitMode() == 1 || atLastQuestion) {//刷题或者考试
                    view.submitTest();
                }
                break;
            case R.id.day_select:
                dismissStartPopup();
                view.toggleNightMode(true);
                break;
            case R.id.night_select:
                dismissStartPopup();
                view.toggleNightMode(false);
                break;
            case R.id.up_select:
                // The font size is stored under "testSize", defaults to 16 and moves in steps of
                // 2. Up is allowed below 20 (16 to 18 to 20), and down is allowed above 12, so
                // starting from the default it stays between 12 and 20.
                float size = (float) SpUtils.get(AppUtils.getAppContext(), "testSize", 16F);
                if (size < 20) {
                    SpUtils.put(AppUtils.getAppContext(), "testSize", size + 2);
                    // The adjacent pages are reloaded so that they pick up the new stored size.
                    view.preloadAdjacentPages();
                } else {
                    view.showToast("已经是最大字体了哦");
                }
                break;
            case R.id.down_select:
                float size1 = (float) SpUtils.get(AppUtils.getAppContext(), "testSize", 16F);
                if (size1 > 12) {
                    SpUtils.put(AppUtils.getAppContext(), "testSize", size1 - 2);
                    view.preloadAdjacentPages();
                } else {
                    view.showToast("已经是最小字体了哦");
                }
                break;
            case R.id.cancle_dialog:
                dismissResultDialog();
                break;
            case R.id.start_all_look_answersheet:
                // The answer sheet is opened before the dialog is dismissed.
                view.openAnswerSheet();
                dismissResultDialog();
                break;
            case R.id.start_all_teset_finish:
                dismissResultDialog();
                view.showErrorCode(404);
                break;
            case R.id.login_dialog_cancel:
                dismissSubmitDialog();
                break;
        }
    }

    public void dismissResultDialog() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
    }

    private ViewDialog resultDialog;
    private int singleTotal = 0, singleTrue = 0, singleFalse = 0, mulTotal = 0, mulTrue = 0, mulFalse = 0,
            shortAnswerTotal = 0, shortAnswerTrue = 0, shortAnswerFalse = 0;
    /**
     * One handler is shared by every request and by the bus subscription: it prints the stack
     * trace and asks AppUtils to show a network error on the current view.
     */
    Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            handleError(throwable);
        }

        public void handleError(Throwable throwable) {
            throwable.printStackTrace();
            AppUtils.showNetError(view);
        }
    };

    /**
     * The body is logged only for a successful HTTP status; the view is not told about the result
     * in either case.
     */
    public void reportQuestion(int currentPosition) {
        NewTestPaperUserBean infoBean = NewTestPaperActivity.userTestInfos.get(currentPosition);
        Questions questions = infoBean.getQuestions();
        subscription = ApiRequests.reportQuestion(questions.ID, questions.SubjectID, questions.ExamID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        handleResponse(stringResult);
                    }

                    public void handleResponse(Result<String> temp) {
                        Response<String> response = temp.response();
                        if (response.isSuccessful()) {
                            LogUtils.log("" + response.body());
                        }
                    }
                }, errorAction);
    }

    /**
     * Question types 1, 2, 3, 4, 6 and 7 each have their own case, and type 5 or any other value
     * takes the default branch.
     */
    public String getTypeLabel(int type) {
        String label = "";
        switch (type) {
            case 1:
                label = "";
                break;
            case 2:
                label = "";
                break;
            case 3:
                label = "";
                break;
            case 4:
                label = "";
                break;
            case 6:
                label = "";
                break;
            case 7:
                label = "";
                break;
            default:
                label = "";
                break;
        }
        return label;
    }
}
