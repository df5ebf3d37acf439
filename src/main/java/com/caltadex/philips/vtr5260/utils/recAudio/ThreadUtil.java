/*
 * Runs background jobs such as WAV conversion on one shared pool of 6 core threads and up to 10 in
 * total, queuing up to 1024 tasks; once the queue and all threads are full, AbortPolicy makes the
 * call throw RejectedExecutionException.
 */
package com.caltadex.philips.vtr5260.utils.recAudio;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
    private static ExecutorService singleThreadPool = new ThreadPoolExecutor(6, 10,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(1024),
            Executors.defaultThreadFactory(),
            new ThreadPoolExecutor.AbortPolicy());

    public static void execute(Runnable runnable) {
        singleThreadPool.execute(runnable);
    }

    public static void submit(Runnable runnable) {
        // The returned Future is dropped, so an exception thrown by the task is never reported.
        singleThreadPool.submit(runnable);
    }
}
