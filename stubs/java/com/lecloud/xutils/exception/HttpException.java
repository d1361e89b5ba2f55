// Stand-in for xUtils' HTTP error as bundled in the LeCloud SDK (com.lecloud.xutils.exception
// .HttpException); the SDK is not served by any registry.
package com.lecloud.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
