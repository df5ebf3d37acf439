/*
 * Shows and changes the recorder's settings over BLE: recording quality and scene, play mode,
 * backlight time, the on/off switch, clock sync and storage space, plus links to the guide, about
 * screen, upgrade check and disconnect. A change goes through toSendBtOrder, which shows a loading
 * dialog, arms a timeout message on SettingHandler and sends a command. The device's reply reaches
 * onBleReply, which cancels the timeout, saves the chosen index to SharedPreferences and updates
 * the label through work posted to the main-looper handler. Menu choices are kept in lItem and
 * sItem because the LIGHT and LED replies are handled without reading a value from them.
 */
package com.caltadex.philips.vtr5260.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleManager;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleReplyListener;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleReplyManager;
import com.caltadex.philips.vtr5260.databinding.ActivitySettingBinding;
import com.caltadex.philips.vtr5260.ui.base.BaseActivity;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;
import com.caltadex.philips.vtr5260.utils.Tool;
import com.caltadex.philips.vtr5260.view.dialog.LoadingDialog;
import com.caltadex.philips.vtr5260.view.dialog.MessageShowDialog;
import com.caltadex.philips.vtr5260.view.dialog.SheetDialog;
import com.tencent.bugly.beta.Beta;

import java.lang.ref.WeakReference;

/**
 * @desc 应用设置界面
 */
public class SettingActivity extends BaseActivity implements ObserverBleReplyListener {

