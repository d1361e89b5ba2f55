// Stand-in for the vivo SDK's base JSON response parser (com.vivo.unionsdk.parser.BaseParser); the
// SDK is not served by any registry. Subclasses turn a response object into a ParsedEntity.
package com.vivo.unionsdk.parser;

import android.content.Context;

import org.json.JSONObject;

public abstract class BaseParser {
    public BaseParser(Context context) {
    }

    protected abstract ParsedEntity parseData(JSONObject jsonObject);
}
