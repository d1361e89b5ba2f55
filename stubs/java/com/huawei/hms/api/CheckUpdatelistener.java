// Stand-in for HMS's update-check callback (com.huawei.hms.api.CheckUpdatelistener).
package com.huawei.hms.api;

public interface CheckUpdatelistener {
    void onResult(int resultCode);
}
