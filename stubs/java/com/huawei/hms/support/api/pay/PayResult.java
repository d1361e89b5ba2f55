// Stand-in for the HMS pay call result (com.huawei.hms.support.api.pay.PayResult).
package com.huawei.hms.support.api.pay;

import com.huawei.hms.support.api.client.Status;

public interface PayResult {
    Status getStatus();
}
