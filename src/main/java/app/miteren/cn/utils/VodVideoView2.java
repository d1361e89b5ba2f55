/*
 * Video-on-demand view that exposes its player and lets callers hide the loading indicator while
 * keeping the pause button visible.
 */
package app.miteren.cn.utils;

import android.content.Context;

import com.lecloud.sdk.player.IPlayer;
import com.lecloud.skin.videoview.vod.UIVodVideoView;

/**
 * 点播播放器
 */
public class VodVideoView2 extends UIVodVideoView {

    /**
     * @param isPlayingRightNow 同时控制播放控件是否显示
     */
    public VodVideoView2(Context context, boolean isPlayingRightNow,long gps, long uuid) {
        super(context, isPlayingRightNow, gps, uuid);
        // The flag that starts playback also decides whether the controls are shown; the pause
        // button is shown either way.
        letvVodUICon.setIsShow(isPlayingRightNow);
        letvVodUICon.showPauseButton(true);
    }

    public IPlayer getPlayer() {
        return this.player;
    }

    public void hideLoadingAndShowPause() {
        letvVodUICon.hideLoading();
        letvVodUICon.showPauseButton(true);
    }
}
