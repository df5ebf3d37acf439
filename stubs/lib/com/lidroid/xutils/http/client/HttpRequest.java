/*
 * Stand-in for xUtils 2's request description (see com.lidroid.xutils.HttpUtils): only the
 * method names.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET
    }
}
