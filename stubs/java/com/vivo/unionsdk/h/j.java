// Stand-in for the vivo union SDK's entry point (com.vivo.unionsdk.h.j: init and pay); the SDK is
// not served by any registry. Init does nothing; a payment is never made: the cashier screen
// opens and closes at once, and the callback is told, on the main thread, that the order was
// not paid (cancelled).
package com.vivo.unionsdk.h;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.ui.CashierActivity;

public class j {
    /** Result code handed to the pay callback: the payment was cancelled, nothing was paid. */
    public static final String PAY_CANCELLED = "-1";


    public static void a(Context context, String id, boolean debug) {
    }

    public static void a(Activity activity, final f payInfo, final e callback, int payType) {
        activity.startActivity(new Intent(activity, CashierActivity.class));
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(payInfo != null ? payInfo.orderNumber : null, false, PAY_CANCELLED);
            }
        });
    }
}
