// Stand-in for Huawei ID sign-in (com.huawei.hms.support.api.hwid.HuaweiId). Huawei Mobile
// Services are not present, so every sign-in answers "not signed in" (status 2001) with no
// sign-in screen to start.
package com.huawei.hms.support.api.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class HuaweiId {
    public static final Api<HuaweiIdSignInOptions> SIGN_IN_API = new Api<HuaweiIdSignInOptions>();

    private HuaweiId() {
    }

    public static class HuaweiIdApi {
        /** Status code: no account is signed in. */
        private static final int NOT_SIGNED_IN = 2001;

        private HuaweiIdApi() {
        }

        public static PendingResult<SignInResult> signIn(Activity activity, HuaweiApiClient client) {
            return new PendingResult<SignInResult>(notSignedIn());
        }

        public static SignInResult getSignInResultFromIntent(Intent data) {
            return notSignedIn();
        }

        private static SignInResult notSignedIn() {
            final Status status = new Status(NOT_SIGNED_IN);
            return new SignInResult() {
                @Override
                public boolean isSuccess() {
                    return false;
                }

                @Override
                public Status getStatus() {
                    return status;
                }

                @Override
                public SignInHuaweiId getSignInHuaweiId() {
                    return null;
                }

                @Override
                public Intent getData() {
                    return null;
                }
            };
        }
    }
}
