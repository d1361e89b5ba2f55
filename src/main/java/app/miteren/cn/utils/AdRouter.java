/*
 * Turns the beans of ads, course web-page calls and live-room questions into one
 * AppUtils.jumpByType call each, choosing between duplicate id and url fields. It opens
 * LivingActivity with extras built from a live-room detail reply. It also drives unlocking by
 * share: shareUnlock shares through AppUtils.shareByConfig and, only on a successful result,
 * requestShareResult posts the unlock record whose reply lands in the caller's Handler. Finally it
 * keeps the share configuration list and shows the course sign-up dialog for the two player
 * screens.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.List;

import app.miteren.cn.activity.LivingActivity;
import app.miteren.cn.activity.RecordPlayActivity;
import app.miteren.cn.bean.CourseJsInterBean;
import app.miteren.cn.bean.LivingGetQuestionBean;
import app.miteren.cn.bean.LivingInfo;
import app.miteren.cn.bean.ShareBean;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.bean.SubmitLockWay;

/**
 * Opens what an ad, a module, a push or a web page points at (by Type / TypeAction, through
 * AppUtils.jumpByType), opens live rooms, and runs the share-to-unlock flow.
 */
public class AdRouter {

    /** Share configurations of the app, from the share-config request; AppUtils.shareByConfig reads them. */
    public static List<ShareBean.ShareData> shareList;

    /** Message what of the unlock result posted by requestShareResult. */
    private static final int MSG_UNLOCK_RESULT = 20;

    /**
     * Only stores the list for later AppUtils.shareByConfig calls; nothing is shown here.
     */
    public static void showShare(List<ShareBean.ShareData> list) {
        shareList = list;
    }

    public static void route(StudyADBean.StudyADData ad) {
        if (ad == null) {
            return;
        }
        // The ad's ID wins and TagID is used only when ID is empty; url_link likewise wins over
        // url. Type and action become strings by concatenation, so type 2 with type_action 10 goes
        // through as "2" and "10".
        AppUtils.jumpByType(AppUtils.getAppContext(), TextUtils.isEmpty(ad.ID) ? ad.TagID : ad.ID, "" + ad.type,
                "" + ad.type_action, TextUtils.isEmpty(ad.url_link) ? ad.url : ad.url_link, ad.ProductId, null, false);
    }

    public static void route(CourseJsInterBean bean) {
        if (bean == null) {
            return;
        }
        // A bean without Data gets an empty Data, so its fields are read as their defaults instead
        // of throwing.
        CourseJsInterBean.Data data = bean.Data != null ? bean.Data : new CourseJsInterBean.Data();
        AppUtils.jumpByType(AppUtils.getAppContext(), TextUtils.isEmpty(data.ID) ? data.TagID : data.ID, "" + bean.Type,
                "" + bean.TypeAction, data.url, data.ProductId, null, false);
    }

    public static void route(LivingGetQuestionBean bean) {
        if (bean == null) {
            return;
        }
        // Here Type and TypeAction pass through unchanged, Url is preferred over url, and ExamId
        // is passed where the other overloads pass null.
        AppUtils.jumpByType(AppUtils.getAppContext(), bean.ID, bean.Type, bean.TypeAction,
                TextUtils.isEmpty(bean.Url) ? bean.url : bean.Url, bean.ProductId, bean.ExamId, false);
    }

