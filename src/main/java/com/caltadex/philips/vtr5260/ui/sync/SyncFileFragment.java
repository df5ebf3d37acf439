/*
 * Lists recordings and copies them from a BLE-connected recorder to the phone, falling back to a
 * scan of the local sync folder when Constant.isConnection is false. When connected, the top level
 * shows the folders A to D; opening one sends APP_LIST, the device answers with one F reply per
 * file, which SyncHandler message 101 turns into a FileBean in syncBeanList, and a closing LIST
 * reply publishes the list through SyncFileViewModel, whose observer redraws the screen. Syncing
 * sends APP_UP (or APP_CONTINUE to resume), the U or C reply gives the byte size, message 99 polls
 * the growing opus file for progress, and the OFF reply starts decodeProThread, whose end is
 * signalled by message 103. A SHUT reply instead saves partial progress as a DisPlusBean row in
 * LitePal so the item shows as paused. syncPosition, mSyncBean, disBean, fileSize and isDecode
 * carry one transfer across these callbacks, while Constant.isSync and Constant.isRecord block
 * conflicting actions.
 */
package com.caltadex.philips.vtr5260.ui.sync;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.actions.asc.jni.ASCDecoder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleReplyListener;
import com.caltadex.philips.vtr5260.able.ble.ObserverBleReplyManager;
import com.caltadex.philips.vtr5260.adapter.FileAdapter;
import com.caltadex.philips.vtr5260.bean.DisPlusBean;
import com.caltadex.philips.vtr5260.bean.FileBean;
import com.caltadex.philips.vtr5260.bean.Lyrics;
import com.caltadex.philips.vtr5260.databinding.FragmentSyncFilesBinding;
import com.caltadex.philips.vtr5260.manager.ScanAudioListTask;
import com.caltadex.philips.vtr5260.ui.activity.PlayFileActivity;
import com.caltadex.philips.vtr5260.ui.base.BaseFragment;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.FileUtils;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.PinyinUtils;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;
import com.caltadex.philips.vtr5260.utils.Tool;
import com.caltadex.philips.vtr5260.utils.recAudio.AudioFileFunc;
import com.caltadex.philips.vtr5260.utils.recAudio.AudioRecordFunc;
import com.caltadex.philips.vtr5260.utils.recAudio.ThreadUtil;
import com.caltadex.philips.vtr5260.view.ClearEditText;
import com.caltadex.philips.vtr5260.view.dialog.BottomDialog;
import com.caltadex.philips.vtr5260.view.dialog.LoadingDialog;
import com.caltadex.philips.vtr5260.view.dialog.MessageShowDialog;
import com.zlm.hp.audio.utils.AudioUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

import static com.caltadex.philips.vtr5260.utils.Constant.LOCAL_OTG_PATH;
import static com.caltadex.philips.vtr5260.utils.Constant.mJsonPath;
import static com.caltadex.philips.vtr5260.utils.Constant.mLocalAudioPath;
import static com.caltadex.philips.vtr5260.utils.Constant.mOpusAudioPath;
import static com.caltadex.philips.vtr5260.utils.Constant.mPenDevice;
import static com.caltadex.philips.vtr5260.utils.Constant.mResultPath;
import static com.caltadex.philips.vtr5260.utils.Constant.mSyncAudioPath;

public class SyncFileFragment extends BaseFragment implements FileAdapter.OnFileClickListener, ScanAudioListTask.ScanCallback, ObserverBleReplyListener {

    private static final String TAG = SyncFileFragment.class.getSimpleName();
    private FragmentSyncFilesBinding mSyncFilesBinding;
    private MessageShowDialog messageShowDialog;
    private LoadingDialog loadingDialog;
    /**
     * Registered in initReceiver and unregistered in onDestroy; it only turns the WRITE_FILE_END
     * broadcast into handler message 103 while a decode is running.
     */
    private MyReceiver mReceiver;
    private SyncFileViewModel mSyncFileViewModel;
    private FileAdapter mFileAdapter;

    /**
     * The unfiltered list for the current device folder; search results are built as separate
     * lists from it, and changePosition and getSyncPosition map indexes back into it. Replaced by
     * a new list whenever a folder is entered or the folder list is rebuilt.
     */
    private List<FileBean> syncBeanList = new ArrayList<>();
    /**
     * Cache of every DisPlusBean row in LitePal; initDisData reloads it after each row is deleted
     * so lookups by disName match the database.
     */
    private List<DisPlusBean> disBeanList = new ArrayList<>();
    private BottomDialog bottomDialog;
    private TextView dragNum;
    private Activity mActivity;
    private SyncHandler mSyncHandler;
    /**
     * Progress record of the transfer in progress: created or reused on a U or C reply, updated by
     * messages 98 and 99, saved on SHUT, and set back to null when message 103 ends the decode.
     */
    private DisPlusBean disBean = null;
    /**
     * Empty while the four top-level folders (or the local list) are shown; otherwise the device
     * folder whose files are listed. It decides the back button's visibility, what refresh
     * reloads, and isProList.
     */
    private String mDirName = "";
    /**
     * The bean being synced; syncItemFile sets it before any order is sent, and the U, C, OFF and
     * SHUT replies plus handler messages 98, 99 and 103 all update this same object.
     */
    private FileBean mSyncBean;

    /**
     * Index in the view model list of the item being synced or decoded, -1 when there is none; the
     * timeout message 100, the SHUT and empty-file replies, message 103 and a disconnect all reset
     * it.
     */
    private int syncPosition = -1;
    /**
     * isDecode is true from the OFF reply until message 103 is handled, and MyReceiver only reacts
     * while it is set. isToTranFile marks a tap on a synced file during recording, so the STO
     * reply opens tranFileItem afterwards.
     */
    private boolean isDecode = false,isToTranFile = false;
    private int tranFileItem = -1;
    /**
     * Total byte count from the last U or C reply; the progress in messages 99 and SHUT is the
     * opus file length divided by it, and SHUT compares the two for completion.
     */
    private long fileSize;
    /**
     * The first selected bean whose delete order was sent last; the D reply removes the entry
     * whose file name equals this bean's.
     */
    private FileBean selectBean;
    /**
     * Last value passed to setUserVisibleHint; onResume rescans only while it is true.
     */
    private boolean isVisibleToUser ;
    /**
     * Set by a D reply when the app directory does not contain mPenDevice; deleteBleFile then
     * shows a success toast and refreshes once no selected beans remain.
     */
    boolean isDeviceDelete = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sync_files;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        loadingDialog = new LoadingDialog(mActivity);
        bottomDialog = new BottomDialog(mActivity);
        messageShowDialog = new MessageShowDialog(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isVisibleToUser){
            scanSyncFileData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(messageShowDialog!=null){
            messageShowDialog.dismissDialog();
        }
        cancelEdit();
        cancelSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(mReceiver);
        ObserverBleReplyManager.getInstance().remove(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if(mSyncFilesBinding!=null){
            if(isVisibleToUser){
                scanSyncFileData();
            }else {
                cancelEdit();
                cancelSearch();
            }
        }
    }

    @Override
    protected void initViewData() {
        mSyncFilesBinding = (FragmentSyncFilesBinding) mDataBinding;
        mSyncHandler = new SyncHandler(Looper.getMainLooper(), this);
        mSyncFileViewModel = ViewModelProviders.of(this).get(SyncFileViewModel.class);
        mSyncFileViewModel.getFileBeanList().observe(this, new Observer<List<FileBean>>() {
            @Override
            public void onChanged(List<FileBean> fileBeans) {
                mFileAdapter.setNewData(fileBeans);
                mSyncFilesBinding.fileList.setVisibility(fileBeans.size() == 0 ? View.GONE:View.VISIBLE);
                mSyncFilesBinding.backUpper.setVisibility(TextUtils.isEmpty(mDirName)?View.GONE : View.VISIBLE);
                mSyncFilesBinding.noFile.setVisibility(fileBeans.size() == 0 ? View.VISIBLE : View.GONE);
                // Chooses the empty-list text: connected and visible gives device_no_file2,
                // connected but not visible gives sync_update_refresh, and not connected gives
                // no_local_file.
                mSyncFilesBinding.noFile.setText(
                        Constant.isConnection?
                        isVisibleToUser? getString(R.string.device_no_file2):getString(R.string.sync_update_refresh):
                        getString(R.string.no_local_file));
                dragNum.setText(String.format(mActivity.getString(R.string.file_num), "" + fileBeans.size()));
                dragNum.setVisibility(fileBeans.size() == 0 ? View.GONE : View.VISIBLE);
                // On the top-level folder list the footer count is hidden, since the four entries
                // are folders, not files.
                if (isProList()) {
                    dragNum.setVisibility(View.GONE);
                }
                // An empty list leaves edit mode, as nothing is left to select.
                if (fileBeans.size() == 0) {
                    cancelEdit();
                }
            }
        });

        // This fragment receives both connection states (receiveBleStatus) and device replies
        // (onBleReply) through the manager until onDestroy removes it.
        ObserverBleReplyManager.getInstance().add(this);

        // The footer is inflated on its own and added to the adapter; dragNum is kept so the
        // observer can write the file count into it.
        View view = View.inflate(mActivity, R.layout.bottom_item, null);
        dragNum = view.findViewById(R.id.tv_num);
        mSyncFilesBinding.fileList.setLayoutManager(new LinearLayoutManager(mActivity));
        mFileAdapter = new FileAdapter(mSyncFileViewModel.getFileBeanListValue());
        mFileAdapter.setOnFileClickListener(this);
        mFileAdapter.setOnUpdateTopListener(new FileAdapter.OnUpdateTopListener() {
            @Override
            public void selectAll(boolean isAll) {
                mSyncFilesBinding.tvAll.setText(isAll?getString(R.string.tv_none):getString(R.string.tv_all));
            }
        });
        mFileAdapter.addFooterView(view);

        // Each change of the search text refilters through updateListUi, and the empty-or-not
        // state is passed to both the adapter and the view model.
        mSyncFilesBinding.searchEdit.setEditTextListener(new ClearEditText.EditTextListener() {
            @Override
            public void onTextChanged(String s) {
                updateListUi(s);
                mFileAdapter.setInputChange(TextUtils.isEmpty(s));
                mSyncFileViewModel.mEdTextChange.set(TextUtils.isEmpty(s));
            }

            @Override
            public void onEditorAction() {

            }
        });
        // The DisPlusBean cache is loaded here, before any F reply can be handled, because message
        // 101 compares device file names against it.
        initReceiver();
        initDisData();
        setFileViewData();
    }

    private void initReceiver() {
        mReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.WRITE_FILE_END);
        mActivity.registerReceiver(mReceiver, intentFilter);
    }


