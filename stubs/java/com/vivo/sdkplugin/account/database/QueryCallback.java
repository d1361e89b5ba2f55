// Stand-in for the vivo SDK's user-info query callback (com.vivo.sdkplugin.account.database
// .QueryCallback); the SDK is not served by any registry. Receives the rows QueryUserInfoTask read.
package com.vivo.sdkplugin.account.database;

import com.vivo.sdkplugin.account.UserInfo;

import java.util.ArrayList;

public interface QueryCallback {
    void onResult(ArrayList<UserInfo> userInfos);
}
