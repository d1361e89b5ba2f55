/*
 * Resumes a previous exam with two chained requests. continueLastExam fetches the last-study
 * record and shows it with its last question index. It then calls loadPaperRules with that
 * record's PaperID to fetch and show the paper. attachView must run before either method, since
 * both use view at once, and detachView cancels whichever request the single subscription field
 * holds. Replies are observed on the Android main thread and parsed by Gson from the raw body
 * string; non-2xx statuses are dropped after loading is hidden.
 */
package app.miteren.cn.page_module.myself.presenter;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.GetLastDetail;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.page_module.myself.view.HistoryHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ContinueExamPresenter implements IPresenter {

    private HistoryHolder.PaperRuleView view;
    /**
     * Holds only the latest request: loadPaperRules overwrites it, so once the chain advances,
     * detachView cancels the paper request, not the last-study one.
     */
    private Subscription subscription;

    @Override
    public void attachView(@NonNull BaseView view) {

        this.view = (HistoryHolder.PaperRuleView) view;
    }

    @Override
    public void detachView() {

        AppUtils.unsubscribe(subscription);
        this.view = null;
    }

    /**
     * workSubjectName is not used by the first request; it is only carried through to
     * loadPaperRules.
     */
    public void continueLastExam(String SubjectName, final String workSubjectName) {
        view.showLoading();
        subscription = ApiRepository.getLastStudy(SubjectName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        view.hideLoading();
                        // A non-2xx status only hides loading; the view gets no callback and no
                        // error.
                        if (response.response().isSuccessful()) {
                            GetLastDetail getLastDetail = new Gson().fromJson(response.response().body(), GetLastDetail.class);
                            LogUtils.log("\u5386\u53f2\u4e2d\u7ee7\u7eed\u4e0a\u6b21\u63a5\u53e3\u8fd4\u56de\uff1a"+response.response().body());
                            view.showLastDetail(getLastDetail , getLastDetail.Data.LastQuestionIndex);
                            // Runs after showLastDetail, so the view already holds the resume
                            // index when the paper arrives through showPaperRules.
                            loadPaperRules(getLastDetail.Data.PaperID,workSubjectName);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtils.log("\u5386\u53f2\u7ee7\u7eed\u7b54\u9898\u9519\u8bef\u4e86\uff1a"+throwable.getMessage());
                        AppUtils.showNetError(view);
                    }
                });
    }

    /**
     * Can also be called on its own to open a paper by id without the last-study lookup.
     */
    public void loadPaperRules(String paperId,String workSubjectName) {
        view.showLoading();
        subscription = ApiRepository.getTestPaper(paperId,workSubjectName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        view.hideLoading();
                        if (response.response().isSuccessful()) {
                            GetPaperRuleQuestionsInfo getPaperRuleQuestionsInfo = new Gson().fromJson(response.response().body(), GetPaperRuleQuestionsInfo.class);
                            LogUtils.log("\u5386\u53f2\u4e2d\u8bd5\u5377\u63a5\u53e3\u8fd4\u56de\uff1a"+response.response().body());
                            view.showPaperRules(getPaperRuleQuestionsInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtils.log("\u5386\u53f2\u7ee7\u7eed\u83b7\u53d6\u8bd5\u5377\u9519\u8bef\u4e86\uff1a"+throwable.getMessage());
                        AppUtils.showNetError(view);
                    }
                });
    }

}