    private void setFileViewData() {
        // Hands the click handlers, adapter and view model to the layout's data binding, which
        // calls SyncFileClick from the buttons.
        mSyncFilesBinding.setSyncClick(new SyncFileClick());
        mSyncFilesBinding.setFileAdapter(mFileAdapter);
        mSyncFilesBinding.setVm(mSyncFileViewModel);
    }


    /**
     * Works in two modes. Not connected: shows loading and scans mSyncAudioPath in
     * ScanAudioListTask, whose result arrives in onScanCallback. Connected: contacts no device and
     * only rechecks the already listed synced beans against the files on disk.
     */
    private void scanSyncFileData() {
        if (!Constant.isConnection) {
            loadingDialog.showLoading(getString(R.string.dialog_loading_file));
            new ScanAudioListTask(mSyncAudioPath, SyncFileFragment.this).execute();
        } else {
            // While connected with nothing listed yet, nothing is done.
            if(syncBeanList.size() > 0){
                boolean isUpdate = false;//是否有更改
                for (int i = 0; i < syncBeanList.size(); i++) {
                    FileBean bean = syncBeanList.get(i);
                    // Only synced beans are checked, and each one that reaches the end of this
                    // branch sets isUpdate, so one synced entry is enough to republish the list.
                    if (bean.isSync()) {
                        if (new File(bean.getFilePath()).exists()) {
                            // For an untranscribed bean, transcript and lyrics are picked up if a
                            // txt file named after the bean has appeared in mResultPath or
                            // mJsonPath since the last scan.
                            if (!bean.isTransfer()) {
                                File file = new File(mResultPath + bean.getFileName() + ".txt");
                                if (file.exists()) {
                                    bean.setTransfer(true);
                                    bean.setResultPath(file.getPath());
                                    bean.setContent(FileUtils.readTxtContent(file.getPath()));
                                }
                                File file2 = new File(mJsonPath + bean.getFileName() + ".txt");
                                if (file2.exists()) {
                                    bean.setJsonPath(file2.getPath());
                                    String text = FileUtils.readTxtContent(file2.getPath());
                                    // The json file holds a list of Lyrics objects, parsed through
                                    // a Gson TypeToken.
                                    bean.setLyricsList((List<Lyrics>) new Gson().fromJson(text, new TypeToken<List<Lyrics>>() {
                                    }.getType()));
                                }
                                syncBeanList.set(i, bean);
                            } else {
                                // For a transcribed bean only the text is reloaded, so search sees
                                // the current content; if the result file is gone the bean is
                                // skipped and left as it was.
                                File file = new File(mResultPath + bean.getFileName() + ".txt");
                                if (!file.exists()) {
                                    continue;
                                }
                                bean.setContent(FileUtils.readTxtContent(file.getPath()));
                                syncBeanList.set(i, bean);
                            }
                        } else {
                            // The synced wav was deleted: the entry becomes a new unsynced bean
                            // that keeps the mcu name and folder, and takes a file name made from
                            // the mcu name by Tool.dateTosiData, so the device file can be synced
                            // again.
                            Logger.error(TAG, "scanSyncFileData: 本地文件被删除" + bean.getFilePath());
                            FileBean f = new FileBean();
                            f.setMcuName(bean.getMcuName());
                            f.setFileName(Tool.dateTosiData(bean.getMcuName()));
                            f.setDirName(bean.getDirName());
                            syncBeanList.set(i, f);
                        }
                        isUpdate = true;
                    }
                }
                if(isUpdate){
                    mSyncFileViewModel.setFileBeanList(syncBeanList);
                }
            }
        }
    }

    /**
     * The device's top level is four fixed folders named A to D, built here without asking the
     * device; clearing mDirName makes isProList true and hides the back button.
     */
    private void addDirFile() {
        mDirName = "";
        syncBeanList = new ArrayList<>();
        String[] strings = {"A", "B", "C", "D"};
        for (String string : strings) {
            FileBean bean = new FileBean();
            bean.setDir(true);
            bean.setFileName(string);
            syncBeanList.add(bean);
        }
        mSyncFileViewModel.setFileBeanList(syncBeanList);
    }

    @Override
    public void itemFileClick(final FileBean mSyncBean, int position) {
        if (mSyncBean.isSync()) {
            // In search mode the index is mapped back into the full list and search ends, so the
            // bean is looked up again at the mapped index.
            int newPosition = changePosition(mSyncBean, position);
            FileBean bean = mSyncBean;
            if (position != newPosition) {
                bean = mSyncFileViewModel.getFileBeanListValue().get(newPosition);
            }
            if (Constant.isRecord) {
                isToTranFile = true;
                // Stored so that the STO reply, which confirms recording stopped, can open this
                // entry.
                tranFileItem = newPosition;
                toTranFile();
            } else {
                if (Constant.isSync) {
                    Tool.showToast(getActivity(), getString(R.string.to_waite_sync_file));
                } else {
                    startAcPlay(bean);
                }
            }
        } else {
            if(Constant.isRecord){
                showToast(getString(R.string.is_record_no_sync));
            }else {
                if (mSyncBean.isDir()) {
                    // Entering a folder clears the list and waits for F replies and a LIST reply;
                    // showLoading arms a 5 s timeout that the replies cancel.
                    mDirName = mSyncBean.getFileName();
                    syncBeanList = new ArrayList<>();
                    mSyncFilesBinding.backUpper.setVisibility(View.VISIBLE);
                    showLoading(getString(R.string.init_sync_file));
                    sendBtOrder(Constant.APP_LIST, mDirName);
                } else {
                    syncItemFile(mSyncBean,position);
                }
            }
        }

    }

    private void startAcPlay(FileBean bean) {
        // PlayFileActivity receives the name and the wav, transcript and json paths under the keys
        // fileName, filePath, resultPath and jsonPath.
        Intent intent = new Intent(mActivity, PlayFileActivity.class);
        intent.putExtra("fileName",bean.getFileName());
        intent.putExtra("filePath",bean.getFilePath());
        intent.putExtra("resultPath",bean.getResultPath());
        intent.putExtra("jsonPath",bean.getJsonPath());
        startActivity(intent);
    }

    @Override
    public void itemFileLongClick(FileBean mSyncBean, int syncPosition) {
        // The parameter shadows the field, so this assignment changes only the local value and the
        // transfer's syncPosition stays as it was.
        syncPosition = changePosition(mSyncBean, syncPosition);
        final int mPosition = syncPosition;
        final FileBean bean = mSyncBean;
        final List<FileBean> fileBeanList = mSyncFileViewModel.getFileBeanListValue();
        // Proposed name for the dialog: the file name plus ".wav"; in the mPenDevice directory the
        // part from the last "_" is cut first, so "REC001_5" is offered as "REC001.wav".
        String reName = bean.getFileName()+".wav";
        if (SharedPreferencesUtils.getAppDir().contains(mPenDevice)) {
            if(bean.getFileName().contains("_")){
                reName = bean.getFileName().substring(0,bean.getFileName().lastIndexOf("_"))+".wav";
            }
        }
        Log.e(TAG, "itemFileLongClick: " + reName);
        messageShowDialog.showInputDialog(getString(R.string.dialog_rename), bean.getFilePath(),reName, new MessageShowDialog.EditCallBack() {
            @Override
            public void doSure(String editStr) {
                // reNameFile updates the bean in place, which is then written back at the mapped
                // index and republished.
                reNameFile(bean, editStr);
                fileBeanList.set(mPosition, bean);
                mSyncFileViewModel.setFileBeanList(fileBeanList);
            }

            @Override
            public void doCancel() {

            }
        });
    }

