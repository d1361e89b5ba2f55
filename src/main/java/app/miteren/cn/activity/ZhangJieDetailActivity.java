/*
 * Shows and plays one chapter lesson video, with tabbed fragments below the player. It can use
 * either of two players: an SDK view built from a play bundle, or an IjkPlayManage view that plays
 * an MP4 URL. createPlayer and releasePlayers keep at most one of them inside zhangjie_player. The
 * presenter loads lesson data through showIndexed, and showVideoPlaying then stores the lesson
 * fields, picks a player from the saved play-type preference and pushes data into the tab
 * fragments, which it finds by tag. When an offline videoPath arrives in the intent, the network
 * load is skipped, the social controls are hidden and only the catalogue tab is built.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.adapter.TitlePagerAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.ClassHoursList;
import app.miteren.cn.bean.VideoInfoBean;
import app.miteren.cn.bean.VideoPlayBean;
import app.miteren.cn.bean.VideoPlayingBean;
import app.miteren.cn.bean.VideoPointBean;
import app.miteren.cn.callback2.ResultCallback2;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.fragment.EstimateCourseFragment;
import app.miteren.cn.fragment.HandoutsFragment;
import app.miteren.cn.fragment.RelateCourseFragment;
import app.miteren.cn.fragment.SelectCourseFragment;
import app.miteren.cn.ijkplayer.media.IjkPlayManage;
import app.miteren.cn.interf.OnIsCloseVideoPointListener;
import app.miteren.cn.interf.OnVideoTimeNodeListenter;
import app.miteren.cn.page_module.course.presenter.VideoPresenterImpl;
import app.miteren.cn.page_module.course.view.VideoPlayContract;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LayoutUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.utils.VideoPointPopup;
import app.miteren.cn.view.AbstractVideoView;
import app.miteren.cn.view.PagerScrollViewpager;
import app.miteren.cn.view.PagerSlidingTabStrip;
import app.miteren.cn.view.ViewDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view and as the record callback that both players call through
 * setOnRecordVodGoodListener(this).
 */
public class ZhangJieDetailActivity extends BaseActivity implements ResultCallback2, VideoPlayContract.VideoPlayView {

    @BindView(R.id.zhangjie_interaction)
    ImageView zhangjie_interaction;
    @BindView(R.id.zhangjie_detail_player)
    RelativeLayout zhangjie_player;
    @BindView(R.id.zhangjie_lookpeople)
    TextView zhangjie_lookpeople;
    @BindView(R.id.zhangjie_estimate)
    TextView zhangjie_estimate;//评价的总人数
    @BindView(R.id.zhangjie_shared)
    ImageView zhangjie_shared;
    @BindView(R.id.zhangjie_guanzhu)
    ImageView zhangjie_guanzhu;
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip pager_tabstrip;
    @BindView(R.id.pager_viewpager)
    PagerScrollViewpager pager_viewpager;

