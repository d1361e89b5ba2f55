// Stand-in for Tencent IM 2.x group management (com.tencent.TIMGroupManager). Groups are local:
// a logged-in user joins at once; leaving always succeeds.
package com.tencent;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Any group id is joined at once while a user is logged in; the SDK asks the IM server, which
     * can refuse.
     */
    public void applyJoinGroup(String groupId, String reason, final TIMCallBack callback) {
        final boolean loggedIn = TIMManager.getInstance().getLoginUser() != null;
        if (callback == null) {
            return;
        }
        TIMManager.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    callback.onSuccess();
                } else {
                    callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }

    public void quitGroup(String groupId, final TIMCallBack callback) {
        if (callback == null) {
            return;
        }
        TIMManager.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
