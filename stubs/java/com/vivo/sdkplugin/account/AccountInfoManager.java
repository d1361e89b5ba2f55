// Stand-in for the vivo SDK's signed-in account registry (com.vivo.sdkplugin.account
// .AccountInfoManager); the SDK is not served by any registry. No vivo account can sign in through
// the stand-in, so no account is ever known: look-ups answer null, logout/cancel have nothing to end.
package com.vivo.sdkplugin.account;

public final class AccountInfoManager {
    private static final AccountInfoManager INSTANCE = new AccountInfoManager();

    public static AccountInfoManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo(String openId) {
        return null;
    }

    public UserInfo findByTransId(String transId) {
        return null;
    }

    public void cancelLogin(String packageName) {
    }

    public void logout(String packageName) {
    }
}
