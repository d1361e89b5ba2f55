/*
 * Three distinct int mode codes, 0 to 2, as compile-time constants.
 */
package app.miteren.cn.utils;

public class ModeConstants {
    public static final int MODE_ALL = 0;
    public static final int MODE_PARTIAL = 1;
    public static final int MODE_NONE = 2;
}
