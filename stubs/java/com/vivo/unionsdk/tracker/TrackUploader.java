// Stand-in for the vivo SDK's event-tracking uploader (com.vivo.unionsdk.tracker.TrackUploader); the
// SDK is not served by any registry. The stand-in records no events, so there is nothing to upload.
package com.vivo.unionsdk.tracker;

import android.content.Context;

public final class TrackUploader {
    public static void upload(Context context, String key) {
    }
}
