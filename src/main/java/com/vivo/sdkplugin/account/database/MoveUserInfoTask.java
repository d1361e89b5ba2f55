/*
 * Refreshes existing rows of the SD-card "accountinfo" table with a user's current details. It
 * builds the same encrypted ContentValues as InsertAccountInfoTask and then runs an update, not an
 * insert, so it never creates a row. If no row carries the open id, nothing changes.
 */
package com.vivo.sdkplugin.account.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.StringCipher;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;

final class MoveUserInfoTask implements Runnable {
    final Context context;
    final UserInfo userInfo;

    MoveUserInfoTask(Context context, UserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        try {
            SQLiteDatabase db;
            // A null helper or a null database ends the task after a log, with no update.
            SdCardDatabaseHelper instance = SdCardDatabaseHelper.getInstance(this.context, true);
            if (instance != null) {
                db = instance.getWritableDatabase();
            } else {
                db = null;
            }
            if (db == null) {
                LogUtil.error("AccountShareModel", "moveUserInfoToDatabase, db is null.");
                return;
            }
            ContentValues values = new ContentValues();
            String name = this.userInfo.getName();
            if (!TextUtils.isEmpty(name)) {
                values.put("name", StringCipher.encrypt(name));
            }
            String vivoToken = this.userInfo.getVivoToken();
            if (!TextUtils.isEmpty(vivoToken)) {
                values.put("vivoToken", StringCipher.encrypt(vivoToken));
            }
            String uuid = this.userInfo.getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                values.put("uuid", StringCipher.encrypt(uuid));
            }
            // The value is always "1" or "0", so the flag is always written.
            String visitor = this.userInfo.isVisitor() ? "1" : "0";
            if (!TextUtils.isEmpty(visitor)) {
                values.put("visitor", StringCipher.encrypt(visitor));
            }
            String userId = this.userInfo.getId();
            if (!TextUtils.isEmpty(userId)) {
                values.put("id", StringCipher.encrypt(userId));
            }
            String openId = this.userInfo.getOpenId();
            if (!TextUtils.isEmpty(openId)) {
                values.put("openid", StringCipher.encrypt(openId));
            }
            String pwd = this.userInfo.getPwd();
            if (!TextUtils.isEmpty(pwd)) {
                values.put("pwd", StringCipher.encrypt(pwd));
            }
            String time = this.userInfo.getTime();
            if (!TextUtils.isEmpty(time)) {
                values.put("time", StringCipher.encrypt(time));
            }
            // Keep the key columns of the existing rows unchanged
            values.remove("openid");
            values.remove("pacakgefrom");
            // The where clause matches on open id alone, so every package's row for this user gets
            // the same values. For example, rows for two packages under one open id are both
            // updated, and the count of updated rows is not checked.
            db.update("accountinfo", values, "openid=?", new String[]{StringCipher.encrypt(this.userInfo.getOpenId())});
        } catch (Exception e) {
            // Errors are logged and swallowed, so the caller never learns whether the update
            // happened.
            LogUtil.error("AccountShareModel", "moveUserInfoToDatabase error." + e);
        }
    }
}
