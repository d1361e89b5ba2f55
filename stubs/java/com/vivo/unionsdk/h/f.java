// Stand-in for the vivo union SDK's pay order description (com.vivo.unionsdk.h.f); the SDK is not
// served by any registry. Nothing reads what the caller passes in.
package com.vivo.unionsdk.h;

public class f {
    final String orderNumber;

    public f(String productName, String productDesc, String amount, String signature, String appId,
             String orderNumber, String extra) {
        this.orderNumber = orderNumber;
    }
}
