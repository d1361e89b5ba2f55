/*
 * Queues background work against the SD-card account table "accountinfo" and copies its rows back
 * into the userinfo table. Each method checks storage permission on the calling thread and, for
 * writes, that the user has no trans id, then hands one Runnable to TaskRunner. Without permission
 * nothing is queued.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfoManager;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.PermissionUtil;

public final class AccountShareModel {
    /**
     * A non-empty trans id is swapped for the account AccountInfoManager finds for it, and a
     * non-visitor without a trans id is used directly. A visitor without a trans id, a null info
     * or an empty trans id leaves userInfo null, and the call only logs.
     */
    public static void transIdOrAddToDatabase(Context context, UserInfo info, String packageFrom) {
        UserInfo userInfo = null;
        if (info != null) {
            if (info.hasTransId()) {
                // Resolve the account that the trans id points to
                String transId = info.getTransId();
                if (!TextUtils.isEmpty(transId)) {
                    userInfo = AccountInfoManager.getInstance().findByTransId(transId);
                }
            } else if (!info.isVisitor()) {
                userInfo = info;
            }
        }
        if (userInfo == null || !PermissionUtil.hasPermission(context, PermissionUtil.STORAGE_PERMISSION)) {
            LogUtil.warn("AccountShareModel", "transIdOrAddToDatabase failed! info = " + userInfo);
        } else {
            TaskRunner.execute(new TransferAccountTask(context, userInfo, packageFrom));
        }
    }

    public static void moveUserInfoToDatabase(Context context, UserInfo info) {
        if (info != null && !info.hasTransId() && PermissionUtil.hasPermission(context, PermissionUtil.STORAGE_PERMISSION)) {
            TaskRunner.execute(new MoveUserInfoTask(context, info));
        }
    }

    public static void deleteUserInfoFromDatabase(Context context, UserInfo info, String packageFrom) {
        if (info != null && !info.hasTransId() && PermissionUtil.hasPermission(context, PermissionUtil.STORAGE_PERMISSION)) {
            TaskRunner.execute(new DeleteAccountInfoTask(context, info, packageFrom));
        }
    }

    public static void asyncUserInfoSDToApp(Context context, SdCardCallback callback) {
        if (PermissionUtil.hasPermission(context, PermissionUtil.STORAGE_PERMISSION)) {
            TaskRunner.execute(new SdCardSyncTask(context, callback));
        } else {
            LogUtil.error("AccountShareModel", "asyncUserInfoSDToApp, no SDCard permission!");
            // The callback is answered synchronously here with no open id, so it must be non-null.
            callback.onResult(null);
        }
    }
}
