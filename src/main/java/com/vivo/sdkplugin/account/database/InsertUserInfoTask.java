/*
 * Writes one user as a new row of the userinfo table in the DatabaseHolder database, taking the
 * column values from UserInfo.fillContentValues. SaveUserInfoTask queues it when no row for the
 * open id exists yet.
 */
package com.vivo.sdkplugin.account.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.UserInfo;

final class InsertUserInfoTask implements Runnable {
    final Context context;
    final UserInfo userInfo;

    InsertUserInfoTask(Context context, UserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        try {
            SQLiteDatabase db = DatabaseHolder.getHelper(this.context).getWritableDatabase();
            ContentValues values = new ContentValues();
            this.userInfo.fillContentValues(values);
            db.insert("userinfo", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
