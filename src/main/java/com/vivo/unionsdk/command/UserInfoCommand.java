/*
 * Command with code 8 whose string data is a serialized UserProfile: sendInfo stores it,
 * getUserInfo parses it back, and doExecCompat parses it and hands it to the account notifier with
 * the string key.
 */
package com.vivo.unionsdk.command;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountNotifier;
import com.vivo.unionsdk.model.UserProfile;

public class UserInfoCommand extends StringCommand {
    public UserInfoCommand() {
        super(8);
    }

    public void sendInfo(UserProfile userProfile) {
        setData(userProfile.serialize());
    }

    @Override // com.vivo.unionsdk.command.StringCommand
    protected void doExecCompat(Context context, String str) {
        UserProfile userProfile = UserProfile.parse(getData());
        // A null parse result means no notification is sent.
        if (userProfile != null) {
            AccountNotifier.notifyUserProfile(context, str, userProfile);
        }
    }

    public UserProfile getUserInfo() {
        return UserProfile.parse(getData());
    }
}
