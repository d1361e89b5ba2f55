// Stand-in for the vivo union SDK's WeChat pay-result relay (com.vivo.unionsdk.h.g); the SDK is not
// served by any registry. No payment is ever started through the stand-in SDK, so there is no
// WeChat result to relay: both calls do nothing.
package com.vivo.unionsdk.h;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class g {
    public static void a(Activity activity, IWXAPIEventHandler handler) {
    }

    public static void a(Activity activity, BaseResp resp) {
    }
}
