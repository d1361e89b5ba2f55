// Stand-in for the vivo SDK's number parsing helper (com.vivo.unionsdk.ParseUtils); the SDK is not
// served by any registry. Text that is not a whole number gives the fallback.
package com.vivo.unionsdk;

public final class ParseUtils {
    public static int toInt(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
