// Stand-in for xUtils' request callback as bundled in the LeCloud SDK (com.lecloud.xutils.http
// .callback.RequestCallBack); the SDK is not served by any registry. Called on the main thread.
package com.lecloud.xutils.http.callback;

import com.lecloud.xutils.exception.HttpException;
import com.lecloud.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    /** Bytes done of total (total is only reported when the server gave a length). */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
