/*
 * Command with code 20003 that spreads a login cancellation. doExec cancels the login for this
 * package in the account manager only on a local run, then notifies the client dispatcher;
 * doExecCompat runs the inherited handling first, then calls onLoginCancel on the account callback
 * registered for the string key.
 */
package com.vivo.unionsdk.command;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.plugin.aidl.IAccountCallback;
import com.vivo.sdkplugin.account.AccountInfoManager;
import com.vivo.unionsdk.ClientCallbackDispatcher;
import com.vivo.unionsdk.LogUtils;

public class LoginCancelCommand extends CallbackCommand {
    private static final String TAG = "LoginCancelCallback";

    public LoginCancelCommand() {
        super(20003);
    }

    @Override // com.vivo.unionsdk.command.CallbackCommand
    protected void doExec(Context context, boolean isLocal) {
        if (isLocal) {
            AccountInfoManager.getInstance().cancelLogin(context.getPackageName());
        }
        // Called on both local and remote runs, so client listeners hear of every cancellation.
        ClientCallbackDispatcher.getInstance().notifyLoginCancel();
    }

    @Override // com.vivo.unionsdk.command.CallbackCommand
    protected void doExecCompat(Context context, String str) {
        super.doExecCompat(context, str);
        IAccountCallback callback = AccountCallbackRegistry.getInstance(context).getAccountCallback(str);
        if (callback != null) {
            try {
                callback.onLoginCancel();
            } catch (RemoteException e) {
                // A failed remote call is only logged; the command still completes normally.
                LogUtils.errorWithCause(TAG, "doExecCompat exception: ", e);
            }
        } else {
            LogUtils.error(TAG, "doExecCompat but accountCallBack is null!");
        }
    }
}
