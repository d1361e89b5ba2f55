// Stand-in for HMS 2.x payment (com.huawei.hms.support.api.pay.HuaweiPay). Huawei Mobile Services
// are not present: a pay call answers failed, and no pay screen ever runs, so no order is paid.
package com.huawei.hms.support.api.pay;

import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;

public class HuaweiPay {
    public static final Api<Void> PAY_API = new Api<Void>();

    private HuaweiPay() {
    }

    public static class HuaweiPayApi {
        /** Status code of a pay call that could not be carried out: the services are missing. */
        private static final int SERVICE_MISSING = 1;

        private HuaweiPayApi() {
        }

        public static PendingResult<PayResult> pay(HuaweiApiClient client, PayReq request) {
            final Status status = new Status(SERVICE_MISSING);
            return new PendingResult<PayResult>(new PayResult() {
                @Override
                public Status getStatus() {
                    return status;
                }
            });
        }

        /** Null: no pay screen ran, so the intent carries no pay result. */
        public static PayResultInfo getPayResultInfoFromIntent(Intent data) {
            return null;
        }
    }
}
