/*
 * Implements the presenter contract directly instead of extending BasePresenter. It keeps its own
 * view reference and a single Subscription. attachView must run before any callback uses the view,
 * and detachView cancels the ad request and clears the view. It loads a study ad, reports watch
 * time without keeping that request, and starts a share of a live class link that gives toast
 * feedback.
 */
package app.miteren.cn.page_module.course.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.page_module.course.view.CourseADContract;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.adapter.rxjava.Result;

public class StudyADPresenter implements CourseADContract.ADPresenterView {

    /**
     * Set through a cast in attachView, so a BaseView that is not a StudyADView throws
     * ClassCastException there. The field is null before attach and after detachView.
     */
    private CourseADContract.StudyADView view;
    /**
     * Holds only the latest ad request. A second loadStudyAd call replaces it, so detachView
     * cancels only the newest one.
     */
    private Subscription subscription;

    @Override
    public void attachView(@NonNull BaseView view) {
        this.view = (CourseADContract.StudyADView) view;
    }

    @Override
    public void detachView() {
        // The null and isUnsubscribed checks leave an absent or already finished request alone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.view = null;
    }

    public void loadStudyAd() {
        subscription = ApiRequests.getStudyAdByType("20161103100444923")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<StudyADBean>() {
                    @Override
                    public void onSuccess(StudyADBean studyADBean) {
                        // The view != null test drops a reply that lands after detachView. A State
                        // 1 reply with an empty list or a blank first img is also dropped.
                        if (studyADBean.State == 1 && studyADBean.Data != null && !studyADBean.Data.isEmpty()
                                && !TextUtils.isEmpty(studyADBean.Data.get(0).img) && view != null) {
                            view.showStudyAd(studyADBean);
                        }
                    }
                });
    }

    public void submitTime(Bundle bundle, String sysClassHoursId, long totalDuration) {
        // The bundle only gates the report: null skips it, and its contents are never read.
        if (bundle != null) {
            // The returned Subscription is not stored, so detachView does not cancel this report.
            ApiRequests.reportStudyTime(sysClassHoursId, totalDuration).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> stringResult) {
                            // Result carries both transport failures (isError) and HTTP replies.
                            // Only the body of a 2xx response is logged, and other status codes
                            // pass silently.
                            if (stringResult.isError()) {
                                stringResult.error().printStackTrace();
                            } else if (stringResult.response().isSuccessful()) {
                                LogUtils.log("提交时间:" + stringResult.response().body());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Builds a share title and body from spreadName and studentName, and a live page URL from the
     * exam id and classHoursId. It then hands them, with the app code and raw values, to
     * AppUtils.shareByConfig.
     */
    public void shareLive(Activity activity, String spreadName, String studentName, String classHoursId) {
        AppUtils.shareByConfig(activity,
                "给你分享个不错的直播课:" + spreadName,
                studentName + "正在示例学堂直播" + spreadName + "，快来听课吧！",
                "http://wap.example-school.example/Live/Index/?sysClassId=" + AppUtils.getExamId()
                        + "&ClassHoursId=" + classHoursId,
                new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Success and cancel each show a toast, while onError does nothing, so a
                        // failed share gives no feedback.
                        view.showToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        view.showToast("分享取消");

                    }
                }, AppConstants.APP_CODE, classHoursId, spreadName, studentName);
    }

    private Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
        }
    };

}
