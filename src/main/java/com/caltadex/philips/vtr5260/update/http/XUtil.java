/*
 * Static helpers that send HTTP GET requests with the xUtils HttpUtils and report through
 * PostListener.code: 0 with the body on success, -1 with a message on failure. getUpdateInfo adds
 * a five-second Timer that races the request, and the static isTimeout flag lets only the first of
 * timeout, success or failure reach the listener. The flag and the timer are shared across calls,
 * so a new getUpdateInfo resets the flag and replaces the timer used by an earlier one.
 */
package com.caltadex.philips.vtr5260.update.http;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class XUtil {

    /**
     * True once the current getUpdateInfo call has delivered its result; compareAndSet makes that
     * delivery happen at most once.
     */
    static final AtomicBoolean isTimeout = new AtomicBoolean();


    static Timer timer;
    /**
     * Ten seconds in milliseconds, passed as the cache expiry for getTvMenu and getWeather.
     */
    private static final long QUERY_MAX_TIME = 1000 * 10;

    public static void getTvMenu(String urlPath, final PostListener listener) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(QUERY_MAX_TIME);
        httpUtils.send(HttpRequest.HttpMethod.GET, urlPath, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                listener.code(0, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                listener.code(-1, msg);
            }
        });
    }


    public static void getWeather(String urlPath, final PostListener listener) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(QUERY_MAX_TIME);
        httpUtils.send(HttpRequest.HttpMethod.GET, urlPath, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                listener.code(0, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                listener.code(-1, msg);
            }
        });
    }

    public static void getUpdateInfo(final PostListener listener) {
        // Cleared before sending so that this request's callbacks or timer can deliver a result.
        isTimeout.set(false);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(5000);
        String urlPath = "https://update-server.example:6688/panorama/RMan/Philips_Record_update.txt";
        httpUtils.send(HttpRequest.HttpMethod.GET, urlPath, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The five-second countdown starts when the request starts, and any timer left
                // from an earlier call is cancelled first.
                if (timer != null){
                    timer.cancel();
                }
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Log.i("upgrade","===========计时到了");
                        if (isTimeout.compareAndSet(false, true)){
                            Log.i("upgrade","===========计时到了，参数返回");
                            // A timeout reaches the listener on the Timer's own thread, with code
                            // -1 and an empty string.
                            listener.code(-1, "");
                        }
                    }
                };
                timer.schedule(task, 5000);


            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stops the pending timeout; if the timer has already fired, the flag is already
                // set and this reply goes nowhere.
                timer.cancel();
                // Only the first of the reply and the five-second timer reaches the listener.
                if (isTimeout.compareAndSet(false, true)) {
                    Log.i("upgrade","===========联网请求成功"+responseInfo.result);
                    listener.code(0, responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("upgrade","==========联网请求失败");
                timer.cancel();
                if (isTimeout.compareAndSet(false, true)) {
                    listener.code(-1, msg);
                }
            }
        });
    }


    /**
     * Callback for every request here: code 0 means result holds the response body, and -1 means
     * failure or timeout, with the error message or an empty string.
     */
    public interface PostListener {
        public void code(int code, String result);
    }

}
