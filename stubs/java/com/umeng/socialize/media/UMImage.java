// Stand-in for Umeng social's image to share (com.umeng.socialize.media.UMImage): a drawable
// resource or an image URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resourceId) {
    }

    public UMImage(Context context, String url) {
    }
}
