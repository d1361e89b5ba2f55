// Stand-in for the LeCloud on-demand video view (com.lecloud.sdk.videoview.vod.VodVideoView); the SDK
// is not served by any registry. Same can't-play view as BaseMediaDataVideoView.
package com.lecloud.sdk.videoview.vod;

import android.content.Context;

import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class VodVideoView extends BaseMediaDataVideoView {
    public VodVideoView(Context context) {
        super(context);
    }
}
