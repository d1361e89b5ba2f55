package app.miteren.cn.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Starts the push SDK when the application starts, so the device gets its registration id
 * (sent to the backend by ApiRequests.registerPushDevice) and push intents reach the app; and the
 * image loader the lists use (ImageLoader.getInstance().displayImage).
 */
public class InstantSDKService {

    public static void init(Context context) {
        JPushInterface.init(context);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }
}
