// Stand-in for the HMS API key type (com.huawei.hms.api.Api) that HuaweiApiClient.Builder.addApi
// takes, e.g. HuaweiPay.PAY_API or HuaweiId.SIGN_IN_API; O is the type of the API's options.
package com.huawei.hms.api;

public final class Api<O> {
}
