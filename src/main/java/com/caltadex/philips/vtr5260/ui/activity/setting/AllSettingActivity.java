/*
 * On open, the activity registers for BLE replies and, when connected, asks the device for its
 * settings and storage space behind a loading dialog. Commands go through toSendBtOrder, which
 * shows the dialog and arms handler message 0 as a timeout. onBleReply switches on the second "&"
 * field of each reply. Most recognised replies cancel the timeout through disLoading, save the
 * value in SharedPreferencesUtils and rebuild the adapter from SettingHolder. Replies that lack
 * their value rely on choice or sItem having been set before sending. Disconnecting while
 * recording or syncing takes two steps: disDevice sets toDisConn, and the STO or SHUT reply then
 * drops the link.
 */
package com.caltadex.philips.vtr5260.ui.activity.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleManager;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleReplyListener;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleReplyManager;
import com.caltadex.philips.vtr5260.adapter.SettingAdapter;
import com.caltadex.philips.vtr5260.bean.SetBean;
import com.caltadex.philips.vtr5260.databinding.ActivityAllSettingBinding;
import com.caltadex.philips.vtr5260.ui.activity.AboutActivity;
import com.caltadex.philips.vtr5260.ui.activity.SettingGuideActivity;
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
 * @desc 设备设置界面
 */
public class AllSettingActivity extends BaseActivity implements ObserverBleReplyListener, SettingAdapter.OnSettingListener {

