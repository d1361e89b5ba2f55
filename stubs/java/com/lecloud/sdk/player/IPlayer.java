// Stand-in for the LeCloud player interface (com.lecloud.sdk.player.IPlayer); the SDK is not served
// by any registry. Positions and durations are in milliseconds.
package com.lecloud.sdk.player;

public interface IPlayer {
    void start();

    void pause();

    void retry();

    void seekTo(long position);

    boolean isPlaying();

    int getStatus();

    long getCurrentPosition();

    long getDuration();
}
