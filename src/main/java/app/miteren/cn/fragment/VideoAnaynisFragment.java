/*
 * Plays an analysis video in a 16:9 container, using one of two players chosen by the stored
 * VIDEO_PLAYER_TYPE value: 1 builds an ijk-based player from a URL, and any other value builds a
 * VodVideoView2 from a Bundle data source. setPlayParams adds the player to the container found in
 * onCreateView, so it needs the view to exist. Lifecycle callbacks pause, resume or release
 * whichever player is present. enforceWatchLimit ties playback to the host NewTestPaperActivity:
 * it records this paper and, once the activity's allowed count is passed, pauses the video when
 * the allowed seconds are reached.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.ijkplayer.media.VideoAnalysisIjkPlayManage;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LayoutUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.VodVideoView2;

import cn.miteren.sjjuzhentiku.R;

import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.skin.ui.OnPlayThisVideo;
import com.lecloud.skin.ui.OnSecondsReadyListener;

public class VideoAnaynisFragment extends Fragment {
    private TextView analysisText;
    private RelativeLayout playContainer;
    private VodVideoView2 player;
    private VideoAnalysisIjkPlayManage ijkPlayer;

    /**
     * Clip bounds as passed to setPlayParams; handlePlayerState multiplies startTime by 1000 when
     * seeking, so 12 becomes 12000.
     */
    private long startTime;
    private long endTime;
    /**
     * False until the Vod player reports its first 208 event, and set to false again whenever a
     * new Vod player is built.
     */
    private boolean playerStarted;
    private boolean userVisible = true;
    private int paperIndex;
    private CustomToast toaster;
    private boolean hasPlayed;
    private String videoUrl;
    /**
     * Latches on the first call to enforceWatchLimit, so the check and the listener setup run at
     * most once per fragment instance, even if that call threw.
     */
    private boolean limitChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toaster = new CustomToast(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = AppUtils.inflateWithTheme(R.layout.fragment_video_anay);
        analysisText = view.findViewById(R.id.video_analy_tv);
        playContainer = view.findViewById(R.id.video_analy_play);
        return view;
    }

    @Override
    public void onResume() {
        // Only the ijk player is resumed here; the Vod player paused in onPause is not restarted
        // by this method.
        super.onResume();
        if (ijkPlayer != null) {
            ijkPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
        if (ijkPlayer != null) {
            ijkPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The seconds listener is cleared first, which drops the callback that refers to the
            // activity.
            player.setOnSecondsReadyListener(null);
            player.onDestroy();
        }
        if (ijkPlayer != null) {
            ijkPlayer.release(true);
            ijkPlayer.destroyDrawingCache();
            ijkPlayer = null;
        }
    }

    VideoViewListener videoListener = new VideoViewListener() {
        @Override
        public void onStateResult(int event, Bundle bundle) {
            handlePlayerState(event, bundle);
        }
    };

    private void handlePlayerState(int event, Bundle bundle) {
        // Only event code 208 is handled; every other event is ignored.
        if (event == 208) {
            if (player != null) {
                hasPlayed = true;
                // The first such event only pauses; later ones resume from the start time
                if (!playerStarted) {
                    playerStarted = true;
                    player.hideLoadingAndShowPause();
                    player.onPause();
                } else {
                    player.onStart();
                    if (startTime > 0L) player.setLastPosition(startTime * 1000);
                    // While the fragment is visible the watch limit is applied; otherwise the
                    // restarted video is paused at once.
                    if (userVisible) enforceWatchLimit();
                    else player.onPause();
                }
            }
        }
    }

    public void setPlayParams(Bundle b, long startTime, long endTime, int paperIndex, String videoUrl) {
        this.paperIndex = paperIndex;
        this.startTime = startTime;
        this.endTime = endTime;
        this.videoUrl = videoUrl;
        LogUtils.log("啦啦啦 setBundle startTime:" + startTime + ";endTime:" + endTime);
        // This local shadows the player field, which is reached through this.player below.
        int player = (Integer) SpUtils.get(AppUtils.getAppContext(), AppConstants.VIDEO_PLAYER_TYPE, 0);
        if (player == 1) {
            // With the ijk type and an empty URL, a toast is shown and no player is created.
            if (TextUtils.isEmpty(videoUrl)) {
                toaster.showMessage("没有视频播放地址哎~~");
                return;
            }
        }
        if (player == 1) {
            // Only the first call builds and sets up the ijk player; later calls update the fields
            // but return here without passing the new URL or times to it.
            if (ijkPlayer == null) {
                ijkPlayer = new VideoAnalysisIjkPlayManage(getActivity());
                playContainer.addView(ijkPlayer, LayoutUtils.createScaledLayoutParams(getContext(), 16, 9));
                ijkPlayer.setUp(videoUrl, startTime, endTime);
                ijkPlayer.setOnPlayThisVideo(new OnPlayThisVideo() {
                    @Override
                    public void playThisVideo() {
                        enforceWatchLimit();
                    }
                });
            }
            return;
        }
        // The Vod player is built once, with the first startTime and endTime; later calls only
        // replace its play callback and hide the text.
        if (this.player == null) {
            this.player = new VodVideoView2(getActivity(), false, startTime, endTime);
            this.player.setVideoViewListener(videoListener);
            this.player.setLayoutParams(LayoutUtils.createScaledLayoutParams(getActivity(), 16, 9));
            playContainer.addView(this.player);
            this.player.setDataSource(b);
            playerStarted = false;
        }
        this.player.setOnPlayThisVideo(new OnPlayThisVideo() {
            @Override
            public void playThisVideo() {
                enforceWatchLimit();
            }
        });
        if (analysisText != null) analysisText.setVisibility(View.INVISIBLE);
    }


    public void pausePlayback() {
        if (player != null) player.onPause();
        if (ijkPlayer != null) ijkPlayer.pause();
    }

    /**
     * A Vod player that has already played is paused whatever the new value is; otherwise the
     * value goes to the ijk player, if there is one.
     */
    public void setUserVisible(boolean visible) {
        this.userVisible = visible;
        if (player != null && hasPlayed) {
            player.onPause();
        } else if (ijkPlayer != null) {
            ijkPlayer.setIsVisibleToUser(userVisible);
        }
    }

    public void enforceWatchLimit() {
        try {
            if (limitChecked) return;
            limitChecked = true;
            // If the host is not a NewTestPaperActivity the cast throws, and the catch below
            // handles it.
            final NewTestPaperActivity activity = (NewTestPaperActivity) getActivity();
            if (activity.videoAnalysisUpGrade) {
                activity.syncPosition();
                activity.addSelectedItem(paperIndex);
                LogUtils.log("视频升级服务，限制个数 " + activity.videoAnalysisLimitCount + "，已经看了  " + activity.getSelectedItems().size() + " 个！");
                // With a limit count of 3, a size of 3 returns here, while a size of 4 goes on to
                // install the seconds listener.
                if (activity.getSelectedItems().size() <= activity.videoAnalysisLimitCount) return;
                // The Vod player takes priority; the ijk player gets the listener only when no Vod
                // player exists.
                if (player != null) {
                    player.setOnSecondsReadyListener(new OnSecondsReadyListener() {
                        @Override
                        public void secondsReady(final long seconds) {
                            LogUtils.log("观看到第 " + seconds + " 秒，可观看 " + activity.videoAnalysisLimitTime + " 秒！");
                            // Ticks below the allowed time are ignored; at or past it, every tick
                            // pauses playback and refreshes the activity's answer status.
                            if (seconds < activity.videoAnalysisLimitTime) return;
                            player.onPause();
                            activity.refreshAnswerStatus();
                        }
                    });
                } else if (ijkPlayer != null) {
                    ijkPlayer.setOnSecondsReadyListener(new OnSecondsReadyListener() {
                        @Override
                        public void secondsReady(final long seconds) {
                            LogUtils.log("ijkPlayManage 观看到第 " + seconds + " 秒，可观看 " + activity.videoAnalysisLimitTime + " 秒！");
                            if (seconds < activity.videoAnalysisLimitTime) return;
                            ijkPlayer.pause();
                            activity.refreshAnswerStatus();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
