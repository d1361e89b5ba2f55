/*
 * Runs the startup sequence behind ExamsHolder.ExamsActions. clearExams requests the app
 * configuration through checkAppVersion; when ResultCode is 0 it stores the sign and the app keys
 * through SpUtils, then calls loadExams. loadExams fetches the study goal list from getStudyGoal
 * and passes it to showExams. Both requests share one subscription field, so the second replaces
 * the first and detachView cancels only the newest. The error handlers differ: a failed exam load
 * reaches the user through showNetError, while a failed config load is only printed.
 */
package app.miteren.cn.page_module.myself.presenter;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.STExamsBean;
import app.miteren.cn.page_module.myself.view.ExamsHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.adapter.rxjava.Result;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StartupConfigPresenter implements ExamsHolder.ExamsActions {

    private ExamsHolder.ExamsView view;
    /**
     * Shared by both requests; loadExams assigns it from inside the config callback, after the
     * config stream has delivered its reply.
     */
    private Subscription subscription;

    @Override
    public void attachView(@NonNull BaseView view) {

        this.view = (ExamsHolder.ExamsView) view;
    }

    @Override
    public void detachView() {

        AppUtils.unsubscribe(subscription);
        this.view = null;
    }

    @Override
    public void loadExams() {
        subscription = ApiRepository.getStudyGoal()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        if (response.response().isSuccessful()) {
                            STExamsBean exams = new Gson().fromJson(response.response().body(), STExamsBean.class);
                            view.showExams(exams);
                        }
                    }
                }, learnTargetErrorHandler);
    }

    @Override
    public void clearExams() {
        view.showLoading();
        subscription = ApiRepository.checkAppVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        view.hideLoading();
                        if (response.response().isSuccessful()) {
                            AppConfigBean appConfigBean = new Gson().fromJson(response.response().body(), AppConfigBean.class);
                            // Any other ResultCode, or a non-2xx status, stores nothing and never
                            // loads the exams, so the view gets no showExams call.
                            if(appConfigBean.ResultCode == 0){
                                List<AppConfigBean.Data.AppApplication.Children> children = appConfigBean.Data.Appliaction.Children;
                                // Store the app configuration, then load the exams
                                SpUtils.put(AppUtils.getAppContext(),"totalSign",appConfigBean.Data.sign);
                                SpUtils.put(AppUtils.getAppContext(),"UmengAppID",appConfigBean.Data.Appliaction.UmengAppID);
                                SpUtils.put(AppUtils.getAppContext(),"WXAppID",appConfigBean.Data.Appliaction.WXAppID);
                                SpUtils.put(AppUtils.getAppContext(),"WXAppSecret",appConfigBean.Data.Appliaction.WXAppSecret);
                                SpUtils.put(AppUtils.getAppContext(),"QQAppID",appConfigBean.Data.Appliaction.QQAppID);
                                SpUtils.put(AppUtils.getAppContext(),"QQAppKey",appConfigBean.Data.Appliaction.QQAppKey);
                                SpUtils.put(AppUtils.getAppContext(),"BaiduAppID",appConfigBean.Data.Appliaction.BaiduAppID);
                                SpUtils.put(AppUtils.getAppContext(),"JPushAppKey",appConfigBean.Data.Appliaction.JPushAppKey);
                                SpUtils.put(AppUtils.getAppContext(),"WeiXinPay_KEY",appConfigBean.Data.Appliaction.WeiXinPay_KEY);
                                SpUtils.put(AppUtils.getAppContext(),"WeiXinPay_MCHID",appConfigBean.Data.Appliaction.WeiXinPay_MCHID);

                                // Called last, so every key is already stored when the exam list
                                // request starts.
                                loadExams();
                            }
                        }
                    }
                }, silentErrorHandler);
    }

    /**
     * A public field set when the presenter is built; it reads view at call time, so it reports to
     * whichever view is attached when the error arrives.
     */
    public Action1<Throwable> learnTargetErrorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {

            throwable.printStackTrace();
            LogUtils.log("\u5b66\u4e60\u76ee\u6807\u9519\u8bef\uff1a"+throwable.getMessage());
            AppUtils.showNetError(view);
        }
    };

    /**
     * Used for the config request: the stack trace is printed, nothing reaches the user, and
     * loadExams is never reached.
     */
    public Action1<Throwable> silentErrorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {

            throwable.printStackTrace();
        }
    };

}
