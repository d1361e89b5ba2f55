// Stand-in for the LeCloud base video view (com.lecloud.sdk.videoview.base.BaseMediaDataVideoView);
// the SDK is not served by any registry. The renderer is not rebuilt: the view draws nothing of its
// own (callers may add their children), and its player can't play. Setting a data source reports
// only "player initialised" (event 200) to the listener; it never reaches "prepared" (208), so
// callers stay in their loading state. Cache settings have nothing to act on.
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.player.base.BaseMediaPlayer;
import com.lecloud.sdk.videoview.VideoViewListener;

public class BaseMediaDataVideoView extends RelativeLayout {
    /** Event code sent when a data source has been handed to the player. */
    protected static final int EVENT_PLAY_INIT = 200;

    protected IPlayer player = new BaseMediaPlayer();
    private VideoViewListener videoViewListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseMediaDataVideoView(Context context) {
        super(context);
    }

    public void setVideoViewListener(VideoViewListener listener) {
        this.videoViewListener = listener;
    }

    public void setDataSource(Bundle bundle) {
        postPlayerEvent(EVENT_PLAY_INIT);
    }

    public void setDataSource(String uu) {
        postPlayerEvent(EVENT_PLAY_INIT);
    }

    private void postPlayerEvent(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyPlayerEvent(event, new Bundle());
            }
        });
    }

    /** Hands a player event to the listener; subclasses may react to it as well. */
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        if (videoViewListener != null) {
            videoViewListener.onStateResult(event, bundle);
        }
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public void setCacheWatermark(int high, int low) {
    }

    public void setMaxDelayTime(int millis) {
    }

    public void setCachePreSize(int size) {
    }

    public void setCacheMaxSize(int size) {
    }

    public void onStart() {
        if (player != null) {
            player.start();
        }
    }

    public void onResume() {
    }

    public void onPause() {
        if (player != null) {
            player.pause();
        }
    }

    public void stopAndRelease() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        videoViewListener = null;
    }
}
