/*
 * Plays a course video in a player view placed above a tabbed pager, and reports the viewing
 * position to the server each time the screen pauses. Intent extras are read once in onCreate.
 * They choose the video source and the tab set. classType "1" creates two fragments by class name
 * through TitlePagerAdapter; any other value creates three fragment instances through
 * TitledPagerAdapter. Lifecycle calls are forwarded to the player. On pause, an HttpTask sends the
 * position with what-code 3, which messageHandler receives and only logs. Player event 208 starts
 * playback. Orientation changes resize the player and the tab strip.
 */
package app.miteren.cn.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.miteren.cn.adapter.TitlePagerAdapter;
import app.miteren.cn.adapter.TitledPagerAdapter;
import app.miteren.cn.fragment.ChatFragment;
import app.miteren.cn.fragment.RecentLivingFragment;
import app.miteren.cn.fragment.RecommCourseFragment;
import app.miteren.cn.fragment.RecordContentFragment;
import app.miteren.cn.fragment.RelateCourseFragment;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.view.AbstractVideoView;
import app.miteren.cn.view.PagerScrollViewpager;
import app.miteren.cn.view.PagerSlidingTabStrip;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.lecloud.sdk.videoview.VideoViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表 - > 视频播放界面 , 可以播放点播视频
 */
@SuppressLint("HandlerLeak")
public class OnlineVideoPlayActivity extends AppCompatActivity {

    private Bundle videoBundle;//视频Bundle
    private RelativeLayout rootView;
    private AbstractVideoView videoPlayer;
    private boolean firstLayout = true;
    private View detailPager;
    private String videoPath;
    private PagerSlidingTabStrip tabStrip;
    private PagerScrollViewpager viewPager;

    /**
     * Keeps up to three pages on each side alive; with two or three tabs, every page stays in
     * memory.
     */
    private final int offscreenLimit = 3;
    private String classType,classHoursId,username;
    private String videoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set before super.onCreate, so the screen stays awake for the
        // whole visit.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_online_video_new);
        // Registered with SysApplication here and removed in onDestroy; the two calls must stay
        // paired.
        SysApplication.getInstance().addActivity(this);

