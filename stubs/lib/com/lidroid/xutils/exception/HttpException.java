/*
 * Stand-in for xUtils 2's request failure (see com.lidroid.xutils.HttpUtils).
 */
package com.lidroid.xutils.exception;

import java.io.IOException;

public class HttpException extends IOException {
    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage + " (" + exceptionCode + ")");
    }
}
