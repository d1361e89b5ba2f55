// Stand-in for the vivo union SDK's pay order description (com.vivo.unionsdk.h.f); the SDK is not
// served by any registry. It only holds what the caller passes in.
package com.vivo.unionsdk.h;

public class f {
    final String productName;
    final String productDesc;
    final String amount;
    final String signature;
    final String appId;
    final String orderNumber;
    final String extra;

    public f(String productName, String productDesc, String amount, String signature, String appId,
             String orderNumber, String extra) {
        this.productName = productName;
        this.productDesc = productDesc;
        this.amount = amount;
        this.signature = signature;
        this.appId = appId;
        this.orderNumber = orderNumber;
        this.extra = extra;
    }
}
