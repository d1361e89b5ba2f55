// Stand-in for the vivo SDK's SD-card sync callback (com.vivo.sdkplugin.account.database
// .SdCardCallback); the SDK is not served by any registry. Gets the last open id copied, or null.
package com.vivo.sdkplugin.account.database;

public interface SdCardCallback {
    void onResult(String openId);
}
