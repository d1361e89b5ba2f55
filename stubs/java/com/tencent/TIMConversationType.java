// Stand-in for Tencent IM 2.x's conversation kinds (com.tencent.TIMConversationType).
package com.tencent;

public enum TIMConversationType {
    Group
}
