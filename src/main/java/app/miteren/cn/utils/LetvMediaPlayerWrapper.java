/*
 * Player subclass whose only additions are public access to the underlying MediaPlayer and a
 * seekTo that passes straight to the parent.
 */
package app.miteren.cn.utils;

import com.lecloud.sdk.player.base.BaseMediaPlayer;
import com.letvcloud.cmf.MediaPlayer;

/**
 * 对外提供乐视底层 MediaPlayer 的播放器
 */
public class LetvMediaPlayerWrapper extends BaseMediaPlayer {

    public MediaPlayer getLetvMediaPlayer() {
        return getMediaPlayer();
    }

    /**
     * Seeks to specified time position.
     */
    @Override
    public void seekTo(long position) {
        super.seekTo(position);
    }
}
