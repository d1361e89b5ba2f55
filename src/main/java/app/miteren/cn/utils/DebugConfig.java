package app.miteren.cn.utils;

/**
 * Build switch: true only in debug builds, where the debug-only UI and logging show.
 */
public class DebugConfig {
    public static final boolean isDebug = false;
}
