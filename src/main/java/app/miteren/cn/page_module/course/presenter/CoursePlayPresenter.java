/*
 * Serves a course play screen by turning view actions into ApiRequests calls and routing the
 * results back to the attached CoursePlayContract view. Each request method follows the same path:
 * it observes the call on the Android main thread, parses the raw string body with Gson into a
 * bean, and calls view methods such as loading, toasts, dialogs, play data or settings. attachView
 * must run before any request, because every handler dereferences view. detachView unsubscribes
 * the latest request, clears the composite and nulls the view. Most failures go to the shared
 * errorAction. showPayResult also writes rows through DownloadDbManager and starts downloads
 * through DownloadCenter.
 */
package app.miteren.cn.page_module.course.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.EstimateOrderBean;
import app.miteren.cn.bean.LivingInfo;
import app.miteren.cn.bean.RecordDetailBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.bean.VideoPlayBean;
import app.miteren.cn.bean.VideoPointBean;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.page_module.course.view.CoursePlayContract;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SubjectPicker;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import retrofit2.adapter.rxjava.Result;

public class CoursePlayPresenter implements CoursePlayContract.CoursePlayPresenterView {

    /**
     * The attached view, set by attachView and cleared by detachView; every success and error
     * handler calls into it.
     */
    private CoursePlayContract.CourseDetailView view;
    /**
     * Holds only the most recently started request, because each request method overwrites it;
     * earlier requests stay reachable through subscriptions.
     */
    private Subscription subscription;
    /**
     * Collects every request started here, so that detachView can cancel all in-flight calls at
     * once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(@NonNull BaseView baseView) {
        // The cast requires the given view to implement CourseDetailView; any other BaseView
        // throws ClassCastException here.
        view = (CoursePlayContract.CourseDetailView) baseView;
    }

    @Override
    public void detachView() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        // clear() unsubscribes everything added so far but leaves the composite usable, so a later
        // attachView can start new requests.
        subscriptions.clear();
        view = null;
    }

    /**
     * Shared error handler for most requests: it prints the stack trace and asks AppUtils to show
     * a network error on the current view. The Action1 is raw, so the Throwable arrives as Object
     * and is cast back.
     */
    private Action1 errorAction = new Action1() {
        @Override
        public void call(Object o) {
            handleError((Throwable) o);
        }

        public void handleError(Throwable throwable) {
            throwable.printStackTrace();
            AppUtils.showNetError(view);
        }
    };

