/*
 * Lists a chapter's class hours and starts video downloads for the items the user may fetch, while
 * sending locked items to unlocking or purchase. onCreate reads the download center's existing
 * tasks into a map keyed by vu, and the adapter uses that map to show each item's download. The
 * adapter posts clicked items to messageHandler. A bought item, or one of class-hour type 1 or 2,
 * with no unlock way is resolved through letv.ashx: each video not yet in the local database is
 * recorded there and then queued in the download center. A share unlock posts an unlock record and
 * a points request, and a successful unlock reloads the list through the presenter or a cart
 * request. All network replies arrive on the same handler and are told apart by msg.what.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.miteren.cn.ServerRequests;
import app.miteren.cn.adapter.ChapterExpandAdapter2;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.ChapterBreakBean;
import app.miteren.cn.bean.ChapterDetailBean;
import app.miteren.cn.bean.ClassHoursList;
import app.miteren.cn.bean.JiFenShareBean;
import app.miteren.cn.bean.StudyChapterBean;
import app.miteren.cn.bean.SubmitLockWay;
import app.miteren.cn.bean.UnlockWeiXinBean;
import app.miteren.cn.bean.VideoPlayBean;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.page_module.chapter.ChapterView;
import app.miteren.cn.page_module.chapter2.ChapterPresenter;
import app.miteren.cn.page_module.myself.activity.Activity_DownLoadManage;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.http.request.RequestParams;
import com.google.gson.Gson;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 功能：章节课下载
 */
