/*
 * Static helpers that each start a request from ApiRequests, observe the result on the Android
 * main thread, parse the response body with Gson and report the outcome to a view or to JPush.
 * fetchPictureValidate, verifyExam and shareUnlockChapter wrap their work in showLoading and
 * hideLoading on the given view and return the Subscription so the caller can unsubscribe.
 * shareUnlockChapter reads the share state kept in static UnlockDialog fields and resets it once
 * it has decided. subscribeJPushTags takes a comma-separated tag list from the server and
 * registers it, together with the username as alias, with JPush.
 */
package app.miteren.cn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.VerifyContract;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.JPushBean;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.PictureValidateBean;
import app.miteren.cn.bean.VerifyBean;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.UnlockDialog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.adapter.rxjava.Result;

public class ServerRequests {

    /**
     * 检测是否要图片
     */
    public static Subscription fetchPictureValidate(final VerifyContract.VerifyView view) {
        // Every outcome below calls hideLoading, on success and on error.
        view.showLoading();
        return ApiRequests.isGraphicCaptchaRequired()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        handleResult(result);
                    }

                    private void handleResult(Result<String> result) {
                        view.hideLoading();
                        // A Result with no response means the call failed before HTTP; both that
                        // and a non-2xx status show the network toast.
                        if (result.response() != null && result.response().isSuccessful()) {
                            PictureValidateBean bean =
                                    new Gson().fromJson(result.response().body(), PictureValidateBean.class);
                            // State 1 is the server's success flag; any other value shows the
                            // server's Message.
                            if (bean.State == 1) {
                                if (bean.Data.IsUse) {//是("true")需要图片验证码，否("false") 不需要图片验证码
                                    // IsUse true hands the captcha image URL and its validatekey
                                    // to the view; false skips the captcha and goes to the
                                    // permission dialog.
                                    view.showVerifyResult(bean.Data.CodeUrl, bean.Data.validatekey);

                                } else {
                                    view.showPermissionDialog();
                                }
                            } else {
                                view.showToast("" + bean.Message);
                            }
                        } else {
                            view.showToast(AppUtils.getString2(R.string.check_net));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        view.hideLoading();
                        view.showToast(AppUtils.getString2(R.string.check_net));
                    }
                });
    }

    public static void subscribeJPushTags() {
        // The Subscription is not returned, so this request cannot be cancelled by a caller.
        ApiRequests.registerPushDevice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object restult) {
                        // The raw Subscriber receives Object, so the value is cast back to the
                        // Result type emitted here.
                        handleResult((Result<String>) restult);
                    }


                    private void handleResult(Result<String> response) {
                        if (response.response().isSuccessful()) {

                            //处理极光推送信息
                            LogUtils.log("极光推送数据:" + response.response().body());
                            JPushBean tagBean = new Gson().
                                    fromJson(response.response().body(), JPushBean.class);
                            if (tagBean.State == 1) {
                                // Data is a comma-separated tag list; a TreeSet drops duplicates
                                // and sorts, so "b,a,b" becomes {a, b}.
                                String[] strings = tagBean.Data.split(",");
                                Set<String> set = new TreeSet<>();
                                for (int i = 0; i < strings.length; i++) {
                                    set.add(strings[i]);
                                }
                                //定向发送极光推送
                                Set<String> set1 = JPushInterface.filterValidTags(set);
                                LogUtils.log("submitJPushParams MainActivity set集合:" + set1);
                                JPushInterface.setTags(AppUtils.getAppContext(), set1, new TagAliasCallback() {

                                    @Override
                                    public void gotResult(int i, String s, Set<String> set) {
                                        LogUtils.log("MainActivity resultCode:" + s);
                                    }
                                });
                                //设置别名
                                JPushInterface.setAlias(AppUtils.getAppContext(),
                                        AppUtils.getUsername(), new TagAliasCallback() {

                                            @Override
                                            public void gotResult(int i, String resultCode, Set<String> set) {
                                                LogUtils.log("MainActivity resultCode:设置别名：" + i + ";;;resultCode=" + resultCode);
                                            }
                                        });
                            }

                        }
                    }

                    @Override
                    public void onCompleted() {

                        LogUtils.log("极光推送获取完成");
                    }

                    @Override
                    public void onError(Throwable e) {

                        LogUtils.log("极光推送获取失败:");
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The optional key values are passed straight to mobileLoginByCode.
     */
    public static Subscription verifyExam(final VerifyContract.VerifyView view, String curCode, String... key) {
        view.showLoading();
        return ApiRequests
                .mobileLoginByCode(curCode, key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        handleResult(result);
                    }

                    private void handleResult(Result<String> response) {
                        view.hideLoading();
                        // isError is tested first, so response() is only read when an HTTP
                        // response exists.
                        if (!response.isError() && response.response().isSuccessful()) {
                            VerifyBean verifyBean = new Gson()
                                    .fromJson(response.response().body(), VerifyBean.class);
                            // On State 1 the whole bean goes to onVerifySuccess; otherwise the
                            // server message is shown through showMessage instead of a toast.
                            if (verifyBean != null && verifyBean.State == 1) {
                                view.onVerifySuccess(verifyBean);
                            } else {
                                view.showMessage(verifyBean.Message);
                            }

                        } else {
                            view.showToast("检查网络设置");
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        
                        throwable.printStackTrace();
                        // The error path checks the view for null before showing the toast.
                        if (view != null) {
                            view.showToast("检查网络设置");
                        }
                    }
                });
    }

    /**
     * 获取分享解锁
     */
    public static Subscription shareUnlockChapter(final BaseView view, final int chapterType, int shareType) {
        // A positive shareTime means a share was started and holds its start time in milliseconds;
        // zero or less skips straight to the reset at the end.
        if (UnlockDialog.shareTime > 0) {
            if (UnlockDialog.shareMode == 1) {
                // shareMode 1 forces shareType 4, which also picks the add-friend wording in the
                // message below.
                shareType = 4;
            }
            //分享超过10秒才提交解锁
            long curTime = new Date().getTime();

            // Integer seconds must exceed 10: a share started at 1,000,000 ms and checked at
            // 1,011,500 gives 11 and submits; checked at 1,010,900 it gives 10 and is refused.
            if ((curTime - UnlockDialog.shareTime) / 1000 > 10) {
                if (!TextUtils.isEmpty(UnlockDialog.shareId)) {
                    view.showLoading();
                    return ApiRequests.submitUnlock(UnlockDialog.shareId, chapterType, shareType)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Result<String>>() {
                                @Override
                                public void call(Result<String> result) {
                                    handleResult(result);
                                }

                                private void handleResult(Result<String> response) {
                                    view.hideLoading();
                                    // The share state is cleared as soon as the server answers,
                                    // before the result is checked.
                                    UnlockDialog.reset();
                                    LogUtils.log("分享结果：" + response.response().body());
                                    if (response.response().isSuccessful()) {
                                        AppointmentInfo bean = new Gson()
                                                .fromJson(response.response().body(), AppointmentInfo.class);
                                        // This endpoint reports success with ResultCode 0, not
                                        // State 1 as the others do.
                                        if (bean.ResultCode == 0) {
                                            LogUtils.log("requestChapterData WEB_CHAPTER_DATA 分享成功请求章节课:");
                                            view.showToast(AppConstants.UNLOCK_SUCCESS_TIP);
                                            view.showToast("已成功解锁~");
                                        } else {
                                            view.showToast("解锁失败，请稍后重试~");
                                        }
                                    } else {
                                        view.showToast(AppUtils.getString2(R.string.check_net));
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    handleError(throwable);
                                }

                                private void handleError(Throwable throwable) {

                                    throwable.printStackTrace();
                                    view.showToast(AppUtils.getString2(R.string.check_net));
                                }
                            });
                } else {
                    return null;
                }

            } else {
                // The share ended too soon, so a message matched to shareType is shown; execution
                // then reaches the reset and null return below.
                view.showToast(shareType == 4 ? "啊哦，没收到您添加好友的消息哦~" : "啊哦，没收到您的好评哦~");
                UnlockDialog.reset();
            }
        }
        // Every path that does not start a request ends here, so callers must accept a null
        // Subscription.
        UnlockDialog.reset();
        return null;
    }

    //打开题库
    public static void openSubject(final String examId, final Context context, final Intent intent) {
        if ("1".equals("1")) {
            context.startActivity(intent);
        } else {
            Toast.makeText(AppUtils.getAppContext(), "请稍等...", Toast.LENGTH_SHORT).show();
            ApiRequests.getExamDetailOnMain(examId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> result) {
                            handleResult(result);
                        }

                        private void handleResult(Result<String> response) {
                            if (response.response().isSuccessful()) {
                                NewSubjectGetBean cardContentBean = new Gson().
                                        fromJson(response.response().body(),
                                                NewSubjectGetBean.class);
                                if (cardContentBean.ResultCode == 0 && cardContentBean.Data != null && cardContentBean.Data.size() > 0) {
                                    if (cardContentBean.Message.equals("group")) {
                                        SpUtils.put(AppUtils.getAppContext(), "subjectId", cardContentBean.Data.get(0).Children.get(0).ID);
                                        SpUtils.put(AppUtils.getAppContext(), "subjectName", cardContentBean.Data.get(0).Children.get(0).Name);
                                    } else {
                                        SpUtils.put(AppUtils.getAppContext(), "subjectId", cardContentBean.Data.get(0).ID);
                                        SpUtils.put(AppUtils.getAppContext(), "subjectName", cardContentBean.Data.get(0).Name);

                                    }
                                    SpUtils.put(AppUtils.getAppContext(), "examId", examId);
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(AppUtils.getAppContext(), "" + cardContentBean.Message, Toast.LENGTH_SHORT).show();
                                }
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

        }
    }


}
