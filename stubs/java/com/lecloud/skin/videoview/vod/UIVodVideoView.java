// Stand-in for the LeCloud skinned on-demand video view (com.lecloud.skin.videoview.vod.UIVodVideoView);
// the SDK is not served by any registry. Neither the renderer nor the skin's controls are rebuilt:
// the view shows nothing of its own and its player can't play (see BaseMediaDataVideoView), so it
// never plays a second and never asks to play: the listeners are kept but never called.
package com.lecloud.skin.videoview.vod;

import android.content.Context;

import com.lecloud.sdk.videoview.vod.VodVideoView;
import com.lecloud.skin.ui.OnPlayThisVideo;
import com.lecloud.skin.ui.OnSecondsReadyListener;

public class UIVodVideoView extends VodVideoView {
    /** State of the skin's controls (shown or not, pause button, loading); nothing is drawn. */
    public static class VodUICon {
        private boolean show;
        private boolean pauseButtonShown;
        private boolean loading = true;

        public void setIsShow(boolean show) {
            this.show = show;
        }

        public void showPauseButton(boolean shown) {
            this.pauseButtonShown = shown;
        }

        public void hideLoading() {
            this.loading = false;
        }
    }

    protected VodUICon letvVodUICon = new VodUICon();
    private final boolean playImmediately;
    private final long startTime;
    private final long endTime;
    private long lastPosition;
    private OnPlayThisVideo onPlayThisVideo;
    private OnSecondsReadyListener onSecondsReadyListener;

    public UIVodVideoView(Context context, boolean playImmediately, long startTime, long endTime) {
        super(context);
        this.playImmediately = playImmediately;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** Position (ms) to continue from once playing; the stand-in player never plays. */
    public void setLastPosition(long position) {
        this.lastPosition = position;
    }

    public void setOnPlayThisVideo(OnPlayThisVideo listener) {
        this.onPlayThisVideo = listener;
    }

    public void setOnSecondsReadyListener(OnSecondsReadyListener listener) {
        this.onSecondsReadyListener = listener;
    }
}
