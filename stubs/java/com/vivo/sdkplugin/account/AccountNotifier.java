// Stand-in for the vivo SDK's account notifier (com.vivo.sdkplugin.account.AccountNotifier), which
// sends account data to a connected game client; the SDK is not served by any registry. The stand-in
// has no client connection, so nothing is sent.
package com.vivo.sdkplugin.account;

import android.content.Context;

import com.vivo.unionsdk.model.UserProfile;

public final class AccountNotifier {
    public static void notifyUserInfo(Context context, String key, UserInfo userInfo) {
    }

    public static void notifyUserProfile(Context context, String key, UserProfile userProfile) {
    }
}
