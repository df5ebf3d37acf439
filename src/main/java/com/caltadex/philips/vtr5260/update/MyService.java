/*
 * Android service that runs update downloads on a fixed pool of ten threads and keeps a static
 * reference to itself, set in onCreate, so callers can reach it. It also declares the broadcast
 * action names for download and network events.
 */
package com.caltadex.philips.vtr5260.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.caltadex.philips.vtr5260.update.http.DownLoadUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyService extends Service {

    private static final String TAG = "MyService";
    public static final String NET_ERROR = "com.reeman.activity.NET_ERROR";
    public static final String DOWNLOAD_FAILD = "com.reeman.activity.video.DOWNLOAD_FAILD";
    public static final String DOWNLOAD_PROGRESS = "com.reeman.activity.video.DOWNLOAD_PROGRESS";
    public static final String DOWNLOAD_SUCCESS = "com.reeman.activity.video.DOWNLOAD_SUCCESS";
    public static final String DOWNLOAD_ERROR = "com.reeman.activity.video.DOWNLOAD_ERROR";
    public static final String DOWNLOAD_START = "com.reeman.activity.video.DOWNLOAD_START";

    ExecutorService executor = Executors.newFixedThreadPool(10);

    private static MyService instance;

    /**
     * Returns the instance the system created once onCreate has run; before that, it builds a
     * plain object with new that the system never started.
     */
    public static MyService getInstance() {
        if (instance == null) {
            instance = new MyService();
        }

        return instance;
    }

    public MyService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * When on is true, queues a new DownLoadUtil for path and fileDir on the pool; when it is
     * false, calls the static DownLoadUtil.stopDownload instead.
     */
    public void downApkOther(Context context, String path, String fileDir, boolean on) {
        if (on) {
            final DownLoadUtil downLoadUtil = new DownLoadUtil(context, path, fileDir);
            executor.execute(downLoadUtil);
        } else {
            DownLoadUtil.stopDownload();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
