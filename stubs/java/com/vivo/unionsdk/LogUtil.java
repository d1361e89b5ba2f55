// Stand-in for the vivo SDK's logger (com.vivo.unionsdk.LogUtil); the SDK is not served by any
// registry. Writes to android.util.Log.
package com.vivo.unionsdk;

import android.util.Log;

public final class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