        // Used in the progress-report URL; it is "" when no user name is stored.
        username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        initIntentData();
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
        viewPager = (PagerScrollViewpager) findViewById(R.id.pager_viewpager);
        // Only the exact string "1" selects the course tabs; null or any other value gives the
        // chat/catalog/related tabs.
        if (!TextUtils.isEmpty(classType) && classType.equals("1")){
            tabStrip.setTabTitles(new String[]{"课程推荐","近期直播"}, this, tabStrip);
            String[] urls = new String[]{RecommCourseFragment.class.getName(), RecentLivingFragment.class.getName()};
            TitlePagerAdapter titlePagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), urls, this);
            viewPager.setAdapter(titlePagerAdapter);
            viewPager.setOffscreenPageLimit(offscreenLimit);
        }else{
            tabStrip.setTabTitles(new String[]{"聊天室", "目录", "相关课程"}, this, tabStrip);
            List<Fragment> fragmentList = new ArrayList<>();
            fragmentList.add(new ChatFragment());
            fragmentList.add(new RecordContentFragment());
            fragmentList.add(new RelateCourseFragment());
            TitledPagerAdapter adapter = new TitledPagerAdapter(getSupportFragmentManager(), fragmentList, this);
            viewPager.setAdapter(adapter);
            tabStrip.setViewPager(viewPager);
            viewPager.setOffscreenPageLimit(offscreenLimit);
        }
        // Runs for both branches and must come after setAdapter, because the strip reads its pages
        // from the pager.
        tabStrip.setViewPager(viewPager);
        // initViews relies on the fields that initIntentData filled above.
        initViews();
    }

    private void initIntentData() {

        // Each extra is null when the caller did not supply it.
        videoBundle = getIntent().getBundleExtra("video");
        videoTitle = getIntent().getStringExtra("title");
        classHoursId = getIntent().getStringExtra("id");
        videoPath = getIntent().getStringExtra("videopath");
        classType = getIntent().getStringExtra("classType");
    }


    private void initViews() {
        rootView = (RelativeLayout) findViewById(R.id.online_video_rootview);
        // The position tick is left empty; the viewing position is only reported from onPause.
        videoPlayer = new AbstractVideoView(OnlineVideoPlayActivity.this) {
            @Override
            protected void onPositionTick(long position) {

            }
        };
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.addView(videoPlayer, params);

        // Replaces the wrap-content params it was added with by a fixed 200dp height, converted to
        // pixels.
        RelativeLayout.LayoutParams videoParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(200.0));
        videoPlayer.setLayoutParams(videoParams);

        findViewById(R.id.online_detail_pager).setVisibility(View.VISIBLE);
        // A video Bundle takes priority over a plain path. With neither one, no data source is
        // set, but the listener is still attached.
        if (videoBundle != null) {
            videoPlayer.showVideoView(videoBundle, 0L);
            /*
             * 设置标题信息
             */
            videoPlayer.setVideoTitle(videoTitle);
            videoPlayer.setDataSource(videoBundle);
        } else if (!TextUtils.isEmpty(videoPath)) {
            videoPlayer.setDataSource(videoPath);
        }

        videoPlayer.setVideoViewListener(videoListener);
        detailPager = findViewById(R.id.online_detail_pager);
        // Keyboard height is the root view height minus the visible frame height. For example,
        // with a root of 1920 and a visible frame of 1000, 920 > 640 (a third), so the keyboard
        // counts as open. Both branches end with firstLayout false.
        detailPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                detailPager.getWindowVisibleDisplayFrame(rect);
                int screenHeight = detailPager.getRootView().getHeight();
                int keypadHeight = screenHeight - (rect.bottom - rect.top);
                int oneThird = screenHeight / 3;

                if (keypadHeight > oneThird) {

                    firstLayout = false;
                } else {
                    if (firstLayout) {
                        firstLayout = false;
                    }

                }

            }
        });

    }

    public String getLiveId() {
        // Read from the Intent on each call; it returns null if no "liveId" extra was given.
        String liveId = getIntent().getStringExtra("liveId");

        return liveId;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // The position is read before the player pauses and converted from ms to whole
            // seconds. For example, 125700 ms gives Time=125. The values are joined into the URL
            // without encoding.
            String url = ApiEndpoints.wapBaseUrl+"ZhangJieKeService/UpdateClassHoursHistory?username=" + username + "&ClassHoursId=" + classHoursId+"&Time=" +videoPlayer.getPlayer().getCurrentPosition()/1000L + "&key=" + AppUtils.buildSign();
            LogUtils.log("currentposition:"+videoPlayer.getPlayer().getCurrentPosition());
            LogUtils.log("online url:"+url);
            // What-code 3 must match the case in messageHandler.
            new HttpTask(AppUtils.getAppContext(), messageHandler, url, 3).execute();
            videoPlayer.onPause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.onDestroy();
        // Drops any queued messages so messageHandler does not handle a report after the screen is
        // gone.
        messageHandler.removeCallbacksAndMessages(null);
        SysApplication.getInstance().removeActivity(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape stretches the player to fill its parent; portrait restores the same 200dp
        // height used in initViews.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.log("横屏啦");

            ViewGroup.LayoutParams videoParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                            .LayoutParams.MATCH_PARENT);
            videoPlayer.setLayoutParams(videoParams);

        } else {
            LogUtils.log("竖屏哦！");
            ViewGroup.LayoutParams videoParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(200.0));
            videoPlayer.setLayoutParams(videoParams);
        }


        // Uses the shorter screen side. For example, a 1920x1080 screen gives 1080, so the strip
        // keeps its portrait width in landscape.
        int tabStripWidth = getScreenWidth() > getScreenHeight() ? getScreenHeight() : getScreenWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tabStripWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tabStrip.setLayoutParams(params);

    }

    private int getScreenWidth() {
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    private int getScreenHeight() {
        return getWindowManager().getDefaultDisplay().getHeight();
    }


    /**
     * 播放器状态回调
     */
    private void onPlayerStateChanged(int state, Bundle bundle) {
        // Player event 208 starts playback; every other event is ignored.
        if (state == 208 && videoPlayer != null) {
            videoPlayer.onStart();
        }
    }

    VideoViewListener videoListener = new VideoViewListener() {
        @Override
        public void onStateResult(int event, Bundle bundle) {
            onPlayerStateChanged(event, bundle);

        }
    };


    /**
     * 接收播放进度上报的结果
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what-code 3 is handled, and the server reply is only logged.
            if (msg.what == 3) {
                String result = (String) msg.obj;
                LogUtils.log("服务器返回:playTime:" + result);


            }
        }

    };
}
