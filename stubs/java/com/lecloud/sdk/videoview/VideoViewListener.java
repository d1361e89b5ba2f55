// Stand-in for the LeCloud video view listener (com.lecloud.sdk.videoview.VideoViewListener); the SDK
// is not served by any registry. Receives the player's event codes with their data.
package com.lecloud.sdk.videoview;

import android.os.Bundle;

public interface VideoViewListener {
    void onStateResult(int event, Bundle bundle);
}
