/*
 * Reads every row of the SD-card "accountinfo" table and decrypts each non-empty column into a
 * fresh UserInfo. Each UserInfo goes to UserInfoTasks.saveUserInfo, which queues an insert or an
 * update keyed by open id. The SdCardCallback is called once at the end, after the cursor is
 * closed, unless a Throwable that is not an Exception escapes.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.StringCipher;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.CursorUtil;
import com.vivo.unionsdk.LogUtil;

final class SdCardSyncTask implements Runnable {
    final SdCardCallback callback;
    final Context context;
    final String selection;
    final String[] selectionArgs;

    /**
     * selection and selectionArgs are always null, so the query below returns every row.
     */
    SdCardSyncTask(Context context, SdCardCallback callback) {
        this.context = context;
        this.selection = null;
        this.selectionArgs = null;
        this.callback = callback;
    }

    /** Copies the accounts stored on the SD card into the app database and reports the last open id. */
    @Override
    public final void run() {
        Cursor cursor = null;
        String openId = null;
        try {
            SQLiteDatabase db;
            // The helper is opened with false, as in TransferAccountTask. A null helper or a null
            // database logs and leaves the cursor null, so no rows are copied and the callback
            // gets null.
            SdCardDatabaseHelper helper = SdCardDatabaseHelper.getInstance(this.context, false);
            if (helper != null) {
                db = helper.getReadableDatabase();
            } else {
                db = null;
            }
            if (db != null) {
                cursor = db.query("accountinfo", null, this.selection, this.selectionArgs, null, null, null);
            } else {
                LogUtil.error("AccountShareModel", "asyncUserInfoSDToApp, db is null.");
                cursor = null;
            }
            if (cursor != null) {
                LogUtil.debug("AccountShareModel", "SDCard DB info count = " + cursor.getCount());
            } else {
                LogUtil.debug("AccountShareModel", "SDCard DB info null cursor!");
            }
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    UserInfo userInfo = new UserInfo();
                    String name = CursorUtil.getString(cursor, "name");
                    if (!TextUtils.isEmpty(name)) {
                        userInfo.setName(StringCipher.decrypt(name));
                    }
                    String token = CursorUtil.getString(cursor, "vivoToken");
                    if (!TextUtils.isEmpty(token)) {
                        userInfo.setVivoToken(StringCipher.decrypt(token));
                    }
                    String uuid = CursorUtil.getString(cursor, "uuid");
                    if (!TextUtils.isEmpty(uuid)) {
                        userInfo.setUuid(StringCipher.decrypt(uuid));
                    }
                    // The stored flag is decrypted before the emptiness check. "1" marks a
                    // visitor, any other non-empty value marks a regular user, and an empty value
                    // leaves the UserInfo default.
                    String visitor = StringCipher.decrypt(CursorUtil.getString(cursor, "visitor"));
                    if (!TextUtils.isEmpty(visitor)) {
                        userInfo.setVisitor("1".equals(visitor));
                    }
                    String userId = CursorUtil.getString(cursor, "id");
                    if (!TextUtils.isEmpty(userId)) {
                        userInfo.setId(StringCipher.decrypt(userId));
                    }
                    String storedOpenId = CursorUtil.getString(cursor, "openid");
                    if (!TextUtils.isEmpty(storedOpenId)) {
                        userInfo.setOpenId(StringCipher.decrypt(storedOpenId));
                    }
                    String password = CursorUtil.getString(cursor, "pwd");
                    if (!TextUtils.isEmpty(password)) {
                        userInfo.setPwd(StringCipher.decrypt(password));
                    }
                    String time = CursorUtil.getString(cursor, "time");
                    if (!TextUtils.isEmpty(time)) {
                        userInfo.setTime(StringCipher.decrypt(time));
                    }
                    // openId is overwritten on each row, so with rows for open ids A and then B
                    // the callback receives B. A row whose openid column is empty sets it to
                    // whatever a fresh UserInfo returns.
                    openId = userInfo.getOpenId();
                    // Each row goes through SaveUserInfoTask, so a user who is already in userinfo
                    // is updated rather than added a second time.
                    UserInfoTasks.saveUserInfo(this.context, userInfo);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // An Exception thrown mid-loop keeps the open id of the last row reached, and the
            // callback below still runs. Other Throwables are rethrown after the cursor is closed
            // and skip the callback.
            LogUtil.error("AccountShareModel", "asyncUserInfoSDToApp error." + e);
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (this.callback != null) {
            this.callback.onResult(openId);
        }
    }
}
