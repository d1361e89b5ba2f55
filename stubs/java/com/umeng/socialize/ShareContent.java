// Stand-in for Umeng social's share content (com.umeng.socialize.ShareContent).
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
    public UMImage mMedia;
}
