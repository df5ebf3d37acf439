/*
 * Drives the recording screen from a Bluetooth recording device. Replies arrive in onBleReply as
 * "&"-separated strings, and each command changes the shared record state (Constant.isRecord and
 * the view model's mRecordStatus and mRecordTime), the spinning ring animation and the
 * chronometer. Clicks in RecordClick send orders to the device and show a loading dialog.
 * RecordHandler closes that dialog with delayed timeout messages and drives the one-second time
 * tick. UI changes are posted to RecordHandler on the main looper, and start, pause, resume and
 * stop are also broadcast as intents for the translation side. The BLE listener is registered in
 * initViewData and removed in onDestroy.
 */
package com.caltadex.philips.vtr5260.ui.record;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleReplyListener;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleReplyManager;
import com.caltadex.philips.vtr5260.databinding.FragmentRecordingBinding;
import com.caltadex.philips.vtr5260.ui.activity.MainActivity;
import com.caltadex.philips.vtr5260.ui.activity.ScanBtActivity;
import com.caltadex.philips.vtr5260.ui.activity.setting.AllSettingActivity;
import com.caltadex.philips.vtr5260.ui.activity.setting.SettingHolder;
import com.caltadex.philips.vtr5260.ui.base.BaseFragment;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;
import com.caltadex.philips.vtr5260.utils.Tool;
import com.caltadex.philips.vtr5260.utils.recAudio.AudioFileFunc;
import com.caltadex.philips.vtr5260.view.dialog.LoadingDialog;
import com.caltadex.philips.vtr5260.view.dialog.MessageShowDialog;

import java.lang.ref.WeakReference;

/**
 * ui 与 蓝牙对接 功能集合
 * 1.录音功能
 * 2.录音状态的改变 影响 录音按钮 计时等 的变化
 * 3.语音同传
 */
public class RecordingFragment extends BaseFragment implements ObserverBleReplyListener{
    /**
     * Captured in onAttach and used for dialogs, broadcasts, toasts and starting the settings
     * screen.
     */
    private Activity mActivity;
    private final String TAG = RecordingFragment.class.getSimpleName();
    private FragmentRecordingBinding mRecordingBinding;
    //录音动画
    private ObjectAnimator mCircleAnimator;
    //录音计时
    private Chronometer timer;
    //记录点击
    private RecordClick record;
    //刷新View
    private RecordingViewModel mRecordingViewModel;

    private LoadingDialog loadingDialog;
    private MessageShowDialog messageShowDialog;

