// Stand-in for a class of the UnionPay mobile plugin (com.unionpay.mobile.android.j.a_2); the SDK is
// not served by any registry. PluginBitmap only uses its class loader to read a bundled resource.
package com.unionpay.mobile.android.j;

public class a_2 {
}
