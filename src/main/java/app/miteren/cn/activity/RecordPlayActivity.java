/*
 * Plays a recorded course and hosts its tab pages, purchase flows, download picker and video point
 * popups. Intent extras are read into fields and the presenter is asked for the course. Its
 * callbacks fill the screen: showRecord stores the detail and builds the tabs, then showLiveInfo
 * saves progress for the previous class hour and starts the next one in either an
 * AbstractVideoView or an IjkPlayManage, chosen by the stored player type. Both players share
 * recordRootView, and each start releases both and clears the container, so at most one exists at
 * a time. The presenter is created in initData, so initData must run before initNetData, and
 * showRecord must set recordDetail before the tabs, buy clicks and playback callbacks read it.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.adapter.CoursePagerAdapter;
import app.miteren.cn.adapter.RecordGroupAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.EstimateOrderBean;
import app.miteren.cn.bean.RecordDetailBean;
import app.miteren.cn.bean.UserSignProtocolSubmitBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.bean.VideoPointBean;
import app.miteren.cn.callback2.ResultCallback2;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.fragment.EstimateCourseFragment;
import app.miteren.cn.fragment.HandoutsFragment;
import app.miteren.cn.fragment.RecordContentFragment;
import app.miteren.cn.fragment.RelateCourseFragment;
import app.miteren.cn.ijkplayer.media.IjkPlayManage;
import app.miteren.cn.interf.OnIsCloseVideoPointListener;
import app.miteren.cn.interf.OnVideoTimeNodeListenter;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.course.presenter.CoursePlayPresenter;
import app.miteren.cn.page_module.course.view.CoursePlayContract;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.page_module.myself.activity.UserSignProtocolActivity;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LayoutUtils;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.utils.VideoPointPopup;
import app.miteren.cn.view.AbstractVideoView;
import app.miteren.cn.view.PagerScrollViewpager;
import app.miteren.cn.view.PagerSlidingTabStrip;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's view and as the click listener for the download picker's buttons and
 * the player's buy prompt. Results from the cart, order and protocol screens come back through
 * onActivityResult with request codes 100, 110 and 7.
 */
public class RecordPlayActivity extends BaseActivity implements View.OnClickListener, CoursePlayContract.CourseDetailView {


    @BindView(R.id.record_play_rootview)
    RelativeLayout recordRootView;
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip pager_tabstrip;
    @BindView(R.id.pager_viewpager)
    PagerScrollViewpager pager_viewpager;
    @BindView(R.id.record_pbuy)
    TextView record_pbuy;
    /**
     * Player used when playMode is 0; it is null after releasePlayers and replaced on each
     * playVideo, so every use is null-checked.
     */
    AbstractVideoView videoView;
    /**
     * Player used when playMode is not 0, or after the other player reports an error; it is null
     * whenever the AbstractVideoView is in use.
     */
    public IjkPlayManage ijkPlayer;
    @BindView(R.id.record_productbuy)
    TextView record_productbuy;

    private String productsId = "";
    private RecordDetailBean recordDetail;
    private View downloadView;
    private TextView selectAllButton;
    private TextView downloadClassButton;
    private ListView downloadListView;
    /**
     * Comma-separated class hour ids picked in the download picker, each followed by a comma, e.g.
     * "12,15,"; an empty string means nothing is selected.
     */
    public String selectedIds = "";

    private PopupWindow downloadPopWindow;
    private CoursePagerAdapter pagerAdapter;
    RelateCourseFragment relateCourseFragment = null;
    EstimateCourseFragment estimateCourseFragment = null;
    private RecordGroupAdapter downloadAdapter;
    private DownloadDbManager dialogHelper;
    private RecordContentFragment catalogFragment;
    /**
     * Only IjkPlayManage plays from this URL; the other player is given a bundle built from the uu
     * and vu ids instead.
     */
    private String playUrl ;
    /**
     * Start position handed to whichever player showLiveInfo starts.
     */
    private long lastTime;

    private CoursePlayPresenter presenter;
    /**
     * Class hour now playing; progress reports, video point loading, sharing and the download
     * preselection all use it, and it stays empty until the first showLiveInfo.
     */
    private String classHourId;
    private String videoTitle;
    private List<RecordDetailBean.RecordDetailData.Subjects> subjects;

    private int fromUserCenter;
    private int liveToVod;
    private String signUpInfo = "";
    private int playMode;
    /**
     * Class hour id kept by signUpCourse until the order screen returns with request 110 and the
     * catalog is searched for it.
     */
    private String pendingSignId;
    private LoadingDialog2 visitorDialog;
    /**
     * Compared with the stored username on every resume to notice that the signed-in account
     * changed.
     */
    private String cachedUsername;
    private String courseId;

