// Stand-in for the Huawei ID sign-in result (com.huawei.hms.support.api.hwid.SignInResult).
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.support.api.client.Status;

public interface SignInResult {
    boolean isSuccess();

    Status getStatus();

    /** The signed-in account; null unless isSuccess(). */
    SignInHuaweiId getSignInHuaweiId();

    /** Screen to start to finish signing in, or null when there is none. */
    Intent getData();
}
