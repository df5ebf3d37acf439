/*
 * Drives the app end to end under Robolectric against a simulated Recorder. Each test boots Phone
 * and lets a scan find or miss the recorder. It then taps views found by id or text through Screen
 * and checks labels, toasts, stored preferences, the commands the recorder logged in received, and
 * the files written on both sides. Between taps each test gives Phone.pass a wait in milliseconds,
 * and those waits set how much the app and recorder exchange before the next check. The other test
 * classes reuse connect, text, string and tone, and dataBytes checks the header of the WAV the app
 * writes.
 */
package com.caltadex.philips.vtr5260;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import com.caltadex.philips.vtr5260.able.ble.ObserverBleManager;
import com.caltadex.philips.vtr5260.host.Phone;
import com.caltadex.philips.vtr5260.host.Recorder;
import com.caltadex.philips.vtr5260.host.Screen;
import com.caltadex.philips.vtr5260.ui.activity.MainActivity;
import com.caltadex.philips.vtr5260.ui.activity.setting.SettingHolder;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;
import com.quavador.export.engines2.Sphinx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    /** From the launcher, through the scan screen, to the main screen connected to the recorder. */
    static Recorder connect() throws IOException {
        Phone.boot();
        // The Recorder is created after boot and before launch, so it already exists when the scan
        // behind the next button runs; tests that need a silent recorder power it off at this same
        // point.
        Recorder recorder = new Recorder();
        Phone.launch();
        Screen.tap(Screen.require("next"));
        Phone.pass(1500);
        // Taps the first entry of the scan result list; the 2500 ms wait after it covers the
        // connection and the handshake that the handshake test reads back.
        Screen.tap(Screen.item(null, 0));
        Phone.pass(2500);
        return recorder;
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    static String text(String id) {
        return ((TextView) Screen.require(id)).getText().toString();
    }

    /**
     * Resolves a string resource through the running app, so assertions compare against the same
     * localized text the screens show.
     */
    static String string(int id) {
        return Phone.app().getString(id);
    }

    /** A 16 kHz tone of this many seconds. */
    static File tone(double seconds) throws IOException {
        // Two bytes per 16-bit sample: tone(10) gives 160000 samples and 320000 bytes, and
        // tone(0.001) gives 16 samples and 32 bytes because the sample count is truncated before
        // it is doubled.
        byte[] pcm = new byte[(int) (seconds * 16000) * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            // A 440 Hz sine at amplitude 8000, well inside the short range, stored little-endian:
            // low byte first, then the high byte from the arithmetic shift.
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        File wav = File.createTempFile("tone", ".wav");
        // The temp file is left in place; this method does not delete it.
        Sphinx.writeWav(wav, pcm, pcm.length);
        return wav;
    }

    @Test
    public void scanFindsTheRecorderAndConnectOpensTheMainScreen() throws IOException {
        connect();
        assertTrue(Phone.top() instanceof MainActivity);
        // After connect the main screen shows the recorder's name, the preferences hold its MAC
        // and the app folder name, and the local audio path ends in that folder's
        // localRecord/Voice subtree.
        assertEquals(Recorder.NAME, text("device_name"));
        assertEquals(Recorder.MAC, SharedPreferencesUtils.getBleMac());
        assertEquals("VTR5260", SharedPreferencesUtils.getAppDir());
        assertTrue(Constant.mLocalAudioPath.endsWith("/VTR5260/localRecord/Voice"));
        assertNotNull(Phone.service(com.caltadex.philips.vtr5260.service.BtService.class));
    }

    @Test
    public void handshakeSendsStateTimeAndFunctionAndKeepsTheFunction() throws IOException {
        Recorder recorder = connect();
        // The three handshake commands must arrive back to back in this order: state, then the
        // clock as T with exactly 14 digits, then FUNCTION; indexOf finds the first state command,
        // and get throws if fewer than two entries follow it.
        int state = recorder.received.indexOf("APP&STE");
        assertTrue(state >= 0);
        assertTrue(recorder.received.get(state + 1).matches("APP&T&\\d{14}"));
        assertEquals("APP&FUNCTION", recorder.received.get(state + 2));
        assertEquals(Recorder.FUNCTION, SharedPreferencesUtils.getAppFunction());
        // The function the recorder reported is stored, and the settings list holds six rows for
        // it.
        assertEquals(6, SettingHolder.getInstance().getSettingList().size());
    }

    @Test
    public void recordPauseResumeStopGivesAWavOfTheRecordedLength() throws IOException {
        Recorder recorder = connect();
        recorder.setAudio(tone(10));
        // The same button cycles the recording: the first tap starts it and labels record_left
        // with the pause text, the second pauses and shows the continue text, the third resumes.
        Screen.tap(Screen.require("img_record_start"));
        Phone.pass(1000);
        assertEquals(string(R.string.tv_pause_record), text("record_left"));
        Screen.tap(Screen.require("img_record_start"));
        Phone.pass(500);
        assertEquals(string(R.string.tv_continue_record), text("record_left"));
        Screen.tap(Screen.require("img_record_start"));
        Phone.pass(1000);
        Screen.tap(Screen.require("img_record_stop"));
        Phone.pass(1500);
        assertEquals(string(R.string.tv_start_record), text("record_left"));
        // Stop must return the label to the start text and clear Constant.isRecord.
        assertEquals(0, Constant.isRecord ? 1 : 0);

        // The recorder keeps its copy under folder A of its storage; exactly one file means
        // pausing and resuming did not split the recording.
        File[] stored = new File(recorder.storage, "A").listFiles();
        assertEquals(1, stored.length);
        // The app names its WAV after the recorder's file name passed through Tool.dateTosiData,
        // and no .pcm file may remain in the folder once the WAV is written.
        File wav = new File(Constant.mLocalAudioPath, com.caltadex.philips.vtr5260.utils.Tool.dateTosiData(stored[0].getName()) + ".wav");
        assertTrue(wav.exists());
        assertEquals(0, Objects.requireNonNull(new File(Constant.mLocalAudioPath).list((d, n) -> n.endsWith(".pcm"))).length);
        // Every frame the recorder sent is in the file: 80 bytes stored, 640 bytes of PCM.
        assertEquals(stored[0].length() / 80 * 640, dataBytes(wav));
    }

    @Test
    public void aRecordingInThe96kModeIsDecodedToo() throws IOException {
        Recorder recorder = connect();
        // What the settings send on a recorder that offers the 96K mode.
        ObserverBleManager.getInstance().sendBleMsg("APP&96K", "");
        Phone.pass(300);
        recorder.setAudio(tone(10));
        Screen.tap(Screen.require("img_record_start"));
        Phone.pass(1000);
        Screen.tap(Screen.require("img_record_stop"));
        Phone.pass(1500);
        assertTrue(Constant.is96K);
        File[] stored = new File(recorder.storage, "A").listFiles();
        File wav = new File(Constant.mLocalAudioPath, com.caltadex.philips.vtr5260.utils.Tool.dateTosiData(stored[0].getName()) + ".wav");
        // The 96K mode must give the same 80-to-640 ratio, and dataBytes still requires a 16 kHz
        // header, so both modes end in the same output format.
        assertEquals(stored[0].length() / 80 * 640, dataBytes(wav));
    }

    /** The data size of a valid 16 kHz mono 16-bit WAV file, or a failure. */
    static long dataBytes(File wav) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] h = new byte[44];
            in.readFully(h);
            ByteBuffer b = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
            // Byte offsets of the 44-byte header: RIFF at 0, WAVE and "fmt " at 8, data at 36;
            // joined, they read as the expected string.
            assertEquals("RIFFWAVEfmt data", new String(h, 0, 4) + new String(h, 8, 8) + new String(h, 36, 4));
            // The RIFF size counts everything after its own 8 bytes, and the data size at 40
            // counts everything after the 44-byte header, so the file may hold no extra chunks or
            // trailing bytes.
            assertEquals(wav.length() - 8, b.getInt(4));
            // Format 1 is plain PCM, then one channel, 16000 samples per second, a byte rate of
            // 16000 × 1 × 2 = 32000 and 16 bits per sample.
            assertEquals(1, b.getShort(20));
            assertEquals(1, b.getShort(22));
            assertEquals(16000, b.getInt(24));
            assertEquals(32000, b.getInt(28));
            assertEquals(16, b.getShort(34));
            assertEquals(wav.length() - 44, b.getInt(40));
            // The int is widened to long, matching the long of File.length in the callers'
            // comparisons.
            return b.getInt(40);
        }
    }

    @Test
    public void theHourlySplitEndsOneFileAndStartsTheNext() throws IOException {
        Recorder recorder = connect();
        // splitMs is lowered so that a split happens within a short test; recording and its pause
        // label must stay active across it, and stop must leave two files on each side.
        recorder.splitMs = 1000;
        Screen.tap(Screen.require("img_record_start"));
        Phone.pass(2600);
        assertTrue(Constant.isRecord);
        assertEquals(string(R.string.tv_pause_record), text("record_left"));
        Screen.tap(Screen.require("img_record_stop"));
        Phone.pass(1500);
        assertEquals(2, new File(recorder.storage, "A").list().length);
        assertEquals(2, new File(Constant.mLocalAudioPath).list((d, n) -> n.endsWith(".wav")).length);
    }

    @Test
    public void theRecordersErrorRepliesStopTheRecordingState() throws IOException {
        Recorder recorder = connect();
        // isRecord is forced on without a real recording, so the disk error reply alone must clear
        // it.
        Constant.isRecord = true;
        recorder.reply("MCU&DISK&ERR");
        Phone.pass(100);
        assertEquals(string(R.string.voicePen_disk_full), ShadowToast.getTextOfLatestToast());
        assertEquals(false, Constant.isRecord);
        recorder.reply("MCU&DIR&ERR");
        Phone.pass(100);
        assertEquals(string(R.string.voicePen_dir_full), ShadowToast.getTextOfLatestToast());
        recorder.reply("MCU&REC&ERR");
        Phone.pass(100);
        assertEquals(string(R.string.record_error), ShadowToast.getTextOfLatestToast());
        // A state reply whose last field is 96K switches the app into that mode.
        recorder.reply("MCU&STA&20261201101010&96K");
        Phone.pass(100);
        assertTrue(Constant.is96K);
    }

    @Test
    public void losingTheLinkResetsThePageAndSaysSo() throws IOException {
        Recorder recorder = connect();
        Screen.tap(Screen.require("img_record_start"));
        Phone.pass(500);
        // Powering off mid-recording drops the link; the page must show the disconnect text, clear
        // isConnection and reset the record label.
        recorder.powerOff();
        Phone.pass(500);
        assertNotNull(Screen.find(string(R.string.device_dis_conn)));
        assertEquals(false, Constant.isConnection);
        assertEquals(string(R.string.tv_start_record), text("record_left"));
    }

    @Test
    public void anEmptyScanRetriesThenSaysNoDevice() throws IOException {
        Phone.boot();
        // Powering the recorder off before launch leaves every scan empty; the wait spans four
        // 2500 ms periods so the repeated scans can finish before the no_device status is read.
        new Recorder().powerOff();
        Phone.launch();
        Screen.tap(Screen.require("next"));
        Phone.pass(4 * 2500);
        assertEquals(string(R.string.no_device), text("device_status"));
    }

    @Test
    public void bluetoothOrLocationOffShowsItsPrompt() {
        Phone.boot();
        // Bluetooth is off at launch, so tapping next shows the open-Bluetooth prompt; tv_no
        // dismisses it.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Phone.launch();
        Screen.tap(Screen.require("next"));
        Phone.pass(200);
        assertNotNull(Screen.find(string(R.string.app_open_bt)));
        Screen.tap(Screen.require("tv_no"));
        Phone.pass(200);

        LocationManager location = (LocationManager) Phone.app().getSystemService(Context.LOCATION_SERVICE);
        // Both location providers off with Bluetooth back on isolates the location check, which
        // must show its own prompt on btn_search.
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Screen.tap(Screen.require("btn_search"));
        Phone.pass(200);
        assertNotNull(Screen.find(string(R.string.open_location_info)));
    }
}
