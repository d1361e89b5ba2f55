// Stand-in for the vivo SDK's main-thread result poster of QueryUserInfoTask
// (com.vivo.sdkplugin.account.database.QueryResultPoster); the SDK is not served by any registry.
package com.vivo.sdkplugin.account.database;

import com.vivo.sdkplugin.account.UserInfo;

import java.util.ArrayList;

final class QueryResultPoster implements Runnable {
    private final QueryUserInfoTask task;
    private final ArrayList<UserInfo> userInfos;

    QueryResultPoster(QueryUserInfoTask task, ArrayList<UserInfo> userInfos) {
        this.task = task;
        this.userInfos = userInfos;
    }

    @Override
    public void run() {
        task.callback.onResult(userInfos);
    }
}
