// Stand-in for the signed-in Huawei account (com.huawei.hms.support.api.hwid.SignInHuaweiId).
// Sign-in never succeeds through the stand-ins, so none is ever made.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private String openId;
    private String accessToken;
    private String uid;

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }
}
