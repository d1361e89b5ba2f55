/*
 * Holds shared constant values: two UUID-style strings, the string one and the integer zero.
 */
package cn.miteren.config;

public class AppConstants {
    public static final String PLACEHOLDER_UUID = "11111111-1111-1111-1111-111111111111";
    public static final String APP_UUID = "YOUR_APP_UUID";
    public static final String VALUE_ONE = "1";
    public static final int ZERO = 0;
}
