/*
 * Saves a user into the userinfo table in two steps. It looks up rows by the encrypted open id,
 * then queues an InsertUserInfoTask or an UpdateUserInfoTask instead of writing the row itself.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.Cursor;

import com.vivo.sdkplugin.account.StringCipher;
import com.vivo.sdkplugin.account.UserInfo;

final class SaveUserInfoTask implements Runnable {
    final Context context;
    final UserInfo userInfo;

    SaveUserInfoTask(Context context, UserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        Cursor cursor = null;
        try {
            // The lookup uses the readable database. The write happens later in the queued task,
            // not here.
            cursor = DatabaseHolder.getHelper(this.context).getReadableDatabase().query("userinfo", null, "openid=?", new String[]{StringCipher.encrypt(this.userInfo.getOpenId())}, null, null, null);
            // Update the stored row when the open id is already known, otherwise insert a new one
            if (cursor == null || cursor.getCount() <= 0) {
                if (this.userInfo != null) {
                    TaskRunner.execute(new InsertUserInfoTask(this.context, this.userInfo));
                }
            } else {
                if (this.userInfo != null) {
                    TaskRunner.execute(new UpdateUserInfoTask(this.context, this.userInfo));
                }
            }
            // The cursor is closed on the normal path and in both catch branches. An Exception is
            // printed and swallowed, while any other Throwable is rethrown after closing.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th2) {
            if (cursor != null) {
                cursor.close();
            }
            throw th2;
        }
    }
}