public class ZhangjieKeDownLoadActivity extends AppCompatActivity implements View.OnClickListener, BaseView, ChapterView {
    private String subjectId;
    /**
     * Comes from the intent extra "id" and is used only when loadClassHours goes through the
     * presenter.
     */
    private String chapterId;
    /**
     * Intent extra that defaults to 0 when absent; it is sent as the year parameter of the cart
     * request.
     */
    private int previousYear;
    private ListView zhangjieListView;//章节课所有数据展示
    private DownloadDbManager downloadDao;//存在本地数据库的集合
    private CustomToast toastHelper;
    private LoadingDialog loadingDialog;
    /**
     * Replaced as a whole by each successful play-info reply.
     */
    private ArrayList<VideoPlayBean.VideoPlayData> videoPlayDataList;
    private String loginToken;//登录返回的标识
    private DownloadCenter downloadCenter;
    private String loginTokenBackup;//登录返回的标识备份
    /**
     * Keyed by vu and handed to the adapter by reference. When two tasks share a vu, the later one
     * in the list wins.
     */
    private Map<String, LeDownloadInfo> downloadInfoMap;
    private UnlockWeiXinBean unlockWeiXin;
    private ChapterExpandAdapter2 chapterAdapter;
    private List<TreeNode> chapterItems = new ArrayList<>();
    private List<LeDownloadInfo> downloadInfoList;
    private ChapterPresenter chapterPresenter;
    /**
     * Set in the share success callback and read by submitShareRecord, which then swaps in an
     * empty instance.
     */
    private ClassHoursList pendingShareClassHours;//待分享的课程
    private TextView downloadButton;//下载按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏微调
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_zhangjie_ke_down_load);
        // The task list must be loaded before buildDownloadInfoMap here and removeFailedDownloads
        // in initView, because both iterate it.
        downloadCenter = DownloadCenter.getInstances(AppUtils.getAppContext());
        downloadInfoList = downloadCenter.getDownloadInfoList();
        downloadInfoMap = new HashMap<>();
        buildDownloadInfoMap();
        chapterPresenter = new ChapterPresenter(this);
        previousYear = getIntent().getIntExtra("previousYear", 0);
        chapterId = getIntent().getStringExtra("id");
        unlockWeiXin = (UnlockWeiXinBean) getIntent().getSerializableExtra("unlockWeiXinBean");
        videoPlayDataList = new ArrayList<>();
        toastHelper = new CustomToast(ZhangjieKeDownLoadActivity.this);
        downloadDao = new DownloadDbManager(ZhangjieKeDownLoadActivity.this);
        loadingDialog = new LoadingDialog(this);
        subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
        loginToken = (String) SpUtils.get(AppUtils.getAppContext(), "loginToken", "");
        loginTokenBackup = (String) SpUtils.get(AppUtils.getAppContext(), "loginToken", "");
        // Runs last because the adapter setup needs downloadDao, unlockWeiXin and downloadInfoMap
        // to be assigned already.
        initView();
    }

    /**
     * Copies every task into downloadInfoMap. A null or empty list leaves the map empty.
     */
    private void buildDownloadInfoMap() {
        if (downloadInfoList != null && downloadInfoList.size() > 0) {
            for (int i = 0; i < downloadInfoList.size(); i++) {
                LeDownloadInfo downloadInfo = downloadInfoList.get(i);
                downloadInfoMap.put(downloadInfo.getVu(), downloadInfo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the local download database. No DAO call may follow this point.
        downloadDao.close();
        SysApplication.getInstance().removeActivity(this);
        // Releases the subscription that onResume stores.
        if (cartSubscription != null && !cartSubscription.isUnsubscribed()) {
            cartSubscription.unsubscribe();
        }
        if (chapterPresenter != null) {
            chapterPresenter.detachView();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("章节课下载");
        titleBar.showBackButton().setOnClickListener(this);
        zhangjieListView = (ListView) findViewById(R.id.zhangjie_download);
        downloadButton = (TextView) findViewById(R.id.download_zhangjie);
        downloadButton.setOnClickListener(this);
        // The handler passed in is how item clicks return to this activity, as chapterListCode
        // messages.
        chapterAdapter = new ChapterExpandAdapter2(this, zhangjieListView, null, messageHandler, 0);
        zhangjieListView.setAdapter(chapterAdapter);
        removeFailedDownloads();
        // The class hours arrive as a raw serialized list. They are re-encoded to JSON because
        // setJsonItems takes a string. Mode 2 is used by every setJsonItems call on this screen.
        List list = (List) getIntent().getSerializableExtra("classHour");
        chapterAdapter.setJsonItems(new Gson().toJson(list), 2, downloadDao);
        chapterAdapter.setWeixinUnlock(unlockWeiXin);
        chapterAdapter.setDownloadInfos(downloadInfoMap);
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * 点击事件的监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back://返回
                finish();
                break;
            case R.id.download_zhangjie:
                Intent intent = new Intent(AppUtils.getAppContext(), Activity_DownLoadManage.class);
                startActivity(intent);
                break;
            // This view lives in the dialog built by showLoginOutDialog, which registers this
            // activity as its listener. The login screen is started with request code 1.
            case R.id.login_out_tv:
                Intent intent1 = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                startActivityForResult(intent1, 1);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new subscription is assigned on every resume, with arguments 0 and 2.
        cartSubscription = ServerRequests.shareUnlockChapter(ZhangjieKeDownLoadActivity.this, 0, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Umeng share API, which needs it to finish share
        // callbacks such as the one in handleUnlock.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unlock way 1 opens a share whose link carries subjectId and a sign. Only a successful share
     * leads to an unlock record. Errors and cancellations just show a toast.
     */
    private void handleUnlock(ClassHoursList item) {
        if (item.UnlockWay == 1) {//分享解锁
            AppUtils.shareByConfig(ZhangjieKeDownLoadActivity.this, AppUtils.getString2(com.lecloud.skin.R.string.app_name), "职业资格考试助考神器，听课、做题、直播一步到位！精准、智能的刷题专家！", ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + subjectId + "&sign=" + AppUtils.getSignKey(), new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    toastHelper.showMessage("分享成功");
                    // Must be set before submitShareRecord, which reads its Id and UnlockWay.
                    pendingShareClassHours = item;
                    LogUtils.log("分享成功");
                    submitShareRecord();
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    toastHelper.showMessage("分享失败");
                    LogUtils.log("分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    toastHelper.showMessage("分享取消");
                    LogUtils.log("分享取消");
                }
            }, AppConstants.SHARE_CONFIG);
        } else if (item.UnlockWay == 2) {
            // Ways 2 and 4 only store the id in the static UnlockDialog.shareId here.
            UnlockDialog.shareId = item.Id;
        } else if (item.UnlockWay == 4) {
            UnlockDialog.shareId = item.Id;
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the thread constructing the activity.
     * Every case below therefore runs there and may touch views.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case chapterListCode:
                    // The adapter sends the clicked ClassHoursList as the message object.
                    ClassHoursList item = (ClassHoursList) msg.obj;
                    LogUtils.log("我收到啦 loading");
                    try {
                        // Unlock ways 1, 2 and 4 go to handleUnlock. Items that are not bought and
                        // not of type 1 or 2, or that have another non-zero unlock way, go to the
                        // purchase screen.
                        if (item.UnlockWay == 1) {
                            handleUnlock(item);
                        } else if (item.UnlockWay == 2) {
                            handleUnlock(item);
                        } else if (item.UnlockWay == 4) {
                            handleUnlock(item);
                        } else if ((item.HasBuy || item.ClassHoursType == 1 || item.ClassHoursType == 2) && item.UnlockWay == 0) {
                            // Builds a comma-separated id list: the parent, then each qualifying
                            // child. Example: parent "A" with children B (bought) and C (type 0,
                            // not bought) gives "A,B".
                            String classHoursID = item.Id;
                            if (item.HasBuy || item.ClassHoursType == 1 || item.ClassHoursType == 2) {
                                if (item.Children != null && item.Children.size() > 0) {
                                    for (int i = 0; i < item.Children.size(); i++) {
                                        if (item.Children.get(i).HasBuy || item.Children.get(i).ClassHoursType == 1 || item.Children.get(i).ClassHoursType == 2) {
                                            classHoursID += ("," + item.Children.get(i).Id);
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(classHoursID)) {
                                    loadingDialog.showLoading(R.string.msg_load_ing);
                                    String url = ApiEndpoints.apiAppBaseUrl + "letv.ashx";
                                    RequestParams params = new RequestParams();
                                    params.put("classHoursId", classHoursID);
                                    params.put("username", AppUtils.getUsername());
                                    params.put("sysClassId", AppUtils.getAppId());
                                    // The key is derived from the login token read in onCreate, so
                                    // a token changed later is not seen here.
                                    params.put("key", AppUtils.buildSignWithKey(loginToken));
                                    // The reply returns to this handler as downloadUrlCode.
                                    new HttpTask(AppUtils.getAppContext(), messageHandler, url, downloadUrlCode)
                                            .execute(params.build());
                                }
                            }
                        } else {
                            Intent intent = new Intent(AppUtils.getAppContext(), EstimateBuyActivity.class);
                            intent.putExtra("id", "" + item.Id);
                            intent.putExtra("title", "" + item.Title);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log("啊哦  出错了");
                    }
                    break;
                case downloadUrlCode:
                    // Closes the dialog shown when the request was sent.
                    AppUtils.dismissDialog(loadingDialog);
                    String result = (String) msg.obj;
                    LogUtils.log("服务器返回下载信息:" + result);
                    try {
                        Gson gson = new Gson();
                        VideoPlayBean videoPlayBean = gson.fromJson(result, VideoPlayBean.class);
                        // State 1 carries play data. State 15 opens the login dialog. Any other
                        // state shows the server's message.
                        if (videoPlayBean.State == 1) {
                            videoPlayDataList = (ArrayList<VideoPlayBean.VideoPlayData>) videoPlayBean.Data;
                            for (int i = 0; i < videoPlayDataList.size(); i++) {
                                // Only videos whose vu is not yet stored are recorded with status
                                // "new" and downloaded. Each known one shows its own toast, so
                                // three known videos give three toasts.
                                if (!downloadDao.isVideoExists(videoPlayDataList.get(i).vu)) {
                                    downloadDao.insertVideoPlayData(videoPlayDataList.get(i), "new");
                                    startDownload(videoPlayDataList.get(i).uu, videoPlayDataList.get(i).vu);
                                } else {
                                    toastHelper.showMessage("课时已下载..");
                                }
                            }
                        } else if (videoPlayBean.State == 15) {
                            showLoginOutDialog();
                        } else {
                            // A null Data on success makes size() throw, and that path ends in the
                            // failure toast below.
                            toastHelper.showMessage(videoPlayBean.Message + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastHelper.showMessage("获取下载信息失败");
                    }
                    break;
                // Reply to the unlock record. ResultCode 0 reloads the list so the item shows as
                // unlocked. Parse errors are only logged.
                case shareResultCode:
                    AppUtils.dismissDialog(loadingDialog);
                    String json = (String) msg.obj;
                    LogUtils.log("分享结果：" + json);
                    try {
                        Gson gson = new Gson();
                        AppointmentInfo appointmentInfo = gson.fromJson(json, AppointmentInfo.class);
                        if (appointmentInfo.ResultCode == 0) {
                            loadClassHours();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to the cart request. The list and the WeChat unlock info are replaced only
                // when ResultCode is 0 and Data is present; otherwise the old list stays.
                case cartLoadCode:
                    AppUtils.dismissDialog(loadingDialog);
                    String result2 = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        StudyChapterBean studyChapterBean = gson.fromJson(result2, StudyChapterBean.class);
                        if (studyChapterBean.ResultCode == 0) {
                            if (null != studyChapterBean.Data) {
                                chapterAdapter.setJsonItems(new Gson().toJson(studyChapterBean.Data.ClassHoursList), 2, downloadDao);
                                chapterAdapter.setWeixinUnlock(studyChapterBean.Data.UnlockWeiXin);
                                chapterAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to the points request. Its message is shown only when ResultCode is 0.
                case scoreCode:
                    LogUtils.log("插入积分返回:" + msg.obj);
                    try {
                        Gson gson = new Gson();
                        JiFenShareBean jiFenShareBean = gson.fromJson((String) msg.obj, JiFenShareBean.class);
                        if (jiFenShareBean.ResultCode == 0) {
                            toastHelper.showMessage("" + jiFenShareBean.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * These codes act as switch labels, so they must be constant values, and they must differ
     * because every reply shares one handler.
     */
    private final int chapterListCode = 2;
    private final int downloadUrlCode = 4;
    private final int shareResultCode = 5;
    private final int cartLoadCode = 7;
    private final int scoreCode = 8;
    private Subscription cartSubscription;
    /**
     * Builds the unlock record for the item kept in pendingShareClassHours, with UnlockType 0 and
     * that item's unlock way.
     */
    private void submitShareRecord() {
        SubmitLockWay.SubmitLockWayData share = new SubmitLockWay.SubmitLockWayData();
        SubmitLockWay submit = new SubmitLockWay(share);
        share.ID = pendingShareClassHours.Id;
        share.UnlockType = 0;
        share.UnlockWay = pendingShareClassHours.UnlockWay;
        share.username = AppUtils.getUsername();
        if ("1".equals("2")) {
            share.ApplicationID = "11111111-1111-1111-1111-111111111111";
        } else if ("1".equals("1")) {
            share.ApplicationID = "YOUR_APPLICATION_ID";
        }
        LogUtils.log("分享json1：" + new Gson().toJson(submit));
        String url = ApiEndpoints.tikuApiBaseUrl + "UnlockHistory/Insert";
        // The body is serialized here, so resetting the pending item on the next line does not
        // change what is sent.
        new HttpTask(AppUtils.getAppContext(), messageHandler, url, new Gson().toJson(submit), shareResultCode).execute();
        pendingShareClassHours = new ClassHoursList();
        // The points request is sent right away, independent of whether the unlock record
        // succeeds.
        addShareScore();//插入积分
    }

    private void addShareScore() {
        // Uses the username stored in preferences, whereas the other requests use
        // AppUtils.getUsername.
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.apiMvcRootUrl + "JF/JFTaskFinish?username=" + username + "&sysclassid=" + AppUtils.getAppId() + "&key=" + AppUtils.getLoginSign() + "&type=share";
        LogUtils.log("插入积分url:" + url);
        new HttpTask(AppUtils.getAppContext(), messageHandler, url, scoreCode).execute();
    }

    /**
     * description : 开始下载
     */
    private void startDownload(String uu, String vu) {
        LogUtils.log("uu:" + uu + ";vu:" + vu);
        try {
            // Queues the video by uu and vu, with an empty first argument.
            downloadCenter.downloadVideo("", uu, vu);
            downloadInfoList = downloadCenter.getDownloadInfoList();
            // Treats the last task in the center's list as the one just queued and maps it under
            // vu. An empty list throws here; the exception is caught, so no toast or refresh
            // happens.
            downloadInfoMap.put(vu, downloadCenter.getDownloadInfoList().get(downloadCenter.getDownloadInfoList().size() - 1));
            toastHelper.showMessage("视频开始下载...");
            chapterAdapter.setDownloadInfos(downloadInfoMap);
            chapterAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * description : 显示弹框
     */
    public void showLoginOutDialog() {
        View loginOutDialogView = AppUtils.inflateWithTheme(R.layout.login_out_dialog);
        View loginOuttextView = loginOutDialogView.findViewById(R.id.login_out_tv);
        loginOuttextView.setOnClickListener(this);
        ViewDialog dia_base = new ViewDialog(this, R.style.customDialog, loginOutDialogView);
        dia_base.show();
    }

    /**
     * 加载课时列表
     */
    public void loadClassHours() {
        loadingDialog.showLoading(R.string.msg_load_ing);
        if (AppUtils.isVariantF()) {
            chapterPresenter.loadChapterDetail(chapterId);
        } else {
            String url = ApiEndpoints.apiMvcRootUrl + "ZhangJieKeService/GetClassHoursCart?username=" + AppUtils.getUsername() + "&ExamId=" + AppUtils.getExamId() + "&subjectId=" + AppUtils.getSubjectId() + "&sysClassId=" + AppUtils.getAppId() + "&year=" + previousYear+ "&key=" + AppUtils.getLoginSign();
            LogUtils.log("url:" + url);
            new HttpTask(AppUtils.getAppContext(), messageHandler, url, cartLoadCode).execute();
        }
    }

    /**
    * description : 移除失败的下载
     */
    public void removeFailedDownloads() {
        if(downloadInfoList == null || downloadInfoList.size() == 0){
            return;
        }
        for (int i = 0; i < downloadInfoList.size(); i++) {
            if (downloadInfoList.get(i).getDownloadState() == 3) {
                LeDownloadInfo remove = downloadInfoList.get(i);
                downloadInfoList.remove(remove);
                downloadDao.updateLocalPath(remove.getVu(), remove.getFileSavePath());
                // Stepping back keeps the element that shifted into slot i from being skipped.
                // Example: states [3,3,1] remove index 0 twice and then keep the 1.
                --i;
            }
        }
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String msg) {
        toastHelper.showMessage(msg);
    }

    /**
     * Only ERROR_RETRY triggers a reload. Every other error code is ignored.
     */
    @Override
    public void showErrorCode(int errorCode) {
        if (errorCode == AppConstants.ERROR_RETRY){
            loadClassHours();
        }
    }

    /**
     * Loads the catalog from the presenter's result. Unlike the cart path, it leaves the adapter's
     * WeChat unlock info unchanged.
     */
    @Override
    public void showChapterDetail(ChapterDetailBean chapterDetail) {
        chapterAdapter.setJsonItems(new Gson().toJson(chapterDetail.getData().getCatalog()), 2, downloadDao);
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * Break data and page refresh are not used by this screen.
     */
    @Override
    public void showChapterBreak(ChapterBreakBean.DataBean chapterBreakBean) {}

    @Override
    public void refreshPage() {}
}
