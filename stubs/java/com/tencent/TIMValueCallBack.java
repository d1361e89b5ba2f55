// Stand-in for Tencent IM 2.x's value callback (com.tencent.TIMValueCallBack).
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