    @Override
    public void showVideoPosition(String param, int pos, int source, String userId) {
        // The loading indicator shown here is hidden in the success handler before the body is
        // parsed.
        view.showLoading();
        subscription = ApiRequests.getLiveVodPlayInfo(param, pos, source, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object o) {
                        handleResult((Result<String>) o);
                    }

                    public void handleResult(Result<String> result) {
                        view.hideLoading();
                        RecordDetailBean resultData =
                                new Gson().fromJson(result.response().body(), RecordDetailBean.class);
                        // ResultCode 0 drives three steps in order: the record goes to the view,
                        // its class-hour status decides between playing and a message, and then
                        // the price text is built. Any other code shows the server message, and ""
                        // turns a null message into the text "null".
                        if (resultData.ResultCode == 0) {
                            view.showRecord(resultData);
                            handlePlayStatus(resultData);
                            showPriceMessage(resultData.Data.BuyType,resultData.Data.Price);
                        } else {
                            view.showToast(resultData.Message + "");
                        }

                    }
                }, errorAction);
        subscriptions.add(subscription);

    }

    /**
     * For buy types 1 to 5, the first text is the price turned into a string by concatenation, so
     * 9.9 gives "9.9" and 10 gives "10.0". Any other buy type leaves it empty. The second text is
     * always empty.
     */
    private void showPriceMessage(int buyType, double price) {
        String msg = "";
        String msg2 = "";
        if (buyType==1||buyType==2||buyType==3) {
            msg = price+"";
        }else if (buyType==4) {
            msg = price+"";
        }else if (buyType==5) {
            msg = price+"";
        }
        view.showLink(msg,msg2);
    }

    /**
     * Maps the class-hour status to a view action. Statuses 0 and 5 start playback, and every
     * other listed status shows a message pair whose first part is empty. A status outside 0 to 13
     * matches no case and triggers nothing.
     */
    public void handlePlayStatus(RecordDetailBean recordDetailBean) {
        String msg = "";
        int status = recordDetailBean.Data.CoursePlayClassHours.ClassHoursStatus;
        RecordDetailBean.RecordDetailData.CoursePlayClassHours beans =
                recordDetailBean.Data.CoursePlayClassHours;
        switch (status) {
            case 0:
            case 5: //正常播放
                // Both identifiers must be non-empty to play; if either is missing, the view gets
                // neither playback nor a message.
                if ((!TextUtils.isEmpty(beans.UserUnique))
                        && (!TextUtils.isEmpty(beans.VideoUnique))) {
                    view.showLiveInfo(beans.UserUnique,
                            beans.VideoUnique, beans.MP4Url,
                            beans.Title, beans.Times, beans.Id,
                            beans.JiangYi);
                }
                break;
            case 1:
                msg = "该课程需要报名后才能观看，请先报名";
                view.showPair("", msg);
                break;
            case 2: //直播中
            case 9:
                msg = beans.Title + "正在直播中，您可进入直播间开始学习...";
                view.showPair("", msg);
                break;
            case 3:
                // The start time is appended as the server sent it; a null LiveStartTime becomes
                // the text "null".
                msg = "老师正在积极备课中，直播将在 " + beans.LiveStartTime + "";
                view.showPair("", msg);
                break;
            case 4:
                msg = "直播结束，视频转码中，换个课时试试吧";
                view.showPair("", msg);
                break;
            case 6:
                msg = "该课程需要报名后才能观看，请先报名";
                view.showPair("", msg);
                break;
            case 7:
                msg = "视频暂时不支持播放";
                view.showPair("", msg);
                break;
            case 8:
                msg = "暂无课时内容，请关注课程更新状态";
                view.showPair("", msg);
                break;
            case 10: //课程过期
                msg = "课程已过期，去看看其他课程吧";
                view.showPair("", msg);
                break;
            case 11: //当前课时已过期
                msg = "当前课时已过期，请切换课时或联系客服";
                view.showPair("", msg);
                break;
            case 12: //课程停售
                msg = "课程停售了，下次要早点下手哦";
                view.showPair("", msg);
                break;
            case 13: //课程卖光
                msg = "课程卖光了，下次要早点下手哦";
                view.showPair("", msg);
                break;
        }
    }

    /**
     * Reports how long a video was watched. The body is only logged when the HTTP response
     * succeeds. Errors are printed by a local handler that, unlike errorAction, shows nothing to
     * the user, and no loading indicator is used.
     */
    @Override
    public void showDuration(String videoId, long duration) {
        subscription = ApiRequests.reportStudyTime(videoId, duration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object o) {
                        handleResult((Result<String>) o);
                    }

                    public void handleResult(Result<String> result) {
                        if (result.response().isSuccessful()) {
                            LogUtils.log(result.response().body() + "");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * Dispatches on flag. 1 passes isHidePrice to showFlag as its needSign. 2 opens a
     * SubjectPicker for the given subjects. 3 adds the course to the cart through showError. 4 and
     * 5 show a toast. Any other value does nothing.
     */
    @Override
    public void showRecordDetail(Activity activity,
                                 boolean isHidePrice,
                                 int flag, //1 报名，2 选择科目，3 加入购物车
                                 List<RecordDetailBean.RecordDetailData.CoursePlaySubjectType> datas,
                                 String courseId) {
        if (flag == 1) {
            showFlag(courseId, isHidePrice);
        } else if (flag == 2) {
            // The picker is shown first and gets its subject list afterwards.
            SubjectPicker picker = new SubjectPicker(activity);
            picker.show();
            picker.setSubjects(datas);
        } else if (flag == 3) {
            showError(courseId);
        } else if (flag == 4) {
            view.showToast("");
        } else if (flag == 5) {
            view.showToast("");
        }
    }

    @Override
    public void showFlag(String courseId, boolean needSign) {
        // When needSign is true, submitSignOrder starts the sign-protocol request and returns
        // true, so createOrder is skipped for this call.
        if (submitSignOrder(courseId, needSign)) return;
        view.showLoading();
        subscription = ApiRequests.createOrder(courseId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object o) {
                        handleResult((Result<String>) o);
                    }

                    public void handleResult(Result<String> result) {
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            EstimateOrderBean bean =
                                    new Gson().fromJson(result.response().body(), EstimateOrderBean.class);
                            // Success is judged by Data.IsBuy rather than ResultCode. A non-2xx
                            // response only hides the loading indicator.
                            if (bean.Data.IsBuy) {
                                view.showToast("恭喜您报名成功...");
                                view.showPermissionDialog();
                            } else {
                                view.showToast(bean.Message + "");
                            }
                        }
                    }
                }, errorAction);
        subscriptions.add(subscription);
    }

    @Override
    public void showError(String courseId) {
        view.showLoading();
        // Adds the course to the cart. ResultCode 0 leads to view.openAppSettings, any other code
        // shows the server message, and a failed HTTP response shows the check_net string.
        subscription = ApiRequests.addProductToCart(courseId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object o) {
                        handleResult((Result<String>) o);
                    }

                    public void handleResult(Result<String> result) {
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            CartMessBean bean =
                                    new Gson().fromJson(result.response().body(), CartMessBean.class);
                            if (bean.ResultCode == 0) {
                                view.openAppSettings();
                            } else {
                                view.showToast(bean.Message + "");
                            }
                        } else {
                            view.showToast(AppUtils.getString2(R.string.check_net));
                        }
                    }
                }, errorAction);
        subscriptions.add(subscription);
    }

    /**
     * Returns false without any request when needSign is false. Otherwise it starts the sign
     * request and returns true at once, before any response, so the caller's early return depends
     * only on needSign.
     */
    private boolean submitSignOrder(String courseId, boolean needSign) {
        if (!needSign) return false;
        view.showLoading();
        subscription = ApiRequests.submitSignProtocol(courseId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object o) {
                        handleResult((Result<String>) o);
                    }

                    public void handleResult(Result<String> result) {
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            UserSignResultBean bean =
                                    new Gson().fromJson(result.response().body(), UserSignResultBean.class);
                            if (bean.ResultCode == 0) {
                                // Only ResultCode 0 passes the bean to showSignResult; every other
                                // code shows the same fixed failure toast.
                                view.showSignResult(bean);
                            } else {
                                view.showToast("下单失败，请稍后再试~");
                            }
                        } else {
                            view.showToast(AppUtils.getString2(R.string.check_net));
                        }
                    }
                }, errorAction);
        subscriptions.add(subscription);
        return true;
    }

    @Override
    public void showShareDialog(Activity activity, String courserID, String img, String title) {
        // The link joins a fixed base URL, the course id, the sign from AppUtils.getExamSign and
        // then img, which is appended directly with no parameter name or separator.
        String showUrl = "http://wap.course-site.example/Course/nDetail" +
                "?ProductsId=" + courserID
                + "&sign=" + AppUtils.getExamSign()
                + "" + img;
        AppUtils.shareByConfig(activity, "给你分享个不错的视频课",
                "" + AppUtils.getString2(com.lecloud.skin.R.string.app_name) + "学习课程，和我一起来听课吧！",
                showUrl,
                new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        view.showToast("");
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        view.showToast("");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                        view.showToast("");
                    }

                }, AppConstants.SHARE_TYPE, img, title,courserID);
    }

    @Override
    public void showTitle(String courseId, String chapterId) {
        view.showLoading();
        // Asks for an order estimate for the course and chapter. ResultCode 0 hands bean.Data to
        // showEstimate; otherwise the server message or the check_net string is shown.
        subscription = ApiRequests.prepareOrder(courseId, chapterId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object o) {
                        handleResult((Result<String>) o);
                    }

                    public void handleResult(Result<String> result) {
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            EstimateOrderBean bean =
                                    new Gson().fromJson(result.response().body(), EstimateOrderBean.class);
                            if (bean.ResultCode == 0) {
                                view.showEstimate(bean.Data);
                            } else {
                                view.showToast(bean.Message + "");
                            }
                        } else {
                            view.showToast(AppUtils.getString2(R.string.check_net));
                        }
                    }
                }, errorAction);
        subscriptions.add(subscription);
    }

    @Override
    public void showPayResult(String ordersId, DownloadDbManager manager) {
        // An empty or null id string stops here with a toast, before any request.
        if (TextUtils.isEmpty(ordersId)) {
            view.showToast("请先选择需要下载的视频...");
            return;
        }
        // Drops the last character before querying, so "12,34," becomes "12,34"; a one-character
        // input becomes an empty string.
        String ordersId2 = ordersId.substring(0, ordersId.length() - 1);
        view.showNetworkError();
        view.showLoading();
        subscription = ApiRequests.queryOrdersByIds(ordersId2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object o) {
                        handleResult((Result<String>) o);
                    }

                    public void handleResult(Result<String> result) {
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            VideoPlayBean bean =
                                    new Gson().fromJson(result.response().body(), VideoPlayBean.class);
                            if (bean.ResultCode == 0) {
                                // The cast requires Gson to have produced an ArrayList for Data.
                                ArrayList<VideoPlayBean.VideoPlayData> list =
                                        (ArrayList<VideoPlayBean.VideoPlayData>) bean.Data;
                                // For each video: if vu is unknown to the manager, a row tagged
                                // "new" (VersionFlag 0) or "old" is inserted and the download
                                // starts. If the row exists without a local path, only the
                                // download restarts. Videos that already have a path are skipped.
                                for (int i = 0; i < list.size(); i++) {
                                    if (!manager.isVideoExists(list.get(i).vu)) {//未下载视频
                                        if (list.get(i).VersionFlag == 0) { // 新版
                                            manager.insertVideoPlayData(list.get(i), "new");
                                        } else {
                                            manager.insertVideoPlayData(list.get(i), "old");
                                        }
                                        startDownload(list.get(i).uu, list.get(i).vu);
                                    } else if (!manager.hasLocalPath(list.get(i).vu)) {
                                        //数据存在但是没有路径
                                        startDownload(list.get(i).uu, list.get(i).vu);
                                    }
                                }
                                // The toast is shown after the loop whatever the number of items,
                                // including zero.
                                view.showToast("视频开始下载...");
                            } else if (bean.ResultCode == 15) {
                                view.showToast(bean.Message + "");
                            } else {
                                view.showToast(bean.Message + "");
                            }
                        }
                    }
                }, errorAction);
        subscriptions.add(subscription);
    }

    @Override
    public void showPlayDialog(Context context, String courseId, String param) {
        view.showLoading();
        // Fetches the product detail for the course. State 1 opens the live view through AdRouter
        // with the caller's context; otherwise the message or the check_net string is shown.
        subscription = ApiRequests.getProductDetail(courseId, param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object o) {
                        handleResult((Result<String>) o);
                    }

                    public void handleResult(Result<String> result) {
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            LivingInfo bean =
                                    new Gson().fromJson(result.response().body(), LivingInfo.class);
                            if (bean.State == 1) {
                                AdRouter.openLive(bean, context);
                            } else {
                                view.showToast(bean.Message + "");
                            }
                        } else {
                            view.showToast(AppUtils.getString2(R.string.check_net));
                        }
                    }

                }, errorAction);
        subscriptions.add(subscription);

    }

    private void startDownload(String url, String vu) {
        // Any exception from DownloadCenter is printed and swallowed, so the loop in showPayResult
        // goes on to the next video.
        try {
            DownloadCenter videoDownloadCenter = DownloadCenter.getInstances(AppUtils.getAppContext());
            videoDownloadCenter.downloadVideo("", url, vu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadVideoPoints(String vu) {
        // An empty or null vu returns before any request is made.
        if (TextUtils.isEmpty(vu)) return;
        subscription = ApiRequests.getUserLearnRecord(vu)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object o) {
                        handleResult((Result<String>) o);
                    }

                    public void handleResult(Result<String> result) {
                        VideoPointBean bean =
                                new Gson().fromJson(result.response().body(), VideoPointBean.class);
                        // Points reach the view only when ResultCode is 0 and Data is non-null and
                        // non-empty; in every other case the view is not told. vu is passed along
                        // so the view can match the points to the video.
                        if (bean.ResultCode == 0) {
                            if (bean.Data != null && bean.Data.size() > 0) {
                                view.showVideoPoints(vu, bean.Data);
                            }
                        }
                    }
                }, errorAction);
        subscriptions.add(subscription);
    }
}
