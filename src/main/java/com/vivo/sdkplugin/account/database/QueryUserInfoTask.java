/*
 * Reads the userinfo rows that match a caller-supplied selection, then posts the resulting list to
 * a Handler on the context's main looper through QueryResultPoster.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.vivo.sdkplugin.account.UserInfo;

import java.util.ArrayList;

final class QueryUserInfoTask implements Runnable {
    final Context context;
    final QueryCallback callback;
    final String selection;
    final String[] selectionArgs;

    QueryUserInfoTask(Context context, String selection, String[] selectionArgs, QueryCallback callback) {
        this.context = context;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Handler handler = new Handler(this.context.getMainLooper());
        ArrayList<UserInfo> infos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null selection returns every row. There is no catch, so a query error propagates
            // once finally has closed the cursor, and no result is posted.
            cursor = DatabaseHolder.getHelper(this.context).getReadableDatabase().query("userinfo", null, this.selection, this.selectionArgs, null, null, null);
            // When nothing matches, the list stays empty and is still posted.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    infos.add(UserInfo.fromCursor(cursor));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Deliver the result on the main thread
        if (this.callback != null) {
            handler.post(new QueryResultPoster(this, infos));
        }
    }
}