    private static final String TAG = SettingActivity.class.getSimpleName();
    private ActivitySettingBinding mSettingBinding;
    private SheetDialog sheetDialog;
    private SettingHandler mHandler;
    private MessageShowDialog messageShowDialog;
    private LoadingDialog loadingDialog;
    //录音品质
    private String[] qTypeArray;
    /**
     * Labels for recording scene, backlight time and play mode; both saved preferences and device
     * replies are used as indexes into these arrays, so their order must match those values.
     */
    private String[] rTypeArray;
    private String[] lTypeArray;
    private String[] pTypeArray;
    /**
     * Array index of the last backlight menu choice; the LIGHT reply saves and shows this value,
     * so it must be set before the command is sent.
     */
    private int lItem = 0;
    /**
     * Switch value sent with the last LED command; the LED reply applies it, and a non-zero value
     * shows the on icon.
     */
    private int sItem = 0;
    /**
     * Switch state shown by imgOn/imgOff and saved as the shutdown preference; lightSwitchClick
     * sends its opposite.
     */
    private boolean isSwitch = false;
    /**
     * Set when the user confirms disconnecting during recording or sync; the STO or SHUT reply
     * then completes the disconnect, and those replies are ignored while it is false.
     */
    private boolean toDisConn = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViewData() {
        mSettingBinding = (ActivitySettingBinding) mDataBinding;
        // Bound to the main looper, so posted Runnables and the what 0 timeout run on the UI
        // thread.
        mHandler = new SettingHandler(Looper.getMainLooper(), this);
        mSettingBinding.setSetting(new SettingClick());
        //监听设备回应
        ObserverBleReplyManager.getInstance().add(this);
        loadingDialog = new LoadingDialog(this);
        sheetDialog = new SheetDialog(this);
        messageShowDialog = new MessageShowDialog(this);
        //录音品质
        qTypeArray = getResources().getStringArray(R.array.record_quality);
        // Shows the last saved settings before the device answers; each stored value must be a
        // valid index into its array.
        int recordQuality = SharedPreferencesUtils.getRecordQuality();
        mSettingBinding.recordQuality.setText(qTypeArray[recordQuality]);
        rTypeArray = getResources().getStringArray(R.array.record_type);
        int recordType = SharedPreferencesUtils.getRecordType();
        mSettingBinding.recordType.setText(rTypeArray[recordType]);
        lTypeArray = getResources().getStringArray(R.array.light_type);
        int minuteItem = SharedPreferencesUtils.getMinuteItem();
        mSettingBinding.lightTime.setText(lTypeArray[minuteItem]);
        pTypeArray = getResources().getStringArray(R.array.play_type);
        int playType = SharedPreferencesUtils.getPlayType();
        mSettingBinding.playType.setText(pTypeArray[playType]);
        switchTurn(SharedPreferencesUtils.getShutdown());
        mSettingBinding.versionName.setText(Tool.getVersionCode(this));
        // When connected, asks the device for its current settings (answered by SET) and free
        // space (answered by SPA) under a 5-second timeout.
        mHandler.postHandler(new Runnable() {
            @Override
            public void run() {
                if (Constant.isConnection) {
                    loadingDialog.showLoading(getString(R.string.loading_send));
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, 5 * 1000);
                    ObserverBleManager.getInstance().sendBleMsg(Constant.APP_SET, "");
                    try {
                        // This sleep blocks the main thread for 300 ms between the two requests.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ObserverBleManager.getInstance().sendBleMsg(Constant.APP_SPACE, "");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the reply listener added in initViewData so replies stop reaching this
        // screen after it is destroyed.
        ObserverBleReplyManager.getInstance().remove(this);
    }

    @Override
    public void receiveBleStatus(int status) {
        // A lost or failed connection will not answer, so the loader and pending timeout are
        // cleared at once.
        if (status == Constant.STATE_DISCONNECTED || status == Constant.STATE_CONNECTING_FAIL) {
            disLoading();
        }
    }

    @Override
    public void onBleReply(String key) {
        // Replies are '&'-separated with the command tag in field 1; a key without '&' is logged
        // and dropped, and unlisted tags have no effect.
        if (!key.contains("&")) {
            Logger.error(TAG, "updateBtStatus: 错误指令" + key);
            return;
        }
        String[] resultMsg = key.split("&");
        Logger.error(TAG, "onBleReply: " + key);
        switch (resultMsg[1]) {
            case "SHUT":
            case "STO":
                if (toDisConn) {
                    toDisConn = false;
                    disLoading();
                    ObserverBleManager.getInstance().disConnect();
                    SharedPreferencesUtils.setBleMac("");
                }
                break;
            case "SET":
                // SET is applied only with exactly six fields: [2] sets the switch and the scene
                // label, [3] the play mode, [4] the switch again and [5] the backlight label; only
                // the switch is saved, the labels are set without touching preferences.
                if (resultMsg.length == 6) {
                    mHandler.removeMessages(0);
                    mHandler.postHandler(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            switchTurn(Integer.valueOf(resultMsg[2]) != 0 ? true : false);
                            Integer integer = Integer.valueOf(resultMsg[4]);
                            // The outer Runnable already runs on the main thread, so this runs at
                            // once and field 4 decides the final switch state; for 'x&SET&1&0&1&2'
                            // the switch ends on.
                            SettingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    switchTurn(integer==1 ? true : false);
                                }
                            });
                            mSettingBinding.recordType.setText(rTypeArray[Integer.valueOf(resultMsg[2])]);
                            mSettingBinding.lightTime.setText(lTypeArray[Integer.valueOf(resultMsg[5])]);
                            mSettingBinding.playType.setText(pTypeArray[Integer.valueOf(resultMsg[3])]);
                        }
                    });
                }
                break;
            // Quality replies map LOW, MID and HIGH to indexes 0, 1 and 2.
            case "LOW":
                setRecordSetting(mSettingBinding.recordQuality, qTypeArray, 0);
                break;
            case "MID":
                setRecordSetting(mSettingBinding.recordQuality, qTypeArray, 1);
                break;
            case "HIGH":
                setRecordSetting(mSettingBinding.recordQuality, qTypeArray, 2);
                break;
            // Scene replies set is96K, which is true only for the 96K reply (index 5).
            case "VIEW":
                Constant.is96K = false;
                setRecordSetting(mSettingBinding.recordType, rTypeArray, 0);
                break;
            case "NOS":
                Constant.is96K = false;
                setRecordSetting(mSettingBinding.recordType, rTypeArray, 1);
                break;
            case "DIA":
                Constant.is96K = false;
                setRecordSetting(mSettingBinding.recordType, rTypeArray, 2);
                break;
            case "MEET":
                Constant.is96K = false;
                setRecordSetting(mSettingBinding.recordType, rTypeArray, 3);
                break;
            case "TEAC":
                Constant.is96K = false;
                setRecordSetting(mSettingBinding.recordType, rTypeArray, 4);
                break;
            case "96K":
                Constant.is96K = true;
                setRecordSetting(mSettingBinding.recordType, rTypeArray, 5);
                break;
            // Play mode indexes are SHUF 0, DIR 1, LOOP 2 and SING 3.
            case "DIR":
                setRecordSetting(mSettingBinding.playType, pTypeArray, 1);
                break;
            case "SHUF":
                setRecordSetting(mSettingBinding.playType, pTypeArray, 0);
                break;
            case "LOOP":
                setRecordSetting(mSettingBinding.playType, pTypeArray, 2);
                break;
            case "SING":
                setRecordSetting(mSettingBinding.playType, pTypeArray, 3);
                break;
            // Applies lItem from the last backlight menu choice.
            case "LIGHT":
                setRecordSetting(mSettingBinding.lightTime, lTypeArray, lItem);
                break;
            case "LED":
                // Applies sItem, the value just sent, rather than anything read from the reply.
                disLoading();
                mHandler.postHandler(new Runnable() {
                    @Override
                    public void run() {
                        switchTurn(sItem != 0);
                        Tool.showToast(SettingActivity.this, getString(R.string.setting_success));
                    }
                });
                break;
            case "T":
                // Time sync reply: only 'OK' in field 2 cancels the timeout; anything else leaves
                // the 3-second timeout to report a send error.
                if (resultMsg[2].equals("OK")) {
                    mHandler.postHandler(new Runnable() {
                        @Override
                        public void run() {
                            //移除超时动作
                            mHandler.removeMessages(0);
                            loadingDialog.dismiss();
                            Tool.showToast(SettingActivity.this, getString(R.string.setting_success));
                        }
                    });
                }
                break;
            case "SPA":
                // Needs exactly four fields, shown as two megabyte values: 'x&SPA&100&200' becomes
                // '100M/200M'; a non-numeric field makes parseInt throw NumberFormatException.
                if (resultMsg.length == 4) {
                    mHandler.postHandler(new Runnable() {
                        @Override
                        public void run() {
                            mSettingBinding.deviceSize.setText(Integer.parseInt(resultMsg[2]) + "M/" + Integer.parseInt(resultMsg[3]) + "M");
                        }
                    });

                }
                break;
        }
    }

    /**
     * Shared path for single-value replies: it hides the loader, then on the main thread saves
     * item to the preference matching the label passed (any label other than quality, scene or
     * backlight counts as play mode), shows a success message and sets the label to the array
     * entry. Item 5, which only the 96K reply passes, adds the no_tran_96K note to the message.
     */
    private void setRecordSetting(TextView textView, String[] rTypeArray, int item) {
        disLoading();
        mHandler.postHandler(new Runnable() {
            @Override
            public void run() {
                //录音品质
                if (textView == mSettingBinding.recordQuality) {
                    SharedPreferencesUtils.saveRecordQuality(item);
                } else if (textView == mSettingBinding.recordType) { //录音模式
                    Logger.error(TAG, "setRecordSetting: 录音模式"+item);
                    SharedPreferencesUtils.saveRecordType(item);
                } else if (textView == mSettingBinding.lightTime) { //背光时间
                    Logger.error(TAG, "setRecordSetting: 背光时间 "+item);
                    SharedPreferencesUtils.saveMinuteItem(item);
                } else { //播放模式
                    Logger.error(TAG, "setRecordSetting: 播放模式"+item);
                    SharedPreferencesUtils.savePlayType(item);
                }
                Logger.error("fzb item == "+item);
                if(item == 5){
                    Tool.show(SettingActivity.this, getString(R.string.setting_success) + "\n" + getString(R.string.no_tran_96K));
                }else{
                    Tool.showToast(SettingActivity.this, getString(R.string.setting_success));
                }
                textView.setText(rTypeArray[item]);
            }
        });
    }

    /**
     * Click handlers bound to the layout through setSetting; the menu and switch actions return
     * silently when not connected, syncTimeClick relies on the check inside toSendBtOrder, and
     * disConnClick shows a toast instead.
     */
    public class SettingClick {
        public void backActivity() {
            finish();
        }

        //录音模式
        public void recordModeClick() {
            if (!Constant.isConnection) {
                return;
            }
            // The scene can't be changed while recording.
            if (Constant.isRecord) {
                Tool.showToast(SettingActivity.this, getString(R.string.record_no_operate));
                return;
            }
            // The menu offers scene labels 0, 2, 3, 4 and 5 but not 1; positions are handled as
            // 1-based, so position 1 sends VIEW, position 5 sends 96K and any other position sends
            // nothing.
            sheetDialog.show(getString(R.string.dialog_set_record_scenario), new String[]{rTypeArray[0], rTypeArray[2], rTypeArray[3], rTypeArray[4],rTypeArray[5]}, new SheetDialog.SheetCallBack() {
                @Override
                public void itemChoose(int position) {
                    switch (position) {
                        case 1:
                            toSendBtOrder(Constant.APP_VIEW, "");
                            break;
                        case 2:
                            toSendBtOrder(Constant.APP_DIA, "");
                            break;
                        case 3:
                            toSendBtOrder(Constant.APP_MEET, "");
                            break;
                        case 4:
                            toSendBtOrder(Constant.APP_TEAC, "");
                            break;
                        case 5:
                            toSendBtOrder(Constant.APP_96K, "");
                            break;
                    }
                }
            });
        }

        //背光亮息
        public void lightSwitchClick() {
            if (!Constant.isConnection) {
                return;
            }
            // Sends the opposite of the current state: 0 when on and 1 when off; the icons change
            // only when the LED reply arrives.
            if (isSwitch) {
                sItem = 0;
            } else {
                sItem = 1;
            }
            toSendBtOrder(Constant.APP_LED, String.valueOf(sItem));
        }

        //播放模式
        public void playModeClick() {
            if (!Constant.isConnection) {
                return;
            }
            // Positions 1 to 4 send SHUF, DIR, LOOP and SING, whose replies map back to the labels
            // at indexes 0 to 3 listed here.
            sheetDialog.show(getString(R.string.dialog_set_play_type), new String[]{pTypeArray[0], pTypeArray[1], pTypeArray[2], pTypeArray[3]}, new SheetDialog.SheetCallBack() {
                @Override
                public void itemChoose(int position) {
                    switch (position) {
                        case 1:
                            toSendBtOrder(Constant.APP_SHUF, "");
                            break;
                        case 2:
                            toSendBtOrder(Constant.APP_DIR, "");
                            break;
                        case 3:
                            toSendBtOrder(Constant.APP_LOOP, "");
                            break;
                        case 4:
                            toSendBtOrder(Constant.APP_SING, "");
                            break;
                    }
                }
            });
        }

        //背光时间
        public void backLightClick() {
            if (!Constant.isConnection) {
                return;
            }
            // Labels are listed as indexes 1, 2, 3 and 0, so lItem takes the array index of the
            // chosen label: position 1 sends '15' with index 1, and position 4 sends '0' with
            // index 0.
            sheetDialog.show(getString(R.string.dialog_set_backlight), new String[]{lTypeArray[1], lTypeArray[2], lTypeArray[3], lTypeArray[0]}, new SheetDialog.SheetCallBack() {
                @Override
                public void itemChoose(int position) {
                    switch (position) {
                        case 1:
                            lItem = 1;
                            toSendBtOrder(Constant.APP_LIGHT, "15");
                            break;
                        case 2:
                            lItem = 2;
                            toSendBtOrder(Constant.APP_LIGHT, "30");
                            break;
                        case 3:
                            lItem = 3;
                            toSendBtOrder(Constant.APP_LIGHT, "60");
                            break;
                        case 4:
                            lItem = 0;
                            toSendBtOrder(Constant.APP_LIGHT, "0");
                            break;
                    }
                }
            });
        }

        //同步时间
        public void syncTimeClick() {
            // Confirmed by the T reply.
            toSendBtOrder(Constant.APP_TIME, Tool.getSyncTimeMillis());
        }

        //APP引导
        public void appGuideClick() {
            startActivity(new Intent(SettingActivity.this, SettingGuideActivity.class));
        }

        //检查更新
        public void appUpdateClick() {
            // Starts a Bugly upgrade check.
            Beta.checkUpgrade();
        }

        //关于应用
        public void aboutClick() {
            startActivity(new Intent(SettingActivity.this, AboutActivity.class));
        }

        //断开连接
        public void disConnClick() {
            // Recording or syncing needs confirmation and a stop command first (see disDevice);
            // otherwise it disconnects straight away and clears the saved MAC.
            if (Constant.isConnection) {
                if (Constant.isRecord) {
                    disDevice(getString(R.string.dis_device_record_info));
                } else if (Constant.isSync) {
                    disDevice(getString(R.string.dis_device_sync_info));
                } else {
                    ObserverBleManager.getInstance().disConnect();
                    SharedPreferencesUtils.setBleMac("");
                }
            } else {
                Tool.showToast(SettingActivity.this, getString(R.string.tv_not_connected));
            }
        }
    }

    /**
     * Main-looper handler that holds the activity weakly; what 0 is the send timeout, and it skips
     * both handling and posting once the activity is finishing.
     */
    private class SettingHandler extends Handler {
        private WeakReference<SettingActivity> activity;

        private SettingHandler(Looper looper, SettingActivity activity) {
            super(looper);
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity.get().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // The timeout fired before any reply cancelled it: the loader is hidden and a
                    // send error is shown.
                    loadingDialog.dismissDialog();
                    Tool.showToast(SettingActivity.this, getString(R.string.send_error));
                    break;
            }
        }

        public void postHandler(Runnable runnable) {
            // Runnables posted while the activity is finishing are dropped, so reply handlers
            // don't touch a closing screen.
            if (activity.get().isFinishing()) {
                return;
            }
            post(runnable);
        }
    }

    /**
     * Cancels the pending timeout at once, then hides the loader on the main thread; used by
     * replies that settle a command and by connection loss.
     */
    private void disLoading() {
        mHandler.removeMessages(0);
        mHandler.postHandler(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismissDialog();
            }
        });
    }

    /**
     * Asks for confirmation; on sure it sets toDisConn and sends STO while recording or SHUT while
     * syncing, so the disconnect happens only when that reply arrives. Cancel does nothing.
     */
    private void disDevice(String tip) {
        messageShowDialog.showDialog(tip, new MessageShowDialog.ClickCallBack() {
            @Override
            public void doCancel() {

            }

            @Override
            public void doSure() {
                if (Constant.isConnection) {
                    toDisConn = true;
                    if (Constant.isRecord) {
                        toSendBtOrder(Constant.APP_STO, "");
                    } else if (Constant.isSync) {
                        toSendBtOrder(Constant.APP_SHUT, "");
                    }
                }
            }
        });
    }

    /**
     * Single place that sets the switch state: it updates isSwitch, persists it and shows exactly
     * one of the on/off icons.
     */
    private void switchTurn(boolean turn) {
        isSwitch = turn;
        SharedPreferencesUtils.saveShutdown(isSwitch);
        mSettingBinding.imgOn.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        mSettingBinding.imgOff.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
    }

    //发送指令
    public void toSendBtOrder(String orderMsg, String extraMsg) {
        // Does nothing when disconnected. Otherwise it shows the loader and restarts the 3-second
        // timeout; removing what 0 first keeps only one timeout pending when commands are sent
        // back to back.
        if (Constant.isConnection) {
            loadingDialog.showLoading(getString(R.string.loading_send));
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 3 * 1000);
            ObserverBleManager.getInstance().sendBleMsg(orderMsg, extraMsg);
        }
    }

}
