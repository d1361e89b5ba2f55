// Stand-in for HMS's availability helper (com.huawei.hms.api.HuaweiApiAvailability). Huawei
// Mobile Services are not present and nothing here can install them, so no connection error is
// resolvable by the user.
package com.huawei.hms.api;

import android.app.Activity;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /** No resolution exists, so no resolution screen is started and no result comes back. */
    public void resolveError(Activity activity, int errorCode, int requestCode) {
    }
}
