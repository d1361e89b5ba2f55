/*
 * Builds RelativeLayout parameters that give a view the screen's shorter side as its width, keep
 * the given width-to-height ratio, and centre it in its parent.
 */
package app.miteren.cn.utils;

import android.content.Context;
import android.widget.RelativeLayout;

public class LayoutUtils {

    /**
     * 按屏幕较短边的宽度等比缩放并居中
     *
     * @return 布局
     */
    public static RelativeLayout.LayoutParams createScaledLayoutParams(Context context,
                                                                       int originalWidth, int originalHeight) {
        int currentWidth = 0;
        int currentHeight = 0;

        // The smaller screen dimension becomes the target width, so the result is the same in
        // portrait and landscape.
        if (ScreenSize.getScreenWidth(context) > ScreenSize.getScreenHeight(context)) {// 手机横屏了
            currentWidth = ScreenSize.getScreenHeight(context);
        } else {// 手机竖屏了
            currentWidth = ScreenSize.getScreenWidth(context);
        }
        // Integer arithmetic multiplies before dividing, so a 1080-pixel width with a 16 by 9
        // original gives 1080*9/16 = 607, with the fraction truncated; an originalWidth of 0
        // throws ArithmeticException.
        currentHeight = currentWidth * originalHeight / originalWidth;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        params.width = currentWidth;
        params.height = currentHeight;
        LogUtils.log("width:" + currentWidth + ";hegiht:" + currentHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        return params;
    }
}
