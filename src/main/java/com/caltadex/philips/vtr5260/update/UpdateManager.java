/*
 * Checks a remote version record, asks the user whether to update when the server's version code
 * is higher than the installed one, then downloads the package while showing a progress
 * notification and hands it to the system installer. checkUpdate parses the reply from
 * XUtil.getUpdateInfo and calls showDialog. Confirming there shows the notification and calls
 * downloadService 1.5 seconds later. The download callbacks only post Messages to handler, which
 * rewrites the shared mBuilder and posts it again under the single notifyId, so each update
 * replaces the same notification. showProgressNotify must run before the first Message, since it
 * sets the title, icon and channel that later updates reuse.
 */
package com.caltadex.philips.vtr5260.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.update.http.XUtil;
import com.caltadex.philips.vtr5260.utils.AppApplicationMgr;
import com.caltadex.philips.vtr5260.utils.UIUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONObject;
import org.json.JSONTokener;

public class UpdateManager {

    /**
     * Message what value for a progress update; obj then carries the percentage as an Integer from
     * the download callback.
     */
    public static final int NOTIFITION_PROGRESS = 0;

    Context context;
    private UpdateDialog dialog;
    /**
     * Handle returned by the most recent download started in downloadService; it stays null until
     * a download starts.
     */
    HttpHandler<File> mhandler = null;

    /*notification*/

    private NotificationManager mNotificationManager;

    /*notification*/

    int notifyId = 0x0404;

    public UpdateManager(Context context) {
        this.context = context;
        // Runs at construction, before any download this instance starts, on the same path that
        // downloadService later writes and the install step reads.
        FileUtil.deleteDirOrFile(new File(AppConfig.APK_DOWN_FILE));

        /*notification*/

        mBuilder = new NotificationCompat.Builder(context);
        // Looked up once and shared by showProgressNotify and handler.
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        /*notification*/
    }

