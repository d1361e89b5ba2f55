// Stand-in for the vivo SDK's JSON helper (com.vivo.unionsdk.JsonHelper); the SDK is not served by
// any registry. Reads a key without throwing: a missing string, array or object reads as null, a
// missing number as 0, a missing boolean as false.
package com.vivo.unionsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonHelper {
    public static String getString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.optString(key);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        return Boolean.valueOf(json != null && json.optBoolean(key));
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
