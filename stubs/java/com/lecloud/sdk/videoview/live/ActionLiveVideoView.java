// Stand-in for the LeCloud live-event video view (com.lecloud.sdk.videoview.live.ActionLiveVideoView);
// the SDK is not served by any registry. Same can't-play view as BaseMediaDataVideoView; no live
// event status is ever fetched, so processActionStatus is never called by the stand-in.
package com.lecloud.sdk.videoview.live;

import android.content.Context;

import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class ActionLiveVideoView extends BaseMediaDataVideoView {
    public ActionLiveVideoView(Context context) {
        super(context);
    }

    /** Called with the status of the live event; subclasses react to it. */
    protected void processActionStatus(int status) {
    }
}
