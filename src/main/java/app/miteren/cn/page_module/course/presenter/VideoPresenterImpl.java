/*
 * Backs the video play screen: it loads class hour info, status and learning record points,
 * reports study time, follows or unfollows a class hour, shares, and starts downloads. The
 * ApiRequests calls are observed on the Android main thread, parse the response body with Gson and
 * report to the view set by attachView. attachView must run before any request, since the
 * callbacks call the view directly, and detachView cancels outstanding requests before dropping
 * the view. errorAction is the shared failure handler; among the ApiRequests calls, only
 * showProgress handles its errors on its own and only prints them.
 */
package app.miteren.cn.page_module.course.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.miteren.cn.ServerRequests;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.ConCern;
import app.miteren.cn.bean.VideoPlayBean;
import app.miteren.cn.bean.VideoPlayingBean;
import app.miteren.cn.bean.VideoPointBean;
import app.miteren.cn.page_module.course.view.VideoPlayContract;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.adapter.rxjava.Result;

/**
 * Presenter for the video play screen. Every request it starts is stored in the one subscription
 * field and kept in subscriptions, so detachView cancels all that are still running.
 */
public class VideoPresenterImpl implements VideoPlayContract.VideoPlayPresenterView {

    /**
     * Each new request overwrites this field; subscriptions keeps them all.
     */
    private Subscription subscription;
    /**
     * clear() unsubscribes every stored request but leaves the composite usable, so new requests
     * can be added after detachView and a later attachView.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private VideoPlayContract.VideoPlayView view;

    @Override
    public void attachView(@NonNull BaseView baseView) {
        // The cast assumes the screen implements VideoPlayView; any other BaseView throws
        // ClassCastException here.
        this.view = (VideoPlayContract.VideoPlayView) baseView;
    }

    @Override
    public void detachView() {
        // Unsubscribing keeps the pending callback from reaching a view that is about to be
        // nulled.
        subscriptions.clear();
        this.view = null;
    }

    /**
     * Shared failure path: it prints the stack trace and lets AppUtils.showNetError report the
     * network problem through the current view.
     */
    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            handleError(throwable);
        }

        private void handleError(Throwable throwable) {
            throwable.printStackTrace();
            AppUtils.showNetError(view);
        }
    };

    @Override
    public void showIndexed(String classID, String classHourID, int index) {
        view.showLoading();
        subscription = ApiRequests.getClassHoursInfo(classID, classHourID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> responseBodyResult) {
                        handleResponse(responseBodyResult);
                    }

                    private void handleResponse(Result<String> responseBodyResult) {
                        // Loading is hidden first on every reply. An HTTP success with ResultCode
                        // 0 passes the parsed bean and the caller's index unchanged to
                        // showVideoPlaying; any other code shows the server Message, and an HTTP
                        // failure shows the check_net string.
                        view.hideLoading();
                        if (responseBodyResult.response().isSuccessful()) {
                            VideoPlayingBean playingBean = new Gson().fromJson(responseBodyResult.response().body(), VideoPlayingBean.class);
                            if (playingBean.ResultCode == 0)
                                view.showVideoPlaying(playingBean, index);
                            else
                                view.showToast("" + playingBean.Message);
                        } else {
                            view.showToast(AppUtils.getString2(R.string.check_net));
                        }
                    }
                }, errorAction);
        subscriptions.add(subscription);
    }

    @Override
    public void showProgress(String classHourID, long studyTime) {
        // Reports studyTime for the class hour with no loading indicator; the reply is only logged
        // and failures are only printed, so the view is never called.
        subscription = ApiRequests.reportStudyTime(classHourID, studyTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> responseBodyResult) {
                        handleResponse(responseBodyResult);
                    }

                    private void handleResponse(Result<String> responseBodyResult) {
                        if (responseBodyResult.response().isSuccessful()) {
                            LogUtils.log("提交时间:" + responseBodyResult.response().body());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showMessage(String videoId) {
        view.showLoading();
        // An empty id makes no request: the loading indicator is hidden again and a toast asks the
        // user to retry later.
        if (!TextUtils.isEmpty(videoId)) {
            view.showLoading();
            subscription = ApiRequests.getClassHoursStatus(videoId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> responseBodyResult) {
                            handleResponse(responseBodyResult);
                        }

                        private void handleResponse(Result<String> responseBodyResult) {
                            view.hideLoading();
                            // The parsed status is passed on without a ResultCode check; only an
                            // HTTP failure turns into a toast.
                            if (responseBodyResult.response().isSuccessful()) {
                                VideoPlayBean videoPlayBean = new Gson().fromJson(responseBodyResult
                                .response().body(), VideoPlayBean.class);
                                view.showVideoPlay(videoPlayBean);
                            } else {
                                view.showToast(AppUtils.getString2(R.string.check_net));
                            }
                        }
                    }, errorAction);
            subscriptions.add(subscription);
        } else {
            view.hideLoading();
            view.showToast("下载中断，请稍后重试");
        }
    }
    @Override
    public void showShare(Activity activity, String classHourName, String subjectID) {
        // The title and summary embed classHourName, and the summary also embeds the app name from
        // string resources. The link is zhuntikuBaseUrl with subjectID and the sign key as query
        // parameters. No subscription is stored, so detachView has nothing to cancel for a share.
        String shareTitle = "给你分享个不错的视频课:" + classHourName;
        String summary = "我正在" + AppUtils.getString2(com.lecloud.skin.R.string.app_name) +"学习"+classHourName+"课程，和我一起来听课吧！";
        String shareUrl = ApiEndpoints
                .zhuntikuBaseUrl + "?subjectID=" + subjectID +
                "&sign=" + AppUtils.getSignKey();

        // Each outcome (success, error or cancel) is logged and shown as a toast through the view,
        // so the view must still be attached when the callback fires.
        UMShareListener callback = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                LogUtils.log("分享成功");
                view.showToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                LogUtils.log("分享失败");
                view.showToast("分享失败");

            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                LogUtils.log("分享取消");
                view.showToast("分享取消");
            }
        };
        AppUtils.shareByConfig(activity, shareTitle, summary, shareUrl, callback, AppConstants.SHARE_IMAGE, null, classHourName);
    }

    @Override
    public void refresh() {
        // ServerRequests may return null, and only a non-null subscription is stored for
        // cancelling.
        subscription = ServerRequests.shareUnlockChapter(view, 0, 2);
        if (subscription != null) subscriptions.add(subscription);
    }

    @Override
    public void showPair(String classHourID, String name) {
        LogUtils.log("uu:" + classHourID + ";vu:" + name);
        try {
            // The download starts with an empty first argument, the class hour id and the name.
            // The start toast runs only when this call returns without throwing; any exception is
            // only printed.
            DownloadCenter.getInstances(AppUtils.getAppContext()).downloadVideo("", classHourID, name);
            view.showToast("视频开始下载...");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void showFlagged(boolean isFlag,String  classHourID,String type) {
        view.showLoading();
        // isFlag (followed) selects cancelConcern, handled inline. false selects addConcern, whose
        // result goes through handleFollowResult.
        if (isFlag) {
            subscription=ApiRequests.cancelConcern(classHourID,type).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> responseBodyResult) {
                            handleResponse(responseBodyResult);
                        }
                        private void handleResponse(Result<String> responseBodyResult) {
                            view.hideLoading();
                            if (responseBodyResult.response().isSuccessful()) {
                                AppointmentInfo appointmentInfo = new Gson().fromJson(responseBodyResult.response().body(), AppointmentInfo.class);
                                // Unfollowing succeeds only on ResultCode 0, which clears the flag
                                // on the view; other codes leave the flag unchanged and show the
                                // server Message.
                                if (appointmentInfo.ResultCode == 0) {
                                    view.showFlag(false);
                                    view.showToast("取消关注成功");
                                } else {
                                    view.showToast("" + appointmentInfo.Message);
                                }
                            } else {
                                view.showToast("请检查网络设置");
                            }
                        }
                    }, errorAction);
            subscriptions.add(subscription);

        } else {
            subscription = ApiRequests.addConcern(classHourID, type).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> objectResult) {
                            handleFollowResult(objectResult);
                        }
                    }, errorAction);
            subscriptions.add(subscription);
        }
    }

    @Override
    public void showLink(String classHourID, String type) {
        view.showLoading();
        // There is no HTTP status check here: the body is parsed directly, and ResultCode 0 sets
        // the flag to true while any other code sets it to false.
        subscription = ApiRequests.updateConcern(classHourID, type).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> objectResult) {
                        view.hideLoading();
                        ConCern concern= new Gson().fromJson(objectResult.response().body(), ConCern.class);
                        view.showFlag(concern.ResultCode==0?true:false);
                    }
                }, errorAction);
        subscriptions.add(subscription);
    }

    public void loadVideoPoints(String classHourId) {
        // No id means no request; this call also shows no loading indicator.
        if (TextUtils.isEmpty(classHourId))
            return;
        subscription = ApiRequests.getUserLearnRecord(classHourId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> responseBodyResult) {
                        handleResponse(responseBodyResult);
                    }

                    private void handleResponse(Result<String> responseBodyResult) {
                        VideoPointBean videoPointBean = new Gson().fromJson(responseBodyResult.response().body(), VideoPointBean.class);
                        // The view hears about points only for ResultCode 0 with a non-empty Data
                        // list; any other reply is dropped without a message.
                        if (videoPointBean.ResultCode == 0 && videoPointBean.Data != null && videoPointBean.Data.size() > 0) {
                            view.showVideoPoints(classHourId, videoPointBean.Data);
                        }
                    }
                }, errorAction);
        subscriptions.add(subscription);
    }

    /**
     * Result handler for cancelConcern. The flag follows ResultCode 0, and the success message is
     * shown only when ResultCode is 0; any other code shows the server's Message.
     */
    private void handleFollowResult(Result<String> responseBodyResult) {
        // Runs for the addConcern reply from the not-followed branch of showFlagged; an HTTP
        // failure leaves the flag unchanged and shows the check_net string.
        view.hideLoading();
        if (responseBodyResult.response().isSuccessful()) {
            AppointmentInfo appointmentInfo = new Gson().fromJson(responseBodyResult.response().body(), AppointmentInfo.class);
            view.showFlag(appointmentInfo.ResultCode == 0 ? true : false);
            if (appointmentInfo.ResultCode == 0)
                view.showToast("关注成功");
            else
                view.showToast("" + appointmentInfo.Message);
        } else {
            view.showToast(AppUtils.getString2(R.string.check_net));
        }
    }
}
