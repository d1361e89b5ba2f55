// Stand-in for the LeCloud skin's "play this video" listener (com.lecloud.skin.ui.OnPlayThisVideo);
// the SDK is not served by any registry.
package com.lecloud.skin.ui;

public interface OnPlayThisVideo {
    void playThisVideo();
}
