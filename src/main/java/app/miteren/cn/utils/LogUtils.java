package app.miteren.cn.utils;

import android.util.Log;

/**
 * Debug logging, and the distribution channel of this build (0 = general, 1 = Huawei store,
 * 2 = vivo store), which decides the pay and sign-in options offered.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static int channel = 0;

    public static void log(String msg) {
        if (DebugConfig.isDebug) {
            Log.d(TAG, "" + msg);
        }
    }
}
