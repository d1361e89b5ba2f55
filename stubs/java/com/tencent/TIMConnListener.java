// Stand-in for Tencent IM 2.x's connection listener (com.tencent.TIMConnListener). The local
// stand-in has no server connection, so it never calls these.
package com.tencent;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
