/*
 * The constructor stores the display metrics' width and height once, while the static methods read
 * the current metrics on each call. A stored instance can therefore differ from the static results
 * after the screen size changes.
 */
package app.miteren.cn.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class ScreenSize {

    private final int width;
    private final int height;

    public ScreenSize(Context context) {
        width = getScreenWidth(context);
        height = getScreenHeight(context);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