    @Override
    public void deleteFile(FileBean mSyncBean, final int syncPosition) {
        final FileBean bean = mSyncBean;
        final int mPosition = changePosition(mSyncBean, syncPosition);
        final List<FileBean> mFileBeanList = mSyncFileViewModel.getFileBeanListValue();
        messageShowDialog.showDialog(String.format(getString(R.string.dialog_delete_info), bean.getFileName()), new MessageShowDialog.ClickCallBack() {
            @Override
            public void doSure() {
                FileUtils.deleteFile(mFileBeanList.get(mPosition).getFilePath());
                if (bean.isTransfer()) {
                    FileUtils.deleteFile(bean.getResultPath());
                    FileUtils.deleteFile(bean.getJsonPath());
                }
                FileUtils.deleteCityFile(LOCAL_OTG_PATH + "syncInfo.txt", new File(bean.getFilePath()).getName());
                mFileBeanList.remove(mPosition);
                mSyncFileViewModel.setFileBeanList(mFileBeanList);
                showToast(getString(R.string.delete_success));
            }

            @Override
            public void doCancel() {

            }
        });
    }

    @Override
    public void shareFile(FileBean mSyncBean, int syncPosition) {
        // Search is closed first; the synced wav at the bean's path is shared through
        // Tool.shareAudioFile.
        cancelSearch();
        String filePath = mSyncBean.getFilePath();
        Tool.shareAudioFile(mActivity, new File(filePath));
    }

    @Override
    public void syncFile(final FileBean mSyncBean, final int syncPosition) {
        if(Constant.isRecord){
            showToast(getString(R.string.is_record_no_sync));
        }else {
            syncItemFile(mSyncBean, syncPosition);
        }
    }

