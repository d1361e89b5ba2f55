// Stand-in for the vivo SDK's stored pay/account settings (com.vivo.unionsdk.ConfigPreferences); the
// SDK is not served by any registry. Keeps the values in the app's SharedPreferences; no preferred
// pay channel is stored by anyone, so it reads as -1 (none).
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared instance, made on the first getInstance from the application context, writes each
 * setting to the "vivo_config" preferences with apply, which updates memory at once and disk
 * later. Per-user settings add the id to the key, so "hasChannel7_" with user id 42 becomes
 * "hasChannel7_42".
 */
public final class ConfigPreferences {
    private static ConfigPreferences instance;
    private final SharedPreferences prefs;

    private ConfigPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigPreferences(context);
        }
        return instance;
    }

    public int getPreferredPayChannel() {
        return prefs.getInt("preferredPayChannel", -1);
    }

    public void setHasChannel7(String userId, boolean value) {
        prefs.edit().putBoolean("hasChannel7_" + userId, value).apply();
    }

    public void setCustService(String value) {
        prefs.edit().putString("custService", value).apply();
    }

    public void setVcoinEventPoint(String userId, boolean value) {
        prefs.edit().putBoolean("vcoinEventPoint_" + userId, value).apply();
    }

    public void setTrackEventInterval(String userId, long value) {
        prefs.edit().putLong("trackEventInterval_" + userId, value).apply();
    }

    public void setAllowMobileNetworkUpload(String userId, boolean value) {
        prefs.edit().putBoolean("allowMobileNetworkUpload_" + userId, value).apply();
    }

    public void setTrackEventExpiryDate(String userId, long value) {
        prefs.edit().putLong("trackEventExpiryDate_" + userId, value).apply();
    }

    public void setRealNameAuth(boolean value, String userId) {
        prefs.edit().putBoolean("realNameAuth_" + userId, value).apply();
    }

    public void setNextConfigTime(long time, String userId) {
        prefs.edit().putLong("nextConfigTime_" + userId, time).apply();
    }

    public void setOpenIdRealNameAuth(boolean value, String openId) {
        prefs.edit().putBoolean("openIdRealNameAuth_" + openId, value).apply();
    }

    public void setOpenIdNextConfigTime(long time, String openId) {
        prefs.edit().putLong("openIdNextConfigTime_" + openId, time).apply();
    }

    public void setRealNameAuthForLogin(String openId, String userId, boolean value) {
        prefs.edit().putBoolean("realNameAuthForLogin_" + openId + "_" + userId, value).apply();
    }

    public void setRealNameTipEnabled(String openId, boolean value) {
        prefs.edit().putBoolean("realNameTipEnabled_" + openId, value).apply();
    }

    public void setSyspayWithholdSwitch(boolean value) {
        prefs.edit().putBoolean("syspayWithholdSwitch", value).apply();
    }
}
