// Stand-in for the JPush SDK entry point (cn.jpush.android.api.JPushInterface). No push service
// is reachable: nothing is registered, so the device has no registration id, is never connected,
// and every tag/alias request is answered as failed.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    /** Result code given to tag/alias callbacks: the request timed out, no service answered. */
    private static final int RESULT_TIMEOUT = 6002;
    /** Longest tag accepted, in UTF-8 bytes. */
    private static final int MAX_TAG_BYTES = 40;
    private static final String TAG_SYMBOLS = "_-@!#$&*+=.|";

    private JPushInterface() {
    }

    /** Starts nothing: there is no push service to register with. */
    public static void init(Context context) {
    }

    /** Not connected: there is no push service to connect to. */
    public static boolean getConnectionState(Context context) {
        return false;
    }

    /** Empty: the device was never registered with a push service. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * Keeps the tags a push service can take: non-empty, at most 40 UTF-8 bytes, made of letters,
     * digits and the symbols _-@!#$&*+=.| only.
     */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<String>();
        if (tags == null) {
            return valid;
        }
        for (String tag : tags) {
            if (isValidTag(tag)) {
                valid.add(tag);
            }
        }
        return valid;
    }

    private static boolean isValidTag(String tag) {
        if (tag == null || tag.isEmpty()
                || tag.getBytes(Charset.forName("UTF-8")).length > MAX_TAG_BYTES) {
            return false;
        }
        for (int i = 0; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (!Character.isLetterOrDigit(c) && TAG_SYMBOLS.indexOf(c) < 0) {
                return false;
            }
        }
        return true;
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        reportFailure(null, tags, callback);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        reportFailure(alias, null, callback);
    }

    /** Answers on the main thread, as the SDK does, that the request was not carried out. */
    private static void reportFailure(final String alias, final Set<String> tags,
                                      final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(RESULT_TIMEOUT, alias, tags);
            }
        });
    }
}
