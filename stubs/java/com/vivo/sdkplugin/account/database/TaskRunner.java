// Stand-in for the vivo SDK's background task runner (com.vivo.sdkplugin.account.database
// .TaskRunner); the SDK is not served by any registry. Runs the database tasks one after another on
// a single background thread.
package com.vivo.sdkplugin.account.database;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
