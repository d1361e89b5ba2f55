// Stand-in for Tencent IM 2.x's entry point (com.tencent.TIMManager). It keeps a local, in-process
// session: login always succeeds locally, conversations only hold what this client sends, and no
// message from anyone else ever arrives. Callbacks run on the main thread, as in the SDK.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    /** Error code: the call needs a logged-in user. */
    static final int ERR_NOT_LOGGED_IN = 6014;
    /** Error code: the call needs the IM server, which the local stand-in does not have. */
    static final int ERR_NO_SERVER = 6012;

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Kept for the session; nobody else is in it, so they are never called. */
    private final List<TIMMessageListener> messageListeners = new ArrayList<TIMMessageListener>();
    /** Kept for the session; there is no server connection to report on. */
    /** Identifier of the logged-in user, or null. */
    private String loginUser;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void setConnectionListener(TIMConnListener listener) {
    }

    /** Starts a local session for the user; the signature is not checked, there is no server. */
    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack callback) {
        loginUser = user.getIdentifier() == null ? "" : user.getIdentifier();
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public void logout() {
        loginUser = null;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    String getLoginUser() {
        return loginUser;
    }

    void runOnMain(Runnable task) {
        mainHandler.post(task);
    }
}
