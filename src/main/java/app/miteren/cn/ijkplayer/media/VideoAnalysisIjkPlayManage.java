package app.miteren.cn.ijkplayer.media;

import android.app.Activity;
import android.media.MediaPlayer;

import com.lecloud.skin.ui.OnPlayThisVideo;
import com.lecloud.skin.ui.OnSecondsReadyListener;

/**
 * Analysis player for one paper item: plays the part of the video from startTime to endTime
 * (seconds; an endTime not past startTime plays to the end). It waits for the play button, which
 * tells OnPlayThisVideo, and reports the seconds played into the part to OnSecondsReadyListener.
 */
public class VideoAnalysisIjkPlayManage extends IjkPlayManage {

    private long startTime;
    private long endTime;
    private boolean visibleToUser = true;
    private OnPlayThisVideo onPlayThisVideo;
    private OnSecondsReadyListener onSecondsReadyListener;

    public VideoAnalysisIjkPlayManage(Activity activity) {
        super(activity);
    }

    public void setUp(String url, long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        open(url, (int) (startTime * 1000), false);
    }

    public void setOnPlayThisVideo(OnPlayThisVideo listener) {
        this.onPlayThisVideo = listener;
    }

    public void setOnSecondsReadyListener(OnSecondsReadyListener listener) {
        this.onSecondsReadyListener = listener;
    }

    /**
     * Hiding pauses playback; showing again does not restart it.
     */
    public void setIsVisibleToUser(boolean visible) {
        this.visibleToUser = visible;
        if (!visible) {
            pause();
        }
    }

    @Override
    public void resume() {
        if (visibleToUser) {
            super.resume();
        }
    }

    @Override
    protected void startPlayback() {
        if (onPlayThisVideo != null) {
            onPlayThisVideo.playThisVideo();
        }
        // A part played to its end starts again from its beginning.
        if (endTime > startTime && getCurrentPosition() >= endTime * 1000) {
            seekTo((int) (startTime * 1000));
        }
        super.startPlayback();
    }

    @Override
    protected void onTick(int position) {
        super.onTick(position);
        if (onSecondsReadyListener != null) {
            onSecondsReadyListener.secondsReady(Math.max(position / 1000 - startTime, 0));
        }
        if (endTime > startTime && position >= endTime * 1000) {
            pausePlayback();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        seekTo((int) (startTime * 1000));
    }
}