    /**
     * The rows are the ones SettingHolder builds from the device's FUNCTION reply. Each change is
     * sent to the device, and the device's reply saves the setting and rebuilds the rows.
     */
    private static final String TAG = AllSettingActivity.class.getSimpleName();
    private ActivityAllSettingBinding mAllSettingBinding;
    private SettingAdapter mSettingAdapter;
    private SheetDialog sheetDialog;
    private SettingHandler mHandler;
    private MessageShowDialog messageShowDialog;
    private LoadingDialog loadingDialog;
    //背光时间、自动关机：回复不带选项，发送前记下
    private int choice = 0;
    /**
     * The LED value last sent, 0 or 1, which the LED reply saves and shows.
     */
    private int sItem = 0;
    /**
     * Set only after the user confirms a disconnect in disDevice. It makes the next SHUT or STO
     * reply disconnect and forget the device, then clears itself.
     */
    private boolean toDisConn = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_setting;
    }

    @Override
    protected void initViewData() {
        mAllSettingBinding = (ActivityAllSettingBinding) mDataBinding;
        mHandler = new SettingHandler(Looper.getMainLooper(), this);
        loadingDialog = new LoadingDialog(this);
        sheetDialog = new SheetDialog(this);
        messageShowDialog = new MessageShowDialog(this);
        // The adapter starts from SettingHolder's current rows; updateRows replaces them after
        // each confirmed change.
        mSettingAdapter = new SettingAdapter(SettingHolder.getInstance().getSettingList());
        mSettingAdapter.setListener(this);
        mAllSettingBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAllSettingBinding.setSetAdapter(mSettingAdapter);
        mAllSettingBinding.setSetting(new SettingClick());
        mAllSettingBinding.versionName.setText(Tool.getVersionCode(this));
        //监听设备回应
        ObserverBleReplyManager.getInstance().add(this);
        // Asks the device for its current settings and storage space. Message 0 is the reply
        // timeout, which a reply removes, so the second request is not a delayed post.
        mHandler.postHandler(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it is posted.
                if (Constant.isConnection) {
                    loadingDialog.showLoading(getString(R.string.loading_send));
                    mHandler.removeMessages(0);
                    // Allows 5 s for this first request, where toSendBtOrder allows 3 s.
                    mHandler.sendEmptyMessageDelayed(0, 5 * 1000);
                    ObserverBleManager.getInstance().sendBleMsg(Constant.APP_SET, "");
                    try {
                        // Blocks the main thread for 300 ms, so the two commands are not sent back
                        // to back.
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
        // Drops pending runnables and the timeout, so nothing touches the dialogs after destroy.
        mHandler.removeCallbacksAndMessages(null);
        ObserverBleReplyManager.getInstance().remove(this);
    }

    /**
     * A row with a list opens it; the chosen label's command is sent.
     */
    @Override
    public void onSettingClick(SetBean bean) {
        if (!Constant.isConnection) {
            Tool.showToast(this, getString(R.string.tv_not_connected));
            return;
        }
        if (Constant.isRecord) {
            Tool.showToast(this, getString(R.string.record_no_operate));
            return;
        }
        sheetDialog.show2(bean.mSetDialogTitle, bean.notNos, bean.mSetArray, new SheetDialog.SheetCallBack() {
            @Override
            public void itemChoose(int position) {
                // Sheet positions are 1-based: choosing the first label gives choice 0 and sends
                // the mSetBleArray command keyed by mSetArray[0].
                choice = position - 1;
                toSendBtOrder(bean.mSetBleArray.get(bean.mSetArray[position - 1]), "");
            }
        });
    }

    /**
     * The LED row: sends the opposite of its state; the row changes when the device answers.
     */
    @Override
    public void onSettingSwitch(SetBean bean) {
        if (!Constant.isConnection) {
            Tool.showToast(this, getString(R.string.tv_not_connected));
            return;
        }
        // Inverts the row: a state of 1 sends 0, and any other state sends 1.
        sItem = bean.mSwitchStatus == 1 ? 0 : 1;
        toSendBtOrder(Constant.APP_LED, String.valueOf(sItem));
    }

    @Override
    public void receiveBleStatus(int status) {
        // A dropped or failed connection will not answer, so the dialog and timeout are cleared at
        // once.
        if (status == Constant.STATE_DISCONNECTED || status == Constant.STATE_CONNECTING_FAIL) {
            disLoading();
        }
    }

    @Override
    public void onBleReply(String key) {
        if (!key.contains("&")) {
            Logger.error(TAG, "onBleReply: 错误指令" + key);
            return;
        }
        String[] resultMsg = key.split("&");
        Logger.error(TAG, "onBleReply: " + key);
        // Keys that match no case do nothing, so the loading dialog stays up until the timeout
        // fires.
        switch (resultMsg[1]) {
            // These replies act only after the user has confirmed a disconnect in disDevice.
            case "SHUT":
            case "STO":
                if (toDisConn) {
                    toDisConn = false;
                    disLoading();
                    ObserverBleManager.getInstance().disConnect();
                    SharedPreferencesUtils.setBleMac("");
                }
                break;
            // MCU&SET&recordType&playType&led&backlight, the backlight as light_type indexes it.
            case "SET":
                // Other field counts are ignored, which leaves the dialog to the timeout.
                if (resultMsg.length == 6) {
                    disLoading();
                    mHandler.postHandler(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferencesUtils.saveRecordType(Integer.parseInt(resultMsg[2]));
                            SharedPreferencesUtils.savePlayType(Integer.parseInt(resultMsg[3]));
                            // The LED field, 1 for on, goes to the same saveShutdown store that
                            // the LED reply uses.
                            SharedPreferencesUtils.saveShutdown(Integer.parseInt(resultMsg[4]) == 1);
                            // light_type_p lists the same choices with "0" last.
                            SharedPreferencesUtils.saveMinuteItem((Integer.parseInt(resultMsg[5]) + 3) % 4);
                            updateRows();
                        }
                    });
                }
                break;
            case "LOW":
                // Quality replies LOW, MID and HIGH map to indexes 0, 1 and 2 of setting 0.
                setRecordSetting(0, 0);
                break;
            case "MID":
                setRecordSetting(0, 1);
                break;
            case "HIGH":
                setRecordSetting(0, 2);
                break;
            case "VIEW":
                // Every record-mode reply rewrites is96K, and only the 96K reply sets it true.
                Constant.is96K = false;
                setRecordSetting(1, 0);
                break;
            case "NOS":
                Constant.is96K = false;
                setRecordSetting(1, 1);
                break;
            case "DIA":
                Constant.is96K = false;
                setRecordSetting(1, 2);
                break;
            case "MEET":
                Constant.is96K = false;
                setRecordSetting(1, 3);
                break;
            case "TEAC":
                Constant.is96K = false;
                setRecordSetting(1, 4);
                break;
            case "96K":
                Constant.is96K = true;
                setRecordSetting(1, 5);
                break;
            case "SHUF":
                // The play-mode replies SHUF, DIR, LOOP and SING map to indexes 0 to 3.
                setRecordSetting(2, 0);
                break;
            case "DIR":
                setRecordSetting(2, 1);
                break;
            case "LOOP":
                setRecordSetting(2, 2);
                break;
            case "SING":
                setRecordSetting(2, 3);
                break;
            // The reply does not carry the chosen value; choice was set before sending.
            case "LIGHT":
                setRecordSetting(3, choice);
                break;
            case "SHUTDOWN":
                setRecordSetting(4, choice);
                break;
            case "LED":
                // sItem is the value sent in onSettingSwitch, so the stored LED state follows the
                // request that was made.
                SharedPreferencesUtils.saveShutdown(sItem != 0);
                setRecordSetting(5, sItem);
                break;
            case "T":
                // The time-sync reply counts as success only when its third field is "OK".
                if (resultMsg.length > 2 && resultMsg[2].equals("OK")) {
                    disLoading();
                    mHandler.postHandler(new Runnable() {
                        @Override
                        public void run() {
                            Tool.showToast(AllSettingActivity.this, getString(R.string.setting_success));
                        }
                    });
                }
                break;
            case "SPA":
                // The space reply carries two numbers: for example, "X&SPA&100&2000" shows
                // "100M/2000M". This reply leaves the loading dialog alone; the SET reply
                // dismisses it.
                if (resultMsg.length == 4) {
                    mHandler.postHandler(new Runnable() {
                        @Override
                        public void run() {
                            mAllSettingBinding.deviceSize.setText(Integer.parseInt(resultMsg[2]) + "M/" + Integer.parseInt(resultMsg[3]) + "M");
                        }
                    });
                }
                break;
        }
    }

    /**
     * Saves the confirmed choice of a setting (0 quality, 1 record mode, 2 play mode, 3 backlight,
     * 4 auto shutdown, 5 LED, already saved) and shows it in its row.
     */
    private void setRecordSetting(int setting, int item) {
        // Dismisses first; the save and the row rebuild run later on the main looper.
        disLoading();
        mHandler.postHandler(new Runnable() {
            @Override
            public void run() {
                switch (setting) {
                    case 0:
                        SharedPreferencesUtils.saveRecordQuality(item);
                        break;
                    case 1:
                        SharedPreferencesUtils.saveRecordType(item);
                        break;
                    case 2:
                        SharedPreferencesUtils.savePlayType(item);
                        break;
                    case 3:
                        SharedPreferencesUtils.saveMinuteItem(item);
                        break;
                    case 4:
                        SharedPreferencesUtils.saveTimeOff(item);
                        break;
                }
                updateRows();
                // Index 5 of the record modes is 96K, which gets an extra notice.
                if (setting == 1 && item == 5) {
                    Tool.show(AllSettingActivity.this, getString(R.string.setting_success) + "\n" + getString(R.string.no_tran_96K));
                } else {
                    Tool.showToast(AllSettingActivity.this, getString(R.string.setting_success));
                }
            }
        });
    }

    private void updateRows() {
        // Has SettingHolder rebuild its rows, then gives the adapter the new list.
        SettingHolder.getInstance().setFunction();
        mSettingAdapter.setNewData(SettingHolder.getInstance().getSettingList());
    }

    /**
     * Click handlers bound via data binding.
     */
    public class SettingClick {
        public void backActivity() {
            finish();
        }

        //同步时间
        public void syncTimeClick() {
            // Sends the value from Tool.getSyncTimeMillis behind the usual loading dialog and
            // timeout; the "T" reply confirms it.
            toSendBtOrder(Constant.APP_TIME, Tool.getSyncTimeMillis());
        }

        //APP引导
        public void appGuideClick() {
            startActivity(new Intent(AllSettingActivity.this, SettingGuideActivity.class));
        }

        //检查更新
        public void appUpdateClick() {
            Beta.checkUpgrade();
        }

        //关于应用
        public void aboutClick() {
            startActivity(new Intent(AllSettingActivity.this, AboutActivity.class));
        }

        //断开连接
        public void disConnClick() {
            // While recording or syncing, the user is asked to confirm first. Otherwise the link
            // is dropped and the saved address cleared at once.
            if (Constant.isConnection) {
                if (Constant.isRecord) {
                    disDevice(getString(R.string.dis_device_record_info));
                } else if (Constant.isSync) {
                    disDevice(getString(R.string.dis_device_sync_info));
                } else {
                    // Nothing is awaited here, unlike the confirmed path through disDevice.
                    ObserverBleManager.getInstance().disConnect();
                    SharedPreferencesUtils.setBleMac("");
                }
            } else {
                Tool.showToast(AllSettingActivity.this, getString(R.string.tv_not_connected));
            }
        }
    }

    /**
     * Runs on the main looper. Message 0 is the reply timeout, which closes the loading dialog and
     * shows a send error.
     */
    private class SettingHandler extends Handler {
        private WeakReference<AllSettingActivity> activity;

        private SettingHandler(Looper looper, AllSettingActivity activity) {
            super(looper);
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The timeout is ignored once the activity is gone or finishing.
            if (activity.get() == null || activity.get().isFinishing()) {
                return;
            }
            if (msg.what == 0) {
                loadingDialog.dismissDialog();
                Tool.showToast(AllSettingActivity.this, getString(R.string.send_error));
            }
        }

        public void postHandler(Runnable runnable) {
            if (activity.get() == null || activity.get().isFinishing()) {
                return;
            }
            // Runnables are dropped, not queued, once the activity is finishing. Posting to the
            // main looper makes reply handling run on the UI thread.
            post(runnable);
        }
    }

    private void disLoading() {
        // Cancels the timeout right away, so it cannot fire after a reply; the dismiss itself is
        // posted.
        mHandler.removeMessages(0);
        mHandler.postHandler(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismissDialog();
            }
        });
    }

    private void disDevice(String tip) {
        messageShowDialog.showDialog(tip, new MessageShowDialog.ClickCallBack() {
            @Override
            public void doCancel() {

            }

            @Override
            public void doSure() {
                // Sends STO while recording or SHUT while syncing; the reply completes the
                // disconnect.
                if (Constant.isConnection) {
                    // Set before sending, so the STO or SHUT reply finds it in onBleReply.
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

    //发送指令
    public void toSendBtOrder(String orderMsg, String extraMsg) {
        // When disconnected, nothing is sent and no dialog is shown.
        if (Constant.isConnection) {
            loadingDialog.showLoading(getString(R.string.loading_send));
            mHandler.removeMessages(0);
            // Allows 3 s; a new command replaces any pending timeout.
            mHandler.sendEmptyMessageDelayed(0, 3 * 1000);
            ObserverBleManager.getInstance().sendBleMsg(orderMsg, extraMsg);
        }
    }
}
