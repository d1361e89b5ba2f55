// Stand-in for the vivo SDK's user profile (com.vivo.unionsdk.model.UserProfile); the SDK is not
// served by any registry. It travels as JSON text: serialize writes it, parse reads it back (null
// for text that is not a JSON object).
package com.vivo.unionsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
    private final JSONObject json;

    private UserProfile(JSONObject json) {
        this.json = json;
    }

    public static UserProfile parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new UserProfile(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    public String serialize() {
        return json.toString();
    }
}
