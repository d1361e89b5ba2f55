/*
 * Fetches the cached user info for the string key from the account manager singleton and passes
 * key and info to the account notifier; command code 13.
 */
package com.vivo.unionsdk.command;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountInfoManager;
import com.vivo.sdkplugin.account.AccountNotifier;

public class AccountCommand extends StringCommand {
    public AccountCommand() {
        super(13);
    }

    @Override // com.vivo.unionsdk.command.StringCommand
    protected void doExecCompat(Context context, String str) {
        AccountNotifier.notifyUserInfo(context, str, AccountInfoManager.getInstance().getUserInfo(str));
    }
}
