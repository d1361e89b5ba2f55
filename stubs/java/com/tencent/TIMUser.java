// Stand-in for the Tencent IM 2.x account to log in with (com.tencent.TIMUser).
package com.tencent;

public class TIMUser {
    private String identifier = "";

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setAccountType(String accountType) {
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
    }

    String getIdentifier() {
        return identifier;
    }
}
