// Stand-in for xUtils' response holder as bundled in the LeCloud SDK (com.lecloud.xutils.http
// .ResponseInfo); the SDK is not served by any registry. result is what the request produced.
package com.lecloud.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