    /**
     * Starts as the intent's "id" extra, and showVideoPlaying and updateVideo replace it with the
     * current class-hours id; it keys progress reports, handouts and ratings.
     */
    private String courseId;
    private String videoPath;//离线视频的地址
    private String mp4Url;//ijk播放的链接
    /**
     * Comes from the intent (default 0) and is replaced by switchLesson; it is passed with
     * freeLength to whichever player starts.
     */
    private int lockType;
    private int freeLength;
    public List<ClassHoursList> classHoursList;
    public String classHoursId = "";//课时id
    public String videoUnique = "";
    private boolean followed = false;
    private int playType;
    /**
     * Resume point from the lesson data; the SDK player receives it as a long, the ijk player as
     * an int cast.
     */
    private long historyTime;//历史播放
    private String title;
    private Bundle playParams;
    private VideoPresenterImpl presenter;
    private DownloadDbManager downloadManager;
    private ViewDialog loginDialog;//账号在其他设备登陆的弹框
    private AbstractVideoView videoPlayer;
    private IjkPlayManage ijkPlayer;
    private VideoPointPopup pointPopup;
    /**
     * Five-second timer started when the point popup is dismissed; onDestroy unsubscribes it if it
     * is still pending.
     */
    private Subscription timerSubscription;
    /**
     * Player position when a point popup was last shown or dismissed, reset to 0 five seconds
     * after a dismissal; it suppresses repeat popups within 1000 of that position.
     */
    private long lastPointPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhang_jie_detail;
    }

    /**
     * Each SDK player created in createPlayer gets this listener, so state results from any of
     * them reach handleVideoState.
     */
    VideoViewListener videoViewListener = new VideoViewListener() {
        @Override
        public void onStateResult(int i, Bundle bundle) {
            handleVideoState(i, bundle);
        }
    };

    /**
     * State codes other than 208 are ignored; the null check skips callbacks that arrive after
     * releasePlayers has cleared videoPlayer.
     */
    private void handleVideoState(int i, Bundle bundle) {
        // 状态码208时启动播放器
        if (i == 208 && videoPlayer != null) {
            videoPlayer.onStart();
        }
    }

    /**
     * Resumes whichever player exists and closes the login dialog and point popup that were left
     * open before the pause, then asks the presenter to refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "章节课播放页面");
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
        if (ijkPlayer != null) {
            ijkPlayer.resume();
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        if (pointPopup != null) {
            pointPopup.dismiss();
        }
        presenter.refresh();
    }

    /**
     * Reports progress in whole seconds before pausing, for example 95400 / 1000 = 95; at most one
     * of the two branches runs, because releasePlayers nulls both fields before either is
     * recreated.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "章节课播放页面");
        if (videoPlayer != null) {
            presenter.showProgress(courseId, videoPlayer.getPlayer().getCurrentPosition() / 1000L);
            videoPlayer.onPause();
        }
        if (ijkPlayer != null) {
            presenter.showProgress(courseId, ijkPlayer.getCurrentPosition() / 1000);
            ijkPlayer.pause();
        }
    }

    /**
     * A non-empty videopath extra switches the whole screen into offline mode in initNetData and
     * initData.
     */
    @Override
    protected void initViews() {
        courseId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        videoPath = getIntent().getStringExtra("videopath");
        lockType = getIntent().getIntExtra("lockType", 0);
    }

    /**
     * Online only; the flag 1 makes showVideoPlaying also fill the related-courses tab, which the
     * reload from switchLesson (flag 2) skips.
     */
    @Override
    protected void initNetData() {
        if (TextUtils.isEmpty(videoPath)) {
            presenter.showIndexed(courseId, getSubjectId(), 1);
        }
    }

    /**
     * The presenter has to exist before createPlayer, because the SDK player's position ticks
     * report through it.
     */
    @Override
    public void initData() {
        ButterKnife.bind(this);
        presenter = new VideoPresenterImpl();
        presenter.attachView(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        classHoursList = new ArrayList<>();
        downloadManager = new DownloadDbManager(this);
        playType = (Integer) SpUtils.get(AppUtils.getAppContext(), AppConstants.KEY_PLAY_TYPE, 0);
        createPlayer(true);//播放新的视频的时候，先移除之前的播放器
        String[] fragments;
        // The tab order fixes the page indexes 0 to 3 that showVideoPlaying uses to look fragments
        // up and that the rating button jumps to.
        if (TextUtils.isEmpty(videoPath)) {
            pager_tabstrip.setTabTitles(new String[]{"讲义", "目录", "相关推荐", "评价"}, this, pager_tabstrip);
            fragments = new String[]{HandoutsFragment.class.getName(), SelectCourseFragment.class.getName(), RelateCourseFragment.class.getName(), EstimateCourseFragment.class.getName()};
        } else {
            LogUtils.log("保存的地址:" + videoPath);
            // Offline playback takes the saved file path directly and hides the download and
            // social controls, since no lesson data is loaded.
            videoPlayer.setDataSource(videoPath);//播放离线视频
            zhangjie_guanzhu.setVisibility(View.GONE);
            zhangjie_shared.setVisibility(View.GONE);
            zhangjie_lookpeople.setVisibility(View.GONE);
            zhangjie_estimate.setVisibility(View.GONE);
            zhangjie_interaction.setVisibility(View.GONE);
            findViewById(R.id.zhangjie_download_class).setVisibility(View.GONE);

            pager_tabstrip.setTabTitles(new String[]{"目录",}, this, pager_tabstrip);
            fragments = new String[]{SelectCourseFragment.class.getName()};

        }
        TitlePagerAdapter titleAdapter = new TitlePagerAdapter(getSupportFragmentManager(), fragments, this);
        pager_viewpager.setAdapter(titleAdapter);
        // A limit of 4 keeps every page of the four-tab layout created, so the tag lookups in
        // showVideoPlaying can find the fragments.
        pager_viewpager.setOffscreenPageLimit(4);
        pager_tabstrip.setViewPager(pager_viewpager);
    }

    /**
     * Landscape makes the player fill its container and portrait restores the 16:9 size. The tab
     * strip always gets the shorter screen side, so a 1080x1920 screen gives 1080 in both
     * orientations.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            LogUtils.log("横屏啦");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (videoPlayer != null) {
                videoPlayer.setLayoutParams(params);
            }
            if (ijkPlayer != null) {
                ijkPlayer.setLayoutParams(params);
            }
        } else {
            LogUtils.log("竖屏哦！");
            //竖屏
            if (videoPlayer != null) {
                videoPlayer.setLayoutParams(LayoutUtils.createScaledLayoutParams(AppUtils.getAppContext(), 16, 9));
            }
            if (ijkPlayer != null) {
                ijkPlayer.setLayoutParams(LayoutUtils.createScaledLayoutParams(AppUtils.getAppContext(), 16, 9));
            }
        }
        int tabWidth = (AppUtils.getScreenWidth(this) > AppUtils.getScreenHeight(this)) ? AppUtils.getScreenHeight(this) : AppUtils.getScreenWidth(this);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        pager_tabstrip.setLayoutParams(params1);//重新赋值下他的宽度
    }

    /**
     * The follow button passes the current followed state to the presenter, and showFlag later
     * stores the new state and updates the icon.
     */
    @OnClick({R.id.zhangjie_interaction, R.id.zhangjie_estimate, R.id.zhangjie_shared, R.id.zhangjie_guanzhu, R.id.zhangjie_download_class, R.id.changePlay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zhangjie_estimate:
                pager_viewpager.setCurrentItem(3, true);
                break;
            case R.id.zhangjie_shared:
                presenter.showShare(this, title, getSubjectId());
                break;
            case R.id.zhangjie_guanzhu:
                loadingDialog.show();
                presenter.showFlagged(followed, courseId, title);
                break;
            case R.id.zhangjie_download_class:
                presenter.showMessage(courseId);
                showToast("请稍等...");
                break;
            case R.id.changePlay:
                startIjkPlayer();
                break;
            case R.id.zhangjie_interaction:
                // The flag read here is the old value and the stored value is its inverse. For
                // example, an old true stores false and shows the "closed" toast.
                boolean videoPointFlag = (boolean) SpUtils.get(AppUtils.getAppContext(), "VideoPointInterAction", true);
                SpUtils.put(AppUtils.getAppContext(), "VideoPointInterAction", !videoPointFlag);
                if (!videoPointFlag) {
                    showToast("视频互动已打开");
                } else {
                    showToast("视频互动已关闭");
                }
                refreshInteractionIcon();
                break;
        }
    }

    /**
     * Returns the offline video path; it is null or empty in online mode.
     */
    public String showPermissionDialog() {
        return videoPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library gets every activity result first; requestCode 102 with resultCode 100
        // only adds a second log line.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtils.log("ZhangJieDetailActivity requestCode：" + requestCode + ";resultCode:" + resultCode);
        if (requestCode == 102 && resultCode == 100) {
            LogUtils.log("ZhangJieDetailActivity requestCode：" + requestCode + ";resultCode:" + resultCode);
        }
    }

    public void showEstimateCount(int count) {
        zhangjie_estimate.setText(count + "人评价");
    }

    /**
     * The dialog's text opens the login screen, and the dialog is kept in loginDialog so that
     * onResume closes it on return.
     */
    public void openAppSettings() {
        View view = AppUtils.inflateWithTheme(R.layout.login_out_dialog);
        View tv = view.findViewById(R.id.login_out_tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                startActivity(intent1);
            }
        });
        loginDialog = new ViewDialog(this, R.style.customDialog, view);
        loginDialog.show();
    }

    /**
     * ResultCode 0 stores the lesson and starts playback, 15 opens the login dialog and any other
     * code shows the server message.
     */
    @Override
    public void showVideoPlaying(VideoPlayingBean outerElementsBean, int refreshFlag) {
        if (outerElementsBean.ResultCode == 0) {
            LogUtils.log("章节课UU:" + outerElementsBean.Data.UserUnique + ";vu:" + outerElementsBean.Data.ClassHours.VideoUnique + ";locktype:" + lockType + ";freeLength:" + freeLength);
            title = outerElementsBean.Data.ClassHours.Title;
            classHoursId = outerElementsBean.Data.ClassHours.Id;
            videoUnique = outerElementsBean.Data.ClassHours.VideoUnique;
            freeLength = outerElementsBean.Data.ClassHours.FreePlayLength;
            // From here on courseId is the class-hours id, so progress, ratings and handouts all
            // use the lesson that was loaded.
            courseId = classHoursId;
            classHoursList = outerElementsBean.Data.ClassHoursList;
            this.playParams = AppUtils.buildPlayBundle(outerElementsBean.Data.UserUnique, outerElementsBean.Data.ClassHours.VideoUnique);
            historyTime = outerElementsBean.Data.ClassHours.ClassHoursHistoryTimes;
            mp4Url = outerElementsBean.Data.ClassHours.MP4Url;

            // A value of 0 selects the SDK player with playParams, and any other value selects the
            // ijk player; in ijk mode with no MP4 URL the method returns before any tab is
            // updated.
            int playType = (int) SpUtils.get(AppUtils.getAppContext(), AppConstants.KEY_PLAY_TYPE, 0);
            if (playType == 1 && TextUtils.isEmpty(mp4Url)) {//ijk播放器模式
                toast.show("这个视频没有播放地址哎~~");
                return;
            }
            if (playType == 0) {
                startPlayback(playParams);
            } else {
                startIjkPlayer();
            }

            // Fragments are found by the pager tags "android:switcher:<pager id>:<index>", where 1
            // is the catalogue, 3 the ratings, 0 the handouts and 2 the related courses.
            SelectCourseFragment shiTingFragment = (SelectCourseFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager_viewpager.getId() + ":1");
            shiTingFragment.setData2(classHoursList, courseId, outerElementsBean.Data.UnlockWeiXin);
            EstimateCourseFragment estimateCourseFragment = (EstimateCourseFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager_viewpager.getId() + ":" + 3);
            estimateCourseFragment.setClassHourId(courseId);
            HandoutsFragment handoutsFragment = (HandoutsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager_viewpager.getId() + ":" + 0);
            handoutsFragment.loadHandouts(courseId);
            presenter.showLink(courseId, title);
            // The related courses are drawn only on the initial load (flag 1), not when
            // switchLesson reloads with flag 2.
            if (refreshFlag == 1) {
                RelateCourseFragment relateCourseFragment = (RelateCourseFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager_viewpager.getId() + ":2");
                relateCourseFragment.showCourses(outerElementsBean.Data.RecommendCourse);

            }
            zhangjie_lookpeople.setText(outerElementsBean.Data.ClassHours.pBuy + "人观看/");
            // Besides updating the icon, this loads the video points for the new classHoursId when
            // interaction is on.
            refreshInteractionIcon();
        } else if (outerElementsBean.ResultCode == 15) {
            this.openAppSettings();
        } else {
            showToast(outerElementsBean.Message + "");
        }
    }

    /**
     * The preference defaults to true. When it is on, the icon is tinted and the points are
     * requested for classHoursId; when it is off, the points are cleared from the SDK player.
     */
    public void refreshInteractionIcon() {
        boolean videoPointFlag = (boolean) SpUtils.get(AppUtils.getAppContext(), "VideoPointInterAction", true);
        if (videoPointFlag) {
            zhangjie_interaction.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.video_point_interaction_open), R.attr.colorTheme));
            presenter.loadVideoPoints(classHoursId);
        } else {
            zhangjie_interaction.setImageDrawable(AppUtils.getDrawable2(R.mipmap.video_point_interaction));
            if (videoPlayer != null) {
                videoPlayer.setPointData(null);
            }
        }

    }

    /**
     * Builds a fresh SDK player, then applies the lock and free-length limits and starts at
     * historyTime; the player reports back through onSuccess and onError.
     */
    private void startPlayback(Bundle bundle) {
        createPlayer(true);//播放新的视频的时候，先移除之前的播放器
        videoPlayer.setDataSourceWithMode(bundle, lockType, freeLength);
        videoPlayer.showVideoView(bundle, historyTime);
        videoPlayer.setVideoTitle(title);
        videoPlayer.setOnRecordVodGoodListener(this);
    }


    /**
     * Does nothing when mp4Url is empty. Otherwise createPlayer(false) removes every player view
     * before the ijk view is added at 16:9.
     */
    private void startIjkPlayer() {
        if (!TextUtils.isEmpty(mp4Url)) {
            createPlayer(false);
            ijkPlayer = new IjkPlayManage(this);
            zhangjie_player.addView(ijkPlayer, LayoutUtils.createScaledLayoutParams(this, 16, 9));
            ijkPlayer.play(mp4Url, title, (int) historyTime, lockType, freeLength);
            ijkPlayer.setOnRecordVodGoodListener(this);
        }
    }

    /**
     * Replaces the player and courseId only; classHoursId, lockType and the fragments keep their
     * previous values.
     */
    public void updateVideo(String classhoursId, String videounique, String title) {
        this.courseId = classhoursId;
        createPlayer(true);//播放新的视频的时候，先移除之前的播放器
        videoPlayer.setDataSource(videounique);
        videoPlayer.setVideoTitle(title);
    }

    /**
     * Always releases both players first. With false, no player is created, so the caller must add
     * its own view.
     */
    private void createPlayer(boolean sdkVideo) {
        releasePlayers();
        if (sdkVideo) {
            videoPlayer = new AbstractVideoView(this) {
                @Override
                protected void onPositionTick(long position) {
                    // Position ticks are reported in seconds under whatever courseId holds at the
                    // time of the tick.
                    presenter.showProgress(courseId, position / 1000);
                }
            };
            zhangjie_player.addView(videoPlayer, LayoutUtils.createScaledLayoutParams(this, 16, 9));
            videoPlayer.setVideoViewListener(videoViewListener);
        }
    }

    /**
     * Progress is saved under the old this.courseId before the reload; the new courseId goes only
     * to showIndexed, and showVideoPlaying later stores the new id.
     */
    public void switchLesson(String courseId, String videoToken, int lockType) {
        this.lockType = lockType;
        if (videoPlayer != null) {
            presenter.showProgress(this.courseId, videoPlayer.getPlayer().getCurrentPosition() / 1000L);
        } else if (ijkPlayer != null) {
            presenter.showProgress(this.courseId, ijkPlayer.getCurrentPosition() / 1000);
        }
        presenter.showIndexed(courseId, getSubjectId(), 2);
    }

    public String getSubjectId() {
        // The SubjectID extra wins when it is present; otherwise the app-wide subject id is used.
        return getIntent().getStringExtra("SubjectID") == null ? AppUtils.getSubjectId() : getIntent().getStringExtra("SubjectID");
    }

    public ArrayList<VideoInfoBean> getDownloadList() {
        // Returns null when the intent carries no "downList" extra.
        return (ArrayList<VideoInfoBean>) getIntent().getSerializableExtra("downList");
    }

    public String getCourseId() {
        return courseId;
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String message) {
        toast.show(message + "");
    }

    /**
     * RELOAD_CODE reloads the current lesson with lockType 0. Any other code becomes the activity
     * result and closes the screen.
     */
    @Override
    public void showErrorCode(int code) {
        if (code == AppConstants.RELOAD_CODE) {
            switchLesson(courseId, "", 0);
        } else {
            setResult(code);
            finish();
        }
    }

    /**
     * State 1 walks every returned item. A vu not yet stored is inserted as "new" and requested. A
     * stored vu without a local path is requested again, and each stored item shows a toast. State
     * 15 opens the login dialog.
     */
    @Override
    public void showVideoPlay(VideoPlayBean body) {
        if (body.State == 1) {
            ArrayList<VideoPlayBean.VideoPlayData> result = (ArrayList<VideoPlayBean.VideoPlayData>) body.Data;
            for (int i = 0; i < result.size(); i++) {
                if (!downloadManager.isVideoExists(result.get(i).vu)) {
                    downloadManager.insertVideoPlayData(result.get(i), "new");
                    presenter.showPair(result.get(i).uu, result.get(i).vu);
                } else {
                    if (!downloadManager.hasLocalPath(result.get(i).vu)) {
                        presenter.showPair(result.get(i).uu, result.get(i).vu);
                    }
                    showToast("正在下载，请到下载管理界面查看");
                }
            }
        } else if (body.State == 15) {
            this.openAppSettings();
        } else {
            showToast(body.Message + "");
        }
    }

    @Override
    public void showFlag(boolean flag) {
        followed = flag;
        if (followed) {
            zhangjie_guanzhu.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.zhangjie_guanzhu_alread), R.attr.colorTheme));
        } else {
            zhangjie_guanzhu.setImageDrawable(AppUtils.getDrawable2(R.mipmap.zhangjie_guanzhu));
        }
    }

    /**
     * The points apply only when clashoursid == classHoursId and an SDK player exists, so the ijk
     * player never receives points. Each time node the player reaches opens the popup at the
     * player's coordinates.
     */
    @Override
    public void showVideoPoints(String clashoursid, List<VideoPointBean.Data> data) {
        if (clashoursid == classHoursId && videoPlayer != null) {
            videoPlayer.setPointData(data);
            videoPlayer.setOnVideoTimeNodeListenter(new OnVideoTimeNodeListenter() {
                @Override
                public void arrivalTimeNode(int type, VideoPointBean.Data data, float x, float y) {
                    showVideoPointPopup((int) x, (int) y, data);
                }
            });
        }
    }

    /**
     * 展示视频弹窗
     */
    public void showVideoPointPopup(int distanceX, int height, final VideoPointBean.Data data) {
        LogUtils.log("偏移的距离:" + distanceX + ";;;高度:" + height);
        if (pointPopup == null) {
            pointPopup = new VideoPointPopup(this);
            pointPopup.setOnIsCloseVideoPointListener(new OnIsCloseVideoPointListener() {
                @Override
                public void isCloseVideoPoint(boolean flag) {
                    SpUtils.put(AppUtils.getAppContext(), "VideoPointInterAction", flag);
                    if (!flag) {
                        refreshInteractionIcon();
                    }
                    if (videoPlayer != null) {
                        videoPlayer.resumePlayback();
                    }

                }

                @Override
                public void pauseVideo() {
                    if (videoPlayer != null) {
                        videoPlayer.pausePlayback();
                    }
                }

                @Override
                public void restartLearnPoint(long lastPointPosition) {
                    if (videoPlayer != null) {
                        videoPlayer.resumePlayback();
                        // lastPointPosition here is the popup's parameter in seconds, multiplied
                        // by 1000 for the seek, and not the field.
                        videoPlayer.seekToPosition(lastPointPosition * 1000);
                    }

                }

                @Override
                public void continueLearn() {
                    if (videoPlayer != null) {
                        videoPlayer.resumePlayback();
                    }
                }
            });
            pointPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The dismissal position suppresses an immediate repeat for five seconds,
                    // after which the field returns to 0.
                    lastPointPosition = videoPlayer != null ? videoPlayer.getCurrentPosition() : 0;
                    timerSubscription = Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            lastPointPosition = 0;
                        }
                    });

                }
            });
        }
        // A popup is shown only when the position differs from lastPointPosition by more than
        // 1000. For example, a node at 30000 followed by one at 30400 differs by 400, so the
        // second is skipped.
        if (Math.abs(videoPlayer.getCurrentPosition() - lastPointPosition) > 1000) {
            lastPointPosition = videoPlayer.getCurrentPosition();
            pointPopup.showPoint(zhangjie_player, distanceX, height, data, (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
        }
    }


    /**
     * Back closes any open unlock dialogs and finishes the activity, consuming the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UnlockDialog.dismissAll();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The pending timer is cancelled so that it cannot write the field after destruction; then the
     * presenter is detached and both players are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        presenter.detachView();
        releasePlayers();
        UnlockDialog.dismissAll();
    }

    /**
     * Views are removed before the players are stopped, and both fields are nulled so that every
     * later null check skips them.
     */
    private void releasePlayers() {
        if (zhangjie_player != null) {
            zhangjie_player.removeAllViews();
        }
        if (videoPlayer != null) {
            videoPlayer.stopAndRelease();
            videoPlayer.onDestroy();
            videoPlayer = null;
        }
        if (ijkPlayer != null) {
            ijkPlayer.release(true);
            ijkPlayer.destroyDrawingCache();
            ijkPlayer = null;
        }
    }

    /**
     * Shows an unlock dialog for the current lesson and records courseId as its share id.
     */
    @Override
    public void onSuccess() {
        UnlockDialog unlockDialog = new UnlockDialog(this, 2, 1, null);
        unlockDialog.show();
        UnlockDialog.shareId = courseId;
    }

    /**
     * Falls back to the ijk player; nothing happens when the lesson has no MP4 URL.
     */
    @Override
    public void onError() {
        startIjkPlayer();
    }

}
