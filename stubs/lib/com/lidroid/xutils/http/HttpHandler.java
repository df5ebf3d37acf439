/*
 * Stand-in for xUtils 2's handle on a running request (see com.lidroid.xutils.HttpUtils).
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
