/*
 * Hosts four main pages in a ViewPager tied to a bottom navigation bar and handles app-wide events
 * for them. A broadcast receiver maps connectivity, locale and auth actions to numbered cases that
 * restart location, start device authorization or lead to exit. Location results from GPSManager
 * are stored in Constant and sent to the presenter along with the saved device MAC. Leaving is
 * two-step: a back press or locale change first stops recording or syncing on the device and sets
 * isFinish, then a later APP_EXIT broadcast finishes the activity.
 */
package com.caltadex.philips.vtr5260.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.caltadex.philips.vtr5260.MyApplication;
import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleManager;
import com.caltadex.philips.vtr5260.asr.AsrManager;
import com.caltadex.philips.vtr5260.databinding.ActivityMainBinding;
import com.caltadex.philips.vtr5260.manager.GPSManager;
import com.caltadex.philips.vtr5260.presenter.VerifyPresenter;
import com.caltadex.philips.vtr5260.service.BtService;
import com.caltadex.philips.vtr5260.ui.base.BaseActivity;
import com.caltadex.philips.vtr5260.ui.file.FileFragment;
import com.caltadex.philips.vtr5260.ui.record.RecordingFragment;
import com.caltadex.philips.vtr5260.ui.sync.SyncFileFragment;
import com.caltadex.philips.vtr5260.ui.tran.RealTranFragment;
import com.caltadex.philips.vtr5260.update.UpdateManager;
import com.caltadex.philips.vtr5260.utils.ActivityCollector;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.STChanger;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;
import com.caltadex.philips.vtr5260.utils.Tool;
import com.caltadex.philips.vtr5260.utils.UIUtils;
import com.caltadex.philips.vtr5260.utils.recAudio.ThreadUtil;
import com.caltadex.philips.vtr5260.view.dialog.LoadingDialog;
import com.caltadex.philips.vtr5260.view.dialog.MessageShowDialog;

import java.util.ArrayList;

public class MainActivity extends BaseActivity<VerifyPresenter> implements GPSManager.LocationManagerListener {

    private String TAG = MainActivity.class.getSimpleName();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ActivityMainBinding mainBinding;
    /**
     * Returning false stops the bar from marking the tapped item itself; onPageSelected checks it
     * instead, so bar and pager stay in step for taps and swipes alike. Item ids map to pages 0 to
     * 3 in the order initFragment adds the fragments.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener changeFragment = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_recording:
                    mainBinding.viewpager.setCurrentItem(0);
                    break;
                case R.id.navigation_tran:
                    mainBinding.viewpager.setCurrentItem(1);
                    break;
                case R.id.navigation_file:
                    mainBinding.viewpager.setCurrentItem(2);
                    break;
                case R.id.navigation_sync:
                    mainBinding.viewpager.setCurrentItem(3);
                    break;
            }
            return false;
        }
    };
    private MessageShowDialog messageShowDialog;
    private LoadingDialog loadingDialog;
    private MyReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  获取App版本及信息并更新
        checkAppVersionUpgrade();
    }

    @Override
    protected void initViewData() {
        // Removes this activity from ActivityCollector; the APP_EXIT case calls finish() on it
        // directly after ActivityCollector.finishAll.
        ActivityCollector.removeActivity(MainActivity.this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mainBinding = (ActivityMainBinding) mDataBinding;
        messageShowDialog = new MessageShowDialog(MainActivity.this);
        loadingDialog = new LoadingDialog(MainActivity.this);

        // Created before openLocation starts GPS, because onLocationSuccess calls
        // mPresenter.setAddress.
        mPresenter = new VerifyPresenter(MainActivity.this);
        initFragment();
        initPermission();
        initReceiver();
        openLocation();

        // If a device is already connected on entry, it is sent APP_SET with an empty payload.
        if(Constant.isConnection){
            ObserverBleManager.getInstance().sendBleMsg(Constant.APP_SET,"");
        }

    }

    /**
     *  获取App版本及信息并更新
     */

