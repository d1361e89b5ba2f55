// Stand-in for a Tencent IM 2.x conversation (com.tencent.TIMConversation). Messages are sent
// locally only: a send succeeds while a user is logged in, and reaches no one else.
package com.tencent;

public class TIMConversation {

    TIMConversation(TIMConversationType type, String peer) {
    }

    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callback) {
        final TIMManager manager = TIMManager.getInstance();
        final String sender = manager.getLoginUser();
        if (sender != null) {
            message.setSender(sender);
        }
        if (callback == null) {
            return;
        }
        manager.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sender == null) {
                    callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                } else {
                    callback.onSuccess(message);
                }
            }
        });
    }
}
