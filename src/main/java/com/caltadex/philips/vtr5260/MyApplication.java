/*
 * Application subclass that keeps itself in a static field for global context access and, on
 * start, brings up storage, database, app directory and settings in a set order. auth sends the
 * device's MAC to the licence URL on a worker thread, reads the JSON reply and reports the outcome
 * to the rest of the app by broadcast.
 */
package com.caltadex.philips.vtr5260;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.caltadex.philips.vtr5260.net.util.UrlControl;
import com.caltadex.philips.vtr5260.ui.activity.setting.SettingHolder;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.SpUtils;
import com.caltadex.philips.vtr5260.utils.recAudio.ThreadUtil;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MyApplication extends Application {

    private static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Set in onCreate; before that, getInstance returns null and getAppContext throws
     * NullPointerException.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, so any of them that use getInstance or
        // getAppContext already get this object.
        instance = this;
        // The key-value store comes first: the directory and the settings below are read from it.
        MMKV.initialize(this);
        SpUtils.getInstance();
        LitePal.initialize(this);
        Constant.initAppDir();
        SettingHolder.getInstance().init(this);
    }

    /**
     * Asks the speech service's licence server to authorise the device. Only a reply with code 0
     * sets Constant.haveAuth and broadcasts AUTH_SUCCESS; a refusal or no answer broadcasts
     * AUTH_ERROR.
     */
    public void auth(String mac) {
        // The network call runs on ThreadUtil's pool because blocking I/O cannot run on the main
        // thread, and the broadcast is sent from that worker thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                boolean granted = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(UrlControl.getAuthUrl(Constant.ProductID, mac)).openConnection();
                    // Connect and read each give up after 10000 ms; the resulting IOException is
                    // caught below and leads to AUTH_ERROR.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Any status other than 200 leaves granted false without reading the body.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = conn.getInputStream()) {
                            ByteArrayOutputStream body = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                body.write(buffer, 0, n);
                            }
                            // A reply without a "code" field reads as -1, and a body that is not
                            // JSON throws JSONException; both leave granted false. For example,
                            // {"code":0} grants and {"code":1} does not.
                            granted = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8)).optInt("code", -1) == 0;
                        }
                    }
                    conn.disconnect();
                } catch (IOException | JSONException e) {
                    Logger.error(TAG, "auth: " + e.getLocalizedMessage());
                }
                Logger.error(TAG, "auth: " + mac + " " + granted);
                // haveAuth is set before the broadcast, so a receiver of AUTH_SUCCESS already sees
                // it true.
                if (granted) {
                    Constant.haveAuth = true;
                    sendBroadcast(new Intent(Constant.AUTH_SUCCESS));
                } else {
                    sendBroadcast(new Intent(Constant.AUTH_ERROR));
                }
            }
        });
    }
}
