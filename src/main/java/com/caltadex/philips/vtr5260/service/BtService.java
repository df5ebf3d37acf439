/*
 * Runs as a foreground service that holds one BLE GATT connection to a recorder device, subscribes
 * to its notify characteristics and sends text commands through one write characteristic.
 * Notifications from the first notify characteristic are audio bytes; all others are hex-decoded
 * into commands that dealReceOrder(String) matches and that set isStart and isDecode. Those two
 * flags route later audio chunks: into a growing buffer that RecDecodeThread2 decodes to PCM, WAV
 * and an AsrManager feed; into a buffer for SyncDecodeThread2; or straight into an append-mode
 * file. Each thread runs until its flag is cleared and then converts its output. Setup must run in
 * order: connectBt, service discovery, one subscription per notify characteristic, then the
 * connected report and a status query.
 */
package com.caltadex.philips.vtr5260.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.actions.asc.jni.ASCDecoder;
import com.caltadex.philips.vtr5260.MyApplication;
import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleListener;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleManager;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleReplyManager;
import com.caltadex.philips.vtr5260.asr.AsrManager;
import com.caltadex.philips.vtr5260.ui.tran.RealTranFragment;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;
import com.caltadex.philips.vtr5260.utils.Tool;
import com.caltadex.philips.vtr5260.utils.ble.AppProtocol;
import com.caltadex.philips.vtr5260.utils.recAudio.AudioFileFunc;
import com.caltadex.philips.vtr5260.utils.recAudio.AudioRecordFunc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Registered with ObserverBleManager in onCreate and removed in onDestroy. The overridden
 * connBleDevice, disConnBle and sendBleMsg are how other components reach this service, and
 * connection states and parsed commands go back out through ObserverBleReplyManager.
 */
public class BtService extends Service implements ObserverBleListener {

    private static String TAG = "BtService";

    /**
     * Services from the last successful discovery, replaced by serviceDiscovers on each
     * connection.
     */
    List<BluetoothGattService> serviceList;

    // 服务的uuid
    private UUID mUUIDService = UUID.fromString("001120a0-2233-4455-6677-889912345678");
    // 通知特征的uuid
    private UUID notify = UUID.fromString("001120a1-2233-4455-6677-889912345678");
    /**
     * Second notify characteristic. onCharacteristicChanged treats its notifications, and any
     * other characteristic except the first notify one, as text commands.
     */
    private UUID notify2 = UUID.fromString("001120a3-2233-4455-6677-889912345678");
    // 写道特征的uuid
    private UUID write = UUID.fromString("001120a2-2233-4455-6677-889912345678");
    // 连接的蓝牙客户端
    private BluetoothGatt mBluetoothGatt;
    // 写在到蓝牙的特征
    private BluetoothGattCharacteristic mCharaWrite;
    // 需要订阅的特征
    private List<BluetoothGattCharacteristic> mCharaNotificationList;
    // 订阅的第几个特征
    private int mNotifyIndex = 0;

    /**
     * Set once in onCreate; while it is non-null, onCreate does not call showProgressNotify again.
     */
    private NotificationManager nm;
    private NotificationCompat.Builder mBuilder;
    private Notification notification;
    private long time;

    /**
     * The same value goes to ASCDecoder.init in onCreate and to every decode call in both decode
     * threads.
     */
    private short codec = 6;
    /**
     * Selects how synced audio is kept: true writes the raw notification bytes to the opus file,
     * and false decodes them in SyncDecodeThread2.
     */
    private boolean isHighVersion = true;

    // 收到的蓝牙数据
    private volatile byte[] mSyncBytesReceived;
    /**
     * A new instance is made for each recording start command, because a Thread can be started
     * only once. It starts on the first audio chunk after that command.
     */
    private RecDecodeThread2 recDecodeThread2;
    /**
     * Made on each U or C command when isHighVersion is false, and started by the first chunk
     * while Constant.isSyncPause is false.
     */
    private SyncDecodeThread2 syncDecodeThread2;
    /**
     * The same id is used for startForeground, nm.notify and the cancel in onDestroy.
     */
    private int notificationId = 5260;
    /**
     * Holds the current recording's audio, grown one chunk at a time and emptied by each STA
     * command. Chunks that arrive while neither flag is set are appended here too.
     */
    private byte[] mRecBytesReceived = new byte[0];
    /**
     * True from a STA command until a STO command, a disconnect or onDestroy. It sends chunks to
     * the recording buffer and keeps RecDecodeThread2's loop running.
     */
    private volatile boolean isStart;
    /**
     * True while a U or C sync transfer runs. OFF, SHUT, STO, a disconnect and onDestroy clear it,
     * which ends SyncDecodeThread2's loop.
     */
    private volatile boolean isDecode = false;
    private BluetoothReceiver mBluetoothReceiver;
    /**
     * Set when the device reports STE 1 or 2 while the app is neither recording nor paused and a
     * stop has been sent. The next STO then sends APP_STA instead of finishing a file.
     */
    private boolean isRecStop = false;
    /**
     * Append-mode stream for synced opus bytes. It is opened on U or C when isHighVersion is true
     * and closed by closeOpusStream.
     */
    private FileOutputStream opusOutStream = null;

