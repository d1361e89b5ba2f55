// Stand-in for Tencent IM 2.x's message element (com.tencent.TIMElem).
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
