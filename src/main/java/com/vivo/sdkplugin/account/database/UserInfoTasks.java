/*
 * Gives callers access to the userinfo table: each method wraps its arguments in a task and queues
 * it on TaskRunner. Callers get no result except through the query callback.
 */
package com.vivo.sdkplugin.account.database;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;

public final class UserInfoTasks {
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        // A null user is ignored here and in deleteUserInfo, while queryUserInfo queues its task
        // whatever its arguments are.
        if (userInfo == null) {
            return;
        }
        TaskRunner.execute(new SaveUserInfoTask(context, userInfo));
    }

    public static void deleteUserInfo(Context context, UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        TaskRunner.execute(new DeleteUserInfoTask(context, userInfo));
    }

    public static void queryUserInfo(Context context, String selection, String[] selectionArgs, QueryCallback callback) {
        TaskRunner.execute(new QueryUserInfoTask(context, selection, selectionArgs, callback));
    }
}
