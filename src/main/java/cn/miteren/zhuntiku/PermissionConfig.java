/*
 * Holds the custom JPush message permission name, prefixed with the sjjuzhentiku package.
 */
package cn.miteren.zhuntiku;

public final class PermissionConfig {
    public static final class PushPermission{
        public final static String JPUSH_MESSAGE_PERMISSION = "cn.miteren.sjjuzhentiku.permission.JPUSH_MESSAGE";
    }
}
