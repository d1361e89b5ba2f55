// Stand-in for the vivo SDK's account string cipher (com.vivo.sdkplugin.account.StringCipher); the
// SDK is not served by any registry. The SDK keeps account fields in an encoded form; this stand-in
// holds no cipher and decodes nothing: both calls throw, so callers take their error path.
package com.vivo.sdkplugin.account;

public final class StringCipher {
    public static String encrypt(String text) {
        throw new UnsupportedOperationException("vivo SDK string cipher is not available");
    }

    public static String decrypt(String text) {
        throw new UnsupportedOperationException("vivo SDK string cipher is not available");
    }
}
