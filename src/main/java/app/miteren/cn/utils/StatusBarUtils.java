package app.miteren.cn.utils;

import android.app.Activity;

import cn.miteren.sjjuzhentiku.R;

/**
 * Applies the day or night theme chosen under the "theme" preference. Called in onCreate before
 * the layout is set, so the layout's ?attr colors and the status bar follow the theme.
 */
public class StatusBarUtils {

    public static int getThemeResId() {
        boolean isNightTheme = (Boolean) SpUtils.get(AppUtils.getAppContext(), "theme", false);
        return isNightTheme ? R.style.MyThemeNight : R.style.MyThemeDay;
    }

    public static void setStatusBar(Activity activity) {
        activity.setTheme(getThemeResId());
    }
}
