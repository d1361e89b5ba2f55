// Stand-in for the vivo SDK's base of callback commands (com.vivo.unionsdk.command.CallbackCommand);
// the SDK is not served by any registry. A command has text parameters (its numeric id is not
// read); subclasses say what running it does.
package com.vivo.unionsdk.command;

import android.content.Context;

import java.util.HashMap;

public abstract class CallbackCommand {
    private final HashMap<String, String> params = new HashMap<>();

    public CallbackCommand(int commandId) {
    }

    protected void putParam(String key, String value) {
        params.put(key, value);
    }

    protected String getParam(String key) {
        return params.get(key);
    }

    protected abstract void doExec(Context context, boolean isLocal);

    protected void doExecCompat(Context context, String key) {
    }
}
