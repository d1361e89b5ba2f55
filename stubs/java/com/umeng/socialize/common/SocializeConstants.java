// Stand-in for Umeng social's settings holder (com.umeng.socialize.common.SocializeConstants).
package com.umeng.socialize.common;

public class SocializeConstants {
    /** The app's Umeng key, set by the app from its configuration. */
    public static String APPKEY;

    private SocializeConstants() {
    }
}
