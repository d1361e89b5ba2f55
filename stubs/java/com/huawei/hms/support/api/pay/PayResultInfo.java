// Stand-in for the HMS pay screen's outcome (com.huawei.hms.support.api.pay.PayResultInfo);
// return code 0 is paid. The stand-ins never run a pay screen, so none is ever made.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private int returnCode;
    private String errMsg;

    public int getReturnCode() {
        return returnCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
