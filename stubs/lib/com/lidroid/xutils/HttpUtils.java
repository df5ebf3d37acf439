/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which is not served. Real HTTP over
 * HttpURLConnection on a background thread, with every callback delivered on the main thread, and
 * only the members UpdateManager, DownLoadUtil and XUtil call.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private int timeoutMs = 15000;

    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        // Nothing is cached here; the expiry also bounds how long a request may take.
        timeoutMs = (int) Math.max(1000, currRequestExpiry);
        return this;
    }

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        HttpHandler<String> handler = new HttpHandler<>();
        start(handler, callBack, () -> {
            HttpURLConnection conn = open(method, url);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(conn, body, handler, callBack);
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        });
        return handler;
    }

    /**
     * autoResume and autoRename are ignored: the target is always overwritten from the start,
     * whereas xUtils resumes a partial file with a Range request and can rename it from the
     * response headers.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<>();
        start(handler, callBack, () -> {
            HttpURLConnection conn = open(HttpRequest.HttpMethod.GET, url);
            File file = new File(target);
            try (OutputStream out = new FileOutputStream(file)) {
                copy(conn, out, handler, callBack);
            }
            return file;
        });
        return handler;
    }

    private interface Work<T> {
        T run() throws IOException;
    }

    private <T> void start(HttpHandler<T> handler, RequestCallBack<T> callBack, Work<T> work) {
        MAIN.post(callBack::onStart);
        Thread thread = new Thread(() -> {
            try {
                T result = work.run();
                // A cancelled request gets no further callback at all here, while xUtils reports
                // it through the callback's onCancelled.
                if (!handler.isCancelled()) {
                    MAIN.post(() -> callBack.onSuccess(new ResponseInfo<>(result)));
                }
            } catch (IOException e) {
                HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e.getMessage());
                if (!handler.isCancelled()) {
                    MAIN.post(() -> callBack.onFailure(error, String.valueOf(e.getMessage())));
                }
            }
        }, "xutils-http");
        thread.start();
    }

    private HttpURLConnection open(HttpRequest.HttpMethod method, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method.name());
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        int code = conn.getResponseCode();
        if (code >= 300) {
            conn.disconnect();
            throw new HttpException(code, "HTTP " + code + " for " + url);
        }
        return conn;
    }

    private <T> void copy(HttpURLConnection conn, OutputStream out, HttpHandler<T> handler,
                          RequestCallBack<T> callBack) throws IOException {
        long total = conn.getContentLengthLong();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = conn.getInputStream()) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (handler.isCancelled()) {
                    throw new HttpException("cancelled");
                }
                out.write(buffer, 0, n);
                current += n;
                final long now = current;
                final long all = total > 0 ? total : now;
                // A progress call is posted for every chunk of up to 8192 bytes read, whereas
                // xUtils spaces onLoading calls by the callback's rate.
                MAIN.post(() -> callBack.onLoading(all, now, false));
            }
        } finally {
            conn.disconnect();
        }
    }
}
