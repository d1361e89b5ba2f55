// Stand-in for a small outside form-parameter helper (com.http.request.RequestParams; the code also
// named it com.http.client / com.http.form / com.net.http / com.network.http RequestParams, all
// pointed here). No registry serves it. Collects name/value pairs in order and builds the
// url-encoded form body that HttpTask posts.
package com.http.request;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> params = new ArrayList<>();

    public void put(String name, String value) {
        params.add(new String[]{name, value});
    }

    /** A null value is sent as an empty string. */
    public RequestBody build() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (String[] param : params) {
            builder.add(param[0], param[1] != null ? param[1] : "");
        }
        return builder.build();
    }
}
