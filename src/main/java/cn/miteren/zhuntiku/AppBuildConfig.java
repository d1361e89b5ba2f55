/*
 * Hardcoded build constants describing a single non-debug release build, fixing its application
 * id, flavor and version values.
 */
package cn.miteren.zhuntiku;

/**
 * 功能描述：APP相关配置
 */
public final class AppBuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.miteren.sjjuzhentiku";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "juzhensj";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
