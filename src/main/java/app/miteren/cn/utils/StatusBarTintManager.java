/*
 * The constructor reads the status bar height and adds a hidden full-width view of that height at
 * the top of the window's decor view. setStatusBarTintEnabled shows or hides it, and
 * setStatusBarTintColor paints it.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a colored view behind a translucent status bar, sized to the status bar height.
 */
public class StatusBarTintManager {

    private final View statusBarTintView;
    private final SystemBarConfig config;

    public StatusBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        // Hidden until setStatusBarTintEnabled(true), so building the manager alone changes
        // nothing on screen.
        statusBarTintView.setVisibility(View.GONE);
        // Added after the existing children of the decor view, so it is drawn above them at the
        // top edge.
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        statusBarTintView.setBackgroundColor(color);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public static class SystemBarConfig {
        private final int statusBarHeight;

        SystemBarConfig(Activity activity) {
            Resources res = activity.getResources();
            // Looks up the platform's status_bar_height dimension by name; if the lookup finds
            // nothing it returns 0, and the height is 0 too.
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
