// Stand-in for the LeCloud skin's played-seconds listener (com.lecloud.skin.ui.OnSecondsReadyListener);
// the SDK is not served by any registry. Told how many seconds have been played.
package com.lecloud.skin.ui;

public interface OnSecondsReadyListener {
    void secondsReady(long seconds);
}
