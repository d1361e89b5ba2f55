// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app.PayTask). There is no Alipay client
// to hand an order to, so every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    private static final String ALIPAY_HOST = "alipay.com";

    public PayTask(Activity activity) {
    }

    /**
     * Returns the order carried by an Alipay H5 cashier URL (a page on alipay.com or one of its
     * sub-domains), or "" for any other URL, which the web view then loads itself.
     */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return "";
        }
        host = host.toLowerCase();
        if (host.equals(ALIPAY_HOST) || host.endsWith("." + ALIPAY_HOST)) {
            return url;
        }
        return "";
    }

    /**
     * Pays the order. No Alipay client can take it, so the payment is not made and no return page
     * is given.
     */
    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel("");
    }
}
