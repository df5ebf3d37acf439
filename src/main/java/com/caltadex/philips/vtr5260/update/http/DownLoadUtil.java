/*
 * Downloads a file from a URL to a given path and reports each stage as a broadcast whose action
 * comes from MyService, rather than through callbacks. run checks the network first and broadcasts
 * NET_ERROR instead of downloading when there is none. The download handle is static, so
 * stopDownload can cancel the latest download from anywhere, and a new download over an existing
 * target file cancels the previous one. Progress broadcasts carry a percentage and a speed figure;
 * the success broadcast carries the saved file's path.
 */
package com.caltadex.philips.vtr5260.update.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caltadex.philips.vtr5260.update.AppConfig;
import com.caltadex.philips.vtr5260.update.MyService;
import com.caltadex.philips.vtr5260.utils.UIUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DownLoadUtil implements Runnable {
    String outPath;
    String downUrl;
    Context context;
    long current;
    /**
     * Bytes received at the previous progress callback, kept per instance and starting at 0; used
     * for the speed extra.
     */
    long lastLength = 0;
    /**
     * Shared by every instance: holds the handle of the most recently started download.
     */
    static HttpHandler<File> handler;


    public DownLoadUtil(Context context,String downUrl,String outPath) {
        this.downUrl = downUrl;
        this.outPath = outPath;
        this.context = context;
    }

    @Override
    public void run() {
        Log.i("upgrade","context:"+context);
        if (!UIUtils.isNetworkConnected(context.getApplicationContext())) {
            Intent intent = new Intent();
            intent.setAction(MyService.NET_ERROR);
            context.sendBroadcast(intent);
            return;
        }
        downloadService(outPath, downUrl);
    }


    public void downloadService(String target, String url) {
        Log.i("upgrade", "===apk进入下载方法，开始下载");
        try {
            HttpUtils utils = new HttpUtils();
            File apkDir = new File(AppConfig.APK_DOWN_FILEDIR);
            File targetFile = new File(target);
            // An existing target is deleted before downloading again, and only in that case is a
            // previous download still held in handler cancelled.
            if (targetFile.exists()) {
                boolean delete = targetFile.delete();
                if (handler != null) {
                    handler.cancel();
                }
                Log.i("upgrade", "====apk文件存在===删除文件重新下载 = " + delete);
            }

            if (!apkDir.exists()) {
                Log.i("upgrade", "====apk文件不存在,新建文件夹===");
                apkDir.mkdirs();
            }

            handler = utils.download(url, target, false, true, new RequestCallBack<File>() {
                @Override
                public void onStart() {
                    sendBrd(MyService.DOWNLOAD_START);
                    Log.i("upgrade", "开始下载apk===准备连接");
                    Log.i("upgrade", "=输出地址==" + target + "\n下载地址==" + url);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    // The percentage is computed in long arithmetic: 2,048 of 8,192 bytes gives
                    // 204,800 / 8,192 = 25.
                    int progress = (int) (current * 100 / total);

                    Intent intent = new Intent();
                    intent.setAction(MyService.DOWNLOAD_PROGRESS);
                    intent.putExtra("progress", progress);
                    // Speed is the number of bytes since the previous callback, in whole
                    // kilobytes: going from 1,048,576 to 1,572,864 gives 524,288 bytes, sent as
                    // 512, and fewer than 1,024 new bytes send 0.
                    long result = current - lastLength;
                    lastLength = current;
                    intent.putExtra("speed", result / 1024);
                    if (context != null) {
                        Log.i("upgrade", "发送更新广播");
                        context.sendBroadcast(intent);
                    }
                    Log.i("upgrade", "=apk==" + progress + "\n下载地址==" + downUrl);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    sendBrd(MyService.DOWNLOAD_FAILD);
                    Log.i("upgrade", "==apk=下载失败====..." + msg);
                }

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    String apkPath = responseInfo.result.getPath();
                    Intent intent = new Intent();
                    intent.setAction(MyService.DOWNLOAD_SUCCESS);
                    intent.putExtra("apkPath", apkPath);
                    context.sendBroadcast(intent);
                    Log.i("upgrade", "==apk下载完成,==" + apkPath);
                }

            });
        } catch (Exception e) {
            // A setup exception sends DOWNLOAD_ERROR, distinct from the DOWNLOAD_FAILD sent when
            // the request itself fails.
            sendBrd(MyService.DOWNLOAD_ERROR);
            Log.i("upgrade", "==apk下载异常" + e.toString());
        }
    }


    /**
     * Broadcasts an Intent carrying only the action, and does nothing when context is null.
     */
    public void sendBrd(String action) {
        Intent intent = new Intent(action);
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }


    /**
     * Static so a screen can stop the shared download without an instance; the handle isn't
     * cleared afterwards, and any exception from cancel is only logged.
     */
    public static void stopDownload() {
        try {
            if (handler != null) {
                handler.cancel();
                Log.i("upgrade", "==界面关闭，停止下载");
            }
        } catch (Exception e) {
            Log.i("upgrade", "==停止下载异常");
        }
    }
}
