// Stand-in for one size of a Tencent IM 2.x image (com.tencent.TIMImage). Images live on the IM
// server; the local stand-in has none, so no image message ever arrives.
package com.tencent;

public class TIMImage {
    private TIMImageType type;
    private String uuid;
    private String url;
    private long size;
    private long width;
    private long height;

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    /** The bytes would come from the IM server, which the local stand-in does not have. */
    public void getImage(final TIMValueCallBack<byte[]> callback) {
        TIMManager.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(TIMManager.ERR_NO_SERVER, "no IM server to fetch the image from");
            }
        });
    }
}
