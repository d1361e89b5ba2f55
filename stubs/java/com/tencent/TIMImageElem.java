// Stand-in for Tencent IM 2.x's image element (com.tencent.TIMImageElem).
package com.tencent;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private final ArrayList<TIMImage> imageList = new ArrayList<TIMImage>();

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }
}
