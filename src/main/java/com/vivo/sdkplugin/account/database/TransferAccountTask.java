/*
 * Records a user under a source package in the SD-card "accountinfo" table. It looks up the pair
 * by encrypted open id and package, asks AccountShareModel.deleteUserInfoFromDatabase to drop any
 * match, then queues InsertAccountInfoTask to write the current details.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.StringCipher;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.PermissionUtil;

final class TransferAccountTask implements Runnable {
    final Context context;
    final UserInfo userInfo;
    final String packageName;

    TransferAccountTask(Context context, UserInfo userInfo, String packageName) {
        this.context = context;
        this.userInfo = userInfo;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        Cursor cursor = null;
        try {
            SdCardDatabaseHelper instance = SdCardDatabaseHelper.getInstance(this.context, false);
            // A null helper or a null database logs and skips both the delete and the insert.
            SQLiteDatabase db = instance != null ? instance.getReadableDatabase() : null;
            if (db == null) {
                LogUtil.error("AccountShareModel", "transIdOrAddToDatabase, db is null.");
            } else {
                cursor = db.query("accountinfo", null, "openid=? and pacakgefrom=?", new String[]{StringCipher.encrypt(this.userInfo.getOpenId()), StringCipher.encrypt(this.packageName)}, null, null, null);
                // Replace an existing entry for this account and package
                if (cursor != null && cursor.getCount() > 0) {
                    // The delete goes through AccountShareModel, which queues its own task and
                    // again requires storage permission and no trans id.
                    AccountShareModel.deleteUserInfoFromDatabase(this.context, this.userInfo, this.packageName);
                }
                // The user may have come from a trans id lookup, so visitors and users that carry
                // a trans id are filtered out here before the insert.
                if (this.userInfo != null && !this.userInfo.hasTransId() && !this.userInfo.isVisitor()
                        && PermissionUtil.hasPermission(this.context, PermissionUtil.STORAGE_PERMISSION)) {
                    TaskRunner.execute(new InsertAccountInfoTask(this.context, this.userInfo, this.packageName));
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtil.error("AccountShareModel", "transIdOrAddToDatabase error." + e);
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
