/*
 * Overwrites the userinfo rows whose stored open id matches the user's, using the values from
 * UserInfo.fillContentValues. SaveUserInfoTask queues it when such a row already exists.
 */
package com.vivo.sdkplugin.account.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.StringCipher;
import com.vivo.sdkplugin.account.UserInfo;

final class UpdateUserInfoTask implements Runnable {
    final Context context;
    final UserInfo userInfo;

    UpdateUserInfoTask(Context context, UserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        try {
            SQLiteDatabase db = DatabaseHolder.getHelper(this.context).getWritableDatabase();
            ContentValues values = new ContentValues();
            this.userInfo.fillContentValues(values);
            // Matching zero rows changes nothing and raises no error. Exceptions are printed and
            // swallowed.
            db.update("userinfo", values, "openid=?", new String[]{StringCipher.encrypt(this.userInfo.getOpenId())});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