    /**
     * Asks XUtil for the version record and acts only on code 0; a failure or the five-second
     * timeout arrives as -1 and is ignored, so no dialog appears.
     */
    public void checkUpdate() {

        XUtil.getUpdateInfo(new XUtil.PostListener() {

            @Override
            public void code(int code, String desc) {
                Log.i("upgrade", "code: " + code + ",desc:" + desc);
                int webCode = 0;
                if (code == 0) {
                    try {
                        // The reply must be a JSON object with an int versionCode and string desc
                        // and downurl. A missing key, a reply that is not an object
                        // (ClassCastException on the cast) or a bad installed version all fall
                        // into the catch below, which only logs.
                        JSONTokener jsonTokener = new JSONTokener(desc);
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                        webCode = jsonObject.getInt("versionCode");
                        jsonObject.getString("versionCode");

                        String versionCode = AppApplicationMgr.getAppVersionCode(context);

                        // The installed version code comes back as a String and is parsed here; a
                        // value that isn't an integer throws NumberFormatException.
                        int currentPackageVersionCode = Integer.valueOf(versionCode);
                        String updateInfo = jsonObject.getString("desc");
                        String downurl = jsonObject.getString("downurl");

                        Log.i("upgrade", "versionCode: " + currentPackageVersionCode + "| webCode: " + webCode + "|downurl:" + downurl);

                        // Only a strictly greater server code triggers the prompt: installed 12
                        // and server 13 shows the dialog, while 13 against 13 or 14 does nothing.
                        if (currentPackageVersionCode < webCode) {
                            Log.i("upgrade", "update");
                            showDialog(downurl, updateInfo);// 在线升级
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("upgrade", "Exception: " + e);
                    }
                }
            }
        });
    }

    /**
     * Shows the update text in an UpdateDialog. Confirming dismisses it, shows the progress
     * notification first and posts the download to handler 1500 ms later; declining only dismisses
     * it. The dialog field is overwritten on each call.
     */
    protected void showDialog(final String apkUrl, String update) {
        dialog = new UpdateDialog(context, context.getResources().getString(R.string.label_upate), update);
        dialog.show();
        dialog.setOnDialogClickListener(new UpdateDialog.UpdateDialogClick() {
            @Override
            public void sure() {
                dialog.dissmiss();
                showProgressNotify();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadService(apkUrl);
                    }
                }, 1500);
            }


            @Override
            public void noSure() {
                dialog.dissmiss();
            }
        });
    }


    /**
     * Message what values for the download stages; they must stay distinct from each other and
     * from NOTIFITION_PROGRESS (0), because handleMessage switches on them.
     */
    public static final int DOWN_START = 1;
    public static final int DOWN_SUCCESS = 2;
    public static final int DOWN_FAIL = 3;

    //更新UI
    private Handler handler = new Handler() {
        // The handler comes from the no-argument Handler constructor during field initialization,
        // so it binds to the Looper of the thread that constructs UpdateManager, and that thread
        // must have one. Every notification change during a download goes through here on that
        // thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOTIFITION_PROGRESS:
                    // Unboxes the Integer that onLoading put in obj; the text is the progress
                    // label followed by the number, so 42 shows the label then 42%.
                    int progress = (int) msg.obj;
                    mBuilder.setProgress(100, progress, false);
                    mBuilder.setContentText(context.getResources().getString(R.string.label_upate_progress) + progress + "%");
                    mNotificationManager.notify(notifyId, mBuilder.build());
                    break;
                case DOWN_START:
                    mBuilder.setProgress(100, 0, false);
                    mBuilder.setContentText(context.getResources().getString(R.string.label_upate_download));
                    mNotificationManager.notify(notifyId, mBuilder.build());
                    break;
                case DOWN_SUCCESS:
                    Toast.makeText(context, R.string.label_upate_complete, Toast.LENGTH_SHORT).show();
                    mBuilder.setProgress(100, 100, false);
                    mBuilder.setContentText(context.getResources().getString(R.string.label_update_install));
                    mNotificationManager.notify(notifyId, mBuilder.build());
                    // The final notice is posted and cancelled at once, so the notification is
                    // gone when the installer is launched.
                    mNotificationManager.cancel(notifyId);
                    //安装apk
                    File file = new File(AppConfig.APK_DOWN_FILE);
                    // If the package isn't at the download path, nothing is installed and no
                    // further message is shown.
                    if (!file.exists()) {
                        return;
                    }
                    installNormal(context, AppConfig.APK_DOWN_FILE);
                    break;
                case DOWN_FAIL:
                    mBuilder.setProgress(100, 0, false);
                    mBuilder.setContentText(context.getResources().getString(R.string.label_upate_fail));
                    mNotificationManager.notify(notifyId, mBuilder.build());
                    break;
                default:
                    break;
            }
        }
    };


    /*notification*/

    NotificationCompat.Builder mBuilder;

    /**
     * Builds a PendingIntent for an empty Intent with request code 1; showProgressNotify passes
     * Notification.FLAG_AUTO_CANCEL as the flags value.
     */
    public PendingIntent getDefalutIntent(int flags) {// 跳转意图
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }

    /**
     * Configures the shared builder for the download notification and posts it; the title, icon,
     * intent and channel set here stay in mBuilder for every later notify from handler.
     */
    public void showProgressNotify() {
        Log.i("upgrade", "showProgressNotify:");
        mBuilder.setContentTitle("")
                .setContentText("")
                .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
                .setTicker("")
                .setWhen(System.currentTimeMillis())
                .setPriority(8)
                .setOngoing(false)
                .setChannelId(context.getPackageName())
                .setSmallIcon(R.drawable.ic_launcher_background);

        Notification notification = mBuilder.build();
        mBuilder.setContentTitle("VTR8203")
                .setContentText(context.getResources().getString(R.string.label_upate_progress))
                .setTicker(context.getResources().getString(R.string.label_upate_tip));
        mBuilder.setProgress(100, 0, false);
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // From API 26 a notification is only shown on an existing channel, so one is created with
        // the package name as id, matching setChannelId above; creating it again with the same id
        // leaves the existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName(), "会话消息", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // The progress starts at 0 of 100, with the title and text set just above.
        mNotificationManager.notify(notifyId, mBuilder.build());
    }
    /*notification*/

    /*安装*/

    public static void installNormal(Context context, String filePath) {
        Log.i("upgrade", "installNormal: ==" + filePath);
        // Opens the file with the package-archive MIME type through a content URI from
        // FileProvider; the authority must match a provider the app declares, or getUriForFile
        // throws. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer, and
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the URI. Both version branches
        // build the same intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        /* 设置intent的file与MimeType */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(filePath);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(context, "com.caltadex.philips.vtr5260.fileprovider", file);
            Log.i("upgrade", "installNormal1: "+uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            File file = new File(filePath);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(context, "com.caltadex.philips.vtr5260.fileprovider", file);
            Log.i("upgrade", "installNormal2: "+uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /*安装*/

    public void downloadService(String apkUrl) {
        // Without a network connection this returns without posting any Message, so the
        // notification keeps its initial text.
        if (!UIUtils.isNetworkConnected(context)) {
            return;
        }
        Log.i("upgrade", "===apk进入下载方法，开始下载");
        try {
            HttpUtils utils = new HttpUtils();

            // The download folder and an empty target file are created before the request starts.
            File apkDir = new File(AppConfig.APK_DOWN_FILEDIR);
            if (!apkDir.exists()) {
                apkDir.mkdirs();
            }


            File apkFile = new File(AppConfig.APK_DOWN_FILE);
            if (!apkFile.exists()) {
                apkFile.createNewFile();
            }

            // The callbacks only post Messages; the notification work happens in handleMessage on
            // the handler's thread.
            mhandler = utils.download(apkUrl, AppConfig.APK_DOWN_FILE, false, true, new RequestCallBack<File>() {
                @Override
                public void onStart() {
                    Log.i("upgrade", "开始下载apk===准备连接");
                    Message message = new Message();
                    message.what = DOWN_START;
                    handler.sendMessage(message);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    // The percentage is computed in long arithmetic before narrowing: 1,536 of
                    // 4,096 bytes gives 153,600 / 4,096 = 37.
                    int progress = (int) (current * 100 / total);
                    Message message = new Message();
                    message.what = NOTIFITION_PROGRESS;
                    message.obj = progress;
                    handler.sendMessage(message);
                    Log.i("upgrade", "=apk==" + progress + "/===total==" + total);
                }

                @Override
                public void onFailure(HttpException error, String msg) {

                    Message message = new Message();
                    message.what = DOWN_FAIL;
                    handler.sendMessage(message);
                    Log.i("upgrade", "==apk=下载失败====..." + message);
                }

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {

                    Message message = new Message();
                    message.what = DOWN_SUCCESS;
                    handler.sendMessage(message);
                    Log.i("upgrade", "==apk下载完成,");
                }

            });
        } catch (Exception e) {
            // An exception while preparing the folder, the file or the request is reported to the
            // handler the same way as a download failure.
            Message message = new Message();
            message.what = DOWN_FAIL;
            handler.sendMessage(message);
            Log.i("upgrade", "==apk下载异常" + e.toString());
        }
    }
}
