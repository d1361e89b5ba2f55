// Stand-in for the LeCloud skinned on-demand video view (com.lecloud.skin.videoview.vod.UIVodVideoView);
// the SDK is not served by any registry. Neither the renderer nor the skin's controls are rebuilt:
// the view shows nothing of its own and its player can't play (see BaseMediaDataVideoView), so it
// never plays a second and never asks to play: the listeners are never called.
package com.lecloud.skin.videoview.vod;

import android.content.Context;

import com.lecloud.sdk.videoview.vod.VodVideoView;
import com.lecloud.skin.ui.OnPlayThisVideo;
import com.lecloud.skin.ui.OnSecondsReadyListener;

public class UIVodVideoView extends VodVideoView {
    /** State of the skin's controls (shown or not, pause button, loading); nothing is drawn. */
    public static class VodUICon {

        public void setIsShow(boolean show) {
        }

        public void showPauseButton(boolean shown) {
        }

        public void hideLoading() {
        }
    }

    protected VodUICon letvVodUICon = new VodUICon();

    public UIVodVideoView(Context context, boolean playImmediately, long startTime, long endTime) {
        super(context);
    }

    /** Position (ms) to continue from once playing; the stand-in player never plays. */
    public void setLastPosition(long position) {
    }

    public void setOnPlayThisVideo(OnPlayThisVideo listener) {
    }

    public void setOnSecondsReadyListener(OnSecondsReadyListener listener) {
    }
}
