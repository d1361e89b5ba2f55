// Stand-in for Tencent IM 2.x's image sizes (com.tencent.TIMImageType).
package com.tencent;

public enum TIMImageType {
    Original,
    Thumb
}
