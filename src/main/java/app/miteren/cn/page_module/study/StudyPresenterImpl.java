/*
 * Runs the study page's logic on behalf of a StudyView. Most requests are added to the inherited
 * subscriptions and observed on the main thread. Their response bodies are parsed with Gson, and
 * the result updates the view, shared preferences or an AdRouter call. The constructor runs
 * startup work in a fixed order: deep link routing, download path setup, then a one-time subject
 * group sync. An update check can lead to a dialog, an APK download, a signature comparison with
 * the installed app and finally an install intent. The exam id, subject group id and a timer flag
 * are kept in fields, so repeated calls from the page only act when something has changed.
 */
package app.miteren.cn.page_module.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.ServerRequests;
import app.miteren.cn.activity.MainGuanggaoActivity;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.AppUserStateResultBean;
import app.miteren.cn.bean.CourseJsInterBean;
import app.miteren.cn.bean.ExamConcernBean;
import app.miteren.cn.bean.LivingInfo;
import app.miteren.cn.bean.ShareBean;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.bean.UpdateAppBean;
import app.miteren.cn.bean.ZhenZhangjieLastStudyBean;
import app.miteren.cn.dialogfragment.StudyZhunConcernFragment;
import app.miteren.cn.fragment.StudyZhunFragment;
import app.miteren.cn.interf.OnUpdateItemClick;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.page_module.course.fragment.MainCourseFragment;
import app.miteren.cn.page_module.live.LiveNewFragment;
import app.miteren.cn.page_module.myself.fragment.MySelfFragment;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.UnpaidOrderDialog;
import app.miteren.cn.view.UpdateAppDialog;
import app.miteren.cn.view.ViewDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.huawei.hms.api.CheckUpdatelistener;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.lecloud.xutils.exception.HttpException;
import com.lecloud.xutils.http.HttpUtils;
import com.lecloud.xutils.http.ResponseInfo;
import com.lecloud.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.common.SocializeConstants;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.adapter.rxjava.Result;

