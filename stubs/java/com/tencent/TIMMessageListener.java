// Stand-in for Tencent IM 2.x's incoming-message listener (com.tencent.TIMMessageListener).
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /** Return true to stop later listeners from seeing these messages. */
    boolean onNewMessages(List<TIMMessage> messages);
}