    //是不是签署了协议书
    private boolean isProtocolSigned = true;
    @BindView(R.id.record_interaction)
    ImageView record_interaction;
    private VideoPointPopup videoPointPopup;
    /**
     * Player position when a video point popup was last shown or dismissed; a 5-second timer after
     * dismissal resets it to 0.
     */
    private long lastPointPosition = 0;
    /**
     * Timer started whenever the video point popup closes; onDestroy unsubscribes it so it cannot
     * fire after the screen is gone.
     */
    private Subscription delaySubscription;

    @Override
    protected void initViews() {
        cachedUsername = AppUtils.getUsername();
        // getStringExtra returns null for a missing extra, so the empty-string defaults of
        // productsId and courseId do not survive an absent extra.
        courseId = getIntent().getStringExtra("Id");
        fromUserCenter = getIntent().getIntExtra("IsFromUserCenter", 0);
        liveToVod = getIntent().getIntExtra("APPLiveToVod", 0);
        productsId = getIntent().getStringExtra("ProductsId");
    }

    @Override
    protected void initNetData() {
        // Every reload path goes through here: onResume with a new username, a successful cart
        // result, a network error, status 3 on the buy prompt and reloadCourse.
        presenter.showVideoPosition(productsId, liveToVod, fromUserCenter, courseId);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // Default 0 selects AbstractVideoView whenever no player type has been stored.
        playMode = (int) SpUtils.get(AppUtils.getAppContext(), AppConstants.PLAYER_TYPE, 0);
        presenter = new CoursePlayPresenter();
        // Attached before any call that can reach the presenter; onDestroy detaches it.
        presenter.attachView(this);
        dialogHelper = new DownloadDbManager(this);
        visitorDialog = new LoadingDialog2(this, 1);
        subjects = new ArrayList<>();

        // Initial player so the container shows a view before course data arrives; its ticks
        // report progress for classHourId, which may still be empty.
        videoView = new AbstractVideoView(this) {
            @Override
            protected void onPositionTick(long position) {
                // The position is divided by 1000 with integer truncation, e.g. 65432 is reported
                // as 65.
                presenter.showDuration(classHourId, position / 1000);
            }
        };
        recordRootView.addView(videoView, LayoutUtils.createScaledLayoutParams(AppUtils.getAppContext(), 16, 9));
        videoView.setLayoutParams(LayoutUtils.createScaledLayoutParams(AppUtils.getAppContext(), 16, 9));
        initDownloadView();
        //看看这个人开启没有视屏互动
        if ((boolean) SpUtils.get(AppUtils.getAppContext(), "VideoPointInterAction", true)) {
            record_interaction.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.video_point_interaction_open), R.attr.colorTheme));
        } else {
            record_interaction.setImageDrawable(AppUtils.getDrawable2(R.mipmap.video_point_interaction));
        }
    }

    /**
     * Builds the picker content once; showPopWindow wraps it in a new PopupWindow each time it
     * opens, and the select-all, download, dismiss and cancel controls all route to onClick.
     */
    private void initDownloadView() {
        downloadView = AppUtils.inflateWithTheme(R.layout.record_download_view);
        selectAllButton = (TextView) downloadView.findViewById(R.id.record_select_all);
        downloadClassButton = (TextView) downloadView.findViewById(R.id.record_download_class);
        selectAllButton.setOnClickListener(this);
        downloadClassButton.setOnClickListener(this);
        downloadView.findViewById(R.id.record_download_tv_dismiss).setOnClickListener(this);
        downloadView.findViewById(R.id.record_dowbload_cancel).setOnClickListener(this);
        downloadListView = (ListView) downloadView.findViewById(R.id.record_download_rcv);
        // The adapter shares the base activity's toast and loading dialog; onDestroy clears its
        // context.
        downloadAdapter = new RecordGroupAdapter(this, 1, toast, loadingDialog);
        downloadListView.setAdapter(downloadAdapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "课程套餐播放页面");
        String str = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        // When the stored username differs from the cached one, e.g. empty before and set now, the
        // cache is updated and the course reloaded so purchase state matches the current account.
        if (!str.equals(cachedUsername)) {
            cachedUsername = str;
            initNetData();
        }
        if (videoView != null) {
            videoView.onResume();
        }
        if (ijkPlayer != null) {
            ijkPlayer.resume();
        }
        // Returning from another screen closes any open picker, video point popup or visitor
        // dialog; closing the picker also resets its selection through its dismiss listener.
        if (downloadPopWindow != null && downloadPopWindow.isShowing()) {
            downloadPopWindow.dismiss();
        }
        if (videoPointPopup != null) {
            videoPointPopup.dismiss();
        }
        if (visitorDialog.isShowing()) {
            visitorDialog.dismiss();
        }
    }

    /**
     * Builds the tab pages from recordDetail in one of two layouts: purchased gives catalog,
     * handouts, related and reviews; not purchased gives catalog, course intro, handouts, related
     * and reviews, where the intro page is a second HandoutsFragment. The tab-count checks skip
     * the rebuild when the strip already has that layout, leaving the earlier fragments and their
     * references in place.
     */
    private void setupTabs() {

        int classHoursStatus = recordDetail.Data.CoursePlayClassHours.ClassHoursStatus;
        pager_tabstrip.clearTabs();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecordContentFragment());
        fragments.add(new HandoutsFragment());
        if (recordDetail.Data.IsBuyProducts && pager_tabstrip.getTabCount() != 4) {
            pager_tabstrip.setTabTitles(new String[]{"目录", "讲义", "相关推荐", "评价"}, this, pager_tabstrip);
            fragments.add(new RelateCourseFragment());
            fragments.add(new EstimateCourseFragment());
            // The first purchased layout creates an adapter; a later one, e.g. after buying while
            // on the five-tab layout, gives the new list to the existing adapter and notifies it
            // instead of replacing it.
            if (pagerAdapter == null) {
                pagerAdapter = new CoursePagerAdapter(this, getSupportFragmentManager(), fragments);
                pager_viewpager.setAdapter(pagerAdapter);
                pager_viewpager.setOffscreenPageLimit(4);
                pager_tabstrip.setViewPager(pager_viewpager);
            } else {
                pagerAdapter.setFragments(fragments);
                pagerAdapter.advanceIdOffset(1);
                pagerAdapter.notifyDataSetChanged();
            }
            // References are read back from the adapter by position so later calls reach the
            // instances the pager holds.
            catalogFragment = (RecordContentFragment) pagerAdapter.getItem(0);
            relateCourseFragment = (RelateCourseFragment) pagerAdapter.getItem(2);
            estimateCourseFragment = (EstimateCourseFragment) pagerAdapter.getItem(3);
        } else if (!recordDetail.Data.IsBuyProducts && pager_tabstrip.getTabCount() != 5) {
            pager_tabstrip.setTabTitles(new String[]{"目录", "课程介绍", "讲义", "相关课程", "评价"}, this, pager_tabstrip);
            fragments.add(new HandoutsFragment());
            fragments.add(new RelateCourseFragment());
            fragments.add(new EstimateCourseFragment());
            // The unpurchased layout always gets a new adapter, replacing any earlier one.
            pagerAdapter = new CoursePagerAdapter(this, getSupportFragmentManager(), fragments);
            pager_viewpager.setAdapter(pagerAdapter);
            pager_viewpager.setOffscreenPageLimit(5);
            pager_tabstrip.setViewPager(pager_viewpager);

            // Intro text and gifts both go to position 1, the intro page; position 2 holds the
            // handouts that showLiveInfo fills.
            if (!TextUtils.isEmpty(recordDetail.Data.ProductIntro)) {
                ((HandoutsFragment) pagerAdapter.getItem(1)).showProductIntro(recordDetail.Data.ProductIntro);
            }
            if (recordDetail.Data.Gifts != null && recordDetail.Data.Gifts.size() > 0) {
                ((HandoutsFragment) pagerAdapter.getItem(1)).showGifts(recordDetail.Data.Gifts);
            }
            catalogFragment = (RecordContentFragment) pagerAdapter.getItem(0);
            relateCourseFragment = (RelateCourseFragment) pagerAdapter.getItem(3);
            estimateCourseFragment = (EstimateCourseFragment) pagerAdapter.getItem(4);
        }

        if (recordDetail.Data.Subjects != null && recordDetail.Data.Subjects.size() > 0) {
            // The catalog receives the current class hour Id only when ClassHoursStatus is 0 or 5;
            // any other status passes an empty string.
            if (classHoursStatus != 0 && classHoursStatus != 5) {
                catalogFragment.setContent(recordDetail.Data.Subjects, recordDetail.Data.IsBuyProducts, "");
            } else {
                catalogFragment.setContent(recordDetail.Data.Subjects, recordDetail.Data.IsBuyProducts, recordDetail.Data.CoursePlayClassHours.Id);
            }
        }
        //相关推荐
        if (recordDetail.Data.RecommendCourse != null && recordDetail.Data.RecommendCourse.size() > 0) {
            relateCourseFragment.showCourses(recordDetail.Data.RecommendCourse);
        }
        /**
         * 课程评价
         */
        if (estimateCourseFragment != null) {
            estimateCourseFragment.setCourseRecordData(productsId, true, recordDetail.Data.IsBuyProducts);
        }

    }


    /**
     * Shows the given view in a full-screen, focusable popup anchored at the bottom of the content
     * root over a translucent black background. Its dismiss listener clears the selection, both
     * button labels and the adapter's class hour, and refreshes the catalog with no class hour, so
     * every close returns the picker to its initial state.
     */
    public void showPopWindow(View view) {
        // A new PopupWindow is created on each call and replaces the stored reference.
        downloadPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        downloadPopWindow.setAnimationStyle(R.style.AnimBottom);
        downloadPopWindow.setFocusable(true);
        downloadPopWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x50000000);
        downloadPopWindow.setBackgroundDrawable(dw);
        View rootview = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        downloadPopWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        downloadPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectedIds = "";
                downloadClassButton.setText("下载");
                selectAllButton.setText("全选");
                downloadAdapter.setClassHourId("");
                downloadAdapter.notifyDataSetChanged();
                catalogFragment.setContent(recordDetail.Data.Subjects, recordDetail.Data.IsBuyProducts, "");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share API sees every result before the request codes below are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Code 100 comes from the cart screen opened by openAppSettings; success reloads the whole
        // course so the purchased tab layout appears.
        if (requestCode == 100 && resultCode == 100) {
            LogUtils.log("录播课程购买成功");
            showToast("恭喜您报名成功...");
            initNetData();
        }
        // Code 110 comes from the order screen opened by showEstimate; success only searches the
        // catalog for the class hour stored by signUpCourse.
        if (requestCode == 110 && resultCode == 100) {
            LogUtils.log("录播单课时课程购买成功");
            catalogFragment.search(pendingSignId);
            showToast("恭喜您报名课时成功...");
        }
        // Code 7 comes from the protocol screen opened by showSignResult; on return the flag is
        // set to false and the purchase continues through showFlag.
        if (requestCode == 7 && resultCode == 100) {
            isProtocolSigned = false;
            presenter.showFlag(productsId, isProtocolSigned);
        }
    }

    @Override
    public void showLiveInfo(String uuId, String vuId, String url,String
            videoName, long lastTime, final String
            classHourID, String jiangyi) {
        LogUtils.log("获取到的lastTime：" + lastTime + ";classHourID:" + classHourID + ";uu:" + uuId + ";vu:" + vuId);

        // The outgoing class hour's position is reported before the fields change, preferring
        // AbstractVideoView; nothing is reported on the first call because classHourId is still
        // empty.
        if (videoView != null && !TextUtils.isEmpty(this.classHourId)) {
            presenter.showDuration(this.classHourId, videoView.getPlayer().getCurrentPosition() / 1000);
        } else if (ijkPlayer != null && !TextUtils.isEmpty(this.classHourId)) {
            presenter.showDuration(this.classHourId, (ijkPlayer.getCurrentPosition() / 1000));
        }
        this.lastTime = lastTime;
        this.classHourId = classHourID;
        this.videoTitle = videoName;
        this.playUrl = url;
        // The handouts position follows the setupTabs layout, 1 when purchased and 2 otherwise, so
        // showRecord must have built pagerAdapter first.
        if (recordDetail.Data.IsBuyProducts) {
            ((HandoutsFragment) pagerAdapter.getItem(1)).showJiangYiHtml(jiangyi);
        } else {
            ((HandoutsFragment) pagerAdapter.getItem(2)).showJiangYiHtml(jiangyi);
        }
        //播放器是新的还是旧的
        if (this.playMode == 0) {
            playVideo(uuId,vuId);
        } else {
            startIjkPlayer();
        }
        // Besides updating the icon, this loads video points for the new classHourId when
        // interaction is on.
        refreshInteractionButton();
    }

    /**
     * Starts a fresh AbstractVideoView at lastTime; if it reports an error, vodGoodListener
     * switches to IjkPlayManage.
     */
    private void playVideo(String uuId,String vuId) {
        resetPlayer(true);
        Bundle buildPlayBundle = AppUtils.buildPlayBundle(uuId, vuId);
        videoView.setDataSource(buildPlayBundle);
        videoView.showVideoView(buildPlayBundle, this.lastTime);
        videoView.setVideoTitle(videoTitle);
        videoView.setOnRecordVodGoodListener(vodGoodListener);
        videoView.setVideoViewListener(videoViewListener);
    }

    private void startIjkPlayer() {
        // With no URL only a toast is shown and the current player keeps running, since
        // resetPlayer is not reached.
        if (!TextUtils.isEmpty(playUrl)) {

            resetPlayer(false);
            ijkPlayer = new IjkPlayManage(this);
            recordRootView.addView(ijkPlayer, LayoutUtils
                    .createScaledLayoutParams(this, 16, 9));
            // lastTime is narrowed to int before it is handed to the player.
            ijkPlayer.play(playUrl, videoTitle, (int) lastTime, 0, 0);//跳转至指定位置并敷设标题
        } else {
            toast.show("这个视频没有播放地址哎~~~");
        }

    }

    /**
     * Releases both players and removes every child of recordRootView; with true a new
     * AbstractVideoView wired to videoViewListener is added, with false the container is left
     * empty for the caller.
     */
    private void resetPlayer(boolean useLecloud) {
        releasePlayers();
        recordRootView.removeAllViews();
        if (useLecloud) {
            videoView = new AbstractVideoView(this) {
                @Override
                protected void onPositionTick(long position) {
                    presenter.showDuration(classHourId, position / 1000);
                }
            };
            recordRootView.addView(videoView, LayoutUtils
                    .createScaledLayoutParams(this, 16, 9));
            videoView.setVideoViewListener(videoViewListener);
        }
    }

    /**
     * Fields are nulled after release so the null checks elsewhere skip released players; runs on
     * every player switch and in onDestroy.
     */
    private void releasePlayers() {
        if (videoView != null) {
            videoView.stopAndRelease();
            videoView.onDestroy();
            videoView = null;
        }
        if (ijkPlayer != null) {
            ijkPlayer.release(true);
            ijkPlayer.destroyDrawingCache();
            ijkPlayer = null;
        }
    }


    @Override
    public void showPair(String name, String time) {
        // Recreates an AbstractVideoView when none exists, e.g. while IjkPlayManage is playing,
        // which also releases that player; the prompt's clicks go to onClick.
        if (videoView == null) {
            resetPlayer(true);
        }
        videoView.showBuyPrompt(name, time).setOnClickListener(this);
    }

    @Override
    public void showLink(String linkContent, String linkColor) {
        // Empty text hides the link; a color is applied only when one is given, and
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(linkContent)) {
            record_productbuy.setVisibility(View.VISIBLE);
            record_productbuy.setText(linkContent);
        } else {
            record_productbuy.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(linkColor)) {
            record_productbuy.setBackgroundColor(Color.parseColor(linkColor));
        }
    }

    @Override
    public void showSignResult(UserSignResultBean resultBeaan) {
        // When IsSignProtocol is true the protocol screen opens with request 7 for this product;
        // otherwise showFlag runs at once with the stored flag.
        isProtocolSigned = resultBeaan.Data.IsSignProtocol;
        if (resultBeaan.Data.IsSignProtocol) {
            UserSignProtocolSubmitBean submitBean = new UserSignProtocolSubmitBean();
            submitBean.ProductsId = new String[]{productsId};
            Intent intent = new Intent(AppUtils.getAppContext(), UserSignProtocolActivity.class);
            intent.putExtra("UserSignResultBean", resultBeaan);
            intent.putExtra("submitBean", submitBean);
            startActivityForResult(intent, 7);
        } else {
            presenter.showFlag(productsId, isProtocolSigned);
        }

    }

    @Override
    public void showNetworkError() {
        // A network error is handled by requesting the course again.
        initNetData();
    }

    @Override
    public void openAppSettings() {
        // Opens ShoppingCartActivity with request code 100, which onActivityResult answers by
        // reloading.
        startActivityForResult(new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class),
                100);
    }

    @Override
    public void showEstimate(EstimateOrderBean.Data data) {
        OrderBuyActivity.start2(this, data, 110);
    }


    @Override
    public void showPermissionDialog() {
        // Clears the download selection and resets the button label while the picker stays open.
        selectedIds = "";
        downloadClassButton.setText("下载");
        downloadAdapter.setSelectedIds(selectedIds);
        downloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void showVideoPoints(String classHourId, List<VideoPointBean.Data> data) {
        if (classHourId != this.classHourId) {
            return;
        }
        // Points go only to AbstractVideoView; when it reaches a node, the popup opens at the
        // node's offsets.
        if (videoView != null) {
            videoView.setPointData(data);
            videoView.setOnVideoTimeNodeListenter(new OnVideoTimeNodeListenter() {
                @Override
                public void arrivalTimeNode(int position, VideoPointBean.Data data, float offsetX, float offsetHeight) {
                    showVideoPointPopup((int) offsetX, (int) offsetHeight, data);
                }
            });
        }
    }

    /**
     * The popup and its listeners are built once and reused for later nodes.
     */
    public void showVideoPointPopup(int offsetX, int offsetHeight, VideoPointBean.Data data) {
        LogUtils.log("偏移的距离:" + offsetX + ";;;高度:" + offsetHeight);
        if (videoPointPopup == null) {
            videoPointPopup = new VideoPointPopup(this);
            videoPointPopup.setOnIsCloseVideoPointListener(new OnIsCloseVideoPointListener() {
                @Override
                public void isCloseVideoPoint(boolean isOpen) {
                    // The popup's close choice is saved under the same key as the toggle button;
                    // turning it off also clears the markers through refreshInteractionButton, and
                    // playback resumes either way.
                    SpUtils.put(AppUtils.getAppContext(), "VideoPointInterAction", isOpen);
                    if (!isOpen) {
                        refreshInteractionButton();
                    }
                    if (videoView != null) {
                        videoView.resumePlayback();
                    }
                }

                @Override
                public void pauseVideo() {
                    if (videoView != null) {
                        videoView.pausePlayback();
                    }
                }

                @Override
                public void restartLearnPoint(long position) {
                    if (videoView != null) {
                        videoView.resumePlayback();
                        // The seek target is multiplied by 1000, e.g. 65 becomes 65000, the
                        // reverse of the scaling in onPositionTick.
                        videoView.seekToPosition(position * 1000);
                    }
                }

                @Override
                public void continueLearn() {
                    if (videoView != null) {
                        videoView.resumePlayback();
                    }
                }
            });
            videoPointPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Recording the position on dismissal stops the same node from reopening at
                    // once; after 5 seconds the timer resets it to 0 on the main thread.
                    lastPointPosition = videoView != null ? videoView.getCurrentPosition() : 0;
                    delaySubscription = Observable.timer(5, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    lastPointPosition = 0;
                                }
                            });
                }
            });
        }
        //控制弹窗的间隔
        if (Math.abs(videoView.getCurrentPosition() - lastPointPosition) > 1000) {
            // Gap example: with lastPointPosition 30000, a node reached at 30600 differs by 600
            // and is skipped, one at 31500 differs by 1500 and is shown; the popup is told whether
            // the screen is landscape.
            lastPointPosition = videoView.getCurrentPosition();
            videoPointPopup.showPoint(recordRootView, offsetX, offsetHeight, data, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }

    }

    /**
     * Forwards every state event to onPlayerState; both playVideo and resetPlayer attach it.
     */
    VideoViewListener videoViewListener = new VideoViewListener() {
        @Override
        public void onStateResult(int event, Bundle bundle) {
            onPlayerState(event,bundle);

        }
    };

    private void onPlayerState(int state, Bundle event) {
        LogUtils.log("乐视视频播放state："+state);
        // Event 208 is the only one acted on; it starts the view if it still exists.
        if (state == 208) {
            if (videoView!=null)videoView.onStart();
        }
    }

    /**
     * Success is ignored; an error switches to IjkPlayManage with the playUrl saved by the last
     * showLiveInfo.
     */
    private ResultCallback2 vodGoodListener = new ResultCallback2() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {
            startIjkPlayer();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_rightnow_buy:
                LogUtils.log("点击立即购买按钮ClassHoursStatus：" + recordDetail.Data.CoursePlayClassHours.ClassHoursStatus);
                // Statuses 1 or 6 start a purchase, 2 opens the presenter's play dialog, 9 opens
                // the sign-up dialog, 3 reloads and 11 opens a customer-service page whose URL is
                // stored under "CCUrl"; any other status does nothing.
                if (recordDetail.Data.CoursePlayClassHours.ClassHoursStatus == 1 || recordDetail.Data.CoursePlayClassHours.ClassHoursStatus == 6) {
                    buyCourse();
                } else if (recordDetail.Data.CoursePlayClassHours.ClassHoursStatus == 2 || recordDetail.Data.CoursePlayClassHours.ClassHoursStatus == 9) {
                    if (recordDetail.Data.CoursePlayClassHours.ClassHoursStatus == 2) {
                        presenter.showPlayDialog(this, recordDetail.Data.CoursePlayClassHours.Id, productsId);
                    } else {
                        shareVideo("该直播需要报名才能观看\n是否现在报名?",recordDetail.Data.CoursePlayClassHours.Id,recordDetail.Data.CoursePlayClassHours.IsSupportSingleBuy);
                    }
                } else if (recordDetail.Data.CoursePlayClassHours.ClassHoursStatus == 3) {
                    initNetData();
                } else if (recordDetail.Data.CoursePlayClassHours.ClassHoursStatus == 11) {
                    Intent intent = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                    String url = (String) SpUtils.get(AppUtils.getAppContext(), "CCUrl", "");
                    intent.putExtra("title", "联系客服");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.record_select_all:
                toggleSelectAll();
                break;
            case R.id.record_download_class:
                // The presenter receives the comma-separated selection together with the download
                // database manager.
                presenter.showPayResult(selectedIds, dialogHelper);
                break;
            case R.id.record_dowbload_cancel:
            // Both close controls only dismiss; the dismiss listener does the reset.
            case R.id.record_download_tv_dismiss:
                if (downloadPopWindow != null && downloadPopWindow.isShowing()) {
                    downloadPopWindow.dismiss();
                }
                break;

        }
    }

    @OnClick(value = {R.id.record_download, R.id.record_shared, R.id.record_interaction, R.id.record_productbuy})
    public void onButterClick(View view) {
        switch (view.getId()) {
            case R.id.record_download:
                // Before showRecord runs, recordDetail is null, so reading Subjects throws and the
                // catch shows a toast instead of opening the picker.
                try {
                    //显示下载dialog
                    downloadAdapter.setSubjects(recordDetail.Data.Subjects, false);
                    downloadAdapter.setMode(1);
                    // Preselects the playing class hour, e.g. "37" becomes "37," and the button
                    // reads 下载(1).
                    if (!TextUtils.isEmpty(classHourId)) {
                        selectedIds = classHourId + ",";
                        setSelectedIds(selectedIds);
                    }
                    downloadAdapter.setSelectedIds(selectedIds);
                    downloadAdapter.notifyDataSetChanged();
                    showPopWindow(downloadView);
                } catch (Exception e) {
                    e.printStackTrace();
                    toast.show("数据还未加载成功，请稍后试一下哦~");
                }
                break;
            case R.id.record_shared:
                //展示分享Dialog
                presenter.showShareDialog(this, productsId, classHourId, videoTitle);
                break;
            case R.id.record_interaction:
                // Flips the stored flag; the toast reports the new state and the refresh updates
                // the icon and point markers.
                boolean isOpen = (boolean) SpUtils.get(AppUtils.getAppContext(), "VideoPointInterAction", true);
                SpUtils.put(AppUtils.getAppContext(), "VideoPointInterAction", !isOpen);
                if (!isOpen) {
                    showToast("视频互动已打开");
                } else {
                    showToast("视频互动已关闭");
                }
                refreshInteractionButton();
                break;
            case R.id.record_productbuy:
                buyCourse();
                break;
        }
    }

    /**
     * Reads the flag with default true; when on, the icon is tinted and points are loaded for
     * classHourId, when off the plain icon is shown and the markers are cleared.
     */
    public void refreshInteractionButton() {
        boolean isOpen = (boolean) SpUtils.get(AppUtils.getAppContext(), "VideoPointInterAction", true);
        if (isOpen) {
            //是开启的
            record_interaction.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.video_point_interaction_open), R.attr.colorTheme));
            presenter.loadVideoPoints(classHourId);
        } else {
            record_interaction.setImageDrawable(AppUtils.getDrawable2(R.mipmap.video_point_interaction));
            if (videoView != null) {
                videoView.setPointData(null);//不传,自然就不显示
            }
        }
    }

    public void shareVideo(String prompt,String ids, boolean isSingle) {
        // Opens the sign-up dialog with signUpInfo from showRecord, the product and the given
        // class hour ids.
        AdRouter.showSignUpDialog(this, prompt, false, isSingle, "", signUpInfo, productsId, ids);
    }

    /**
     * The current label decides the direction: "全选" selects every downloadable id, anything else
     * clears the selection.
     */
    private void toggleSelectAll() {
        if (selectAllButton.getText().toString().toString().equals("全选")) {
            selectedIds = downloadAdapter.getDownloadableIds();
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
            selectedIds = "";
        }
        // split drops trailing empty strings, so "3,5,8," counts 3, but an empty selection splits
        // into one empty string and would read 1, hence the reset to plain "下载" below.
        String[] select = selectedIds.split(",");
        downloadClassButton.setText("下载(" + select.length + ")");

        if (TextUtils.isEmpty(selectedIds)) {
            downloadClassButton.setText("下载");
        }
        downloadAdapter.setSelectedIds(selectedIds);
        downloadAdapter.notifyDataSetChanged();
    }

    public void buyCourse() {
        // Visitors only see the visitor dialog; other users go to the presenter with the protocol
        // flag, buy type, subject type and product.
        if ((boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false)) {
            visitorDialog.showDialog();
        } else {
            presenter.showRecordDetail(this, isProtocolSigned, recordDetail.Data.BuyType, recordDetail.Data.CoursePlaySubjectType, productsId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "课程套餐播放页面");
        if (videoView != null) {
            videoView.onPause();
            // Progress is saved on every pause; the second player reports its position before it
            // is paused.
            presenter.showDuration(classHourId, videoView.getPlayer().getCurrentPosition() / 1000);
        }
        if (ijkPlayer != null) {
            presenter.showDuration(classHourId, (ijkPlayer.getCurrentPosition() / 1000));
            ijkPlayer.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlock dialogs are closed before finishing, and returning true stops the default back
        // handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UnlockDialog.dismissAll();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除延时订阅
        if (delaySubscription != null && !delaySubscription.isUnsubscribed()) {
            delaySubscription.unsubscribe();
        }
        // Players are released after the timer is cancelled, then the adapter's context is cleared
        // so it no longer holds this activity.
        releasePlayers();
        if (downloadAdapter != null) {
            downloadAdapter.setContext(null);
        }
        UnlockDialog.dismissAll();
        if (presenter != null) {
            presenter.detachView();
        }
        if (pager_tabstrip != null) pager_tabstrip.destroyDrawingCache();
        if (pager_viewpager != null) pager_viewpager.destroyDrawingCache();
    }

    /**
     * 根据横竖屏重绘控件的位置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape makes either player fill its parent; portrait restores the scaled 16:9 size
        // used at creation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.log("横屏啦");
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (videoView != null) {
                videoView.setLayoutParams(params1);
            }
            if (ijkPlayer != null) {
                ijkPlayer.setLayoutParams(params1);
            }
        } else {
            LogUtils.log("竖屏哦！");
            if (videoView != null) {
                videoView.setLayoutParams(LayoutUtils.createScaledLayoutParams(AppUtils.getAppContext(), 16, 9));
            }
            if (ijkPlayer != null) {
                ijkPlayer.setLayoutParams(LayoutUtils.createScaledLayoutParams(AppUtils.getAppContext(), 16, 9));
            }
        }
        // The tab strip width is always the shorter screen side, e.g. 1080 on a 1920x1080 screen
        // in either orientation.
        int width = 0;
        if (AppUtils.getScreenWidth(this) > AppUtils.getScreenHeight(this)) {
            width = AppUtils.getScreenHeight(this);
        } else {
            width = AppUtils.getScreenWidth(this);
        }
        android.widget.RelativeLayout.LayoutParams params1 = new android.widget.RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pager_tabstrip.setLayoutParams(params1);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_record_play;
    }

    /**
     * Public setter that also relabels the download button, counting as toggleSelectAll does:
     * "12,15," shows 下载(2) and "" shows 下载.
     */
    public void setSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds;
        String[] select = selectedIds.split(",");
        downloadClassButton.setText("下载(" + select.length + ")");

        if (TextUtils.isEmpty(selectedIds)) {
            downloadClassButton.setText("下载");
        }
    }

    public String getProductsId() {
        return productsId;
    }

    /**
     * Empty until showRecord builds the text.
     */
    public String getSignUpInfo() {
        return signUpInfo;
    }


    public void signUpCourse(String csHourId) {
        // Visitors only see the visitor dialog; otherwise the id is kept for the request 110
        // result before the presenter is asked.
        if ((boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false)) {
            visitorDialog.showDialog();
        } else {
            pendingSignId = csHourId;
            presenter.showTitle(this.productsId, csHourId);
        }
    }


    @Override
    public void showLoading() {
        // The loading dialog from the base activity may be null, so it is checked first.
        if (loadingDialog != null) loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String message) {
        // Appending "" makes a null message show as "null" instead of passing null to the toast.
        toast.show(message + "");
    }


    @Override
    public void showErrorCode(int errorCode) {
        // Any error code closes the screen.
        finish();

    }

    @Override
    public void showRecord(RecordDetailBean recordDetailBean) {
        recordDetail = recordDetailBean;
        record_pbuy.setText(recordDetail.Data.pHit + "人学习");
        // Sign-up text from the class hour count and price, e.g. Count 12 and Price 99 give
        // "报名课程(含12课时):99元".
        signUpInfo = "报名课程(含" + recordDetailBean.Data.Count + "课时):" + recordDetailBean.Data.Price + "元";
        this.subjects.clear();
        // Subjects is copied into the field's own list, which is cleared first so a reload does
        // not append duplicates.
        this.subjects.addAll(recordDetail.Data.Subjects);
        setupTabs();
    }

    public void reloadCourse(String courseId) {
        // Only the course id changes; productsId stays, and the course is requested again.
        this.courseId = courseId;
        initNetData();
    }
}