public class StudyPresenterImpl extends BasePresenter<StudyContract.StudyView>
        implements StudyContract.StudyPresenter {
    /**
     * Subject group id last seen by this presenter, compared with the value in preferences by
     * updateSubjectGroupCache.
     */
    private String cachedSubjectGroupId;
    /**
     * Exam id the page was last refreshed for; null until refreshOnExamChange first runs.
     */
    private String currentExamId;
    /**
     * True while a three-minute refresh timer is pending, so startPeriodicRefresh never schedules
     * two at once.
     */
    private boolean timerScheduled = false;
    /**
     * Intent extra that holds the resolution result read in onActivityResult.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    /**
     * Request code passed to the error resolution flow; onActivityResult only acts on results
     * carrying it.
     */
    private static final int RESOLVE_REQUEST_CODE = 1000;
    /**
     * Created by connectHuaweiApi; onActivityResult reconnects with it, so that method must have
     * run first.
     */
    private HuaweiApiClient huaweiApiClient;
    /**
     * Error handler for requests whose failure the user should see: it prints the stack trace and
     * shows the network error on the view.
     */
    private Action1<Throwable> showErrorHandler =
            new Action1<Throwable>() {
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
     * Error handler for background requests: it only prints the stack trace, and the user sees
     * nothing.
     */
    private Action1<Throwable> logErrorHandler =
            new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                public void handleError(Throwable throwable) {
                    throwable.printStackTrace();
                }
            };


    /**
     * Startup order matters here. handleDeepLink may finish the activity when no exam id is
     * stored, and the steps after it still run on that activity.
     */
    public StudyPresenterImpl(StudyContract.StudyView studyView) {
        super(studyView);
        cachedSubjectGroupId = AppUtils.getSubjectGroupId();
        // A missing launch intent is passed on as an empty string, so no deep link is routed.
        handleDeepLink(studyView.getViewActivity(), studyView.getViewActivity().getIntent() == null ? "" : studyView.getViewActivity().getIntent().getDataString());
        initSdkConfig();
        initDownloadPath(studyView.getViewActivity());
        // The synced flag is written before the request is sent, so loadSubjectGroup runs at most
        // once per install, even if that request fails.
        if (!(boolean) SpUtils.get(AppUtils.getAppContext(), AppConstants.SUBJECT_GROUP_SYNCED, false)) {
            SpUtils.put(AppUtils.getAppContext(), AppConstants.SUBJECT_GROUP_SYNCED, true);
            loadSubjectGroup();
        }
    }

    /**
     * Routes a launch URI to AdRouter. It first requires a stored exam id: without one, the
     * activity is closed and nothing is routed. Any exception, including a decoding or JSON
     * failure, is only printed.
     */
    @Override
    public void handleDeepLink(Activity activity, String dataString) {
        try {
            LogUtils.log(" onCreate dataString:" + dataString);
            if (TextUtils.isEmpty(AppUtils.getExamId())) {
                activity.finish();
                return;
            }
            if (!TextUtils.isEmpty(dataString) && !TextUtils.isEmpty(AppUtils.getExamId())) {
                dataString = URLDecoder.decode(dataString, "utf-8");
                // The pattern matches greedily from "param={" up to a final "}}" or "}&}". For
                // example, "param={"a":{"b":1}}" matches in full, and removing "param=" leaves the
                // JSON object passed to Gson.
                Pattern pattern = Pattern.compile("param=\\{.+[}]&?[}]");
                Matcher matcher = pattern.matcher(dataString);
                if (matcher.find()) {
                    LogUtils.log("dataString param:" + matcher.group());
                    CourseJsInterBean jsInterBean = new Gson().fromJson(matcher.group().replace("param=", ""),
                            CourseJsInterBean.class);
                    AdRouter.route(jsInterBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void initSdkConfig() {
        if ("1".equals("2")) {
            String qqid = (String) SpUtils.get(AppUtils.getAppContext(), "QQAppID", "");
            String qqkey = (String) SpUtils.get(AppUtils.getAppContext(), "QQAppKey", "");
            SocializeConstants.APPKEY = (String) SpUtils.get(AppUtils.getAppContext(), "UmengAppID", "");
            PlatformConfig.setWeixin((String) SpUtils.get(AppUtils.getAppContext(), "WXAppID", ""), (String) SpUtils.get(AppUtils.getAppContext(), "WXAppSecret", ""));
            PlatformConfig.setQQZone(qqid, qqkey);
            StatService.setAppKey((String) SpUtils.get(AppUtils.getAppContext(), "BaiduAppID", ""));
        }
    }

    /**
     * Stores a default play folder under the storage path on the first run. On later runs, where a
     * path is already stored, it calls AppUtils.initDownloadPath instead.
     */
    @Override
    public void initDownloadPath(Context context) {
        String downloadPath = (String) SpUtils.get(AppUtils.getAppContext(), "s_downloadpath", "");
        if (TextUtils.isEmpty(downloadPath)) {
            downloadPath = AppUtils.getStoragePath(context, false) + "/zhuntiku/play";
            SpUtils.put(AppUtils.getAppContext(), "s_downloadpath", downloadPath);
        } else {
            AppUtils.initDownloadPath();
        }
    }


    /**
     * Fetches course detail for the given class. A State of 1 opens the live lesson through
     * AdRouter; any other state shows the server message as a toast. An empty class id makes this
     * do nothing.
     */
    @Override
    public void openLive(Activity activity, String classId, String windowPath) {
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        view.showLoading();
        subscriptions.add(ApiRequests.getCourseDetail(classId, windowPath).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> liveInfoResult) {
                        handleResult(liveInfoResult);
                    }

                    public void handleResult(Result<String> response) {
                        view.hideLoading();
                        String result = response.response().body();
                        LogUtils.log("MainActivity请求直播:" + result);
                        LivingInfo livingInfo = new Gson().fromJson(result, LivingInfo.class);
                        // The first video's activity id is only logged, and only when the video
                        // list is non-empty.
                        if (livingInfo.State == 1) {
                            if (livingInfo.Data.VideoInfo != null && !livingInfo.Data.VideoInfo.isEmpty()) {
                                LogUtils.log("PPLiveAdapter activityId:" + livingInfo.Data.VideoInfo.get(0).Activityid);
                            }
                            AdRouter.openLive(livingInfo, activity);
                        } else {
                            view.showToast("" + livingInfo.Message);
                        }
                    }
                },
                showErrorHandler));
    }

    /**
     * Asks the server for the user's state and saves the unpaid order count under "MySelfDindan".
     * Logged-out users, who have no username, are skipped before any request is made.
     */
    @Override
    public void loadOrderCount(Activity activity) {
        if (TextUtils.isEmpty(AppUtils.getUsername()))
            return;
        subscriptions.add(ApiRequests.getUserState().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> stringResult) {
                handleResult(stringResult);
            }

            public void handleResult(Result<String> response) {
                String result = response.response().body();
                LogUtils.log("我的订单消息信息：" + result);
                AppUserStateResultBean userStateResultBean = new Gson().fromJson(result, AppUserStateResultBean.class);
                if (userStateResultBean.ResultCode == 0) {
                    SpUtils.put(AppUtils.getAppContext(), "MySelfDindan", userStateResultBean.Data.Order.Count);
                    // The dialog appears only when at least one order is unpaid. A count of 0 is
                    // still saved, which clears any earlier value.
                    if (userStateResultBean.Data.Order.Count > 0) {
                        UnpaidOrderDialog orderDialog = new UnpaidOrderDialog(activity, userStateResultBean.Data.Order.Count);
                        orderDialog.showDialog();
                    }
                }
            }
        },
                logErrorHandler));
    }

    /**
     * 检查新版本,不展示给用户的错误信息
     */
    @Override
    public void checkUpdate(final Activity activity) {
        subscriptions.add(ApiRequests.reportDeviceInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> stringResult) {
                handleResult(stringResult);
            }

            public void handleResult(Result<String> response) {
                String result = response.response().body();
                UpdateAppBean updateAppBean = new Gson().fromJson(result, UpdateAppBean.class);
                // An update is offered only when the result code is 0 and a download address is
                // present. Errors go to logErrorHandler, so nothing is shown to the user.
                if (updateAppBean.ResultCode == 0 && !TextUtils.isEmpty(updateAppBean.Data.Address)) {
                    showUpdateDialog(activity, updateAppBean.Data);
                }
            }
        },
                logErrorHandler));
    }


    /**
     * Connects the dialog's two choices to this presenter. One choice finishes the activity; the
     * other downloads the APK from the given address.
     */
    public void showUpdateDialog(Activity activity, UpdateAppBean.Data data) {
        UpdateAppDialog updateAppDialog = new UpdateAppDialog(activity, data);
        updateAppDialog.setOnUpdateItemClick(new OnUpdateItemClick() {
            @Override
            public void finishThisApp() {
                activity.finish();
            }


            @Override
            public void downloadAPK(String v) {
                downloadApk(activity, v);
            }
        });
        updateAppDialog.show();
    }

    /**
     * Downloads the APK to the external storage root, named after the app id, and shows a progress
     * dialog the user cannot cancel. A failed download or a failed signature check shows a toast
     * and finishes the activity.
     */
    private void downloadApk(final Activity activity, String apkUrl) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final HttpUtils http = new HttpUtils();                        //开始下载
            String target = Environment.getExternalStorageDirectory() + "/" + AppUtils.getAppId() + ".apk";
            // This local View is scoped to the if-block. The else-branch below therefore still
            // uses the presenter's view field.
            final View view = AppUtils.inflateWithTheme(
                    R.layout.main_download);
            final ProgressBar pb = (ProgressBar) view.findViewById(
                    R.id.main_dialog_pb);
            final TextView tv = (TextView) view.findViewById(R.id.main_dialog_tv);

            ViewDialog cover = new ViewDialog(activity,
                    R.style.customDialog, view);
            cover.show();
            cover.setCancelable(false);
            http.download(apkUrl, target, new RequestCallBack<File>() {

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    File apk = responseInfo.result;
                    // The file is installed only if its package name and signatures match the
                    // running app. Otherwise the file is deleted and the download is treated as
                    // failed.
                    if (apk != null && isSignedLikeThisApp(apk)) {
                        installApk(activity, apk);
                    } else {
                        if (apk != null) {
                            apk.delete();
                        }
                        Toast.makeText(AppUtils.getAppContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    error.printStackTrace();
                    System.out.println(msg);
                    Toast.makeText(AppUtils.getAppContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {
                    // The server may not send a total size. In that case the progress update is
                    // skipped, which also avoids dividing by zero.
                    if (total <= 0) {
                        return;
                    }
                    // Example: with a total of 2,000,000 bytes and 500,000 received, progress is
                    // 25. The bar's max becomes 20000 and its position 5000, the same ratio.
                    int progress = (int) (current * 100 / total);
                    pb.setMax((int) total / 100);
                    pb.setProgress((int) current / 100);
                    tv.setText("下载进度:" + progress + "%");
                }
            });
        } else {
            view.showToast("SD卡不可用");
        }
    }

    /**
     * Returns true only when the archive can be read, has the same package name as this app,
     * carries at least one signature, and its signature array equals the installed app's array
     * element by element and in order. Any exception yields false.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            Context context = AppUtils.getAppContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            if (archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the system installer for the file and then finishes the activity.
     */
    protected void installApk(Activity activity, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // From Android N onward, a file URI cannot be handed to another app. The file is therefore
        // shared through the FileProvider with authority "<package>.provider", and the installer
        // is granted read access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(AppUtils.getAppContext(), AppUtils.getAppContext().getApplicationContext().getPackageName() + ".provider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // On older versions a plain file URI works. NEW_TASK is set through setFlags, which
            // replaces any flags set earlier.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivityForResult(intent, 0);
        activity.finish();
    }


    /**
     * Fetches the ad for a channel and may open the full-screen ad page. A from value of 0 means
     * the study page and 1 means the course page; any other value shows nothing.
     */
    @Override
    public void showAd(final int from, final Context context, String channel) {
        subscriptions.add(ApiRequests.getAdByType(channel).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> stringResult) {
                handleResult(stringResult);
            }

            public void handleResult(Result<String> response) {
                String result = response.response().body();
                LogUtils.log("学习和课程广告位:" + result);
                StudyADBean studyADBean = new Gson().fromJson(result, StudyADBean.class);
                if (studyADBean.State == 1 && studyADBean.Data != null) {
                    if (from == 0) {
                        String mainFlag = (String) SpUtils.get(AppUtils.getAppContext(), "mainFlag", "");
                        LogUtils.log("首界面flag:" + mainFlag);
                        LogUtils.log("首界面flagType:study");
                        LogUtils.log("首界面flag当前考试Id:" + studyADBean.flag + AppUtils.getExamId());
                        // The suppression key is the ad flag followed by the exam id; for example,
                        // flag "A" and exam "12" give "A12". The ad opens only when the stored
                        // study flag string does not contain that key as a substring.
                        if (!mainFlag.contains(studyADBean.flag + AppUtils.getExamId())) {
                            Intent intent = new Intent(AppUtils.getAppContext(), MainGuanggaoActivity.class);
                            intent.putExtra("flagType", "study");
                            intent.putExtra("studyADBean", studyADBean);
                            context.startActivity(intent);
                        }

                    } else if (from == 1) {
                        // Works the same way as the study branch, but checks the separate
                        // "kechengFlag" string and passes the "course" flag type.
                        String kechengFlag = (String) SpUtils.get(AppUtils.getAppContext(), "kechengFlag", "");
                        LogUtils.log("课程flag:" + kechengFlag);
                        LogUtils.log("课程flagType:course");
                        LogUtils.log("课程flag当前考试Id:" + studyADBean.flag + AppUtils.getExamId());
                        if (!kechengFlag.contains(studyADBean.flag + AppUtils.getExamId())) {
                            Intent intent = new Intent(AppUtils.getAppContext(), MainGuanggaoActivity.class);
                            intent.putExtra("flagType", "course");
                            intent.putExtra("studyADBean", studyADBean);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        },
                logErrorHandler));
    }

    /**
     * Loads the share configuration. It is handed to AdRouter only when the result code is 0 and
     * at least one entry is returned.
     */
    @Override
    public void loadShareConfig() {
        subscriptions.add(ApiRequests.getClassConfig().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> stringResult) {
                handleResult(stringResult);
            }

            public void handleResult(Result<String> response) {
                String result = response.response().body();
                LogUtils.log("获取分享配置:" + result);
                ShareBean bean = new Gson().fromJson(result, ShareBean.class);
                if (bean.ResultCode == 0 && bean.Data != null && bean.Data.size() > 0) {
                    AdRouter.showShare(bean.Data);
                }
            }
        },
                logErrorHandler));
    }

    /**
     * Re-subscribes the push tags on every call. It also arms a one-shot three-minute timer, but
     * only when none is pending. Each tick clears the flag and calls this method again, so the
     * tags are refreshed every three minutes while the subscriptions stay alive.
     */
    public void startPeriodicRefresh() {
        ServerRequests.subscribeJPushTags();
        if (!timerScheduled) {
            timerScheduled = true;
            subscriptions.add(Observable.timer(
                    3,
                    TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            handleTick(aLong);
                        }

                        public void handleTick(Long id) {
                            timerScheduled = false;
                            startPeriodicRefresh();
                        }
                    }, logErrorHandler));
        }
    }

    /**
     * Builds a fresh list of four tab fragments. The list order (study, course, live, mine) is the
     * tab order, and MainActivity.pageIndex refers to it.
     */
    public List<Fragment> createTabFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();

        Fragment fragment = new StudyZhunFragment();
        fragments.add(fragment);

        Fragment courseFragment = new MainCourseFragment();
        fragments.add(courseFragment);

        Fragment liveFragment = new LiveNewFragment();

        fragments.add(liveFragment);

        Fragment myselfFragment = new MySelfFragment();
        fragments.add(myselfFragment);
        return fragments;
    }

    /**
     * Asks the server about the user's exam subject. When the result code is 0 and the status is
     * 0, it shows the change-exam dialog through the view's FragmentManager.
     */
    public void checkExamConcern() {
        subscriptions.add(ApiRequests.getExamSubjectInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> stringResult) {
                handleResult(stringResult);
            }

            public void handleResult(Result<String> result) {

                String jsonResult = result.response().body();
                LogUtils.log("stringResult body:" + jsonResult);
                ExamConcernBean examConcernBean = new Gson().fromJson(jsonResult, ExamConcernBean.class);
                if (examConcernBean.ResultCode == 0 && examConcernBean.Data.Status == 0) {
                    // The empty-string concatenation turns the concern info into a String; a null
                    // value becomes "null".
                    StudyZhunConcernFragment.newInstance(examConcernBean.Data.ConcernExamInfo + "", examConcernBean.Data.ExamId).show(view.getPageFragmentManager(), "changeExamDialogFragment");
                }
            }
        }, logErrorHandler));
    }

    /**
     * Reports study status 1 for the stored subject group id, or for the exam id when no group is
     * stored. The response is only logged.
     */
    public void loadSubjectGroup() {
        String subjectGroupId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectGroupId", "");
        subscriptions.add(ApiRequests.updateStudyStatus(1, TextUtils.isEmpty(subjectGroupId) ? AppUtils.getExamId() : subjectGroupId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> stringResult) {
                handleResult(stringResult);
            }

            public void handleResult(Result<String> result) {
                String jsonResult = result.response().body();
                LogUtils.log("stringResult body:" + jsonResult);
            }
        }, logErrorHandler));
    }

    /**
     * Builds the client and connects it. Once connected, it requests an update check whose result
     * is ignored. On a connection failure, it starts the platform's error resolution with
     * RESOLVE_REQUEST_CODE; the outcome comes back through onActivityResult.
     */
    public void connectHuaweiApi(final Activity activity) {
        // 创建HuaweiApiClient实例。
        huaweiApiClient = new HuaweiApiClient.Builder(activity).
                addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        LogUtils.log("华为服服务器连接成功............");
                        huaweiApiClient.checkUpdate(view.getViewActivity(), new CheckUpdatelistener() {
                            @Override
                            public void onResult(int retCode) {
                            }
                        });
                    }

                    @Override
                    public void onConnectionSuspended(int errorCode) {
                        LogUtils.log("华为服务器连接断开............");
                    }
                }).
                addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        LogUtils.log("华为服务器连接Failed............" + connectionResult.getErrorCode());
                        HuaweiApiAvailability.getInstance().resolveError(activity, connectionResult.getErrorCode(), RESOLVE_REQUEST_CODE);
                    }
                }).build();
        //调用connect方法连接到华为移动服务平台。
        huaweiApiClient.connect(view.getViewActivity());
    }

    /**
     * The activity must forward its results here. With RESULT_OK, data is expected to be non-null.
     * Only a result of 0 leads to a new connect, and only when the client is neither connecting
     * nor connected, so no second connection is started. The other result values are only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //解决错误成功回调，需要再次调用connect方法连接到华为移动服务。
        if (requestCode == RESOLVE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                int result = data.getIntExtra(EXTRA_RESULT, 0);
                if (result == 0) {
                    LogUtils.log("错误成功解决");
                    if (!huaweiApiClient.isConnecting() && !huaweiApiClient.isConnected()) {
                        huaweiApiClient.connect(view.getViewActivity());
                    }
                } else if (result == 13) {
                    LogUtils.log("解决错误过程被用户取消");
                } else if (result == 8) {
                    LogUtils.log("发生内部错误，重试可以解决");
                } else {
                    LogUtils.log("未知返回码");
                }

            } else {
                LogUtils.log("调用解决方案发生错误");
            }
        }
    }

    /**
     * Requests lesson info with the given token and only logs the raw Result.
     */
    public void submitData(String accessToken) {
        subscriptions.add(ApiRequests.getLessonInfo(accessToken).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> result) {
                handleResult(result);
            }

            public void handleResult(Result<String> result) {
                LogUtils.log("返回的数据:" + result.toString());
            }
        }, logErrorHandler));
    }

    /**
     * Saves the whole configuration as JSON, along with the single fields other screens read. It
     * resets the config count to 0 and then hands the modules to the view. The update check is
     * skipped when LogUtils.channel is 1.
     */
    public void saveAppConfig(AppConfigBean appConfig) {
        SpUtils.put(AppUtils.getAppContext(), AppConstants.APP_CONFIG_JSON, new Gson().toJson(appConfig));
        SpUtils.put(AppUtils.getAppContext(), "sign", appConfig.Data.sign);
        // The empty-string concatenation stores "null" when a name or URL is missing, rather than
        // passing null to the preferences.
        SpUtils.put(AppUtils.getAppContext(), "examName", appConfig.Data.Appliaction.Name + "");
        SpUtils.put(AppUtils.getAppContext(), AppConstants.APP_CONFIG_COUNT, 0);
        SpUtils.put(AppUtils.getAppContext(), "CCUrl", appConfig.Data.Appliaction.CCUrl + "");
        view.showModulesWithCharge(appConfig.Data.Modules, appConfig.Data.ShowCourse, appConfig.Data.ShowCharge);
        if (LogUtils.channel != 1) {
            checkUpdate(view.getViewActivity());
        }
    }

    /**
     * Runs only on the first call, or after the stored exam id has changed. For example, with
     * currentExamId null, or "12" while the stored id is "15", it resets the page index to 1,
     * remembers the new id and reloads the share config and the view. With "15" stored in both, it
     * does nothing.
     */
    public void refreshOnExamChange() {
        // 第一次进入当前界面或考试id发生变化
        if (TextUtils.isEmpty(currentExamId) || !AppUtils.getExamId().equals(currentExamId)) {
            MainActivity.pageIndex = 1;
            currentExamId = AppUtils.getExamId();
            loadShareConfig();
            view.reloadData();
        }
    }

    /**
     * Has a net effect only when the stored subject group id differs from the cached one: the
     * cache then takes the stored value. When the two ids are equal, either the outer test fails
     * or the inner check returns, so nothing changes.
     */
    public void updateSubjectGroupCache() {
        String subjectGroupId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectGroupId", "");
        if (!AppUtils.getExamId().equals(currentExamId) || !cachedSubjectGroupId.equals(subjectGroupId)) {
            if (cachedSubjectGroupId.equals(subjectGroupId)) {
                return;
            }
            cachedSubjectGroupId = subjectGroupId;
        }
    }

    public void loadLastStudy(View layout_study_last) {
        String str = AppUtils.getUsername() + "abc" + AppUtils.getSubjectId();
        // The key joins the username, "abc" and the subject id. When the user has already closed
        // the last-study panel for this key, the panel is hidden and no request is sent.
        if (!TextUtils.isEmpty(AppConstants.closedLastStudyKeys) && AppConstants.closedLastStudyKeys.contains(str)) {
            layout_study_last.setVisibility(View.GONE);
            return;
        }
        // On success, the record goes straight to the view. This call has no main-thread
        // observeOn, unlike the other requests in this class.
        subscriptions.add(ApiRequests.getZhenLastStudy().subscribe(new BaseSubscriber<ZhenZhangjieLastStudyBean>() {
            @Override
            public void onSuccess(ZhenZhangjieLastStudyBean zjLastStudyBean) {
                view.showLastStudy(zjLastStudyBean);
            }
        }));
    }
}
