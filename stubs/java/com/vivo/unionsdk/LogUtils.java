// Stand-in for the vivo SDK's second logger (com.vivo.unionsdk.LogUtils); the SDK is not served by
// any registry. Writes to android.util.Log.
package com.vivo.unionsdk;

import android.util.Log;

public final class LogUtils {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void errorWithCause(String tag, String msg, Throwable cause) {
        Log.e(tag, msg, cause);
    }
}
