/*
 * Runs the screen that scans for nearby Bluetooth devices, lists those whose names match the app's
 * device name, and connects to one, either when the user taps it or automatically when its address
 * equals the one saved from the last connection. System Bluetooth broadcasts drive the scan: found
 * devices are added to the view model's LiveData list, which the observer pushes into the adapter.
 * Connection progress arrives through receiveBleStatus from the BLE reply manager. The shared
 * flags toConn, isSearch, isCancel and isResume decide whether refresh, retry, auto-connect and
 * leaving the screen may proceed. Delayed and cross-thread UI updates go through mHandler's
 * numbered messages.
 */
package com.caltadex.philips.vtr5260.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ServiceUtils;
import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleManager;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleReplyListener;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleReplyManager;
import com.caltadex.philips.vtr5260.adapter.ScanBtAdapter;
import com.caltadex.philips.vtr5260.databinding.ActivityScanbtBinding;
import com.caltadex.philips.vtr5260.service.BtService;
import com.caltadex.philips.vtr5260.ui.base.BaseActivity;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;
import com.caltadex.philips.vtr5260.utils.Tool;
import com.caltadex.philips.vtr5260.view.dialog.MessageShowDialog;

import java.util.ArrayList;
import java.util.List;

public class ScanBtActivity extends BaseActivity implements ScanBtAdapter.BtClickListener, ObserverBleReplyListener {

