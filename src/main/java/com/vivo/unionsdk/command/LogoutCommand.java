/*
 * Command with code 20002 carrying a logout code as a string parameter; a local run logs this
 * package out, and every run forwards the code to the client dispatcher.
 */
package com.vivo.unionsdk.command;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountInfoManager;
import com.vivo.unionsdk.ClientCallbackDispatcher;
import com.vivo.unionsdk.ParseUtils;

public class LogoutCommand extends CallbackCommand {
    private static final String LOGOUT_CODE_KEY = "logoutCode";

    public LogoutCommand() {
        super(20002);
    }

    public void setLogoutCode(int code) {
        putParam(LOGOUT_CODE_KEY, String.valueOf(code));
    }

    @Override // com.vivo.unionsdk.command.CallbackCommand
    protected void doExec(Context context, boolean isLocal) {
        // -1 is the default handed to the parser for an absent parameter, e.g. when setLogoutCode
        // was never called.
        int logoutCode = ParseUtils.toInt(getParam(LOGOUT_CODE_KEY), -1);
        if (isLocal) {
            AccountInfoManager.getInstance().logout(context.getPackageName());
        }
        ClientCallbackDispatcher.getInstance().notifyLogout(logoutCode);
    }
}
