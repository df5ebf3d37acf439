/*
 * An AsyncTask builds the list in doInBackground on a worker thread, and onPostExecute hands it to
 * the callback. Each recording is joined by its base name to data in other folders: a transcript
 * in mResultPath, a JSON lyrics list in mJsonPath, and a city from the folder's info file, which
 * is read once per scan. Durations come from duration(), which may open a MediaPlayer for each
 * file. A folder that cannot be listed yields an empty list, not null.
 */
package com.caltadex.philips.vtr5260.manager;

import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.caltadex.philips.vtr5260.bean.FileBean;
import com.caltadex.philips.vtr5260.bean.Lyrics;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.FileUtils;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.Tool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zlm.hp.audio.utils.AudioUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the *.wav recordings of a folder off the main thread, newest first, one FileBean each
 * with its duration, transcript, lines and city. The callback runs on the main thread with a new
 * list.
 */
public class ScanAudioListTask extends AsyncTask<Void, Void, List<FileBean>> {
    private static final String TAG = ScanAudioListTask.class.getSimpleName();
    private final String mPath;
    private final ScanCallback mCallback;

    public ScanAudioListTask(String path, ScanCallback callback) {
        this.mPath = path;
        this.mCallback = callback;
    }

    @Override
    protected List<FileBean> doInBackground(Void... voids) {
        List<FileBean> list = new ArrayList<>();
        // Only names ending in lowercase ".wav" pass the filter. listFiles returns null when the
        // path is not a readable directory.
        File[] files = new File(mPath).listFiles((dir, name) -> name.endsWith(".wav"));
        if (files == null) {
            return list;
        }
        // Compares b before a, so the most recently modified file comes first.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // The Sync folder notes its cities in syncInfo.txt, the Voice folder in audioInfo.txt.
        String infoFile = Constant.LOCAL_OTG_PATH
                + (new File(mPath).getPath().equals(new File(Constant.mSyncAudioPath).getPath()) ? "syncInfo.txt" : "audioInfo.txt");
        String cityInfo = FileUtils.readTxtContent(infoFile);
        for (File file : files) {
            // Strips the extension, so "a.wav" gives "a", which keys the transcript and JSON
            // files.
            String fileName = file.getName().substring(0, file.getName().length() - ".wav".length());
            FileBean bean = new FileBean();
            bean.setFileLongTime(Tool.toPlayTime(duration(file)));
            bean.setFilePath(file.getPath());
            bean.setFileName(fileName);
            // Every scanned file is marked as synced, whichever folder was scanned.
            bean.setSync(true);
            File txtFile = new File(Constant.mResultPath + fileName + ".txt");
            if (txtFile.exists()) {
                bean.setTransfer(true);
                bean.setResultPath(txtFile.getPath());
                bean.setContent(FileUtils.readTxtContent(txtFile.getPath()));
            }
            File jsonFile = new File(Constant.mJsonPath + fileName + ".txt");
            if (jsonFile.exists()) {
                // The TypeToken keeps the List<Lyrics> element type, which Gson needs to build
                // Lyrics objects rather than generic maps.
                bean.setLyricsList(new Gson().fromJson(FileUtils.readTxtContent(jsonFile.getPath()),
                        new TypeToken<List<Lyrics>>() {
                        }.getType()));
                bean.setJsonPath(jsonFile.getPath());
            }
            // Info lines look like "name.wav=city" and are matched on the full file name with its
            // extension. The last "=" field is taken, so "a.wav=x=y" gives "y". The first matching
            // line wins.
            for (String line : cityInfo.split("\n")) {
                String[] parts = line.split("=");
                if (parts.length > 1 && parts[0].equals(file.getName())) {
                    bean.setCity(parts[parts.length - 1]);
                    break;
                }
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * From the WAV header; a file the reader cannot measure falls back to MediaPlayer.
     */
    private static long duration(File file) {
        // The reader is picked by file path, then read for the file's duration.
        long playTime = AudioUtil.getAudioFileReaderByFilePath(file.getPath()).read(file).getDuration();
        // A zero duration from the header triggers the MediaPlayer fallback.
        if (playTime == 0) {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(file.getPath());
                mp.prepare();
                playTime = mp.getDuration();
            } catch (IOException | RuntimeException e) {
                Logger.error(TAG, "duration: " + e.getLocalizedMessage());
            } finally {
                // Released in finally, so a failed prepare does not leave a native player open.
                mp.release();
            }
        }
        return playTime;
    }

    @Override
    protected void onPostExecute(List<FileBean> fileBeans) {
        if (mCallback != null) {
            mCallback.onScanCallback(fileBeans);
        }
    }

    public interface ScanCallback {
        void onScanCallback(List<FileBean> fileList);
    }
}