    private static final String TAG = ScanBtActivity.class.getSimpleName();
    private ActivityScanbtBinding scanBtBinding;
    private ScanBtViewModel scanBtViewModel;
    private BluetoothAdapter mBluetoothAdapter;
    private ScanBtAdapter scanBtAdapter;
    private MessageShowDialog showDialog;
    /**
     * Counts the extra discovery runs started after a scan finished with an empty list; reset
     * whenever a device is found, the screen resumes or the retries give up.
     */
    private int count = 0;
    /**
     * True while a connection attempt is in progress; it blocks new scans, scan retries,
     * auto-connect, the back key and startMain.
     */
    private boolean toConn;
    /**
     * Read from the launch intent; when true, startMain only finishes this screen instead of
     * opening MainActivity.
     */
    private boolean isMain = false;
    //记录是否是在执行搜索
    private boolean isSearch;
    //点击取消
    private boolean isCancel;
    //记录之前的mac
    private String bleMac;
    //记录页面是否在前端
    private boolean isResume = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanbt;
    }

    @Override
    protected void initViewData() {
        scanBtBinding = (ActivityScanbtBinding) mDataBinding;
        scanBtViewModel = ViewModelProviders.of(this).get(ScanBtViewModel.class);
        // Shows the list only when it holds at least one device and the status layout otherwise,
        // so an empty list from startDiscovery swaps the list out for the status text.
        scanBtViewModel.getBleDeviceList().observe(this, new Observer<List<BluetoothDevice>>() {
            @Override
            public void onChanged(List<BluetoothDevice> data) {
                scanBtAdapter.setNewData(data);
                int visible = data.size() > 0 ? View.VISIBLE : View.GONE;
                scanBtBinding.btListView.setVisibility(visible);
                scanBtBinding.statusLayout.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        initPermission();
        showDialog = new MessageShowDialog(this);
        ObserverBleReplyManager.getInstance().add(this);
        // Makes sure BtService is running before any connection is attempted; on API 26 and later
        // it must be started with startForegroundService.
        if (!ServiceUtils.isServiceRunning(BtService.class)) {
            Logger.error(TAG, "onCreate: 服务没有启动，启动服务");
            Intent intent = new Intent(getApplicationContext(), BtService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        isMain = getIntent().getBooleanExtra("isMain", false);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        initReceiver();
        scanBtBinding.btListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the list currently held by the view model; later lists reach it
        // through the observer's setNewData.
        scanBtAdapter = new ScanBtAdapter(scanBtViewModel.getBleDeviceList().getValue());
        scanBtAdapter.setBtClickListener(this);
        // A swipe starts a scan only when none is running and no connection is pending; otherwise
        // the spinner is switched off at once so it does not spin with nothing behind it.
        scanBtBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mBluetoothAdapter != null) {
                    if (!mBluetoothAdapter.isDiscovering() && !toConn) {
                        Logger.error(TAG, "onRefresh: 搜索");
                        refresh();
                    } else {
                        scanBtBinding.refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
        // On first use the next button is hidden, so the user can only leave by connecting a
        // device.
        boolean isFirst = SharedPreferencesUtils.getFirst();
        bleMac = SharedPreferencesUtils.getBleMac();
        if (isFirst) {
            scanBtBinding.next.setVisibility(View.GONE);
        }
        setBtViewData();
    }

    private void setBtViewData() {
        scanBtBinding.setScanAdapter(scanBtAdapter);
        scanBtBinding.setVm(scanBtViewModel);
        scanBtBinding.setScanClick(new ScanClick());
    }

    /**
     * Bound to the layout through data binding as its click handler object.
     */
    public class ScanClick {
        /**
         * 上一页
         */
        public void nextBack() {
            // Goes through startMain, so it has no effect while a connection is pending.
            startMain();
        }

        /**
         * 搜索蓝牙
         */
        public void searchBt() {
            if (mBluetoothAdapter.isEnabled()) {
                refresh();
            } else {
                openBlueTeeth();
            }
        }
    }

    /**
     * These are the actions mReceiver handles; it is unregistered in onDestroy.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        count = 0;
        Logger.error(TAG, "onResume: ");
        // A declined Bluetooth prompt sets isCancel; on the next resume the screen shows the
        // Bluetooth-off state instead of prompting again, and clears the flag so a later resume
        // scans normally.
        if (!isCancel)
            refresh();
        else {
            isCancel = false;
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Checks run in order: no adapter means an unsupported-device state, location off leads to the
     * location prompt, Bluetooth off leads to the enable prompt, and only then is a scan started,
     * and only if none is running and no connection is pending.
     */
    public void refresh() {
        if (mBluetoothAdapter == null) {
            scanBtBinding.deviceStatus.setText("该设备不支持蓝牙");
            scanBtBinding.btListView.setVisibility(View.GONE);
            scanBtBinding.statusLayout.setVisibility(View.VISIBLE);
            scanBtBinding.btnLayout.setVisibility(View.GONE);
            scanBtBinding.btnConn.setVisibility(View.GONE);
            Tool.showToast(this, "该设备不支持蓝牙");
            scanBtBinding.refreshLayout.setRefreshing(false);
            return;
        }
        if (!Tool.isOPen(this)) {
            openLocation();
            scanBtBinding.refreshLayout.setRefreshing(false);
            return;
        }
        if (mBluetoothAdapter.isEnabled()) {
            isSearch = mBluetoothAdapter.isDiscovering();
            Logger.error(TAG, "refresh: ");
            if (!isSearch && !toConn) {
                startDiscovery();
            }
        } else {
            scanBtBinding.refreshLayout.setRefreshing(false);
            openBlueTeeth();
        }
    }

    /**
     * Empties the device list before each run so findEntry's duplicate check and the empty-list
     * retry test in DISCOVERY_FINISHED apply to this run only.
     */
    private void startDiscovery() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            scanBtBinding.refreshLayout.setRefreshing(true);
            startAnimation(getString(R.string.search_device_info));
            scanBtViewModel.setBleDeviceList(new ArrayList<BluetoothDevice>());
            // A running discovery is cancelled first so startDiscovery starts a fresh run.
            if (mBluetoothAdapter.isDiscovering())
                mBluetoothAdapter.cancelDiscovery();
            isSearch = true;
            mHandler.removeMessages(2);
            boolean startResult = mBluetoothAdapter.startDiscovery();
            Logger.error(TAG, "startDiscovery: 开始搜索" + startResult);
        }
    }

    /**
     * 手动打开蓝牙，对话框版本
     */
    public void openBlueTeeth() {
        showDialog.showDialog(getString(R.string.app_open_bt), new MessageShowDialog.ClickCallBack() {
            @Override
            public void doSure() {
                if (mBluetoothAdapter != null) {
                    // On success nothing more happens here; the STATE_ON broadcast later calls
                    // refresh. A false return shows the Bluetooth-off state through message 0.
                    boolean openResult = mBluetoothAdapter.enable();
                    Logger.error(TAG, "doSure: " + openResult);
                    if (!openResult)
                        mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void doCancel() {
                Logger.error(TAG, "doCancel: 取消打开蓝牙");
                // Read by onResume, which then shows the Bluetooth-off state instead of scanning.
                isCancel = true;
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 开启位置服务
     */
    private void openLocation() {
        isSearch = false;
        showDialog.showDialog(getString(R.string.open_location_info), new MessageShowDialog.ClickCallBack() {
            @Override
            public void doSure() {
                // After the user returns from the settings screen, onResume calls refresh again,
                // which re-checks whether location is on.
                Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(mIntent, 0);
            }

            @Override
            public void doCancel() {
                // Message -1 shows the location-off state with a button to open it.
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    @Override
    public void onBleReply(String status) {

    }

    /**
     * Registered with ObserverBleReplyManager in initViewData and removed in onDestroy.
     */
    @Override
    public void receiveBleStatus(int code) {
        Logger.error(TAG, "receiveBleStatus: " + code);
        switch (code) {
            // A connection in progress, a disconnect or a failed connection, and connected.
            case Constant.STATE_CONNECTING:
                toConn = true;
                break;
            case Constant.STATE_DISCONNECTED:
            case Constant.STATE_CONNECTING_FAIL:
                toConn = false;
                Constant.isConnection = false;
                mHandler.removeMessages(1);
                // UI work is posted to mHandler, whose looper is the one the activity was created
                // on, so the toast and view changes run on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Tool.showToast(ScanBtActivity.this, getString(R.string.device_conn_error));
                        stopAnimation();
                    }
                });
                break;
            case Constant.STATE_CONNECTED:
                toConn = false;
                // Picks the app directory from the connected name: the whole name when it contains
                // Constant.mPenDevice, otherwise the part before the first underscore, e.g.
                // "XY_42" gives "XY"; a name with no underscore leaves the directory unchanged.
                if (Constant.connName.contains(Constant.mPenDevice)) {
                    SharedPreferencesUtils.setAppDir(Constant.connName);
                    Constant.initAppDir();
                } else {
                    if (Constant.connName.contains("_")) {
                        String dir = Constant.connName.substring(0, Constant.connName.indexOf("_"));
                        Log.e(TAG, "receiveBleStatus: " + dir);
                        SharedPreferencesUtils.setAppDir(dir);
                        Constant.initAppDir();
                    }
                }
                // Saving the address lets a later scan auto-connect, and clearing the first-use
                // flag keeps onDestroy from stopping BtService.
                SharedPreferencesUtils.setBleMac(Constant.BT_DEVICE_MAC);
                SharedPreferencesUtils.setFirst(false);
                mHandler.removeMessages(1);
                // toConn was just reset, so startMain goes ahead and leaves the screen.
                startMain();
                break;
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                switch (intent.getAction()) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                        switch (blueState) {
                            case BluetoothAdapter.STATE_TURNING_ON:
                                Log.d(TAG, "STATE_TURNING_ON 手机蓝牙正在开启");
                                // A scan cannot run while the adapter is turning on, so the search
                                // flag is cleared and the status text shows that Bluetooth is
                                // opening.
                                isSearch = false;
                                scanBtBinding.deviceStatus.setText(R.string.open_bt);
                                scanBtBinding.btListView.setVisibility(View.GONE);
                                scanBtBinding.statusLayout.setVisibility(View.VISIBLE);
                                scanBtBinding.btnLayout.setVisibility(View.GONE);
                                break;
                            case BluetoothAdapter.STATE_ON:
                                Logger.error(TAG, "STATE_ON 手机蓝牙开启");
                                scanBtBinding.btnSearch.setText(getString(R.string.again_search_device));
                                isCancel = false;
                                // Scanning resumes as soon as Bluetooth is on, whether the user
                                // enabled it from the prompt or from outside the app.
                                refresh();
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                Log.d(TAG, "STATE_TURNING_OFF 手机蓝牙正在关闭");
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                Logger.error(TAG, "STATE_OFF 手机蓝牙关闭");
                                isSearch = false;
                                // Any pending connection is dropped with the adapter, and message
                                // 0 shows the Bluetooth-off state.
                                toConn = false;
                                mHandler.sendEmptyMessage(0);
                                break;
                        }
                        break;
                    case BluetoothDevice.ACTION_FOUND:
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // Devices without a name are ignored because matching is done on the name.
                        if (device != null && !TextUtils.isEmpty(device.getName())) {
                            Logger.info(TAG, "蓝牙" + device.getName() + "==" + device.getAddress() + "\n==mac" + device.getAddress().substring(0, 2));

                            BluetoothDevice entry = findEntry(device);
                            // A device is added only once per run, matched by address, and only if
                            // its upper-cased name contains Constant.mBleName; the first match
                            // also stops the refresh spinner.
                            if (entry == null && device.getName().toUpperCase().contains(Constant.mBleName)) {
                                scanBtBinding.refreshLayout.setRefreshing(false);
                                Logger.error(TAG, "onReceive: 搜索到设备");
                                List<BluetoothDevice> list = scanBtViewModel.getBleDeviceList().getValue();
                                list.add(device);
                                scanBtViewModel.setBleDeviceList(list);
                                // Auto-connects only to the address saved from the last successful
                                // connection, and only when no connection is already pending.
                                if (!toConn && device.getAddress().equals(bleMac)) {
                                    if (mBluetoothAdapter.isDiscovering()) {
                                        count = 0;
                                        isSearch = false;
                                        Logger.error(TAG, "onReceive: 取消扫描,开始连接蓝牙222222222222");
                                        // cancelDiscovery raises DISCOVERY_FINISHED later on this
                                        // same thread, and toConn is true by then, so the retry
                                        // branch there is skipped.
                                        mBluetoothAdapter.cancelDiscovery();
                                    }
                                    Logger.error(TAG, "onReceive: 自动连接");
                                    toConn = true;
                                    startAnimation(getString(R.string.conn_device_info));
                                    ObserverBleManager.getInstance().connectBt(device);
                                    mHandler.removeMessages(2);
                                    // Message 1 fires after 10 seconds as a connection timeout;
                                    // receiveBleStatus removes it on success or failure.
                                    mHandler.sendEmptyMessageDelayed(1, 10000);
                                }
                            }
                        }
                        break;
                    case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                        isSearch = true;
                        // The searching animation is shown only while nothing has been found yet,
                        // so a restarted run does not hide an existing list.
                        if (scanBtViewModel.getBleDeviceList().getValue().size() == 0)
                            startAnimation(getString(R.string.search_device_info));
                        break;
                    case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                        Logger.error(TAG, "onReceive: 搜索结束" + isFinishing());
                        // Ignored when the screen is in the background or a connection is pending;
                        // onPause clears isResume before cancelling discovery, so that cancel
                        // starts no retry.
                        if (isResume && !toConn) {
                            //扫描完成的逻辑代码
                            int size = scanBtViewModel.getBleDeviceList().getValue().size();
                            if (size != 0) {
                                count = 0;
                                isSearch = false;
                            } else {
                                // An empty result is retried up to three times: count goes 0→1→2→3
                                // across three restarts, so the fourth empty finish, after four
                                // runs in all, shows the no-device state.
                                if (count < 3) {
                                    count += 1;
                                    startDiscovery();
                                } else {
                                    count = 0;
                                    isSearch = false;
                                    noDevice();
                                    Logger.error(TAG, "onReceive: 未搜索到蓝牙");
                                }
                            }
                        }
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                        BluetoothDevice deviceDisconnect = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (deviceDisconnect != null) {
                            String address = deviceDisconnect.getAddress();
                            String mac = deviceDisconnect.getAddress();
                            Logger.error(TAG, "onReceive: 断开 " + address + "=" + mac);
                        }
                        break;
                    }
                }
            }
        }
    };

    /**
     * Tap handler from ScanBtAdapter; it starts the same 10-second timeout as auto-connect,
     * reported by message 1.
     */
    @Override
    public void onBtClick(BluetoothDevice device, int position) {
        if (mBluetoothAdapter.isDiscovering())
            mBluetoothAdapter.cancelDiscovery();
        ObserverBleManager.getInstance().connectBt(device);
        startAnimation(getString(R.string.conn_device_info));
        mHandler.sendEmptyMessageDelayed(1, 10000);
    }

    /**
     * Leaves the screen only when no connection is pending, so it cannot interrupt an attempt.
     */
    private void startMain() {
        if (!toConn) {
            if (isMain) {
                Log.e(TAG, "startMain: ");
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    /**
     * Replaces the list with the status text and restarts its fade animation, stopping a running
     * one first.
     */
    private void startAnimation(String loadingString) {
        scanBtBinding.btListView.setVisibility(View.GONE);
        scanBtBinding.statusLayout.setVisibility(View.VISIBLE);
        scanBtBinding.deviceStatus.setTextString(loadingString + ".", "...");
        scanBtBinding.btnLayout.setVisibility(View.GONE);
        if (scanBtBinding.deviceStatus.isLoading())
            scanBtBinding.deviceStatus.stopFadeInAnimation();
        scanBtBinding.deviceStatus.startFadeInAnimation();
    }

    /**
     * Final state after all scan retries come back empty: stops the spinner and animation and
     * shows the search-again button.
     */
    private void noDevice() {
        scanBtBinding.refreshLayout.setRefreshing(false);
        scanBtBinding.btListView.setVisibility(View.GONE);
        scanBtBinding.statusLayout.setVisibility(View.VISIBLE);
        if (scanBtBinding.deviceStatus.isLoading())
            scanBtBinding.deviceStatus.stopFadeInAnimation();
        scanBtBinding.deviceStatus.setText(getString(R.string.no_device));
        scanBtBinding.btnLayout.setVisibility(View.VISIBLE);
        scanBtBinding.btnSearch.setText(getString(R.string.again_search_device));
        scanBtBinding.btnConn.setVisibility(View.GONE);
    }

    /**
     * Shown after a failed, dropped or timed-out connection; like noDevice, but with the
     * connection-error text and leaving the list visibility as it is.
     */
    private void stopAnimation() {
        scanBtBinding.refreshLayout.setRefreshing(false);
        scanBtBinding.deviceStatus.setText(getString(R.string.device_conn_error));
        if (scanBtBinding.deviceStatus.isLoading())
            scanBtBinding.deviceStatus.stopFadeInAnimation();
        scanBtBinding.btnLayout.setVisibility(View.VISIBLE);
        scanBtBinding.btnSearch.setText(getString(R.string.again_search_device));
        scanBtBinding.btnConn.setVisibility(View.GONE);
    }

    /**
     * Linear search of the current list by address; returns the stored instance, or null when the
     * list is null or has no device with that address.
     */
    private synchronized BluetoothDevice findEntry(BluetoothDevice device) {
        BluetoothDevice entry = null;
        List<BluetoothDevice> deviceList = scanBtViewModel.getBleDeviceList().getValue();
        if (deviceList != null)
            for (BluetoothDevice data : deviceList) {
                if (data.getAddress().equals(device.getAddress())) {
                    entry = data;
                    break;
                }
            }
        return entry;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a connection is pending the back key is consumed so the user cannot leave
        // mid-attempt.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (toConn)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        if (scanBtBinding != null) {
            // Discovery is stopped when the screen leaves the foreground; together with isResume
            // being false, this keeps DISCOVERY_FINISHED from retrying.
            if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
                Logger.error(TAG, "onPause: ");
                mBluetoothAdapter.cancelDiscovery();
            }
            scanBtBinding.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error(TAG, "onDestroy: ");
        unregisterReceiver(mReceiver);
        // The service is stopped only while the first-use flag is still set, which STATE_CONNECTED
        // clears after a successful connection.
        if (SharedPreferencesUtils.getFirst())
            stopService(new Intent(this, BtService.class));
        ObserverBleReplyManager.getInstance().remove(this);
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Once the activity is finishing, messages no longer touch the views.
            if (isFinishing())
                return false;
            switch (msg.what) {
                // Message -1 is the location-off state, sent when the user declines the location
                // prompt.
                case -1:
                    scanBtBinding.refreshLayout.setRefreshing(false);
                    scanBtBinding.deviceStatus.setText(getString(R.string.open_location_service));
                    scanBtBinding.btnSearch.setText(getString(R.string.to_open_location_service));
                    scanBtBinding.btListView.setVisibility(View.GONE);
                    scanBtBinding.statusLayout.setVisibility(View.VISIBLE);
                    scanBtBinding.btnLayout.setVisibility(View.VISIBLE);
                    scanBtBinding.btnConn.setVisibility(View.GONE);
                    if (scanBtBinding.deviceStatus.isLoading())
                        scanBtBinding.deviceStatus.stopFadeInAnimation();
                    break;
                // Message 0 is the Bluetooth-off state, sent when the adapter turns off, the
                // enable prompt is declined, or enabling fails.
                case 0:
                    scanBtBinding.deviceStatus.setText(getString(R.string.no_bluetooth));
                    scanBtBinding.btnSearch.setText(getString(R.string.open_bluetooth));
                    scanBtBinding.btListView.setVisibility(View.GONE);
                    scanBtBinding.statusLayout.setVisibility(View.VISIBLE);
                    scanBtBinding.btnLayout.setVisibility(View.VISIBLE);
                    scanBtBinding.btnConn.setVisibility(View.GONE);
                    if (scanBtBinding.deviceStatus.isLoading())
                        scanBtBinding.deviceStatus.stopFadeInAnimation();
                    break;
                // Message 1 is the 10-second connection timeout; it clears the pending flag so
                // scanning and leaving work again.
                case 1:
                    toConn = false;
                    Tool.showToast(ScanBtActivity.this, getString(R.string.device_conn_error));
                    stopAnimation();
                    break;
            }
            return false;
        }
    });
}
