package app.miteren.cn.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the push SDK when the application starts, so the device gets its registration id
 * (sent to the backend by ApiRequests.registerPushDevice) and push intents reach the app.
 */
public class InstantSDKService {

    public static void init(Context context) {
        JPushInterface.init(context);
    }
}
