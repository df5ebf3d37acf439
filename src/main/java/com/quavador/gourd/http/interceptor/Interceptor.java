/*
 * An interceptor reads the request from Chain and gets a Response by passing a request to next.
 */
package com.quavador.gourd.http.interceptor;

import com.quavador.gourd.http.Request;
import com.quavador.gourd.http.Response;

/**
 * 拦截器，提供请求参数和响应的拦截操作。
 */
public interface Interceptor {

    Response intercept(Chain chain) throws Exception;

    interface Chain {
        Request request();

        Response next(Request request) throws Exception;
    }
}
