// Stand-in for the vivo SDK's registry of client account callbacks
// (com.vivo.unionsdk.command.AccountCallbackRegistry); the SDK is not served by any registry. No
// client registers a callback with the stand-in, so every look-up answers null.
package com.vivo.unionsdk.command;

import android.content.Context;

import com.vivo.plugin.aidl.IAccountCallback;

final class AccountCallbackRegistry {
    private static final AccountCallbackRegistry INSTANCE = new AccountCallbackRegistry();

    static AccountCallbackRegistry getInstance(Context context) {
        return INSTANCE;
    }

    IAccountCallback getAccountCallback(String key) {
        return null;
    }
}