    /**
     * Set when an STE&0 reply leads to a time sync. The next "T" reply then sends the function
     * query once. A disconnect clears it.
     */
    private boolean setFunction = false;
    private boolean isPause;
    /**
     * Milliseconds shown on the chronometer when recording was paused. startTime(2) rebases the
     * timer on it so the count continues, and stopTime resets it to 0.
     */
    private long elaspedTime;
    /**
     * Last value passed to setUserVisibleHint. startRecordClick shows its sending dialog only
     * while this is true.
     */
    private boolean isVisibleToUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recording;
    }

    @Override
    protected void initViewData() {
        // Casts the base fragment's binding to the generated binding for fragment_recording.
        mRecordingBinding = (FragmentRecordingBinding)mDataBinding;
        mRecordingViewModel = ViewModelProviders.of(this).get(RecordingViewModel.class);

        // From here on, receiveBleStatus and onBleReply can be called for this fragment.
        ObserverBleReplyManager.getInstance().add(this);

        initRing();
        initData();

        // If a device is already connected, the connected UI is applied without waiting for a
        // STATE_CONNECTED callback.
        if (Constant.isConnection){
            connSuccessUi();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    private void initRing(){
        timer = mRecordingBinding.timer;
        // Turns the recording ring from 0 to 360 degrees. With the settings below it makes one
        // full turn every five seconds at constant speed, without end. recordStatus starts, pauses
        // and resumes it, and stopRec ends it.
        mCircleAnimator = ObjectAnimator.ofFloat(mRecordingBinding.recordingRing, "rotation", 0f, 360f);
        //设置旋转时间
        mCircleAnimator.setDuration(5000);
        //设置动画运行的插值器--匀速运行
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        //无限循环
        mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //设置重复模式
        mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    private void initData(){
        loadingDialog = new LoadingDialog(mActivity);
        messageShowDialog = new MessageShowDialog(mActivity);

        record = new RecordClick();
        mRecordingBinding.setRecordClick(record);
        mRecordingBinding.setRecordModel(mRecordingViewModel);
        // A true realTran value starts or resumes recording unless it is already running. With
        // mRecordStatus 0 it sends start, and with 2 it sends resume. Status 1 is skipped so the
        // call does not pause a running recording. False values do nothing.
        mRecordingViewModel.getRealTran().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                int recordStatus = mRecordingViewModel.mRecordStatus.get();
                Logger.error(TAG,"onChanged: "+aBoolean+"="+recordStatus);
                if (aBoolean) {
                    Logger.error(TAG,"onChanged:状态 "+recordStatus);
                    if (recordStatus != 1) {
                        record.startRecordClick(recordStatus);
                    }
                }
            }
        });

        // Bound to the main looper, so posted runnables and timeout messages touch views on the UI
        // thread.
        mRecordHandler = new RecordHandler(Looper.getMainLooper(),this);
    }

    @Override
    public void receiveBleStatus(int status) {
        switch (status) {
            case Constant.STATE_CONNECTED:
                connSuccessUi();
                break;
            // A failed connection is treated as a disconnect too. A running recording is ended in the
            // UI, and the translation side is told to stop.
            case Constant.STATE_DISCONNECTED:
            case Constant.STATE_CONNECTING_FAIL:
                // Posted through postHandler, so nothing runs once the fragment is detached.
                mRecordHandler.postHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (Constant.isRecord) {
                            stopRec();
                            mActivity.sendBroadcast(new Intent(Constant.STOP_TRAN));
                        }else {
                            loadingDialog.dismissDialog();
                        }
                        setFunction = false;
                        mRecordingBinding.deviceStatus.setVisibility(View.GONE);
                        mRecordingBinding.deviceName.setVisibility(View.GONE);
                        mRecordingBinding.statusLayout.setVisibility(View.VISIBLE);
                        showToast(getString(R.string.device_dis_conn));
                        messageShowDialog.showDialog(getString(R.string.device_dis_conn), false, null);
                        // When the app is not in the foreground, it is brought to the front and
                        // the screen is woken so the disconnect dialog is seen.
                        if (!Constant.isForeground) {
                            Tool.setTopApp(mActivity);
                            Tool.wakeUpAndUnlock(MainActivity.class);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onBleReply(String s) {
        // Field 1 of a reply holds the command and field 2, where present, its argument. A reply
        // without "&" is only logged.
        if (!s.contains("&")) {
            Logger.info(TAG,"updateBtStatus: 错误指令"+s);
        } else {
            String[] split = s.split("&");
            String AND = split[1];
            switch (AND) {
                case "STE":
                    // STE reports the device's recording state: 0 means not recording, and 1 or 2
                    // means a recording is under way.
                    if (split[2].equals("0")){
                        Logger.error(TAG,"recordStatus: 未录音");
                        // Devices whose connected name contains mPenDevice get the function query
                        // after 500 ms. Others first get a time sync, and the "T" case sends the
                        // query afterwards.
                        if (Constant.connName.contains(Constant.mPenDevice)) {
                            mRecordHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toSendBtOrder(Constant.APP_FUNCTION, "");
                                }
                            }, 500);
                        }else {
                            mRecordHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //先同步时间，收到T回复后再查询功能
                                    setFunction = true;
                                    toSendBtOrder(Constant.APP_TIME, Tool.getSyncTimeMillis());
                                }
                            }, 500);
                        }
                    }else if (split[2].equals("1") || split[2].equals("2")){
                        // Replaces any pending dismiss timeout. The dialog shows for 3 s, then
                        // message 2 closes it.
                        mRecordHandler.removeMessages(2);
                        mRecordHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecordHandler.sendEmptyMessageDelayed(2,3000);
                                loadingDialog.showLoading(getString(R.string.wait_start_record));
                            }
                        });
                        Logger.error(TAG,"recordStatus: 录音状态 "+split[2]);
                    }
                    break;
                case "REC":
                    // A REC&ERR reply only shows a long toast and leaves the recording state
                    // unchanged.
                    if (split.length == 3 && split[2].equals("ERR")) {
                        mRecordHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Tool.showLengthToast(mActivity, getString(R.string.record_error));
                            }
                        });
                    }
                    break;
                case "STA":
                    Logger.error(TAG,"updateBtStatus: 开始录音");
                    // recordStatus posts its UI change to the handler, while the broadcast goes
                    // out at once.
                    recordStatus(0);
                    mActivity.sendBroadcast(new Intent(Constant.START_TRAN));
                    break;
                case "STO":
                    Logger.error(TAG,"updateBtStatus: 结束录音");
                    // STO ends the UI recording only if one is marked running, so a repeated STO
                    // does not send STOP_TRAN twice.
                    if (Constant.isRecord) {
                        stopRec();
                        mActivity.sendBroadcast(new Intent(Constant.STOP_TRAN));
                    }
                    break;
                case "PAU":
                    Logger.error(TAG,"updateBtStatus: 暂停录音");
                    recordStatus(1);
                    mActivity.sendBroadcast(new Intent(Constant.PAUSE_TRAN));
                    break;
                case "RESU":
                    Logger.error(TAG,"updateBtStatus: 继续录音");
                    recordStatus(2);
                    mActivity.sendBroadcast(new Intent(Constant.RESU_TRAN));
                    break;
                case "AUTO":
                    // AUTO&STA starts the UI recording as a fresh start, and message 2 is sent
                    // without delay to close any loading dialog.
                    if (split[2].equals("STA")) {
                        Logger.error(TAG,"updateBtStatus: 一小时重新开始录音");
                        recordStatus(0);
                        mActivity.sendBroadcast(new Intent(Constant.AUTO_START_TRAN));
                        mRecordHandler.removeMessages(2);
                        mRecordHandler.sendEmptyMessage(2);
                    }else if (split[2].equals("STO")) {
                        Logger.error(TAG,"updateBtStatus: 一小时结束录音");
                        // stopRec's runnable dismisses the dialog, so it is queued first.
                        stopRec();
                        mRecordHandler.postHandler(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.showLoading(getString(R.string.wait_start_record));
                                mRecordHandler.sendEmptyMessageDelayed(2,3000);
                            }
                        });
                        mActivity.sendBroadcast(new Intent(Constant.STOP_TRAN));
                    }
                    break;
                case "FUNCTION":
                    // The function reply cancels the pending timeout and closes the dialog. The
                    // whole raw reply string is stored, then SettingHolder.setFunction() is
                    // called.
                    mRecordHandler.removeMessages(2);
                    mRecordHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismissDialog();
                        }
                    });
                    SharedPreferencesUtils.setAppFunction(s);
                    SettingHolder.getInstance().setFunction();
                    break;
                case "T":
                    // Only the T reply that follows the STE&0 time sync sends the query. The flag
                    // is cleared first, so later T replies do nothing.
                    if (setFunction) {
                        setFunction = false;
                        mRecordHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toSendBtOrder(Constant.APP_FUNCTION,"");
                            }
                        },300);
                    }
                    break;
                case "BAT":
                    Logger.error(TAG,"recordStatus: 剩余电量"+split[2]);
                    break;
                case "DIR":
                    // DIR&ERR and DISK&ERR close the dialog, show a toast and clear the shared
                    // record and speech flags. The ring and timer are left as they are.
                    if (split.length == 3 && split[2].equals("ERR")) {
                        mRecordHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismissDialog();
                                Tool.showToast(mActivity,getString(R.string.voicePen_dir_full));
                                Constant.isRecord = false;
                                Constant.isSpeech = false;
                            }
                        });
                        return;
                    }
                    break;
                case "DISK":
                    if (split.length == 3 && split[2].equals("ERR")) {
                        mRecordHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismissDialog();
                                Tool.showToast(mActivity,getString(R.string.voicePen_disk_full));
                                Constant.isRecord = false;
                                Constant.isSpeech = false;
                            }
                        });
                        return;
                    }
                    break;
            }
        }
    }


    /**
     *  点击对应操作
     *  点击开始或暂停录音
     *  结束录音
     */
    public class RecordClick {
        //点击去搜索页面
        public void toSearchBt() {
            Intent intent = new Intent(getActivity(), ScanBtActivity.class);
            intent.putExtra("isMain",true);
            startActivity(intent);
        }

        /**
         * 点击开始/暂停录音
         * @param status
         */
        public void startRecordClick(int status) {
            // status is the current mRecordStatus: 0 sends start, 1 (recording) sends pause, and 2
            // (paused) sends resume.
            Logger.error(TAG,"startRecordClick: "+status);
            if (!Constant.isConnection) {
                showToast(getString(R.string.tv_not_connected));
            }else if (Constant.isSync) {
                showToast(getString(R.string.syncing_file));
            } else {
                // The dialog shows only while the fragment is visible, but the 5 s message 2 is
                // queued anyway and closes any dialog still showing.
                if (isVisibleToUser){
                    loadingDialog.showLoading(getString(R.string.loading_send));
                }
                mRecordHandler.sendEmptyMessageDelayed(2,5000);
                switch (status) {
                    case 0:
                        loadingDialog.setLoadText(getString(R.string.wait_start_record));
                        toSendBtOrder(Constant.APP_STA, "");
                        // Cancels a pending stop timeout so its weak-signal toast does not fire
                        // for this new command.
                        mRecordHandler.removeMessages(3);
                        break;
                    case 1:
                        toSendBtOrder(Constant.APP_PAU, "");
                        mRecordHandler.removeMessages(3);
                        break;
                    case 2:
                        toSendBtOrder(Constant.APP_RESU, "");
                        mRecordHandler.removeMessages(3);
                        break;
                }
            }
        }

        /**
         * 点击停止录音
         */
        public void stopRecordClick() {
            if (!Constant.isConnection) {
                showToast(getString(R.string.tv_not_connected));
            } else if (Constant.isRecord) {
                loadingDialog.showLoading(getString(R.string.wait_stop_record));
                mRecordHandler.sendEmptyMessageDelayed(3,5000);
                Logger.error(TAG,"点击停止录音");
                toSendBtOrder(Constant.APP_STO,"");
            }
        }

        public void settingClick()  {
            startActivity(new Intent(mActivity, AllSettingActivity.class));
        }
    }

    private class RecordHandler extends Handler {
        private WeakReference<RecordingFragment> activity;

        RecordHandler(Looper looper,RecordingFragment recordingFragment) {
            super(looper);
            activity = new WeakReference<>(recordingFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages once the fragment is collected or detached, so ticks and timeouts
            // stop touching views.
            if (activity.get() == null || activity.get().getActivity() == null) {
                return;
            }
            // Message codes: 1 is the one-second recording tick, 2 closes the loading dialog, and
            // 3 is the stop timeout. For example, after 65 ticks mRecordTime reads 65.
            if (msg.what == 1) {
                long time = mRecordingViewModel.mRecordTime.get();
                time++;
                mRecordingViewModel.mRecordTime.set(time);
                // Removing any queued tick before rescheduling keeps a single tick chain running.
                removeMessages(1);
                sendEmptyMessageDelayed(1, 1000);
            }else if (msg.what == 2) {
                loadingDialog.dismissDialog();
            }else if (msg.what == 3){
                // The weak-signal toast shows only if the stop dialog is still up, meaning no STO
                // reply closed it within 5 s.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismissDialog();
                    showToast("蓝牙信号弱");
                }
            }
        }

        /**
         * Works like post but drops the runnable once the fragment is gone. The direct post calls
         * in onBleReply skip this check.
         */
        void postHandler(Runnable runnable) {
            if (activity.get() == null || activity.get().getActivity() == null) {
                return;
            }
            post(runnable);
        }
    }
    private RecordHandler mRecordHandler;

    private void connSuccessUi(){
        mRecordHandler.postHandler(new Runnable() {
            @Override
            public void run() {
                // On the first connection no auth MAC is stored. connName is saved as the auth MAC
                // and TO_AUTH is broadcast instead of showing the loading dialog. Later
                // connections show a loading dialog with a 3 s timeout.
                if (TextUtils.isEmpty(SharedPreferencesUtils.getAuthMac())) {
                    Logger.error(TAG,"receiveBleStatus: 第一次连接成功，开始授权");
                    SharedPreferencesUtils.setAuthMac(Constant.connName);
                    mActivity.sendBroadcast(new Intent(Constant.TO_AUTH));
                }else {
                    mRecordHandler.sendEmptyMessageDelayed(2,3000);
                    loadingDialog.showLoading(getString(R.string.loading));
                }
                mRecordingBinding.deviceName.setText(Constant.connName);
                mRecordingBinding.deviceStatus.setVisibility(View.VISIBLE);
                mRecordingBinding.deviceStatus.setText(getString(R.string.device_conn2));
                showToast(getString(R.string.device_conn_success));
                mRecordingBinding.statusLayout.setVisibility(View.GONE);

                // The 5900 tip view is shown only when the stored app dir contains mPenDevice.
                if (SharedPreferencesUtils.getAppDir().contains(Constant.mPenDevice)) {
                    mRecordingBinding.tvTips5900.setVisibility(View.VISIBLE);
                }else {
                    mRecordingBinding.tvTips5900.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * recordStatus 0 开始录音 1 暂停录音 2 继续录音
     * @param recordStatus
     */
    private void recordStatus(int recordStatus){
        // The parameter uses the device command meaning (0 start, 1 pause, 2 resume).
        // mRecordStatus is set to the button state instead: 1 after start or resume, 2 after
        // pause.
        switch (recordStatus){
            case 0:
                // Falls through on purpose. Start and resume share the same UI steps and differ
                // only in this log, the timer base and the first tick delay.
                Logger.error(TAG,"startRecord: 开始录音 "+ AudioFileFunc.AUIO_NAME);
            case 2:
                mRecordHandler.postHandler(new Runnable() {
                    @Override
                    public void run() {
                        mRecordHandler.removeMessages(2);
                        loadingDialog.dismissDialog();
                        // After a pause the ring continues from its paused angle. Otherwise it
                        // starts from 0 degrees.
                        if (mCircleAnimator.isPaused()){
                            mCircleAnimator.resume();
                        }else {
                            mCircleAnimator.start();
                        }
                        startTime(recordStatus);
                        Constant.isRecord = true;
                        isPause = false;
                        mRecordingViewModel.mRecordStatus.set(1);
                        // The first tick comes 2000 ms after a fresh start and 1000 ms after a
                        // resume, then every 1000 ms.
                        if (recordStatus == 0) {
                            mRecordHandler.sendEmptyMessageDelayed(1,2000);
                        }else {
                            mRecordHandler.sendEmptyMessageDelayed(1,1000);
                        }
                    }
                });
                break;
            case 1:
                mRecordHandler.postHandler(new Runnable() {
                    @Override
                    public void run() {
                        mRecordHandler.removeMessages(2);
                        loadingDialog.dismissDialog();
                        if (mCircleAnimator.isRunning()){
                            mCircleAnimator.pause();
                        }
                        startTime(recordStatus);
                        isPause = true;
                        mRecordingViewModel.mRecordStatus.set(2);
                        // Stopping the tick chain keeps mRecordTime fixed while paused.
                        mRecordHandler.removeMessages(1);
                    }
                });
                break;
        }

    }

    /**
     * 结束录音 UI布局改变
     */
    private void stopRec() {
        Log.e(TAG, "stopRec: ");
        mRecordHandler.postHandler(new Runnable() {
            @Override
            public void run() {
                stopTime();
                Constant.isRecord = false;
                isPause = false;
                mRecordHandler.removeMessages(2);
                loadingDialog.dismissDialog();
                mRecordingViewModel.mRecordTime.set(0);
                mRecordingViewModel.mRecordStatus.set(0);
                mRecordHandler.removeMessages(1);

                // end() is called only when the ring is running or paused, and moves it to its end
                // value.
                if (mCircleAnimator.isRunning() ||
                        mCircleAnimator.isPaused()) {
                    mCircleAnimator.end();
                }
            }
        });
    }


    /**
     * flag has the same meaning as in recordStatus: 0 start, 1 pause, anything else resume.
     * Chronometer replaces %s in the format with the elapsed time.
     */
    private void startTime(int flag) {
        if (flag == 0) {
            timer.setBase(SystemClock.elapsedRealtime());
            // The base has just been set to now, so the difference is about 0 and the format
            // becomes "00:%s".
            int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 3600);
            timer.setFormat("0" + hour + ":%s");
            timer.start();
        } else if (flag == 1) {
            timer.stop();
            // For example, a pause after 90 s of recording stores 90000.
            elaspedTime = SystemClock.elapsedRealtime() - timer.getBase();
        } else {
            // Rebasing to now minus 90000 makes the timer continue from 90 s. With 7200000 stored,
            // hour is 7200000/1000/3600 = 2, so the format becomes "02:%s".
            timer.setBase(SystemClock.elapsedRealtime() - elaspedTime);
            int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 3600);
            timer.setFormat("0" + hour + ":%s");
            timer.start();
        }
    }

    private void stopTime() {
        // Clearing the pause offset stops a later resume from continuing the old recording's time.
        elaspedTime = 0;
        timer.setBase(SystemClock.elapsedRealtime());
        timer.setFormat("00:%s");
        timer.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initViewData, so BLE replies stop reaching a destroyed
        // fragment.
        ObserverBleReplyManager.getInstance().remove(this);
    }
}
