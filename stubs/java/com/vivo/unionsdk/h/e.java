// Stand-in for the vivo union SDK's pay-result callback (com.vivo.unionsdk.h.e); the SDK is not
// served by any registry. Called as a(orderNumber, paid, resultCode).
package com.vivo.unionsdk.h;

public interface e {
    void a(String s, boolean b, String s1);
}
