/*
 * Drives the Sync page against a simulated recorder and checks what the phone lists, downloads,
 * pauses, deletes, renames and shows offline. openFolderA connects, stores tones in the recorder's
 * folder A, opens the Sync page, refreshes and enters the first folder. The tests then tap rows
 * through download and Screen. They read back three things: the recorder's log of received
 * commands, the files under Constant's sync and opus paths, and the LitePal breakpoint table. A
 * downloaded file's local name is the recorder's name passed through Tool.dateTosiData, as local
 * builds it.
 */
package com.caltadex.philips.vtr5260;

import static com.caltadex.philips.vtr5260.FilesTest.rowName;
import static com.caltadex.philips.vtr5260.FilesTest.rows;
import static com.caltadex.philips.vtr5260.RecorderTest.string;
import static com.caltadex.philips.vtr5260.RecorderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.caltadex.philips.vtr5260.bean.DisPlusBean;
import com.caltadex.philips.vtr5260.host.Phone;
import com.caltadex.philips.vtr5260.host.Recorder;
import com.caltadex.philips.vtr5260.host.Screen;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.FileUtils;
import com.caltadex.philips.vtr5260.utils.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /** Connected, on the Sync page, inside folder A, which holds recordings of these lengths in seconds. */
    static Recorder openFolderA(double... seconds) throws IOException {
        Recorder recorder = RecorderTest.connect();
        // Each length becomes one tone file in folder A on the recorder, stored before the page is
        // opened so that the refresh finds it.
        for (double s : seconds) {
            recorder.put(RecorderTest.tone(s), "A");
        }
        Screen.tap(Screen.require(string(R.string.nav_sync)));
        Phone.pass(800);
        // After the refresh, item 0 is taken to be folder A, which the first test confirms through
        // the APP&LIST&A command.
        Screen.tap(Screen.require("sync_refresh"));
        Phone.pass(300);
        Screen.tap(Screen.item(null, 0));
        Phone.pass(800);
        return recorder;
    }

    static String local(String deviceName) {
        // The recorder's name converted by Tool.dateTosiData, under the sync path, with .wav
        // added.
        return Constant.mSyncAudioPath + "/" + Tool.dateTosiData(deviceName) + ".wav";
    }

    static void download(int row) {
        // Taps the row's sync icon and waits 1.5 s, long enough for the short tones used here to
        // arrive.
        Screen.tap(Screen.item(null, row).findViewById(R.id.sync_img));
        Phone.pass(1500);
    }

    @Test
    public void folderAListsTheRecordersFilesAndAnEmptyFolderSaysSo() throws IOException {
        Recorder recorder = openFolderA(1, 1);
        // Entering the folder sends APP&LIST&A to the recorder.
        assertTrue(recorder.received.contains("APP&LIST&A"));
        assertEquals(2, rows());
        // A file that is not yet on the phone shows the no_sync_file text in its row.
        assertEquals(string(R.string.no_sync_file), ((TextView) Screen.item(null, 0).findViewById(R.id.file_content)).getText().toString());
        Screen.tap(Screen.require("back_upper"));
        Phone.pass(300);
        // Row 1 of the upper list is a folder with no files, which shows the device_no_file2 text
        // in noFile.
        Screen.tap(Screen.item(null, 1));
        Phone.pass(800);
        assertEquals(string(R.string.device_no_file2), text("noFile"));
    }

    @Test
    public void entriesAreNamedByTheirTimeOrRecordingNumberAndOthersAreSkipped() throws IOException {
        Recorder recorder = openFolderA();
        // Four fake replies: one named by a timestamp, one by a recording name and number, one by
        // a plain word, and a LIST reply. Only the first two become rows.
        for (String entry : new String[]{"MCU&F&A&20261201101010", "MCU&F&A&REC001&007", "MCU&F&A&notes", "MCU&LIST&003"}) {
            recorder.reply(entry);
        }
        Phone.pass(300);
        assertEquals(2, rows());
        // 20261201101010 is read as a date and a time, with underscores in place of colons in the
        // time.
        assertEquals("2026-12-01 10_10_10", rowName(0));
        // REC001&007 becomes REC001_7, so the number loses its leading zeros.
        assertEquals("REC001_7", rowName(1));
    }

    @Test
    public void downloadStoresDecodesAndMarksTheFileSynced() throws IOException {
        Recorder recorder = openFolderA(2);
        // The name the recorder stored the tone under, used both in the expected command and in
        // the local path.
        String name = new File(recorder.storage, "A").list()[0];
        download(0);
        // The last command sent is APP&U, then the folder, then the file name.
        assertEquals("APP&U&A&" + name, recorder.received.get(recorder.received.size() - 1));
        File wav = new File(local(name));
        // Each 80 bytes on the recorder must give 640 bytes of WAV audio data; a 1600-byte file,
        // for example, gives 20 × 640 = 12800.
        assertEquals(new File(new File(recorder.storage, "A"), name).length() / 80 * 640, RecorderTest.dataBytes(wav));
        View row = Screen.item(null, 0);
        assertEquals(string(R.string.no_tran_file), ((TextView) row.findViewById(R.id.file_content)).getText().toString());
        // The row now shows the no_tran_file text and the length, 2 followed by the seconds unit.
        assertEquals("2" + string(R.string.second), ((TextView) row.findViewById(R.id.file_date)).getText().toString());
        // Once the download is finished, no .opus file with that name is left under the opus path.
        assertFalse(new File(Constant.mOpusAudioPath + Tool.dateTosiData(name) + ".opus").exists());
    }

    @Test
    public void pauseKeepsTheBreakpointAndResumeGoesOnFromIt() throws IOException {
        Recorder recorder = openFolderA(60);
        String name = new File(recorder.storage, "A").list()[0];
        Screen.tap(Screen.item(null, 0).findViewById(R.id.sync_img));
        Phone.pass(1000);
        // The 60 s tone keeps the transfer running, so the pause view is tapped one second into
        // it.
        Screen.tap(Screen.item(null, 0).findViewById(R.id.sync_pause_img));
        Phone.pass(500);
        List<DisPlusBean> breakpoints = LitePal.findAll(DisPlusBean.class);
        assertEquals(1, breakpoints.size());
        // The single breakpoint row records exactly the size the partial .opus file has reached.
        long here = new File(Constant.mOpusAudioPath + Tool.dateTosiData(name) + ".opus").length();
        assertTrue(here > 0);
        assertEquals(here, breakpoints.get(0).getFileSize());

        // A second tap on the same pause view resumes the transfer.
        Screen.tap(Screen.item(null, 0).findViewById(R.id.sync_pause_img));
        Phone.pass(5000);
        // The resume command APP&C carries the breakpoint as a nine-digit, zero-padded number, so
        // 12345 bytes is sent as 000012345.
        assertEquals(String.format("APP&C&A&%s&%09d", name, here), recorder.received.get(recorder.received.size() - 1));
        // After resuming, the WAV holds as much audio as an uninterrupted download, and the
        // breakpoint row is removed.
        assertEquals(new File(new File(recorder.storage, "A"), name).length() / 80 * 640, RecorderTest.dataBytes(new File(local(name))));
        assertEquals(0, LitePal.findAll(DisPlusBean.class).size());
    }

    @Test
    public void deleteOnTheRecorderSendsEachFileAndRefreshes() throws IOException {
        Recorder recorder = openFolderA(1, 1, 1);
        Screen.tap(Screen.require("edit_file"));
        Phone.pass(300);
        // In edit mode, rows 0 and 2 are selected and the middle one is left out.
        Screen.tap(Screen.item(null, 0));
        Screen.tap(Screen.item(null, 2));
        Screen.tap(Screen.require("tv_delete_device"));
        Phone.pass(300);
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(2000);
        // One APP&D command is sent for each selected file, and the list is refreshed to the
        // single file left on the recorder.
        assertEquals(1, new File(recorder.storage, "A").list().length);
        assertEquals(2, recorder.received.stream().filter(c -> c.startsWith("APP&D&A&")).count());
        assertEquals(string(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows());
    }

    @Test
    public void deletingTheLocalCopyOfASearchedFileRemovesItsOwnRow() throws IOException {
        Recorder recorder = openFolderA(1, 1);
        download(0);
        download(1);
        String second = rowName(1);
        Screen.tap(Screen.require("search_file"));
        // The search box gets the last five characters of the second file's name, so row 0 of the
        // filtered list is that file.
        Screen.type(Screen.require("search_edit"), second.substring(second.length() - 5));
        Phone.pass(300);
        Screen.tap(Screen.item(null, 0).findViewById(R.id.file_delete));
        Phone.pass(300);
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(300);
        // The searched file's own copy is deleted, not the one at row 0 of the full list, and the
        // other copy is still on disk.
        assertFalse(new File(Constant.mSyncAudioPath, second + ".wav").exists());
        assertEquals(1, rows());
        assertNotEquals(second, rowName(0));
        assertTrue(new File(Constant.mSyncAudioPath, rowName(0) + ".wav").exists());
    }

    @Test
    public void renamingASyncedFileRenamesItsTranscriptAndLinesWithIt() throws IOException {
        Recorder recorder = openFolderA(1);
        // The transcript and the lines share the local base name, under the result path and the
        // JSON path.
        String name = Tool.dateTosiData(new File(recorder.storage, "A").list()[0]);
        FileUtils.writeText(Constant.mResultPath + name + ".txt", "hello\n");
        FileUtils.writeText(Constant.mJsonPath + name + ".txt", "[]");
        download(0);
        // Renaming to Memo.wav also renames both .txt files to Memo.txt, and the row takes the new
        // name.
        FilesTest.rename(0, "Memo.wav");
        assertTrue(new File(Constant.mSyncAudioPath, "Memo.wav").exists());
        assertTrue(new File(Constant.mResultPath + "Memo.txt").exists());
        assertTrue(new File(Constant.mJsonPath + "Memo.txt").exists());
        assertEquals("Memo", rowName(0));
    }

    @Test
    public void whileRecordingTheRecordersFilesWaitAndSyncedOnesAskToStop() throws IOException {
        openFolderA(1, 1);
        download(0);
        // Setting the static Constant.isRecord flag puts the app into its recording state.
        Constant.isRecord = true;
        // Row 1 is still only on the recorder, so it gives the is_record_no_sync toast. Row 0 is
        // already synced and instead brings up the record_to_stop prompt.
        Screen.tap(Screen.item(null, 1));
        assertEquals(string(R.string.is_record_no_sync), ShadowToast.getTextOfLatestToast());
        Screen.tap(Screen.item(null, 0));
        Phone.pass(200);
        assertNotNull(Screen.find(string(R.string.record_to_stop)));
    }

    @Test
    public void offlineThePageListsThePhonesSyncFolder() throws IOException {
        Recorder recorder = openFolderA(1);
        download(0);
        // After the recorder powers off, the dialog's OK leaves the page listing the phone's sync
        // folder, which holds only the one downloaded file.
        recorder.powerOff();
        Phone.pass(1000);
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(500);
        assertEquals(1, rows());
        assertTrue(new File(Constant.mSyncAudioPath, rowName(0) + ".wav").exists());
    }
}
