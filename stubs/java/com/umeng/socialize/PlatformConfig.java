// Stand-in for Umeng social's platform keys (com.umeng.socialize.PlatformConfig). No platform
// SDK is there to use the keys.
package com.umeng.socialize;

public class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
