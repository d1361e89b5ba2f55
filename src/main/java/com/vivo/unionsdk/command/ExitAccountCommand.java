/*
 * Command with code 12 whose only effect, on a local run, is uploading tracking data for the
 * calling app's package name; remote runs do nothing.
 */
package com.vivo.unionsdk.command;

import android.content.Context;

import com.vivo.unionsdk.tracker.TrackUploader;

public class ExitAccountCommand extends CallbackCommand {
    public ExitAccountCommand() {
        super(12);
    }

    @Override // com.vivo.unionsdk.command.CallbackCommand
    protected void doExec(Context context, boolean isLocal) {
        if (isLocal) {
            TrackUploader.upload(context, context.getPackageName());
        }
    }
}
