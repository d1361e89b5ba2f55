// Stand-in for the vivo SDK's base parser of pay responses (com.vivo.sdkplugin.payment.parser
// .PayBaseParser); the SDK is not served by any registry. Subclasses turn a response object into a
// ParsedEntity and may use the context.
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.unionsdk.parser.ParsedEntity;

import org.json.JSONObject;

public abstract class PayBaseParser {
    protected final Context context;

    public PayBaseParser(Context context) {
        this.context = context;
    }

    protected abstract ParsedEntity parseData(JSONObject json);
}
