/*
 * Deletes a user from the userinfo table: first the row keyed by their open id, then every row
 * whose parentopenid is that open id.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.StringCipher;
import com.vivo.sdkplugin.account.UserInfo;

final class DeleteUserInfoTask implements Runnable {
    final Context context;
    final UserInfo userInfo;

    DeleteUserInfoTask(Context context, UserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        try {
            SQLiteDatabase db = DatabaseHolder.getHelper(this.context).getWritableDatabase();
            db.delete("userinfo", "openid=?", new String[]{StringCipher.encrypt(this.userInfo.getOpenId())});
            // This is a separate statement after the first delete. If the first delete throws, the
            // catch skips this one and the rows with that parentopenid remain.
            db.delete("userinfo", "parentopenid=?", new String[]{StringCipher.encrypt(this.userInfo.getOpenId())});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