    /** Opens the live room of info (State 1 reply of LiveActivity.ashx t=detail). */
    public static void openLive(LivingInfo info, Context context) {
        // info and its Data must not be null; they are read without a check.
        LivingInfo.Data data = info.Data;
        Intent intent = new Intent(context, LivingActivity.class);
        // Only the first VideoInfo entry counts; with none, the activity and stream extras are
        // left out entirely.
        LivingInfo.Data.VideoInfo video = data.VideoInfo != null && data.VideoInfo.size() > 0 ? data.VideoInfo.get(0) : null;
        if (video != null) {
            intent.putExtra("data", AppUtils.buildActionBundle(video.Activityid));
            intent.putExtra("activityId", video.Activityid);
            intent.putExtra("VideoSourse", video.VideoSourse);
            intent.putExtra("AliyunLiveUrl", video.AliyunLiveUrl);
            intent.putExtra("AliyunLivePlayBackUrl", video.AliyunLivePlayBackUrl);
            // The playback bundle is added only for a recorded live (IsRecord 1) that has a video
            // id.
            if (data.IsRecord == 1 && !TextUtils.isEmpty(video.VideoUnique)) {
                intent.putExtra("recordVideo", AppUtils.buildPlayBundle(video.UserUnique, video.VideoUnique));
            }
        }
        Bundle bundle = new Bundle();
        // These values are cast to Serializable so the lists can travel together in one Bundle
        // under the "bundle" extra.
        bundle.putSerializable("Subjects", (Serializable) data.Subjects);
        bundle.putSerializable("RecommendCourse", (Serializable) data.RecommendCourse);
        bundle.putSerializable("PushInfo", data.PushInfo);
        bundle.putSerializable("CoursePlaySubjectType", (Serializable) data.CoursePlaySubjectType);
        bundle.putSerializable("QRCodeInfo", data.QRCodeInfo);
        intent.putExtra("bundle", bundle);
        intent.putExtra("liveId", data.ID);
        intent.putExtra("title", data.ActivityTitle);
        intent.putExtra("TeacherName", data.TeacherName);
        intent.putExtra("productsId", data.ProductsId);
        intent.putExtra("IsBuyProducts", data.IsBuyProducts);
        intent.putExtra("Price", data.Price);
        intent.putExtra("Count", data.Count);
        intent.putExtra("BuyType", data.BuyType);
        intent.putExtra("beginTime", data.BeginTime);
        intent.putExtra("endTime", data.EndTime);
        intent.putExtra("MemberCount", data.MemberCount);
        intent.putExtra("BuyLiveCourseStatus", data.BuyLiveCourseStatus);
        intent.putExtra("IsTrySee", data.IsTrySee);
        intent.putExtra("CanPlaySeconds", data.CanPlaySeconds);
        // A non-Activity context, such as the application context, cannot start an activity
        // without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the upgrade service page (question bank action 10). */
    public static void openUpgrade(Activity activity) {
        openUpgrade(activity, 0);
    }

    public static void openUpgrade(Activity activity, int upgradeType) {
        // The upgrade type is passed as the id, with type "2" and action "10"; the one-argument
        // form uses 0.
        AppUtils.jumpByType(activity, "" + upgradeType, "2", "10", "", "", null, false);
    }

    /**
     * Records the unlock of id (UnlockHistory/Insert); the reply body, or "error", reaches
     * handler as message 20.
     */
    public static void requestShareResult(String id, int unlockType, int unlockWay, Handler handler) {
        SubmitLockWay.SubmitLockWayData data = new SubmitLockWay.SubmitLockWayData();
        data.ID = id;
        data.UnlockType = unlockType;
        data.UnlockWay = unlockWay;
        data.username = AppUtils.getUsername();
        // Unlock way 4 records against the exam id, every other way against the app id.
        data.ApplicationID = unlockWay == 4 ? AppUtils.getExamId() : AppUtils.getAppId();
        String url = ApiEndpoints.tikuApiBaseUrl + "UnlockHistory/Insert";
        // The body is the Gson JSON of a SubmitLockWay around data.
        new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(new SubmitLockWay(data)), MSG_UNLOCK_RESULT).execute();
    }

    /**
     * Shares with the configuration shareType and, once shared (the listener's onResult), records
     * the unlock of id. No pending unlock is kept: a share that fails or is cancelled unlocks
     * nothing.
     */
    public static void shareUnlock(Context context, final String id, final int unlockType, final int unlockWay,
                                   final Handler handler, String title, String content, String url, int shareType) {
        // context must be an Activity, as it is cast before sharing.
        AppUtils.shareByConfig((Activity) context, title, content, url, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                requestShareResult(id, unlockType, unlockWay, handler);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // Failure and cancel only log; the handler receives nothing, so the caller gets no
                // unlock reply.
                LogUtils.log("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                LogUtils.log("分享取消");
            }
        }, shareType);
    }

    /**
     * Offers to sign up for the course: the whole package (info as its label) or, when
     * singleBuy, only the class hour ids (price as its label).
     */
    public static void showSignUpDialog(final Activity activity, String prompt, boolean cancelable, boolean singleBuy,
                                        String price, String info, String productsId, final String ids) {
        // With an empty info the positive button reads "报名课程". Its click reaches
        // RecordPlayActivity.buyCourse or LivingActivity.onBuyClick; for any other activity it
        // only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(prompt)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(info) ? "报名课程" : info, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity instanceof RecordPlayActivity) {
                            ((RecordPlayActivity) activity).buyCourse();
                        } else if (activity instanceof LivingActivity) {
                            ((LivingActivity) activity).onBuyClick();
                        }
                    }
                })
                .setNegativeButton("取消", null);
        // The per-hour option needs both singleBuy and a RecordPlayActivity; in a LivingActivity
        // singleBuy has no effect.
        if (singleBuy && activity instanceof RecordPlayActivity) {
            builder.setNeutralButton(price, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((RecordPlayActivity) activity).signUpCourse(ids);
                }
            });
        }
        // Showing a dialog on a finishing activity can fail with a window error, so it is skipped
        // then.
        if (!activity.isFinishing()) {
            builder.show();
        }
    }
}
