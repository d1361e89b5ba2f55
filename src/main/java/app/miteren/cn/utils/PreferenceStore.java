package app.miteren.cn.utils;

/**
 * The name ApiEndpoints reads preferences by; the store is SpUtils.
 */
public class PreferenceStore extends SpUtils {
}
