package app.miteren.cn.utils;

import android.content.Context;

/**
 * The application context, as ApiEndpoints reads it.
 */
public class AppContextHolder {
    public static Context getContext() {
        return AppUtils.getAppContext();
    }
}
