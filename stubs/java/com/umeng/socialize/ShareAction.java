// Stand-in for Umeng social's share request (com.umeng.socialize.ShareAction). No platform SDK
// (WeChat, QQ) is present: no share board is shown and nothing is shared; the listeners are told
// on the main thread that the share failed.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final List<SHARE_MEDIA> displayList = new ArrayList<SHARE_MEDIA>();
    private final List<UMShareListener> listeners = new ArrayList<UMShareListener>();
    private SHARE_MEDIA platform;
    private ShareContent content = new ShareContent();
    /** The link of the share asked for last (nothing is shared; tests read it). */
    public static String lastTargetUrl;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        lastTargetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        content.mMedia = image;
        return this;
    }

    public ShareAction setShareContent(ShareContent content) {
        this.content = content;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        listeners.clear();
        listeners.add(listener);
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners.clear();
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    /** Kept, but never called: no share board is shown to click. */
    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        return this;
    }

    /** Would show the share board over the display list; no platform can take the share. */
    public void open() {
        notShared(displayList.isEmpty() ? null : displayList.get(0));
    }

    /** Shares to the set platform; it is not present, so the share fails. */
    public void share() {
        notShared(platform);
    }

    private void notShared(final SHARE_MEDIA target) {
        final List<UMShareListener> toTell = new ArrayList<UMShareListener>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Throwable error = new UnsupportedOperationException("sharing to " + target + " is not available");
                for (UMShareListener listener : toTell) {
                    if (listener != null) {
                        listener.onError(target, error);
                    }
                }
            }
        });
    }
}