    private void checkAppVersionUpgrade() {
        // Runs one second later on the UI handler and checks for an update only if a network is
        // connected at that moment; with no network the check is skipped, not retried.
        UIUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UIUtils.isNetworkConnected(MainActivity.this)) {
                    new UpdateManager(MainActivity.this).checkUpdate();
                }
            }
        }, 1000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes the open-location prompt once location is on, for example after the user comes
        // back from system settings.
        if (Tool.isOPen(MainActivity.this) && messageShowDialog != null) {
            messageShowDialog.dismissDialog();
        }
    }

    /**
     * Each action is first turned into a type number and then handled by number; any action
     * outside the six registered in initReceiver leaves type at -1 and does nothing.
     */
    public class MyReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (!TextUtils.isEmpty(action)) {
                int type = -1;
                switch (action) {
                    case Constant.TO_AUTH:
                        type = 2;
                        break;
                    case Constant.AUTH_SUCCESS:
                        type = 3;
                        break;
                    case Constant.AUTH_ERROR:
                        type = 4;
                        break;
                    case Constant.APP_EXIT:
                        type = 5;
                        break;
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                        type = 0;
                        break;
                    case Intent.ACTION_LOCALE_CHANGED:
                        type = 1;
                        break;

                }

                switch (type) {
                    case 0:
                        // When a usable network appears, location restarts only if no city is
                        // known yet, and authorization is tried every time.
                        ConnectivityManager connectivityManager = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                            if (TextUtils.isEmpty(Constant.city)) {
                                Logger.error(TAG, "onReceive: 网络打开重新定位");
                                GPSManager.getInstance().startAgainLocation();
                            }
                            toAuth();
                        }
                        break;
                    case 1:

                        // On a locale change, a running recording gets APP_STO and a running sync
                        // gets APP_SHUT; the activity finishes at once only when neither is
                        // active. Both flags are set in every branch, so the APP_EXIT broadcast in
                        // case 5 also finishes every collected activity.
                        if (Constant.isRecord) {
                            ObserverBleManager.getInstance().sendBleMsg(Constant.APP_STO, "");
                        }else if(Constant.isSync){
                            ObserverBleManager.getInstance().sendBleMsg(Constant.APP_SHUT,"");
                        }else {
                            Logger.error(TAG, "onReceive: 切换语言 退出APP");
                            finish();
                        }
                        isFinish = true;
                        isAllFinish = true;
                        break;
                    case 2:
                        Logger.error(TAG, "onReceive: 开始授权");
                        toAuth();
                        break;
                    case 3:
                        Logger.error(TAG, "onReceive:授权成功 ");
                        if (loadingDialog != null) {
                            loadingDialog.dismissDialog();
                        }
                        // Speech recognition is initialised only after authorization succeeds.
                        AsrManager.getInstance().init();
                        break;
                    case 4:
                        // The loading dialog shown by toAuth closes on failure too, and an error
                        // toast follows.
                        if (loadingDialog != null) {
                            loadingDialog.dismissDialog();
                        }
                        Tool.showToast(context, getString(R.string.auth_error));
                        break;
                    case 5:
                        // APP_EXIT is ignored unless an exit was requested first. Only the locale
                        // path sets isAllFinish, so an exit from recExit finishes this activity
                        // alone.
                        if(isFinish){
                            if(isAllFinish){
                                ActivityCollector.finishAll();
                                finish();
                            }else {
                                finish();
                            }
                        }
                        break;

                }

            }
        }
    }

    /**
     * onDestroy unregisters mReceiver without a check, so this registration must already have
     * happened by then.
     */
    private void initReceiver() {
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.TO_AUTH);
        filter.addAction(Constant.AUTH_SUCCESS);
        filter.addAction(Constant.AUTH_ERROR);
        filter.addAction(Constant.APP_EXIT);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(mReceiver, filter);
    }


    private void initFragment() {
        RecordingFragment recordingFragment = new RecordingFragment();
        RealTranFragment realTranFragment = new RealTranFragment();
        FileFragment fileFragment = new FileFragment();
        SyncFileFragment syncFileFragment = new SyncFileFragment();

        fragments.add(recordingFragment);
        fragments.add(realTranFragment);
        fragments.add(fileFragment);
        fragments.add(syncFileFragment);

        // The adapter reads the shared fragments list, so its order fixes the page index that the
        // navigation listener and onPageSelected rely on.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        setViewPagerListener();
        mainBinding.viewpager.setAdapter(fragmentPagerAdapter);
        mainBinding.navView.setOnNavigationItemSelectedListener(changeFragment);

        mainBinding.navView.setItemIconTintList(null);

    }

    private void setViewPagerListener() {
        mainBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Menu item order must match page order; position 2 checks the third menu item,
                // the file page.
                mainBinding.navView.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A limit of 4 covers every other page, so none of the four fragments loses its view when
        // the user switches pages.
        mainBinding.viewpager.setOffscreenPageLimit(4);
    }


    /**
     * With location off, the user is asked to open settings under request code 10, which
     * onActivityResult matches; cancelling starts nothing. With location on, GPS starts right
     * away.
     */
    private void openLocation() {
        if (!Tool.isOPen(MainActivity.this)) {
            messageShowDialog.showDialog(getString(R.string.open_location_info), new MessageShowDialog.ClickCallBack() {
                @Override
                public void doSure() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 10);
                }

                @Override
                public void doCancel() {

                }
            });
        } else {
            GPSManager.getInstance().startLocation(MainActivity.this);
        }
    }


    @Override
    public void onLocationSuccess(Location location, String city) {


        // The city name is converted on a worker thread and written to Constant.city there; one
        // particular city name is skipped and leaves Constant.city unchanged. The coordinates
        // below are stored without waiting for that thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (!city.equals("台湾省")) {
                    Constant.city = STChanger.transformText(city);
                    Log.d(TAG, "onLocationChanged: 定位成功 " + city + "\n");
                }
            }
        });

        if (location != null) {
            Constant.longitude = location.getLongitude();
            Constant.latitude = location.getLatitude();
            Log.d(TAG, "onLocationChanged: 定位成功 " + city + "\n" + Constant.longitude + "==" + Constant.latitude);

            // The coordinates go to the presenter with a fixed model name only when a device MAC
            // is saved; with no saved MAC nothing is sent.
            String mac = SharedPreferencesUtils.getAuthMac();
            if (!TextUtils.isEmpty(mac))
                mPresenter.setAddress("VTR5260", mac, Constant.longitude, Constant.latitude);
        }

    }


    @Override
    public void onLocationDisabled() {

    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        Logger.error(TAG, "onResponse: " + result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches openLocation; location restarts only if it is now on and no city
        // has been found yet.
        if (requestCode == 10 && Tool.isOPen(MainActivity.this)) {
            Logger.error(TAG, "onActivityResult: 打开了定位");
            if (TextUtils.isEmpty(Constant.city)) {
                Logger.error(TAG, "onReceive: 重新定位");
                GPSManager.getInstance().startLocation(MainActivity.this);
            }
        }
    }


    /**
     * 授权
     */
    public void toAuth() {
        // On Android 6 and above, authorization needs the storage write permission; without it,
        // permissions are requested again and the call stops until a later network change or
        // TO_AUTH broadcast calls it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Logger.error(TAG, "startRecord: 没有读写权限");
                initPermission();
                return;
            }
        }
        String mac = SharedPreferencesUtils.getAuthMac();

        if (!TextUtils.isEmpty(mac)) {

            // Does nothing once Constant.haveAuth is set. The loading dialog stays up until
            // AUTH_SUCCESS or AUTH_ERROR arrives or the activity pauses.
            if (!Constant.haveAuth) {
                if (Tool.isNetworkConnected(MainActivity.this)) {
                    Logger.error(TAG, "ToAuth: 网络打开 开始授权");
                    loadingDialog.showLoading(getString(R.string.to_auth));
                    MyApplication.getInstance().auth(mac);
                } else {
                    Tool.showToast(MainActivity.this, getString(R.string.no_network));
                }
            }

        } else {
            Logger.error(TAG, "onReceive: 第一次使用");
        }

    }

    /**
     * Time of the first back press in milliseconds; resetting it to 0 makes the next press count
     * as a first press again.
     */
    long exitTime;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A second back press within 2000 ms opens the exit dialog. For example, a press at t=5000
        // sets exitTime and shows a toast; a press at t=6500 is 1500 ms later, so exitTime goes
        // back to 0 and the dialog for the recording, sync or idle state appears. Only the idle
        // branch returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                Toast.makeText(this, getString(R.string.tv_exit_app), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                exitTime = 0;
                if (Constant.isRecord) {
                    recExit(getString(R.string.app_record_exit), false);
                    return false;
                } else if(Constant.isSync) {
                    recExit(getString(R.string.app_sync_exit),false);
                    return false;
                } else {
                    recExit(getString(R.string.dialog_exit_info),true);
                    return true;
                }
            }

        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * isFinish arms the APP_EXIT case in the receiver; isAllFinish also makes that case finish
     * every activity in ActivityCollector.
     */
    boolean isFinish = false;
    boolean isAllFinish = false;

    /**
     * With isExit true, confirming finishes at once. Otherwise confirming tells the device to stop
     * recording or syncing and sets isFinish, so the APP_EXIT broadcast does the actual finish;
     * the finish() branch handles the case where neither flag is still set at confirm time.
     * Cancelling does nothing.
     */
    private void recExit(String msg, boolean isExit) {
        messageShowDialog.showDialog(msg, new MessageShowDialog.ClickCallBack() {
            @Override
            public void doSure() {
                if (isExit) {
                    finish();
                }else {

                    if (Constant.isRecord) {
                        ObserverBleManager.getInstance().sendBleMsg(Constant.APP_STO, "");
                    }else if(Constant.isSync){
                        ObserverBleManager.getInstance().sendBleMsg(Constant.APP_SHUT,"");
                    } else {
                        Logger.error(TAG, "doSure: 退出APP");
                        finish();
                    }
                    isFinish = true;
                }

            }

            @Override
            public void doCancel() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog, so an authorization still running on pause loses its
        // on-screen indicator; location updates stop as well.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
        GPSManager.getInstance().removeLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error(TAG, "onDestroy: ");
        // Clears the global connection and activity flags, then stops BtService, disconnects BLE,
        // unregisters the receiver and closes real-time recognition, so the next start begins
        // disconnected.
        Constant.isConnection = false;
        Constant.isSpeech = false;
        Constant.isSync = false;
        Constant.isRecord = false;
        stopService(new Intent(MainActivity.this, BtService.class));
        ObserverBleManager.getInstance().disConnect();
        unregisterReceiver(mReceiver);
        AsrManager.getInstance().closeSibichiRealAsr();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

}