    /**
     * Built in a field initializer, so it uses the Looper of the thread that constructs the
     * service, the main thread. what 0 queries status, 2 asks for function settings and 3 sends
     * the sync time. what 1 asks for battery and re-posts itself every 120000 ms (2*60*1000) until
     * onDescriptorWrite or disConnect removes messages 0 and 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Logger.error(TAG, "handleMessage: 查询状态");
                    sendBtMsg(AppProtocol.sendBtMsg(Constant.APP_STE));
                    break;
                case 1:
                    Logger.error(TAG, "server: 获取电量");
                    sendBtMsg(AppProtocol.sendBtMsg(Constant.APP_BAT));
                    mHandler.sendEmptyMessageDelayed(1, 2 * 60 * 1000);
                    break;
                case 2:
                    Logger.error(TAG, "handleMessage: 获取设置功能");
                    sendBtMsg(AppProtocol.sendBtMsg(Constant.APP_FUNCTION));
                    break;
                case 3:
                    Logger.error(TAG, "handleMessage: 设置时间");
                    sendBtMsg(AppProtocol.sendBtMsg("APP&T&" + Tool.getSyncTimeMillis()));
                    break;
            }
        }
    };

    /**
     * On API 26 and later it first creates channel "1", since a notification needs a channel
     * there. It then puts the service in the foreground with an ongoing notification and posts the
     * same notification again through nm under the same id. nm must already be set; onCreate
     * assigns it just before the call.
     */
    public void showProgressNotify() {
        Log.i("down", "showProgressNotify:");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", "channelname", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);//一定要通知到通知管理器上
        }

        mBuilder = new NotificationCompat.Builder(this, "1");
        mBuilder.setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(getString(R.string.app_running))
                .setTicker("")
                .setWhen(System.currentTimeMillis())
                .setPriority(8)
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setChannelId("1")
                .setSmallIcon(R.mipmap.icon_app2);
        Notification notification = mBuilder.build();
        // Replaces the builder's flags with ongoing, not clearable by the user, and marked as a
        // foreground-service notification.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        startForeground(notificationId, notification);


