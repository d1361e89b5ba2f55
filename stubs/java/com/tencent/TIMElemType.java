// Stand-in for Tencent IM 2.x's message element kinds (com.tencent.TIMElemType).
package com.tencent;

public enum TIMElemType {
    Text,
    Image
}