    @Override
    public void onScanCallback(List<FileBean> fileBeanList) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismissDialog();
            }
        });
        mSyncFileViewModel.setFileBeanList(fileBeanList);
    }

    @Override
    public void receiveBleStatus(int status) {
        switch (status) {
            case Constant.STATE_CONNECTING:
                break;
            case Constant.STATE_CONNECTED:
                mDirName = "";
                mSyncHandler.postHandler(new Runnable() {
                    @Override
                    public void run() {
                        mSyncFilesBinding.backUpper.setVisibility(View.GONE);
                        mSyncFilesBinding.fileList.setVisibility(View.GONE);
                        mSyncFilesBinding.noFile.setVisibility(View.VISIBLE);
                        mSyncFilesBinding.noFile.setText(getString(R.string.sync_update_refresh));
                    }
                });
                break;
            case Constant.STATE_DISCONNECTED:
            case Constant.STATE_CONNECTING_FAIL:
                mSyncHandler.postHandler(new Runnable() {
                    @Override
                    public void run() {
                        Constant.isSync = false;
                        mDirName = "";
                        mSyncHandler.removeMessages(99);
                        mSyncHandler.removeMessages(100);
                        loadingDialog.dismissDialog();
                        messageShowDialog.dismissDialog();
                        isDecode = false;
                        syncPosition = -1;
                        cancelEdit();
                        cancelSearch();
                        scanSyncFileData();
                    }
                });
                break;
            default:
                break;

        }
    }

    @Override
    public void onBleReply(String result) {
        if (!result.contains("&")) {
            Logger.info(TAG, "onBleReply: 错误指令" + result);
            return;
        }
        final String[] resultMsg = result.split("&");
        switch (resultMsg[1]) {
            // Recording has stopped; if toTranFile's dialog was confirmed, the remembered entry is
            // opened now.
            case "STO":
                if (isToTranFile && tranFileItem != -1) {
                    isToTranFile = false;
                    Logger.error(TAG, "onBleReply: 停止录音，跳转转写文件");
                    startAcPlay(mSyncFileViewModel.getFileBeanListValue().get(tranFileItem));
                }
                break;
            // Ends a listing: it cancels the timeout, and "000" as the count shows an empty list.
            // Otherwise syncBeanList, filled by the 101 messages of the earlier F replies, is
            // published; those messages were queued on the same handler first, so they run before
            // this runnable.
            case "LIST":
                Logger.error(TAG, "onBleReply: 文件个数" + resultMsg[2]);
                mSyncHandler.removeMessages(100);
                dissLoading();
                mSyncHandler.postHandler(new Runnable() {
                    @Override
                    public void run() {
                        if(resultMsg[2].equals("000")){
                            mSyncFileViewModel.setFileBeanList(new ArrayList<FileBean>());
                        }else {
                            if (syncBeanList.size() > 2) {
                                // With more than two entries the list is ordered by mcu name,
                                // descending, so "B" comes before "A".
                                Collections.sort(syncBeanList, new Comparator<FileBean>() {
                                    @Override
                                    public int compare(FileBean o1, FileBean o2) {
                                        if (!TextUtils.isEmpty(o1.getMcuName()) && !TextUtils.isEmpty(o2.getMcuName())) {
                                            return o2.getMcuName().compareTo(o1.getMcuName());
                                        }
                                        return -1;
                                    }
                                });
                            }
                            mSyncFileViewModel.setFileBeanList(syncBeanList);
                        }
                    }
                });
                break;
            case "F":
                Bundle bundle = new Bundle();
                String fileName = "",renameName = null;
                // Five fields carry folder, name and a number: "APP&F&A&REC001&007" gives dir "A",
                // name "REC001" and renameName "7", as parsing drops leading zeros. Four or more
                // than five fields carry folder and name, and three fields only the name.
                if (resultMsg.length > 3) {
                    if(resultMsg.length == 5){
                        fileName = resultMsg[3];
                        bundle.putString("dirName", resultMsg[2]);
                        renameName = String.valueOf(Integer.parseInt(resultMsg[4]));
                        Logger.error(TAG, "onBleReply: === "+renameName);
                    }else {
                        fileName = resultMsg[3];
                        bundle.putString("dirName", resultMsg[2]);
                    }
                    Logger.info(TAG, "onBleReply: 文件名" + fileName);
                } else { // APP&F&文件名
                    fileName = resultMsg[2];
                    Logger.info(TAG, "onBleReply: 文件名" + fileName);
                }

                String mucName = "";
                // A 14-character name containing "20" gets its mcu name from Tool.dateTosiData; a
                // name containing "REC" keeps its own name, with "_" and the number appended when
                // one came, as in "REC001_7". Any other name is ignored.
                if (fileName.contains("20") && fileName.length() == 14) {
                    mucName = Tool.dateTosiData(fileName);
                } else if (fileName.contains("REC")) {
                    if(!TextUtils.isEmpty(renameName)){
                        mucName = fileName+"_"+renameName;
                    }else {
                        mucName = fileName;
                    }
                }else {
                    break;
                }
                // In the mPenDevice directory the bean's mcu name is the derived name; otherwise
                // it keeps the device's raw name. The displayed file name is the derived one in
                // both cases.
                if (SharedPreferencesUtils.getAppDir().contains(mPenDevice)) {
                    bundle.putString("mucName", mucName);
                }else {
                    bundle.putString("mucName", fileName);
                }
                bundle.putString("fileName", mucName);
                // The bean is built on the main thread in message 101. Each F reply replaces the
                // pending timeout with a 3 s one, so the toast appears only if no further reply
                // arrives within 3 s.
                Message msg = new Message();
                msg.setData(bundle);
                msg.what = 101;
                mSyncHandler.sendMessage(msg);
                mSyncHandler.removeMessages(100);
                mSyncHandler.sendEmptyMessageDelayed(100, 3000);
                break;
            case "U":
            case "C":
                dissLoading();
                mSyncHandler.removeMessages(100);
                // The third field is the file size in bytes; nine zeros means an empty recording,
                // so the item's flags are cleared and no transfer starts.
                if (resultMsg[2].equals("000000000")) {
                    mSyncHandler.postHandler(new Runnable() {
                        @Override
                        public void run() {
                            Tool.showToast(getActivity(),"空文件，无法同步");
                            FileBean p = mSyncFileViewModel.getFileBeanListValue().get(syncPosition);
                            p.setDecode(false);
                            p.setSyncing(false);
                            p.setDisPause(false);
                            mSyncFileViewModel.getFileBeanListValue().set(syncPosition,p);
                            syncPosition = -1;
                        }
                    });
                } else {
                    // Constant.isSync blocks other syncs, edits, searches and refreshes until OFF,
                    // SHUT or a disconnect clears it.
                    Constant.isSync = true;
                    fileSize = Long.parseLong(resultMsg[2]);
                    // A fresh start gets a new record named after AudioFileFunc.AUIO_NAME;
                    // resuming a paused item keeps its saved record, and with it the earlier
                    // progress.
                    if (!mSyncBean.isDisPause() ||  mSyncBean.getDisBean()==null) {
                        disBean = new DisPlusBean();
                        disBean.setDisName(AudioFileFunc.AUIO_NAME);
                    } else {
                        disBean = mSyncBean.getDisBean();
                    }
                    mSyncBean.setSyncing(true);
                    mSyncBean.setWaiting(false);
                    mSyncBean.setDisBean(disBean);
                    // Starts the 200 ms progress poll of message 99, which reschedules itself
                    // while Constant.isSync stays true.
                    mSyncHandler.sendEmptyMessage(99);
                    mSyncHandler.postHandler(new Runnable() {
                        @Override
                        public void run() {
                            // Saved by disName, so a later SHUT or an F reply after a restart
                            // finds this row again.
                            disBean.saveOrUpdate("disName = ?", disBean.getDisName());
                            mFileAdapter.updateView(syncPosition,mSyncBean);
                        }
                    });
                }
                break;
            // The transfer is complete: polling stops and renameInfo.txt records the file name
            // against its mcu name. On the main thread the DisPlusBean row is deleted, the item is
            // marked as decoding and a loading dialog covers the decode.
            case "OFF":
                mSyncHandler.removeMessages(99);
                FileUtils.saveSyncReNameFile(LOCAL_OTG_PATH + "renameInfo.txt", mSyncBean.getFileName(), mSyncBean.getMcuName());
                mSyncHandler.postHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (disBean != null) {
                            LitePal.deleteAll(DisPlusBean.class, "disName = ?", mSyncBean.getFileName());
                            Logger.error(TAG, "handleMessage: 上传结束,删除数据库" + mSyncBean.getFileName());
                            initDisData();
                        }
                        mSyncBean.setDecode(true);
                        mSyncBean.setSyncing(false);
                        mSyncBean.setDisPause(false);
                        mSyncFileViewModel.getFileBeanListValue().set(syncPosition, mSyncBean);
                        mSyncFileViewModel.getFileBeanList().setValue(mSyncFileViewModel.getFileBeanListValue());
                        loadingDialog.showLoading(getString(R.string.loading));
                    }
                });

                String decodePath = AudioFileFunc.getOpusFilePath();
                String pcmPath = AudioFileFunc.getSyncRawFilePath();
                String wavPath = AudioFileFunc.getSyncWavFilePath();
                // isSync is cleared before decoding, while isDecode stays set until message 103,
                // so MyReceiver reacts to the wav write.
                Constant.isSync = false;
                isDecode = true;
                //开启线程解码
                ThreadUtil.execute(new decodeProThread(syncPosition, decodePath, pcmPath, wavPath));
                break;
            // The device stopped sending. If the opus file already holds fileSize bytes nothing is
            // missing, so "MCU&OFF" goes to ObserverBleReplyManager.bleOrder instead of a pause
            // being recorded.
            case "SHUT":
                dissLoading();
                mSyncHandler.removeMessages(100);
                mSyncHandler.removeMessages(99);
                File opusFile = new File(AudioFileFunc.getOpusFilePath());
                if(fileSize ==  opusFile.length()){
                    Logger.error(TAG, "recordStatus: 中断同步，文件同步完成");
                    ObserverBleReplyManager.getInstance().bleOrder("MCU&OFF");
                    return;
                }
                mSyncHandler.postHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (disBean != null) {
                            // Progress is saved as a percentage: 300000 bytes received of 1200000
                            // gives 25.0, with both sizes kept for the next resume.
                            float rat = (float) opusFile.length() / fileSize * 100;
                            disBean.setFileSize(opusFile.length());
                            disBean.setTotalSize(fileSize);
                            disBean.setSyncPro(rat);
                            disBean.saveOrUpdate("disName = ?", disBean.getDisName());
                            Logger.error(TAG, "recordStatus: 中断同步" + disBean.getDisName()+"\n"+opusFile.length());
                        }
                        initDisData();
                        // The item becomes paused and keeps disBean, so tapping it later resumes
                        // through contSync.
                        mSyncBean.setSyncing(false);
                        mSyncBean.setDisPause(true);
                        mSyncBean.setDisBean(disBean);
                        mSyncFileViewModel.getFileBeanListValue().set(syncPosition, mSyncBean);
                        mSyncFileViewModel.getFileBeanList().setValue(mSyncFileViewModel.getFileBeanListValue());
                        syncPosition = -1;
                        Constant.isSync = false;
                    }
                });
                break;
            case "D":
                // The device confirmed a deletion; deleteBleFile runs on the main thread and sends
                // the next delete order if more are selected.
                mSyncHandler.postHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (!SharedPreferencesUtils.getAppDir().contains(mPenDevice)) {
                            isDeviceDelete = true;
                        }
                        deleteBleFile();
                    }
                });
                break;
        }
    }

    private void toTranFile() {
        // Confirming sends APP_STO and the STO reply opens the file; cancelling clears
        // isToTranFile so a later STO reply opens nothing.
        messageShowDialog.showDialog(getString(R.string.record_to_stop), new MessageShowDialog.ClickCallBack() {
            @Override
            public void doSure() {
                toSendBtOrder(Constant.APP_STO, "");
            }

            @Override
            public void doCancel() {
                isToTranFile = false;
            }
        });
    }


    /**
     * Handles one confirmed device deletion: the entry matching selectBean is removed from
     * syncBeanList, along with its local wav, pcm, transcript, json, info lines and DisPlusBean
     * rows if it was synced. The adapter's selection, read after the list is republished, decides
     * whether another delete order follows or APP_UPDATA ends the run.
     */
    private void deleteBleFile() {
        mSyncHandler.removeMessages(100);
        int file_position = 0;
        for(int i=0; i<syncBeanList.size(); i++){
            FileBean bean = syncBeanList.get(i);
            // Outside the mPenDevice directory a null bean or a null selectBean ends the search at
            // once.
            if (!SharedPreferencesUtils.getAppDir().contains(mPenDevice) && (bean == null || selectBean == null)) {
                break;
            }
            if (bean.getFileName().equals(selectBean.getFileName())) {
                file_position = i;
                if(bean.isSync()){
                    FileUtils.deleteFile(bean.getFilePath());
                    FileUtils.deleteFile(mSyncAudioPath+"/"+bean.getFileName()+".pcm");
                    if (bean.isTransfer()) {
                        FileUtils.deleteFile(bean.getResultPath());
                        FileUtils.deleteFile(bean.getJsonPath());
                    }
                    deleteInfo(bean.getFileName()+".wav",false);
                }
                // initDisData replaces the disBeanList field with a new list, but this loop keeps
                // iterating the list it started with.
                for(DisPlusBean disPlus:disBeanList){
                    if(disPlus.getDisName().equals(selectBean.getFileName())){
                        Logger.error(TAG, "handleMessage: 录音笔文件被删除，删除数据库");
                        LitePal.deleteAll(DisPlusBean.class, "disName = ?", disPlus.getDisName());
                        initDisData();
                    }
                }
                syncBeanList.remove(file_position);
                break;
            }
        }
        mSyncFileViewModel.setFileBeanList(syncBeanList);
        // Blocks the calling thread, here the main thread, for 200 ms before the selection is read
        // and the next order goes out.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<FileBean> beanList = mFileAdapter.getSelectList();
        if (beanList.size() > 0) {
            deleteRecordFile(beanList);
        } else {
            toSendBtOrder(Constant.APP_UPDATA, "");
            loadingDialog.dismiss();
            if(isDeviceDelete){
                Tool.showToast(getActivity(),getString(R.string.delete_success));
                refresh();
            }
        }
    }

    private void deleteInfo(String fileName, boolean isDevice){
        // Drops the name's lines from both info files through FileUtils.
        String cityFile = LOCAL_OTG_PATH + "syncInfo.txt";
        String renameFile = LOCAL_OTG_PATH + "renameInfo.txt";
        FileUtils.deleteCityFile(cityFile, fileName);
        FileUtils.deleteReNameFile(renameFile, fileName );
    }

    private int changePosition(FileBean mSyncBean, int syncPosition) {
        // Only search mode needs mapping: search ends, and the index becomes that of the first
        // entry in syncBeanList with the same file name, so filtered index 0 may become 5.
        if (mSyncFileViewModel.mSearch.get()) {
            cancelSearch();
            syncPosition = getSyncPosition(mSyncBean.getFileName(), syncBeanList);
        }
        return syncPosition;
    }

    private int getSyncPosition(String name, List<FileBean> syncBeanList) {
        // A linear search for the first equal file name; a name that is not found gives 0, the
        // first entry.
        int sPosition = 0;
        for (int i = 0; i < syncBeanList.size(); i++) {
            if (syncBeanList.get(i).getFileName().equals(name)) {
                sPosition = i;
                break;
            }
        }
        return sPosition;
    }

    private void syncItemFile(final FileBean mSyncBean, int syncPosition) {
        // A paused item resumes if no transfer is running, or stops if it is the one running;
        // others are ignored. An unpaused item stops if it is syncing, is ignored while decoding,
        // and otherwise starts fresh, but only while Constant.isSync is false.
        if (mSyncBean.isDisPause()) {
            if (!Constant.isSync) {
                if (mSyncFileViewModel.mSearch.get()) {
                    cancelSearch();
                    this.syncPosition = getSyncPosition(mSyncBean.getFileName(), syncBeanList);
                    // After leaving search the list is scrolled so the mapped entry is visible.
                    mFileAdapter.moveToPosition(mSyncFilesBinding.fileList, this.syncPosition);
                } else {
                    this.syncPosition = syncPosition;
                }
                this.mSyncBean = mSyncBean;
                AudioFileFunc.AUIO_NAME = mSyncBean.getFileName();
                Logger.error(TAG, "syncItemFile: 断点 " + mSyncBean.getFileName());
                // A paused bean always has a DisPlusBean, as initReName and the SHUT reply set
                // both together.
                contSync(mSyncBean.getMcuName(), mSyncBean.getDirName(), mSyncBean.getDisBean().getFileSize());
            } else {
                if (this.syncPosition == syncPosition) {
                    if (mSyncBean.isSyncing()) {
                        Logger.error(TAG, "syncFile: =====");
                        this.mSyncBean = mSyncBean;
                        stopSync();
                    }
                } else {
                    Logger.error(TAG, "initView: 正在上传其他文件");
                }
            }
        } else {
            if (mSyncBean.isSyncing()) {
                Logger.error(TAG, "syncFile: ===2==");
                stopSync();
            } else {
                if (mSyncBean.isDecode()) {
                    Logger.error(TAG, "onItemClick: 正在解码文件");
                } else {
                    if (!Constant.isSync) {
                        Logger.error(TAG, "syncItemFile: " + syncPosition);
                        if (mSyncFileViewModel.mSearch.get()) {
                            Logger.error(TAG, "syncItemFile: 在搜索");
                            cancelSearch();
                            this.syncPosition = getSyncPosition(mSyncBean.getFileName(), syncBeanList);
                            mFileAdapter.moveToPosition(mSyncFilesBinding.fileList, this.syncPosition);
                        } else {
                            this.syncPosition = syncPosition;
                        }
                        Logger.error(TAG, "syncItemFile: ====" + this.syncPosition);
                        Logger.error(TAG, "syncItemFile: 开始同步 " + mSyncBean.getFileName());
                        this.mSyncBean = mSyncBean;
                        // Leftover pcm and opus files from earlier attempts are removed, so a
                        // fresh transfer starts at byte 0; decodeProThread appends to the pcm
                        // file.
                        FileUtils.deleteFile(mSyncAudioPath + "/" + mSyncBean.getFileName() + ".pcm");
                        FileUtils.deleteFile(mOpusAudioPath + mSyncBean.getFileName() + ".opus");
                        showLoading(getString(R.string.init_syncing_file));
                        AudioFileFunc.AUIO_NAME = mSyncBean.getFileName();
                        // AudioFileFunc builds the opus, pcm and wav paths used by the OFF reply
                        // and message 99 from these static names, so they are set before the order
                        // goes out.
                        AudioFileFunc.MCU_NAME = mSyncBean.getMcuName();
                        if(TextUtils.isEmpty(mSyncBean.getDirName())){//没有文件夹
                            toSendBtOrder(Constant.APP_UP, mSyncBean.getMcuName());
                        }else {
                            toSendBtOrder(Constant.APP_UP, mSyncBean.getDirName()+"&"+mSyncBean.getMcuName());
                        }
                    } else {
                        Logger.error(TAG, "syncFile: 正在上传2");
                    }
                }
            }
        }
    }

    private void contSync(String mcuName,String dirName, long size) {
        // The actual opus length decides where the device resumes; the stored size is only logged,
        // and a mismatch is resolved in favour of the file.
        File file = new File(AudioFileFunc.getOpusFilePath());
        Logger.error(TAG, "stopSync: 断点上传" + size + "==" + file.length());
        if (size != file.length()) {
            size = file.length();
        }
        // The offset is sent as nine zero-padded digits: 4096 bytes becomes "000004096", and with
        // a folder the order reads "A&REC001&000004096".
        Logger.error(TAG, "contSync: 断点开始" + String.format("%09d", size));
        showLoading(getString(R.string.init_syncing_file));
        if(!TextUtils.isEmpty(dirName)){//有文件夹
            toSendBtOrder(Constant.APP_CONTINUE, dirName+"&"+mcuName+"&"+String.format("%09d", size));
        }else {
            toSendBtOrder(Constant.APP_CONTINUE, mcuName+"&"+String.format("%09d", size));
        }
    }

    /**
     * Shows loading with a 5 s timeout and sends APP_SHUT; the device's SHUT reply saves the
     * progress and marks the item paused.
     */
    private void stopSync() {
        Logger.error(TAG, "stopSync: 停止上传");
        showLoading(getString(R.string.stop_syncing_file));
        toSendBtOrder(Constant.APP_SHUT, "");
    }

    /**
     * Refused during a transfer. When connected and not recording it rebuilds the folder list at
     * top level or relists the open folder; while recording it only shows a toast. When not
     * connected it rescans local files.
     */
    public void refresh() {
        if(Constant.isSync){
            Tool.showToast(getActivity(),getString(R.string.syncing_file));
        }else {
            cancelEdit();
            cancelSearch();
            if(Constant.isConnection){
                if(!Constant.isRecord){
                    if(TextUtils.isEmpty(mDirName)){
                        addDirFile();
                    }else {//在文件夹内
                        syncBeanList = new ArrayList<>();
                        showLoading(getString(R.string.init_sync_file));
                        sendBtOrder(Constant.APP_LIST, mDirName);
                    }
                }else {
                    showToast(getString(R.string.is_record_no_sync));
                }
            }else {
                scanSyncFileData();
            }
        }
    }

    /**
     * True exactly when the four device folders are shown, where editing, searching and the file
     * count do not apply.
     */
    private boolean isProList() {
        return TextUtils.isEmpty(mDirName) && Constant.isConnection;
    }

    private void sendBtOrder(String order, String extra) {
        toSendBtOrder(order, extra);
    }

    /**
     * Each loading dialog opened here arms message 100 five seconds later, which dismisses it,
     * resets syncPosition and shows a timeout toast unless a reply removes the message first.
     */
    private void showLoading(String msg) {
        loadingDialog.showLoading(msg);
        mSyncHandler.sendEmptyMessageDelayed(100, 5000);
    }

    private void dissLoading() {
        // Posted through the handler so dismissal runs on the main looper whichever thread
        // delivers the reply, and not at all once the fragment is detached.
        mSyncHandler.postHandler(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
            }
        });
    }


    private void reNameFile(FileBean bean, String newFileName) {
        File file = new File(bean.getFilePath());
        // Old base name is the file name before its last dot; in the mPenDevice directory the part
        // from the last "_" is cut as well, so "REC001_5.wav" gives "REC001".
        String oldFileName = file.getName().substring(0, file.getName().lastIndexOf("."));
        if (SharedPreferencesUtils.getAppDir().contains(mPenDevice)) {
            if(oldFileName.contains("_")){
                oldFileName = oldFileName.substring(0,oldFileName.lastIndexOf("_"));
            }
        }
        // Everything from the last dot of the new name on is dropped; a name without one is kept whole.
        String baseName = newFileName.lastIndexOf(".") >= 0 ? newFileName.substring(0,newFileName.lastIndexOf(".")) : newFileName;
        // Only the start of the file's own name is replaced; its folders and suffix stay.
        File file1 = FileUtils.replaceNameStart(file, oldFileName, baseName);
        File file2;
        File file3;
        Logger.error(TAG, "reNameFile: "+newFileName+"==="+file1.getPath());
        if (file.exists()) {
            file.renameTo(file1);
            bean.setFilePath(file1.getPath());
            // The bean's name follows the renamed file, without its extension.
            String name = file1.getName().substring(0,file1.getName().lastIndexOf("."));
            bean.setFileName(name);
        }
        if (bean.isTransfer()) {
            file2 = new File(bean.getResultPath());
            if (file2.exists()) {
                File file4 = FileUtils.replaceNameStart(file2, oldFileName, baseName);
                Logger.error(TAG, "转写文件 "+baseName+"==="+file4.getPath());
                file2.renameTo(file4);
                bean.setResultPath(file4.getPath());
            }
            file3 = new File(bean.getJsonPath());
            if (file3.exists()) {
                // The json file's name starts with a dot.
                File file5 = FileUtils.replaceNameStart(file3, "." + oldFileName, "." + baseName);
                Logger.error(TAG, "json文件: "+baseName+"==="+file5.getPath());
                file3.renameTo(file5);
                bean.setJsonPath(file5.getPath());
            }
        }
        // Both info files map the old full file name to the new one; renameInfo.txt also keeps the
        // mcu name so a later F reply can find the renamed wav.
        String cityFile = LOCAL_OTG_PATH + "syncInfo.txt";
        String renameFile = LOCAL_OTG_PATH + "renameInfo.txt";
        FileUtils.updateCityFile(cityFile, file.getName(), file1.getName());
        FileUtils.updateReNameFile(renameFile, file.getName(), file1.getName(), bean.getMcuName());
    }

    private void deleteAllFile(final List<FileBean> beanList, String tips, final boolean isDevice) {
        // Confirmed deletion of the selection: from the device, one file per round trip, or from
        // local storage at once.
        messageShowDialog.showDialog(tips, getString(R.string.tv_tips), new MessageShowDialog.ClickCallBack() {
            @Override
            public void doSure() {
                if (isDevice) {
                    loadingDialog.showLoading(getString(R.string.delete_loading));
                    deleteRecordFile(beanList);
                } else {
                    deleteLocalFile(beanList);
                }
            }

            @Override
            public void doCancel() {

            }
        });
    }

    private void deleteRecordFile(List<FileBean> beanList) {
        // Only the first bean is handled: its APP_DELETE order carries "folder&mcuName", or just
        // the mcu name, and each D reply sends the next. A bean without an mcu name sends nothing,
        // leaving the 5 s timeout to close the dialog; an empty list throws inside the try and is
        // only logged.
        try {
            if (beanList.get(0) != null) {
                mSyncHandler.sendEmptyMessageDelayed(100, 5000);
                selectBean = beanList.get(0);
                if(!TextUtils.isEmpty(beanList.get(0).getMcuName())){
                    if(TextUtils.isEmpty(selectBean.getDirName())){//没有加文件夹
                        sendBtOrder(Constant.APP_DELETE,selectBean.getMcuName());
                    }else {
                        sendBtOrder(Constant.APP_DELETE,selectBean.getDirName()+"&"+selectBean.getMcuName());
                    }
                }
            } else {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteLocalFile(List<FileBean> beanList) {
        // Not connected: every selected wav is deleted with its transcripts, then the folder is
        // rescanned. Connected: only synced entries are deleted locally, and each is replaced by
        // an unsynced bean so the device copy stays listed and can be synced again.
        if(!Constant.isConnection){
            FileBean bean;
            for(int i=0;i<beanList.size();i++){
                bean = beanList.get(i);
                FileUtils.deleteFile(bean.getFilePath());
                if (bean.isTransfer()) {
                    FileUtils.deleteFile(bean.getJsonPath());
                    FileUtils.deleteFile(bean.getResultPath());
                }
            }
            showToast(getString(R.string.delete_success));
            scanSyncFileData();
        }else {
            FileBean bean;
            for(int i=0;i<beanList.size();i++){
                bean = beanList.get(i);
                if(bean.isSync()){
                    FileUtils.deleteFile(bean.getFilePath());
                    FileUtils.deleteFile(mSyncAudioPath+"/"+bean.getFileName()+".pcm");
                    if (bean.isTransfer()) {
                        FileUtils.deleteFile(bean.getResultPath());
                        FileUtils.deleteFile(bean.getJsonPath());
                    }
                    // The DisPlusBean row is deleted only when the bean's record is found in the
                    // cached list.
                    if(bean.getDisBean()!=null){
                        if(disBeanList.contains(bean.getDisBean())){
                            Logger.error(TAG, "doSure: 删除本地文件,删除数据库");
                            LitePal.deleteAll(DisPlusBean.class, "disName = ?", bean.getFileName());
                            initDisData();
                        }
                    }
                    File file = new File(bean.getFilePath());
                    deleteInfo(file.getName(),true);
                    FileBean f = new FileBean();
                    f.setMcuName(bean.getMcuName());
                    f.setFileName(Tool.dateTosiData(bean.getMcuName()));
                    f.setDirName(bean.getDirName());
                    // The entry is found again by its file name; if it is missing, getSyncPosition
                    // returns 0 and the first entry is replaced.
                    int position = getSyncPosition(bean.getFileName(),syncBeanList);
                    syncBeanList.set(position, f);
                }
            }
            mFileAdapter.setSelectNoAll();
            mSyncFileViewModel.setFileBeanList(syncBeanList);
            showToast(getString(R.string.delete_success));
        }
    }

    private void cancelEdit() {
        // Acts only in edit mode, where it also closes the bottom action dialog.
        if (mSyncFileViewModel.mEdit.get()) {
            mSyncFileViewModel.mEdit.set(false);
            mFileAdapter.setEdit(false);
            bottomDialog.dismissDialog();
        }
    }

    private void cancelSearch() {
        // Acts only in search mode; clearing the text also resets the adapter's input, and the
        // keyboard is hidden.
        if (mSyncFileViewModel.mSearch.get()) {
            mSyncFileViewModel.mSearch.set(false);
            mFileAdapter.setSearch(false);
            mSyncFilesBinding.searchEdit.setText("");
            closeSoftInput();
        }
    }

    private void updateListUi(String str) {
        // Empty text restores the full list, by rescanning local files or republishing
        // syncBeanList. Other text keeps an entry whose name contains it, whose transcript
        // contains it, or whose PinyinUtils.getFirstSpell string contains it, the last test also
        // ignoring case.
        mFileAdapter.setInputStr(str);
        List<FileBean> tempLists = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            if(!Constant.isConnection){
                scanSyncFileData();
            }else {
                mSyncFileViewModel.setFileBeanList(syncBeanList);
            }
        } else {
            if (syncBeanList != null) {
                String resStr = "";
                for (final FileBean bean : syncBeanList) {
                    // In the mPenDevice directory the part from the last "_" is left out of the
                    // name test, so "_7" in "REC001_7" does not match.
                    if(SharedPreferencesUtils.getAppDir().contains(mPenDevice) && bean.getFileName().contains("_")){
                        resStr = bean.getFileName().substring(0,bean.getFileName().lastIndexOf("_"));
                    }else {
                        resStr = bean.getFileName();
                    }
                    String resContent = bean.getContent();
                    // && binds tighter than ||, so the transcript test applies only when the
                    // content is non-empty.
                    if (resStr.contains(str)
                            || !TextUtils.isEmpty(resContent) && resContent.contains(str)
                            || PinyinUtils.getFirstSpell(resStr).contains(str)
                            || PinyinUtils.getFirstSpell(resStr).toUpperCase().contains(str.toUpperCase())) {
                        tempLists.add(bean);
                    }
                }
            }
            mSyncFileViewModel.setFileBeanList(tempLists);
        }
    }

    public void closeSoftInput() {
        // Hides the keyboard using the window token of the activity's decor view.
        InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
    }


    private void initDisData() {
        // Reloads every DisPlusBean row; called after each delete so the cache matches the
        // database.
        disBeanList = LitePal.findAll(DisPlusBean.class);
        Logger.error(TAG, "initDisData: 数据库大小 " + disBeanList.size() );
    }

    private void initSyncBean(FileBean bean, File file,String fileName) {
        // Duration comes from the AudioUtil reader; a result of 0 is retried with MediaPlayer,
        // which is released after the attempt whether or not prepare succeeded.
        long playTime = AudioUtil.getAudioFileReaderByFilePath(file.getPath()).read(file).getDuration();
        if(playTime==0){
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(file.getPath());
                mp.prepare();
            } catch (IOException e) {
                Logger.error(TAG, "initSyncBean: 播放异常"+e.getLocalizedMessage() );
                e.printStackTrace();
            }
            playTime = mp.getDuration();
            mp.release();
        }
        bean.setFileLongTime(Tool.toPlayTime(playTime));
        // Marks the bean synced and points it at the wav; transcript and lyrics are attached only
        // when their txt files exist, otherwise the lyrics list is cleared.
        bean.setFilePath(file.getPath());
        bean.setFileName(fileName);
        bean.setSync(true);
        File file3 = new File(mResultPath + fileName + ".txt");
        if (file3.exists()) {
            bean.setTransfer(true);
            bean.setResultPath(file3.getPath());
            bean.setContent(FileUtils.readTxtContent(file3.getPath()));
        }
        File file2 = new File(mJsonPath + fileName + ".txt");
        if (file2.exists()) {
            String result = FileUtils.readTxtContent(file2.getPath());
            Logger.error(TAG, "doInBackground--> text:" + result);
            bean.setLyricsList((ArrayList<Lyrics>) new Gson().fromJson(result, new TypeToken<List<Lyrics>>() {
            }.getType()));
            bean.setJsonPath(file2.getPath());
        } else {
            bean.setLyricsList(null);
        }
        String cityFile = LOCAL_OTG_PATH + "syncInfo.txt";
        String cityName = FileUtils.readTxtContent(cityFile);
        String[] str = null;
        // The lines of syncInfo.txt are scanned only when the file contains a newline; the city is
        // the last "="-separated field of the line whose first field is the wav name, so
        // "REC001.wav=a=b" gives "b".
        if(cityName.contains("\n")){
            str = cityName.split("\n");
        }

        if (str != null) {
            for (String s : str) {
                if (s.contains(fileName) && s.contains("=")) {
                    String[] isStr = s.split("=");
                    if (isStr[0].equals(fileName + ".wav")) {
                        bean.setCity(isStr[isStr.length - 1]);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds a device entry with no wav under its own name in mSyncAudioPath. If renameInfo.txt
     * mentions the mcu name, the part before "=" of a matching line names a renamed wav there; if
     * that file exists the bean is filled from it as synced. Otherwise a saved DisPlusBean with
     * the file's name marks the bean paused when a partial opus file exists, or is deleted, and
     * the bean stays unsynced.
     */
    private void initReName(FileBean dPlus, String name, String mucName, File syncFile, File decodeFile) {
        String renameFile = LOCAL_OTG_PATH + "renameInfo.txt";
        String renameName = FileUtils.readTxtContent(renameFile);
        if(!TextUtils.isEmpty(mucName) && renameName.contains(mucName)){
            String[] reNames = renameName.split("\n");
            Logger.error(TAG, "initReName: 文件存在");
            boolean isRename = false;
            for (String rename : reNames) {
                Logger.info(TAG, "initReName: "+rename);
                if (rename.contains(mucName) && rename.contains("=")) {
                    String renamedName = rename.split("=")[0];
                    Logger.error(TAG, "initReName: "+renamedName);
                    syncFile = new File(mSyncAudioPath + "/"  + renamedName);
                    Logger.error(TAG, "initReName:2222 "+syncFile.getPath());
                    if(syncFile.exists()){
                        Logger.error(TAG, "initReName: 3333"+syncFile.getPath());
                        isRename = true;
                        initSyncBean(dPlus, syncFile, renamedName.substring(0,renamedName.lastIndexOf(".")));
                        break;
                    }
                }
            }
            if(!isRename){
                for(DisPlusBean disPlus:disBeanList){
                    if(disPlus.getDisName().equals(name)){
                        if (decodeFile.exists() && !syncFile.exists()) {
                            Logger.error(TAG, "initReName: ####断点文件存在####"+disPlus.getDisName());
                            // The stored size is corrected to the real opus length: 300000 of a
                            // total of 1200000 gives progress 25.0. A zero total leaves the stored
                            // values as they are.
                            if(decodeFile.length() != disPlus.getFileSize() && disPlus.getTotalSize()!=0){
                                float rat = (float) decodeFile.length() / disPlus.getTotalSize() * 100;
                                Logger.error(TAG, "initReName: 断点文件位置错误"+decodeFile.length()+"="+disPlus.getFileSize()+"\n"+disPlus.getSyncPro()+"="+rat);
                                disPlus.setFileSize(decodeFile.length());
                                disPlus.setSyncPro(rat);
                            }
                            dPlus.setDisBean(disPlus);
                            dPlus.setDisPause(true);
                        }else {
                            Logger.error(TAG, "initReName: 删除数据库"+disPlus.getDisName());
                            LitePal.deleteAll(DisPlusBean.class, "disName = ?", disPlus.getDisName());
                            initDisData();
                        }
                    }
                }
                dPlus.setSync(false);
            }
        }else {
            // Same handling of saved progress as above, for entries that renameInfo.txt does not
            // mention.
            for (DisPlusBean disBean : disBeanList) {
                if (disBean.getDisName().equals(name)) {
                    if (decodeFile.exists() && !syncFile.exists()) {
                        Logger.error(TAG, "initReName: 断点文件存在" + disBean.getDisName());
                        if(decodeFile.length() != disBean.getFileSize() && disBean.getTotalSize()!=0){//修复文件大小异常
                            float rat = (float) decodeFile.length() / disBean.getTotalSize() * 100;
                            Logger.error(TAG, "initReName: 断点文件位置错误"+decodeFile.length()+"="+disBean.getFileSize()+"\n"+disBean.getSyncPro()+"="+rat);
                            disBean.setFileSize(decodeFile.length());
                            disBean.setSyncPro(rat);
                        }
                        dPlus.setDisBean(disBean);
                        dPlus.setDisPause(true);
                    }else {
                        Logger.error(TAG, "initReName: 删除数据库");
                        LitePal.deleteAll(DisPlusBean.class, "disName = ?", disBean.getDisName());
                        initDisData();
                    }
                }
            }
            dPlus.setSync(false);
        }
    }


    /**
     * Click handlers the layout calls through data binding, set in setFileViewData.
     */
    public class SyncFileClick {

        public void syncDeviceClick() {
            refresh();
        }

        /**
         * Ignored during a transfer; otherwise search and edit end and the four folders are shown
         * again.
         */
        public void backUp() {//=========返回================
            if (!Constant.isSync) {
                cancelSearch();
                cancelEdit();
                addDirFile();
            }
        }


        /**
         * Ignored at the folder level and for an empty list. The bottom dialog's item 1 deletes
         * the selection locally and any other item deletes it on the device; nothing happens
         * without a selection.
         */
        public void editFileClick() {//编辑
            if(Constant.isSync){
                Tool.showToast(getActivity(),getString(R.string.syncing_file));
            }else {
                if (isProList()) {
                    return;
                }
                if (mSyncFileViewModel.getFileBeanListValue().size() > 0) {
                    mSyncFileViewModel.mEdit.set(!mSyncFileViewModel.mEdit.get());
                    mFileAdapter.setEdit(true);
                    bottomDialog.showDialog(new BottomDialog.OnClickListener() {
                        @Override
                        public void onPopItemClick(int position) {
                            List<FileBean> fileBeanList = mFileAdapter.getSelectList();
                            if(fileBeanList.size()==0){
                                Tool.showToast(getActivity(),getString(R.string.please_select_file));
                                return;
                            }
                            if (position == 1) {
                                deleteAllFile(fileBeanList, getString(R.string.delete_select_file),false);
                            } else {
                                deleteAllFile(fileBeanList, getString(R.string.delete_select_device_file),true);
                            }
                        }
                    },!Constant.isConnection);
                }
            }
        }

        public void cancelEditClick() {//取消编辑
            cancelEdit();
        }

        /**
         * Toggles between selecting every item and none, then sets the label from the adapter's
         * new state.
         */
        public void editAllClick() {
            if (mFileAdapter.isAll()) {
                mFileAdapter.setSelectNoAll();
            } else {
                mFileAdapter.setSelectAll();
            }
            mSyncFilesBinding.tvAll.setText(mFileAdapter.isAll() ? getString(R.string.tv_none) : getString(R.string.tv_all));
        }


        /**
         * The current list becomes syncBeanList, the base updateListUi filters. The keyboard is
         * toggled after 200 ms through a Handler on the calling thread, once the search field has
         * taken focus.
         */
        public void searchFileClick() {
            if(Constant.isSync){
                Tool.showToast(getActivity(),getString(R.string.syncing_file));
            }else {
                if (isProList()) {
                    return;
                }
                if (mSyncFileViewModel.getFileBeanListValue().size() > 0) {
                    syncBeanList = mSyncFileViewModel.getFileBeanListValue();
                    mSyncFileViewModel.mSearch.set(true);
                    mSyncFileViewModel.mEdTextChange.set(true);
                    mFileAdapter.setInputChange(true);
                    mFileAdapter.setSearch(true);
                    mSyncFilesBinding.searchEdit.setFocusable(true);
                    mSyncFilesBinding.searchEdit.setFocusableInTouchMode(true);
                    mSyncFilesBinding.searchEdit.requestFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }, 200);
                }
            }
        }

        public void cancelSearchClick() {
            cancelSearch();
        }

    }


    /**
     * Runs on ThreadUtil's pool after an OFF reply: it decodes the received opus file frame by
     * frame with ASCDecoder, appends the decoded pcm to pcmPath and reports progress to
     * SyncHandler as message 98.
     */
    private class decodeProThread implements Runnable {
        private FileChannel fcOut;
        /**
         * Index of the item being decoded, passed to message 98 so the right row is redrawn.
         */
        private int dItem;
        private String decodePath, pcmPath, wavPath;

        public decodeProThread(int dItem, String decodePath, String pcmPath, String wavPath) {
            this.dItem = dItem;
            this.decodePath = decodePath;
            this.pcmPath = pcmPath;
            this.wavPath = wavPath;
        }

        @Override
        public void run() {
            boolean decoded = false;
            RandomAccessFile reader = null;
            try {
                // Holds 82 bytes, read as 41 little-endian shorts: the first goes to readHead and
                // the 40 after it form encBuffer.
                byte[] header = new byte[82];
                File file = new File(decodePath);
                FileOutputStream out;
                long fileLength = file.length();
                int decLength = 0, readCnt, offset = 0;
                long dTime = System.currentTimeMillis();

                try {
                    reader = new RandomAccessFile(decodePath, "r");
                    // Opened in append mode, so decoded data is added after anything already in
                    // the pcm file.
                    out = new FileOutputStream(pcmPath, true);
                    fcOut = out.getChannel();
                    while (true) {
                        // Seeking on each pass lets the offset move by one byte after a rejected
                        // frame or by a whole frame after a decoded one.
                        reader.seek(offset);
                        // Reads one 80-byte frame at offset; fewer than 80 bytes left means the
                        // end of the opus file, so decoding stops there.
                        if ((readCnt = reader.read(header, 0, 80)) < 80) {
                            break;
                        }

                        // 读取音频数据
                        short[] sur = new short[header.length / 2];
                        ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(sur);

                        ASCDecoder ascDecoder = ASCDecoder.getInstance();
                        int frameHead = ascDecoder.readHead(sur);
                        // readHead returning 0 means no frame starts here, so the search moves one
                        // byte on and tries again.
                        if (frameHead == 0) {
                            offset += 1;
                            continue;
                        } else {
                            short[] encBuffer = new short[header.length / 2 - 1];
                            System.arraycopy(sur, 1, encBuffer, 0, sur.length - 1);
                            offset += readCnt;
                            short[] pcmBuffer = ascDecoder.decode(encBuffer, (short) encBuffer.length, (short) 6);
                            if (pcmBuffer != null) {
                                ByteBuffer buff = ByteBuffer.allocate(pcmBuffer.length * 2);
                                buff.order(ByteOrder.LITTLE_ENDIAN);
                                ShortBuffer shortbuf = buff.asShortBuffer();
                                shortbuf.put(pcmBuffer);
                                fcOut.write(buff);
                                decLength += readCnt;
                                // Progress is the share of input bytes decoded: 4000 of 8000 gives
                                // 50.0; updates go out at most every 100 ms so the main thread is
                                // not flooded.
                                float rat = (float) decLength / fileLength * 100;
                                long nowTime = System.currentTimeMillis();
                                if (nowTime - dTime >= 100) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("proItem", dItem);
                                    bundle.putFloat("decodePro", rat);
                                    Message message = new Message();
                                    message.what = 98;
                                    message.setData(bundle);
                                    mSyncHandler.sendMessage(message);
                                    dTime = nowTime;
                                }
                            }
                        }

                        if (readCnt < 80) {
                            break;
                        }
                    }
                    // Pending progress updates are dropped once decoding ends.
                    mSyncHandler.removeMessages(98);
                    decoded = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Logger.error(TAG, decoded ? "--------opus解码成功------" : "--------opus解码失败------");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "--------opus解码失败------" + e.getLocalizedMessage());
            } finally {
                // The file and the output channel are closed however the loop ended.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fcOut != null) {
                    try {
                        fcOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (decoded) {
                // The WRITE_FILE_END broadcast that follows the wav write ends the decode state
                // (message 103).
                AudioRecordFunc.getInstance().pcmToWav();
            } else {
                // A failed decode makes no wav: the partial pcm goes, the opus file stays for
                // another attempt, and message 103 ends the decode state.
                new File(pcmPath).delete();
                mSyncHandler.sendEmptyMessage(103);
            }
        }
    }

    /**
     * Runs on the main looper and holds the fragment only weakly; messages 98 (decode progress),
     * 99 (transfer poll), 100 (timeout), 101 (new device entry) and 103 (decode end) are handled
     * only while the fragment is attached.
     */
    private class SyncHandler extends Handler {
        private WeakReference<SyncFileFragment> activity = null;

        SyncHandler(Looper looper, SyncFileFragment mActivity) {
            super(looper);
            this.activity = new WeakReference<>(mActivity);
        }

        /**
         * A runnable is dropped without notice when the fragment is gone or has no activity.
         */
        public void postHandler(Runnable r) {
            if (activity == null) return;
            SyncFileFragment theActivity;
            if ((theActivity = activity.get()) == null) return;
            if (theActivity.getActivity() == null) return;
            SyncHandler.this.post(r);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity.get() == null || activity.get().getActivity() == null) {
                return;
            }
            switch (msg.what) {
                // Decode progress is applied only while connected and redrawn at the index the
                // decode thread was given.
                case 98:
                    if (Constant.isConnection) {// 更新进度条
                        Bundle bundle = msg.getData();
                        int proItem = bundle.getInt("proItem");
                        float decodePro = bundle.getFloat("decodePro");
                        disBean.setSyncPro(decodePro);
                        mSyncBean.setDisBean(disBean);
                        mFileAdapter.updateView(proItem,mSyncBean);
                    }
                    break;
                // While Constant.isSync is true this reschedules itself every 200 ms; 600000 bytes
                // of a 1200000-byte file shows 50.0. Clearing the flag or removeMessages(99) stops
                // it.
                case 99:
                    if (Constant.isSync) {
                        File file = new File(AudioFileFunc.getOpusFilePath());
                        float rat = (float) file.length() / fileSize * 100;
                        mSyncHandler.sendEmptyMessageDelayed(99, 200);
                        Logger.info(TAG, "handleMessage: 文件大小" + file.length() + "==" + fileSize + "==" + rat);
                        disBean.setSyncPro(rat);
                        mSyncBean.setDisBean(disBean);
                        mFileAdapter.updateView(syncPosition,mSyncBean);
                    }
                    break;
                // No reply came in time: the loading dialog closes, syncPosition is reset and a
                // timeout toast shows.
                case 100:
                    syncPosition = -1;
                    loadingDialog.dismissDialog();
                    Tool.showToast(getActivity(), getString(R.string.send_out_time));
                    break;
                // Files already under mLocalAudioPath are skipped. A synced wav in mSyncAudioPath
                // removes the leftover opus file and fills the bean as synced; otherwise
                // initReName decides between renamed, paused and unsynced. Each new bean is
                // appended and the list republished.
                case 101://获取到文件信息
                    Bundle bundle = msg.getData();
                    String mucName = bundle.getString("mucName");
                    String fileName = bundle.getString("fileName");
                    String dirName = bundle.getString("dirName","");
                    File lFile = new File(mLocalAudioPath +"/" +  fileName + ".wav");
                    File file = new File(mSyncAudioPath +"/"  + fileName + ".wav");
                    File decodeFile = new File(mOpusAudioPath + fileName + ".opus");
                    if(lFile.exists()){
                        Logger.error(TAG, "handleMessage: 本地文件存在 "+fileName);
                    }else {
                        FileBean dPlus = new FileBean();
                        dPlus.setMcuName(mucName);
                        dPlus.setFileName(fileName);
                        dPlus.setDirName(dirName);

                        if (file.exists()) {//同步文件存在，删除断点文件
                            if(decodeFile.exists()){
                                decodeFile.delete();
                            }
                            initSyncBean(dPlus, file, fileName);
                        } else {//文件不存在
                            initReName(dPlus, fileName, mucName, lFile, decodeFile);
                        }
                        syncBeanList.add(dPlus);
                        mSyncFileViewModel.setFileBeanList(syncBeanList);
                    }
                    break;
                // Runs only while decoding: if the wav exists, the opus file is deleted and the
                // bean becomes synced; the decode flag is cleared and the transfer state reset
                // either way. A disconnect clears isDecode first, so a late 103 then changes
                // nothing.
                case 103:
                    loadingDialog.dismissDialog();
                    if (isDecode) {
                        if (Constant.isConnection) {// 删除opus文件,修改文件list
                            File file1 = new File(mSyncAudioPath + "/" + mSyncBean.getFileName() + ".wav");
                            File mFile = new File(mOpusAudioPath + mSyncBean.getFileName() + ".opus");
                            if (file1.exists()) {
                                FileUtils.deleteFile(mFile.getPath());
                                Logger.error(TAG, "handleMessage: 同步成功，文件存在");
                                initSyncBean(mSyncBean, file1,mSyncBean.getFileName());
                                mSyncBean.setSync(true);
                            }
                            mSyncBean.setDecode(false);
                            mSyncFileViewModel.getFileBeanListValue().set(syncPosition, mSyncBean);
                            mSyncFileViewModel.getFileBeanList().setValue(mSyncFileViewModel.getFileBeanListValue());
                        }
                        isDecode = false;
                        disBean = null;
                        syncPosition = -1;
                    }
                    break;
            }
        }
    }

    /**
     * Forwards WRITE_FILE_END to message 103, but only while a decode started by an OFF reply is
     * running.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action!=null && action.equals(Constant.WRITE_FILE_END)) {
                if(isDecode){
                    mSyncHandler.sendEmptyMessage(103);
                }
            }
        }
    }
}
