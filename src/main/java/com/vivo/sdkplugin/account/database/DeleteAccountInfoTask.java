/*
 * Removes the "accountinfo" rows in the SD-card database that match both one user's open id and
 * the given package, and logs how many were deleted.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.StringCipher;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;

final class DeleteAccountInfoTask implements Runnable {
    final Context context;
    final String packageName;
    final UserInfo userInfo;

    DeleteAccountInfoTask(Context context, UserInfo userInfo, String packageName) {
        this.context = context;
        this.userInfo = userInfo;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        try {
            SQLiteDatabase db;
            SdCardDatabaseHelper instance = SdCardDatabaseHelper.getInstance(this.context, true);
            if (instance != null) {
                db = instance.getWritableDatabase();
            } else {
                db = null;
            }
            if (db == null) {
                LogUtil.error("AccountShareModel", "moveUserInfoToDatabase, db is null.");
            } else {
                // Both where-arguments are encrypted with StringCipher so they can be compared
                // with the encrypted stored columns. This only matches if encrypt gives the same
                // output for the same input. A row with the same open id under another package is
                // kept.
                LogUtil.debug("AccountShareModel", "deleteUserInfoFromDatabase, count = " + db.delete("accountinfo", "openid=? and pacakgefrom=?", new String[]{StringCipher.encrypt(this.userInfo.getOpenId()), StringCipher.encrypt(this.packageName)}));
            }
        } catch (Exception e) {
            LogUtil.error("AccountShareModel", "deleteUserInfoFromDatabase error." + e);
        }
    }
}
