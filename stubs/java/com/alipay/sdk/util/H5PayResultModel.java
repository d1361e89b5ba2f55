// Stand-in for the Alipay SDK's H5 pay result (com.alipay.sdk.util.H5PayResultModel).
package com.alipay.sdk.util;

public class H5PayResultModel {
    private final String returnUrl;

    public H5PayResultModel(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /** Page the web view goes to after paying; empty when the payment did not go through. */
    public String getReturnUrl() {
        return returnUrl;
    }
}