        // The result is only logged; the notification is posted whether or not the user has turned
        // notifications off.
        boolean isEnabled = NotificationManagerCompat.from(BtService.this).areNotificationsEnabled();
        Logger.error(TAG, "showProgressNotify: === " + isEnabled);
        nm.notify(notificationId, notification);
    }

    /**
     * Registers as the BLE listener so requests reach this service, watches ACL and adapter
     * broadcasts, initializes the decoder shared by both threads, then goes to the foreground.
     * onDestroy undoes each of these steps.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: 启动BLE蓝牙服务");
        ObserverBleManager.getInstance().add(this);
        IntentFilter filter = new IntentFilter();
        mBluetoothReceiver = new BluetoothReceiver();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBluetoothReceiver, filter);
        //初始化opus解码器
        ASCDecoder.getInstance().init(codec);

        if (nm == null) {
            Logger.error(TAG, "onStartCommand: 通知栏");
            nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            showProgressNotify();
        }
    }

    /**
     * No binder is given, so binding yields no interface; requests reach this service through
     * ObserverBleManager instead.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.error(TAG, "onBind:绑定服务");
        return null;
    }

    /**
     * Drops the GATT connection once every client has unbound.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Logger.error(TAG, "onUnbind: 解绑服务");
        disConnect();
        return super.onUnbind(intent);
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. The intent is not
     * read here, so a null intent on restart needs no handling.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.error(TAG, "onStartCommand: btService");
        return Service.START_STICKY;
    }

    /**
     * Passes a Constant.STATE_* value to ObserverBleReplyManager.connBleStatus.
     */
    private void sendEventMsg(int status) {
        ObserverBleReplyManager.getInstance().connBleStatus(status);
    }

    // 连接蓝牙
    public void connectBt(final BluetoothDevice mBluetoothDevice) {
        // Stores the MAC in Constant.BT_DEVICE_MAC so BluetoothReceiver can match ACL disconnects
        // to this device. It then opens a direct connection (autoConnect false) whose
        // BluetoothGatt replaces mBluetoothGatt. All later writes and subscriptions go through
        // that field.
        String macAddress = mBluetoothDevice.getAddress();
        Constant.BT_DEVICE_MAC = macAddress;
        Logger.error(TAG, "connectBt: 正在连接" + macAddress);
        mBluetoothGatt = mBluetoothDevice.connectGatt(MyApplication.getAppContext(), false, new BluetoothGattCallback() {

            // 蓝牙连接状态的回调
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                Logger.error(TAG, "onConnectionStateChange: " + status + "==" + newState);
                // Both connect and disconnect arrive here, told apart by newState.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Every successful status reports STATE_CONNECTING first, a disconnect
                    // included, before the branch below reports the actual state.
                    sendEventMsg(Constant.STATE_CONNECTING);
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        Logger.error(TAG, "蓝牙连接成功,开始搜索服务");
                        try {
                            // Blocks the callback thread for 500 ms before discovery starts;
                            // onServicesDiscovered carries the setup on.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mBluetoothGatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        Logger.error(TAG, "BLE蓝牙连接断开STATE_DISCONNECTED");
                        // Flags are cleared and the GATT is closed before observers hear of the
                        // disconnect.
                        bleDisConnStatus();
                        sendEventMsg(Constant.STATE_DISCONNECTED);
                    }
                } else if (status == BluetoothGatt.GATT_CONNECTION_CONGESTED) {
                    Log.e(TAG, "onConnectionStateChange: 阻塞");
                } else if (status == 133) {
                    // For this status code the connection is closed and connectBt runs again with
                    // the same device. This repeats each time the status arrives.
                    disConnect();
                    connectBt(mBluetoothDevice);
                } else {
                    // Any other status counts as a failed connection: state is cleared and
                    // STATE_CONNECTING_FAIL is reported.
                    Logger.error(TAG, "onConnectionStateChange: 连接失败 ");
                    bleDisConnStatus();
                    sendEventMsg(Constant.STATE_CONNECTING_FAIL);
                }

            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                Log.e(TAG, "onMtuChanged: " + mtu + "==" + status);
            }

            // 已搜索到服务
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                Logger.error(TAG, "onServicesDiscovered: ");
                // Every discovery result, success or not, goes to serviceDiscovers, which requests
                // the first subscription.
                serviceDiscovers(gatt, mBluetoothDevice, status);
            }

            // 读取到特征数据回调
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
            }

            // 发送数据后，特征数据变化的回调
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
            }

            // 描述符写入回调，依次订阅下一个通知特征
            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                // mNotifyIndex counts the subscriptions already requested. With two notify
                // characteristics, serviceDiscovers subscribes the first and sets 1. The first
                // callback then subscribes the second and sets 2.
                if (mNotifyIndex < mCharaNotificationList.size()) {
                    Logger.error(TAG, "onDescriptorWrite: 设置成功" + descriptor.getUuid().toString() + "\n" + gatt.getDevice().getName() + "=" + gatt.getDevice().getAddress());
                    Logger.error(TAG, "onDescriptorWrite: " + mNotifyIndex);
                    setCharacteristicNotification(mCharaNotificationList.get(mNotifyIndex));
                    mNotifyIndex = mNotifyIndex + 1;
                }
                // Connection is reported once the last subscription has been requested, not
                // when its write is confirmed; with a single notify characteristic, when the
                // first write is confirmed. The index then moves past the list, so it is
                // reported once.
                if (mNotifyIndex == mCharaNotificationList.size()) {
                    mNotifyIndex = mNotifyIndex + 1;
                    Logger.error(TAG, "onDescriptorWrite: 连接成功");
                    Constant.connName = gatt.getDevice().getName();
                    Constant.isConnection = true;
                    sendEventMsg(Constant.STATE_CONNECTED);
                    // Drops any pending status query or battery poll from an earlier connection
                    // before posting a fresh status query 300 ms later.
                    mHandler.removeMessages(0);
                    mHandler.removeMessages(1);

                    mHandler.sendEmptyMessageDelayed(0, 300);//查询状态
                }
            }

            // 接收到硬件返回的数据
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                if (characteristic == null) return;
                byte[] value = characteristic.getValue();
                String uuid = characteristic.getUuid().toString();
                // Bytes from the first notify characteristic are audio and pass unchanged to the
                // byte overload. Anything else becomes a hex string and is parsed as a command.
                if (uuid.equals(notify.toString())) {
                    dealReceOrder(value);
                } else {
                    String hex = Tool.bytesToHexString(value);
                    dealReceOrder(hex);
                }
            }
        });
    }


    /**
     * Rebuilds the command text by splitting the hex string on spaces and turning each pair back
     * into text with Tool.asciiHexToStr, then matches it against fixed strings. A match only sets
     * flags, file names and threads; dealReceOrder(byte[]) routes the audio that follows by
     * isStart and isDecode. Every command, matched or not, reaches
     * ObserverBleReplyManager.bleOrder at the end.
     */
    private void dealReceOrder(String hex) {
        String[] hexPairs = hex.split(" ");
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : hexPairs) {
            stringBuilder.append(Tool.asciiHexToStr(str));
        }

        String order = stringBuilder.toString();
        Logger.error(TAG, "dealReceOrder: 收到的指令" + hex + "\n" + order);
        // OFF and SHUT stop a sync transfer and close the opus file. SHUT also sets isSyncPause,
        // so SyncDecodeThread2 skips its WAV step, and broadcasts APP_EXIT.
        if (order.equals("MCU&OFF")) {
            isDecode = false;
            closeOpusStream();
        } else if (order.equals("MCU&SHUT")) {
            isDecode = false;
            Constant.isSyncPause = true;
            closeOpusStream();
            //关闭app
            sendBroadcast(new Intent(Constant.APP_EXIT));
            Logger.error(TAG, "dealReceOrder: 同步中断");
        } else if (order.contains("MCU&STA") || order.contains("MCU&AUTO&STA") || order.contains("MCU&U") || order.contains("MCU&C")
                || order.equals("MCU&STE&1") || order.equals("MCU&STE&2")) {
            // The &-split fields pick the case. "MCU&STA&name" puts STA in field 1 and the name in
            // field 2, and "MCU&AUTO&STA&name" shifts both one place right. STE, U and C are read
            // from field 1. isStartDecode becomes true again when RecDecodeThread2 writes its
            // first PCM block to file.
            Constant.isStartDecode = false;
            String[] split = stringBuilder.toString().split("&");

            if (split[1].equals("STA")) {
                isRecStop = false;
                AudioFileFunc.MCU_NAME = split[2];                                  //mcu文件夹名称
                AudioFileFunc.AUIO_NAME = Tool.dateTosiData(AudioFileFunc.MCU_NAME);//时间文件名称
                Logger.error(TAG, "dealReceOrder: 文件名" + AudioFileFunc.AUIO_NAME);
                // Starts the buffer empty, so bytes kept from between recordings are dropped.
                mRecBytesReceived = new byte[0];
                Logger.error("stringBuilder == " + stringBuilder);

                // Every recording gets a new decode thread. is96K is set only when a fourth field
                // follows the name and reads "96K".
                if (split.length >= 4) {
                    Constant.is96K = split[3].equals("96K");      //大于等于4且是96K才是 96k
                } else {
                    Constant.is96K = false;
                }
                // The constructor reads the PCM and WAV paths from AudioFileFunc here, which is
                // why MCU_NAME and AUIO_NAME are set above first.
                recDecodeThread2 = new RecDecodeThread2();
                isStart = true;
            } else if (split[2].equals("STA")) {
                AudioFileFunc.MCU_NAME = split[3];                                  //mcu文件夹名称
                AudioFileFunc.AUIO_NAME = Tool.dateTosiData(AudioFileFunc.MCU_NAME);//一键录音时间文件名称
                Logger.error(TAG, "dealReceOrder: 一键录音文件名" + AudioFileFunc.AUIO_NAME);
                mRecBytesReceived = new byte[0];
                Logger.error("stringBuilder == " + stringBuilder);
                if (split.length >= 5) {
                    Constant.is96K = split[4].equals("96K");      //大于等于5且是96K才是 96k
                } else {
                    Constant.is96K = false;
                }
                recDecodeThread2 = new RecDecodeThread2();
                isStart = true;
            } else if (split[1].equals("STE")) {
                // The device reports a state while the app is neither recording nor paused. In
                // that case a stop is sent, and isRecStop makes the matching STO restart recording
                // instead of closing a file.
                if (!Constant.isRecord && !Constant.isPause) {
                    Logger.error(TAG, "dealReceOrder: 连接上蓝牙，正在录音，停止录音");
                    isRecStop = true;
                    sendBtMsg(AppProtocol.sendBtMsg(Constant.APP_STO));
                }
            } else if (split[1].equals("U") || split[1].equals("C")) {
                // Starting a sync clears isStart, so the chunks take the sync path rather than the
                // recording buffer.
                Constant.isSyncPause = false;
                isStart = false;
                isDecode = true;
                // 低版本用解码线程同步接收，高版本直接写入opus文件
                if (!isHighVersion) {
                    syncDecodeThread2 = new SyncDecodeThread2();
                } else {
                    try {
                        // Any stream left from an earlier transfer is closed before the file is
                        // reopened for appending. If opening fails, the stream stays null and the
                        // chunks are dropped.
                        closeOpusStream();
                        opusOutStream = new FileOutputStream(AudioFileFunc.getOpusFilePath(), true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            time = System.currentTimeMillis();
        } else if (order.contains("MCU&STO") || order.contains("MCU&AUTO&STO")) {
            Logger.error(TAG, "dealReceOrder: 结束录音 " + mRecBytesReceived.length);
            // Every STO clears isDecode and isStart below, and only after the rename.
            // RecDecodeThread2 therefore leaves its loop with wavFilePath already updated and
            // converts to the new name.
            String[] split = stringBuilder.toString().split("&");
            if (isRecStop) {
                isRecStop = false;
                Logger.error(TAG, "dealReceOrder: 重新打开录音");
                sendBtMsg(AppProtocol.sendBtMsg(Constant.APP_STA));
            } else {
                if (isStart) {
                    // The rename applies only while a recording thread exists and the connected
                    // name contains Constant.mPenDevice. The suffix is the number the device sent,
                    // or the received byte count if the command has no such field. For example,
                    // "MCU&STO&1234" turns name X into X_1234, and "MCU&AUTO&STO&1234" does the
                    // same through field 3.
                    if (recDecodeThread2 != null && Constant.connName.contains(Constant.mPenDevice)) {
                        // 由于笔的数据没有方式判断是结束了 所以在这里在收到末尾数据后修改文件名称进行判断
                        if (order.contains("MCU&STO") && split.length == 3) {
                            // 文件名&时间
                            AudioFileFunc.AUIO_NAME += "_" + Integer.parseInt(split[2]);
                            Log.e(TAG, "dealReceOrder: 修改名称 " + AudioFileFunc.AUIO_NAME);
                            recDecodeThread2.setWavFilePath((AudioFileFunc.getWavFilePath()));

                        } else if (order.contains("MCU&AUTO&STO") && split.length == 4) {
                            // 一键录音&文件名&时间
                            AudioFileFunc.AUIO_NAME += "_" + Integer.parseInt(split[3]);
                            Log.e(TAG, "dealReceOrder: 自动录音结束，修改名称 " + AudioFileFunc.AUIO_NAME);
                            recDecodeThread2.setWavFilePath(AudioFileFunc.getWavFilePath());

                        } else {
                            AudioFileFunc.AUIO_NAME += "_" + mRecBytesReceived.length;
                            Log.e(TAG, "dealReceOrder: 修改名称===== " + AudioFileFunc.AUIO_NAME);
                            recDecodeThread2.setWavFilePath((AudioFileFunc.getWavFilePath()));
                        }
                    }
                }
            }
            isDecode = false;
            isStart = false;
        } else if (order.contains("REC&EOF")) {
            // REC&EOF only logs the byte count; like every command, it is still passed on below.
            Log.e(TAG, "dealReceOrder: 文件大小 " + mRecBytesReceived.length);
        }
        ObserverBleReplyManager.getInstance().bleOrder(order);

    }

    /**
     * Routes one audio chunk by the command flags. While recording, it appends to
     * mRecBytesReceived and hands the new array to the thread. During a sync, it either appends
     * for SyncDecodeThread2 or writes straight to the opus file. Otherwise it keeps the chunk in
     * mRecBytesReceived, which the next STA empties.
     */
    private void dealReceOrder(byte[] value) {
        if (isStart) {
            // ArrayUtils.addAll returns a new array holding the old bytes plus value, so the
            // thread always gets a complete array through its volatile field. Each chunk copies
            // the whole buffer.
            mRecBytesReceived = ArrayUtils.addAll(mRecBytesReceived, value);
            Logger.info(TAG, "dealReceOrder: " + mRecBytesReceived.length);
            if (recDecodeThread2 != null) {
                recDecodeThread2.mRecBytesReceived = mRecBytesReceived;
                // isAlive is false before start, so the first chunk after STA starts the thread;
                // later chunks only swap in the array.
                if (!recDecodeThread2.isAlive()) {
                    Logger.error(TAG, "dealReceOrder: 启动录音线程2");
                    recDecodeThread2.start();
                }
            }
        } else if (isDecode) {
            if (!isHighVersion) {
                // The thread's constructor emptied this buffer at the U or C command, so each
                // transfer starts from byte 0.
                mSyncBytesReceived = ArrayUtils.addAll(mSyncBytesReceived, value);
                // While isSyncPause is true the bytes still pile up, but the thread is not
                // started.
                if (!Constant.isSyncPause) {
                    if (syncDecodeThread2 != null && !syncDecodeThread2.isAlive()) {
                        Logger.error(TAG, "dealReceOrder2: 启动解码线程");
                        syncDecodeThread2.start();
                    }
                }
            } else {
                if (opusOutStream != null) {
                    try {
                        // Bytes are written undecoded. A failed write is only printed, and the
                        // next chunk is tried as usual.
                        opusOutStream.write(value);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            mRecBytesReceived = ArrayUtils.addAll(mRecBytesReceived, value);
            Log.i(TAG, "dealReceOrder: 多余数据 " + value.length);
        }
    }

    /**
     * Closes and nulls the stream so later sync chunks are dropped until a new U or C opens one.
     * With no stream open it does nothing; if close throws, the field keeps the old stream.
     */
    private void closeOpusStream() {
        if (opusOutStream != null) {
            try {
                opusOutStream.close();
                opusOutStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //搜索服务
    private void serviceDiscovers(BluetoothGatt gatt, BluetoothDevice mBluetoothDevice, int status) {
        // Acts only on GATT_SUCCESS. It keeps the write characteristic and collects both notify
        // characteristics, in the order found, from the service whose UUID matches, rebuilding the
        // list on each call. Only the first subscription is requested here; onDescriptorWrite
        // chains the rest. With no notify characteristic found, no subscription starts and the
        // connected state is not reported.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            serviceList = gatt.getServices();
            mCharaNotificationList = new ArrayList<>();
            Logger.info(TAG, "serviceDiscovers: 服务UUID==" + serviceList.size());
            if (serviceList.size() == 0) {
                Logger.info(TAG, "serviceDiscovers: 获取服务失败");
                return;
            }

            for (BluetoothGattService s : serviceList) {
                if (s.getUuid().toString().equals(mUUIDService.toString())) {
                    List<BluetoothGattCharacteristic> characteristics = s.getCharacteristics();
                    for (BluetoothGattCharacteristic charact : characteristics) {
                        if (charact.getUuid().toString().equals(write.toString())) {
                            Logger.info(TAG, "serviceDiscovers: 写" + charact.getUuid().toString());
                            mCharaWrite = charact;
                        } else if (charact.getUuid().toString().equals(notify.toString())
                                || charact.getUuid().toString().equals(notify2.toString())) {
                            mCharaNotificationList.add(charact);
                        }
                    }
                }
            }

            mNotifyIndex = 0;
            // 设置监听
            if (mCharaNotificationList.size() > 0) {
                setCharacteristicNotification(mCharaNotificationList.get(0));
                mNotifyIndex = mNotifyIndex + 1;
                Logger.error(TAG, "serviceDiscovers: ==" + mCharaNotificationList.size());
            }
        }
    }


    /**
     * Enables local delivery for the characteristic, then writes ENABLE_NOTIFICATION_VALUE to each
     * of its descriptors so the device starts sending. Each finished write comes back through
     * onDescriptorWrite. Both boolean results are only logged.
     */
    private void setCharacteristicNotification(BluetoothGattCharacteristic characteristic) {

        boolean status1 = mBluetoothGatt.setCharacteristicNotification(characteristic, true);
        Logger.error(TAG, "setCharacteristicNotification: 通知特征" + status1);
        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
        for (BluetoothGattDescriptor descriptor : descriptors) {
            boolean valueSet = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

            boolean written = mBluetoothGatt.writeDescriptor(descriptor);
            Logger.error(TAG, "setCharacteristicNotification:通知特征" + valueSet + "==" + written);

        }
    }

    // 发送
    public void sendBtMsg(byte[] bytes1) {
        // Sends the whole array as one characteristic write, without splitting it or checking the
        // result. It needs both the write characteristic from discovery and an open GATT;
        // otherwise it only logs.
        if (mCharaWrite != null && mBluetoothGatt != null) {
            mCharaWrite.setValue(bytes1);
            mBluetoothGatt.writeCharacteristic(mCharaWrite);
        } else {
            Logger.error(TAG, "sendBtMsg: 设备未连接");
        }
    }

    //ble断开连接
    private void bleDisConnStatus() {
        // Clearing isStart and isDecode ends both decode loops. Setting isSyncPause makes
        // SyncDecodeThread2 skip its WAV step, and emptying the MAC stops later ACL broadcasts
        // from matching. Each caller reports the disconnect to observers itself.
        isDecode = false;
        isStart = false;
        Constant.BT_DEVICE_MAC = "";
        Constant.isSyncPause = true;
        Constant.isConnection = false;
        disConnect();
    }

    // 断开连接
    public void disConnect() {
        // Removes the pending status query and battery poll, then disconnects, closes and drops
        // the GATT. sendBtMsg then only logs until the next connectBt. With no connection it does
        // nothing, and any exception is printed rather than thrown.
        try {
            if (mBluetoothGatt != null) {
                mHandler.removeMessages(0);
                mHandler.removeMessages(1);
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean refreshDeviceCache(BluetoothGatt gattTemp) {
        try {
            return (Boolean) gattTemp.getClass().getMethod("refresh").invoke(gattTemp);
        } catch (Exception e) {
            Log.e(TAG, "An exception occurred while refreshing device");
            return false;
        }
    }

    /**
     * The ObserverBleListener overrides forward straight to connectBt, disConnect and sendBtMsg.
     */
    @Override
    public void connBleDevice(BluetoothDevice device) {
        connectBt(device);
    }

    @Override
    public void disConnBle() {
        disConnect();
    }

    @Override
    public void sendBleMsg(String msg, String parm) {
        // An empty or null parm sends msg alone; otherwise the two are joined with "&". For
        // example, msg "X" and parm "1" become "X&1" before AppProtocol.sendBtMsg turns the text
        // into bytes.
        if (TextUtils.isEmpty(parm)) {
            Logger.error(TAG, "sendBleMsg:=== " + msg);
            sendBtMsg(AppProtocol.sendBtMsg(msg));
        } else {
            Logger.error(TAG, "sendBleMsg: " + msg + "&" + parm);
            sendBtMsg(AppProtocol.sendBtMsg(msg + "&" + parm));
        }
    }


    /**
     * 解压
     */
    private class SyncDecodeThread2 extends Thread {

        /**
         * Decodes a sync transfer from mSyncBytesReceived into the sync raw file while isDecode is
         * true, then converts it to WAV unless the transfer was cut off. decodeShorts holds one
         * decoded block of up to 320 samples, and audioByte holds two blocks as 1280 bytes.
         */
        private byte[] mBytesReceived = new byte[80];
        private int syncNum = 0;
        private short[] decodeShorts = new short[320];
        private byte[] audioByte = new byte[1280];
        private FileChannel fileChannel;


        public SyncDecodeThread2() {
            // Empties the shared sync buffer when the object is made at the U or C command, before
            // any chunk of the new transfer arrives.
            mSyncBytesReceived = new byte[0];
            mBytesReceived = new byte[80];
            decodeShorts = new short[320];
            audioByte = new byte[1280];
        }

        @Override
        public void run() {
            super.run();
            try {
                syncNum = 0;
                File file = new File(AudioFileFunc.getSyncRawFilePath());
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // An earlier file at this path is deleted, so each transfer starts a fresh file
                // even though the stream opens in append mode.
                if (file.exists()) {
                    file.delete();
                }

                fileChannel = new FileOutputStream(file, true).getChannel();
                long send = 0;
                int offset = 0;
                byte[] tempBuffer = new byte[82];
                // Checks again for whole frames as long as isDecode stays true, without waiting
                // when none is there.
                while (isDecode) {
                    // 循环取出
                    while ((mSyncBytesReceived.length - offset) / 82 > syncNum) {
                        System.arraycopy(mSyncBytesReceived, (syncNum * 82) + offset, tempBuffer, 0, 82);                     //拷贝字节帧
                        syncNum++;
                        short[] decodeSource = new short[tempBuffer.length / 2 + 0];                                          //帧short数据
                        ByteBuffer.wrap(tempBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(decodeSource);     //byte数据转成short数据
                        if (ASCDecoder.getInstance().readHead(decodeSource) == 0) {                                           //读帧头
                            Logger.error(TAG, "Head error, skip one byte, offset: " + 1);
                            // For example, a bad header in frame 0 leaves syncNum at 1 and offset
                            // at 1, so the next copy starts at byte 83. Once a frame decodes,
                            // offset returns to 0 and copies start at syncNum*82 again.
                            offset = 1;
                            continue;                                                                                          //帧头有错，丢弃一个字节字节，进行帧头读取。循环跳出进行下一次循环
                        }
                        short[] decodeShortTemp = new short[decodeSource.length - 1];                                         //去掉帧头的数据copy，用于解码
                        System.arraycopy(decodeSource, 1, decodeShortTemp, 0, decodeSource.length - 1);
                        short[] pcm = ASCDecoder.getInstance().decode(decodeShortTemp, (short) decodeShortTemp.length, codec);     // 解码
                        if (pcm == null) {
                            Logger.error(TAG, "Opus Decoder decode() fail, offset: ");
                        } else {
                            int length = pcm.length;
                            ByteBuffer bb = ByteBuffer.allocate(length * 2);
                            bb.order(ByteOrder.LITTLE_ENDIAN);
                            bb.asShortBuffer().put(pcm);
                            fileChannel.write(bb);
                            SharedPreferencesUtils.getFromLan();
                            // size is the number of frames still waiting, divided by 20; the
                            // pacing delay below shrinks by that many milliseconds.
                            int size = (mSyncBytesReceived.length / 82 - syncNum) / 20;
                            Logger.info(TAG, "SyncDecodeThread2: 写入数据" + mSyncBytesReceived.length / 82 + "==" + syncNum + "==" + (mSyncBytesReceived.length / 82 - syncNum) + "==" + mSyncBytesReceived.length);
                            if (Constant.isSyncSpeech) {
                                // The copy assumes at most 320 decoded samples. Each sample is
                                // stored low byte first, which gives 640 bytes.
                                System.arraycopy(pcm, 0, decodeShorts, 0, pcm.length);
                                byte[] decodeByte = new byte[640];
                                for (int i = 0; i < decodeShorts.length; i++) {
                                    decodeByte[i * 2] = (byte) (decodeShorts[i] & 0xff);
                                    decodeByte[i * 2 + 1] = (byte) (decodeShorts[i] >> 8 & 0xff);
                                }
                                // Odd frames fill bytes 0 to 639 and even frames fill bytes 640 to
                                // 1279. On each even frame the loop sleeps so that even frames are
                                // at least 40 - size ms apart.
                                if (syncNum % 2 == 0) {
                                    System.arraycopy(decodeByte, 0, audioByte, 640, decodeByte.length);
                                    Logger.info(TAG, "SyncDecodeThread2: 同步上传数据");
                                    long l = System.currentTimeMillis() - send;
                                    if (l < 40 - size) {
                                        sleep(40 - l - size);
                                    }
                                    send = System.currentTimeMillis();
                                } else {
                                    System.arraycopy(decodeByte, 0, audioByte, 0, decodeByte.length);
                                }
                            }
                        }
                        offset = 0;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger.error(TAG, "SyncDecodeThread2: IO异常" + e.getLocalizedMessage());
            } catch (Exception e) {
                Logger.error(TAG, "SyncDecodeThread2: 解码异常" + e.getLocalizedMessage());
            } finally {
                if (fileChannel != null) {
                    try {
                        fileChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // isSyncPause is true after SHUT or a disconnect, so an interrupted transfer leaves
            // only the raw file.
            if (!Constant.isSyncPause) {
                AudioRecordFunc.getInstance().pcmToWav();
            }
            Logger.error(TAG, "SyncDecodeThread2: 接收数据完成 " + mSyncBytesReceived.length);
        }
    }

    /**
     * 录音解压
     */
    private class RecDecodeThread2 extends Thread {

        /**
         * Decodes one recording into the raw PCM file while isStart is true and can feed decoded
         * blocks to AsrManager; it then writes the WAV file and broadcasts APP_EXIT. This field is
         * replaced with each new outer array by dealReceOrder(byte[]) and is volatile so that the
         * loop sees each replacement.
         */
        private volatile byte[] mRecBytesReceived;
        private int recNum = 0;
        private byte[] audioByte = new byte[1280];
        private FileChannel fileChannel;
        private short[] audioShorts = new short[320];
        private short[] decodeShorts = new short[640];
        private String pcmFilePath;
        /**
         * Set in the constructor and possibly replaced through setWavFilePath by the STO command
         * before isStart is cleared, so the conversion after the loop uses the final name.
         */
        private String wavFilePath;

        public RecDecodeThread2() {
            audioByte = new byte[1280];
            // Taken from AudioFileFunc at construction, so both paths follow the names the STA
            // command set just before.
            pcmFilePath = AudioFileFunc.getRawFilePath();
            wavFilePath = AudioFileFunc.getWavFilePath();
        }

        public void setWavFilePath(String wavFilePath) {
            this.wavFilePath = wavFilePath;
        }

        @Override
        public void run() {
            super.run();
            try {
                recNum = 0;
                File file = new File(pcmFilePath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (file.exists()) {
                    file.delete();
                }

                fileChannel = new FileOutputStream(file, true).getChannel();
                long send = 0;
                int offset = 0;
                byte[] tempBuffer = new byte[82];
                // Uses the same 82-byte framing and one-byte header resync as SyncDecodeThread2,
                // here counted by recNum and driven by isStart.
                while (isStart) {
                    // 循环取出
                    while ((mRecBytesReceived.length - offset) / 82 > recNum) {
                        System.arraycopy(mRecBytesReceived, (recNum * 82) + offset, tempBuffer, 0, 82);                     //拷贝字节帧
                        recNum++;
                        short[] decodeSource = new short[tempBuffer.length / 2 + 0];                                          //帧short数据
                        ByteBuffer.wrap(tempBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(decodeSource);     //byte数据转成short数据
                        if (ASCDecoder.getInstance().readHead(decodeSource) == 0) {                                           //读帧头
                            Logger.error(TAG, "Head error, skip one byte, offset: " + 1);
                            offset = 1;
                            continue;                                                                                          //帧头有错，丢弃一个字节字节，进行帧头读取。循环跳出进行下一次循环
                        }
                        short[] decodeShortTemp = new short[decodeSource.length - 1];                                         //去掉帧头的数据copy，用于解码
                        System.arraycopy(decodeSource, 1, decodeShortTemp, 0, decodeSource.length - 1);
                        short[] pcm = ASCDecoder.getInstance().decode(decodeShortTemp, (short) decodeShortTemp.length, codec);     // 解码
                        if (pcm == null) {
                            Logger.error(TAG, "Opus Decoder decode() fail, offset: ");
                        } else {
                            int length = pcm.length;
                            ByteBuffer bb = ByteBuffer.allocate(length * 2);
                            bb.order(ByteOrder.LITTLE_ENDIAN);
                            bb.asShortBuffer().put(pcm);
                            // While Constant.isPhone is true, decoded audio is neither written to
                            // the file nor fed to the paired feed below.
                            if (!Constant.isPhone) {
                                fileChannel.write(bb);
                                Constant.isStartDecode = true;
                            }
                            // fromLan decides below which of the two AsrManager feeds receives the
                            // blocks.
                            int fromLan = SharedPreferencesUtils.getFromLan();
                            int size = (mRecBytesReceived.length / 82 - recNum) / 20;
                            // With Constant.isSpeech set, each decoded block becomes 640 bytes,
                            // low byte first, assuming at most 320 samples.
                            if (Constant.isSpeech) {
                                System.arraycopy(pcm, 0, audioShorts, 0, pcm.length);
                                byte[] audioBytes = new byte[640];
                                for (int i = 0; i < audioShorts.length; i++) {
                                    audioBytes[i * 2] = (byte) (audioShorts[i] & 0xff);
                                    audioBytes[i * 2 + 1] = (byte) (audioShorts[i] >> 8 & 0xff);
                                }
                                if (!Tool.isBaiduRec(fromLan)) {
                                    // The single-block path swaps audioByte for a 640-byte array,
                                    // so this path rebuilds the 1280-byte pair buffer before using
                                    // it.
                                    if (audioByte.length == 640) {
                                        audioByte = new byte[1280];
                                    }
                                    // Pairs two blocks, and even recNum sends all 1280 bytes while
                                    // RealTranFragment.speechStart is set. Sends are spaced at
                                    // least 40 - size ms apart. For example, with 100 frames
                                    // waiting size is 5; if 10 ms have passed since the last send,
                                    // the thread sleeps 25 ms.
                                    if (recNum % 2 == 0) {

                                        System.arraycopy(audioBytes, 0, audioByte, 640, audioBytes.length);
                                        if (RealTranFragment.speechStart && !Constant.isPhone) {
                                            AsrManager.getInstance().upSibichiFeed(audioByte, audioByte.length);
                                        }
                                        long l = System.currentTimeMillis() - send;
                                        if (l < 40 - size) {
                                            sleep(40 - l - size);
                                        }
                                        send = System.currentTimeMillis();
                                    } else {
                                        System.arraycopy(audioBytes, 0, audioByte, 0, audioBytes.length);
                                    }
                                } else {
                                    // This path sends every block alone as a fresh 640-byte array,
                                    // with no pacing.
                                    audioByte = new byte[640];
                                    System.arraycopy(audioBytes, 0, audioByte, 0, audioBytes.length);
                                    AsrManager.getInstance().upBaiduData(audioByte);
                                }

                            }
                        }
                        offset = 0;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logger.error(TAG, "run: 异常" + e.getLocalizedMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Logger.error(TAG, "RecDecodeThread2: IO异常" + e.getLocalizedMessage());
            } catch (Exception e) {
                Logger.error(TAG, "RecDecodeThread2: 解码异常" + e.getLocalizedMessage());
                // A failure other than I/O, such as a decoder or array copy error, also passes
                // APP_STO to ObserverBleManager.sendBleMsg.
                ObserverBleManager.getInstance().sendBleMsg(Constant.APP_STO, "");
            } finally {
                if (fileChannel != null) {
                    try {
                        fileChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // For the pen device directory, a WAV file name that splits into exactly two parts on
            // "_", such as X_1234 from the STO rename, goes through pcmAudioToWavRename with the
            // total received byte count. Any other name is converted unchanged.
            if (SharedPreferencesUtils.getAppDir().contains(Constant.mPenDevice)) {
                File file1 = new File(wavFilePath);
                Log.i(TAG, "ggg run file name: " + wavFilePath);
                String[] nameParts = file1.getName().split("_");
                Log.i(TAG, "ggg run file name 222: " + nameParts.length);
                if (nameParts.length == 2) {
                    AudioRecordFunc.getInstance().pcmAudioToWavRename(pcmFilePath, wavFilePath, mRecBytesReceived.length);
                } else {
                    AudioRecordFunc.getInstance().pcmAudioToWav(pcmFilePath, wavFilePath);
                }
            } else {
                AudioRecordFunc.getInstance().pcmAudioToWav(pcmFilePath, wavFilePath);
            }
            Logger.error(TAG, "RecDecodeThread2: 录音接收数据完成 " + mRecBytesReceived.length);
            // APP_EXIT is broadcast after every finished recording, whichever conversion ran.
            sendBroadcast(new Intent(Constant.APP_EXIT));
        }
    }

    /**
     * Unregisters the listener so no new requests arrive, closes the opus file and clears both
     * flags so the decode threads leave their loops. It then closes the connection, releases the
     * decoder and removes the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: Ble服务销毁");
        ObserverBleManager.getInstance().remove(this);

        if (nm != null) {
            nm.cancel(notificationId);
        }
        closeOpusStream();
        // The decode threads end with their flags.
        isStart = false;
        isDecode = false;
        disConnect();
        ASCDecoder.destroy();
        unregisterReceiver(mBluetoothReceiver);
    }

    //蓝牙监听的广播
    class BluetoothReceiver extends BroadcastReceiver {

        /**
         * Acts on two events: an ACL disconnect of the device whose MAC connectBt stored, and the
         * adapter turning off while Constant.isConnection is true. Both clear state and report
         * STATE_DISCONNECTED; ACL connects and the other adapter states are only logged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            BluetoothDevice device;
            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        String macAddress = device.getAddress();
                        Logger.error(TAG, "onReceive: 已连接蓝牙" + device.getName() + "\n" + macAddress);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        String macAddress = device.getAddress();
                        Logger.error(TAG, "onReceive: 已断开蓝牙" + device.getName() + "\n" + macAddress + "==" + Constant.BT_DEVICE_MAC);
                        // Both addresses must be non-empty and equal. bleDisConnStatus empties the
                        // stored MAC, so a second disconnect broadcast for the same device is
                        // ignored.
                        if (!TextUtils.isEmpty(macAddress) && !TextUtils.isEmpty(Constant.BT_DEVICE_MAC) && macAddress.equals(Constant.BT_DEVICE_MAC)) {
                            Logger.error(TAG, "onReceive: 断开蓝牙");
                            bleDisConnStatus();
                            sendEventMsg(Constant.STATE_DISCONNECTED);
                        }
                    }

                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    //对蓝牙总开关的监听
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.d(TAG, "STATE_TURNING_ON 手机蓝牙正在开启");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Logger.error(TAG, "STATE_ON 手机蓝牙开启");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.d(TAG, "STATE_TURNING_OFF 手机蓝牙正在关闭");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Logger.error(TAG, "onReceive: 手机蓝牙关闭");
                            if (Constant.isConnection) {
                                bleDisConnStatus();
                                sendEventMsg(Constant.STATE_DISCONNECTED);
                            }
                            break;
                        default:
                            break;
                    }
            }

        }
    }


}
