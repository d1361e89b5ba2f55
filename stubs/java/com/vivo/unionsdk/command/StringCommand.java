// Stand-in for the vivo SDK's base of commands that carry one text payload
// (com.vivo.unionsdk.command.StringCommand); the SDK is not served by any registry.
package com.vivo.unionsdk.command;

import android.content.Context;

public abstract class StringCommand {
    private String data;

    public StringCommand(int commandId) {
    }

    protected void setData(String data) {
        this.data = data;
    }

    protected String getData() {
        return data;
    }

    protected abstract void doExecCompat(Context context, String key);
}
