// Stand-in for Tencent IM 2.x's plain callback (com.tencent.TIMCallBack).
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
