// Stand-in for Umeng social's entry point (com.umeng.socialize.UMShareAPI). No platform SDK
// (WeChat, QQ) is present, so third-party sign-in answers failed, never signed in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** Action code of a sign-in (authorize) request. */
    private static final int ACTION_AUTHORIZE = 0;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    /** The context is not kept; there is one instance for the app. */
    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Answers on the main thread that the platform could not sign the user in. */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_AUTHORIZE,
                        new UnsupportedOperationException(platform + " sign-in is not available"));
            }
        });
    }

    /** The stand-ins start no platform screen, so no result is theirs to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
