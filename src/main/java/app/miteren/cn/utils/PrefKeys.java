package app.miteren.cn.utils;

/**
 * Preference keys read outside SpUtils' callers.
 */
public class PrefKeys {
    /** True when a debug build has been switched to the release hosts. */
    public static final String KEY_RELEASE_HOST = "releaseHost";
}
