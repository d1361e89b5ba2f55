/*
 * Hashes bytes with MD5 and returns the 16-byte result as 32 lower-case hex characters.
 */
package app.miteren.cn.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as lower-case hex, used for the request signs (key = MD5(secret + yyyyMMddHHmm)).
 */
public class DigestUtils {

    public static String digest(byte[] input) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(input);
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // High nibble first, then low; the 0xf masks drop sign extension, so byte -1
                // becomes "ff".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
