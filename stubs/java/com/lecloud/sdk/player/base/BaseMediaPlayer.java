// Stand-in for the LeCloud base player (com.lecloud.sdk.player.base.BaseMediaPlayer); the SDK is not
// served by any registry. The renderer and native player are not rebuilt: this player can't play.
// It never leaves the idle state, never plays, and has no position or duration (0).
package com.lecloud.sdk.player.base;

import com.lecloud.sdk.player.IPlayer;
import com.letvcloud.cmf.MediaPlayer;

public class BaseMediaPlayer implements IPlayer {
    /** The only status this player has: nothing prepared. */
    public static final int STATUS_IDLE = 0;

    /** There is no native player behind the stand-in. */
    protected MediaPlayer getMediaPlayer() {
        return null;
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void retry() {
    }

    @Override
    public void seekTo(long position) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getStatus() {
        return STATUS_IDLE;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }
}
