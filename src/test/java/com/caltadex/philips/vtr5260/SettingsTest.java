/*
 * Tests the device settings, the app's own settings pages and the update check, reusing
 * RecorderTest's connect and helpers. Connected tests open the settings from the Recording page
 * and pick values through row and choose. They then check the command the Recorder logged, the
 * toast and the stored preference. Offline tests reach the same settings after FilesTest.openFiles
 * without a recorder. Update tests place a description and a package file under Servers.FILES and
 * delete the description afterwards, so later tests see no offer.
 */
package com.caltadex.philips.vtr5260;

import static com.caltadex.philips.vtr5260.RecorderTest.string;
import static com.caltadex.philips.vtr5260.RecorderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caltadex.philips.vtr5260.host.Phone;
import com.caltadex.philips.vtr5260.host.Recorder;
import com.caltadex.philips.vtr5260.host.Screen;
import com.caltadex.philips.vtr5260.host.Servers;
import com.caltadex.philips.vtr5260.ui.activity.AboutActivity;
import com.caltadex.philips.vtr5260.ui.activity.MainActivity;
import com.caltadex.philips.vtr5260.ui.activity.SettingGuideActivity;
import com.caltadex.philips.vtr5260.ui.activity.WebActivity;
import com.caltadex.philips.vtr5260.ui.activity.setting.AllSettingActivity;
import com.caltadex.philips.vtr5260.update.http.XUtil;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SettingsTest {

    /** Connected, from the Recording page's settings button to the device settings. */
    static Recorder openSettings() throws IOException {
        Recorder recorder = RecorderTest.connect();
        Screen.tap(Screen.require("setting_tv"));
        Phone.pass(1000);
        return recorder;
    }

    /** The settings row with this title. */
    static View row(int title) {
        // The loop has no bound of its own: it returns the first row whose tv_set_name text equals
        // the string resource, so callers must ask only for titles the list holds.
        for (int i = 0; ; i++) {
            View row = Screen.item("recycler_view", i);
            if (((TextView) row.findViewById(R.id.tv_set_name)).getText().toString().equals(string(title))) {
                return row;
            }
        }
    }

    /** Taps the row's value and, in the sheet that opens, item n (from 0) of these labels. */
    static void choose(int title, int labels, int n) {
        Screen.tap(row(title).findViewById(R.id.tv_set_info));
        Phone.pass(200);
        // The sheet's entries are found by their visible text, taken from the string array at
        // index n; for example choose(tv_record_quality, record_quality, 2) taps the third quality
        // label.
        Screen.tap(Screen.require(Phone.app().getResources().getStringArray(labels)[n]));
        Phone.pass(500);
    }

    static String shown(int title) {
        return ((TextView) row(title).findViewById(R.id.tv_set_info)).getText().toString();
    }

    @Test
    public void theRowsSendTheirCommandsAndFollowTheRecordersAnswers() throws IOException {
        Recorder recorder = openSettings();
        // Storage and firmware values come from the Recorder's replies during connect.
        assertEquals("7600M/7600M", text("device_size"));
        assertEquals("1.0", text("version_name"));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row(R.string.tv_record_quality).getLayoutParams().width);
        // Each choice is checked where it applies: the command in received, the success toast, and
        // the value the row or the preferences now hold.
        choose(R.string.tv_record_quality, R.array.record_quality, 2);
        assertTrue(recorder.received.contains("APP&HIGH"));
        assertEquals(string(R.string.setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Phone.app().getResources().getStringArray(R.array.record_quality)[2], shown(R.string.tv_record_quality));
        choose(R.string.play_type, R.array.play_type, 2);
        assertTrue(recorder.received.contains("APP&LOOP"));
        assertEquals(2, SharedPreferencesUtils.getPlayType());
        // Index 2 of the shutdown sheet sends 15 and stores the index 2, and must leave the play
        // type from the previous choice untouched.
        choose(R.string.tv_time_shutdown, R.array.shutdown_type, 2);
        assertTrue(recorder.received.contains("APP&SHUTDOWN&15"));
        assertEquals(2, SharedPreferencesUtils.getTimeOff());
        assertEquals(2, SharedPreferencesUtils.getPlayType());
        // The light switch flips whatever getShutdown held: if true it must send LED&0 and store
        // false, otherwise LED&1 and true.
        boolean led = SharedPreferencesUtils.getShutdown();
        Screen.tap(row(R.string.in_light).findViewById(R.id.layout_switch));
        Phone.pass(500);
        assertTrue(recorder.received.contains("APP&LED&" + (led ? 0 : 1)));
        assertEquals(!led, SharedPreferencesUtils.getShutdown());
        Screen.tap(Screen.require("layout_time"));
        Phone.pass(500);
        // The time row sends the clock as T followed by 14 digits and toasts success.
        assertTrue(recorder.received.stream().anyMatch(c -> c.matches("APP&T&\\d{14}")));
        assertEquals(string(R.string.setting_success), ShadowToast.getTextOfLatestToast());
        // With no update offered, the update row leaves the settings screen on top.
        Screen.tap(Screen.require("layout_app_update"));
        Phone.pass(200);
        assertTrue(Phone.top() instanceof AllSettingActivity);
    }

    @Test
    public void aCommandTheRecorderLeavesUnansweredEndsInSendError() throws IOException {
        Recorder recorder = openSettings();
        // Adding LIGHT to ignored makes the Recorder leave the backlight command unanswered; after
        // 3000 ms the app must give up with send_error and remove its loading view.
        recorder.ignored.add("LIGHT");
        choose(R.string.tv_backlight, R.array.light_type_p, 1);
        Phone.pass(3000);
        assertEquals(string(R.string.send_error), ShadowToast.getTextOfLatestToast());
        assertNull(Screen.find("tv_loading"));
    }

    @Test
    public void disconnectingWhileRecordingAsksThenStopsAndForgetsTheRecorder() throws IOException {
        Recorder recorder = RecorderTest.connect();
        Screen.tap(Screen.require("img_record_start"));
        Phone.pass(1000);
        Screen.tap(Screen.require("setting_tv"));
        Phone.pass(1000);
        assertTrue(Constant.isRecord);
        Screen.tap(Screen.require("dis_devices"));
        Phone.pass(200);
        // Disconnecting while isRecord is set first asks with the recording warning; only tv_ok
        // goes on to stop the recording with STO, clear the saved MAC to an empty string and clear
        // the connection flag.
        assertNotNull(Screen.find(string(R.string.dis_device_record_info)));
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(1500);
        assertTrue(recorder.received.contains("APP&STO"));
        assertEquals("", SharedPreferencesUtils.getBleMac());
        assertFalse(Constant.isConnection);
    }

    static void openSettingsOffline() throws IOException {
        // Reaches the settings with no recorder: from the Files page to the Recording tab by its
        // label, then the settings button.
        FilesTest.openFiles();
        Screen.tap(Screen.require(string(R.string.nav_recording)));
        Phone.pass(300);
        Screen.tap(Screen.require("setting_tv"));
        Phone.pass(300);
    }

    @Test
    public void theGuideHasADotAPageTheCurrentOneFilled() throws IOException {
        openSettingsOffline();
        Screen.tap(Screen.require("layout_app_guide"));
        Phone.pass(300);
        SettingGuideActivity guide = (SettingGuideActivity) Phone.top();
        ViewGroup dots = guide.findViewById(R.id.guide_ll_point);
        // One dot per pager page: both counts must be 7.
        assertEquals(7, dots.getChildCount());
        assertEquals(7, ((ViewPager) guide.findViewById(R.id.view_pager)).getAdapter().getCount());
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(3);
        Phone.pass(300);
        for (int i = 0; i < 7; i++) {
            int expected = i == 3 ? R.mipmap.full_holo : R.mipmap.empty_holo;
            assertEquals(expected, shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        Screen.tap(Screen.require("img_back"));
        Phone.pass(300);
        assertTrue(Phone.top() instanceof AllSettingActivity);
    }

    @Test
    public void aboutShowsTheVersionItsLinksOpenInTheWebScreenAndSixTapsTurnLoggingOn() throws IOException {
        openSettingsOffline();
        Screen.tap(Screen.require("layout_about"));
        Phone.pass(300);
        assertTrue(Phone.top() instanceof AboutActivity);
        assertEquals("1.0", text("tvVersion"));
        // Logging is switched off first, so only the six taps can turn it on.
        Logger.setEnable(false);
        // The logo is found by position, the second child of the content view's root layout, so a
        // change in that layout's child order breaks this lookup.
        View logo = ((ViewGroup) ((ViewGroup) Phone.top().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < 6; i++) {
            Screen.tap(logo);
        }
        assertTrue(Logger.ENABLE);
        // The privacy link opens WebActivity titled with the link's text and loading the privacy
        // page; back returns to About, and About's own back returns to the settings list.
        Screen.tap(Screen.require(string(R.string.about_privacy)));
        Phone.pass(300);
        WebActivity web = (WebActivity) Phone.top();
        assertEquals(string(R.string.about_privacy), text("tv_title"));
        assertEquals("http://api.vendor.example:6688/panorama/Philips/Privacy_record.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        Screen.tap(Screen.require("img_back"));
        Phone.pass(300);
        assertTrue(Phone.top() instanceof AboutActivity);
        Screen.tap(Screen.require("as_iv_back"));
        Phone.pass(300);
        assertTrue(Phone.top() instanceof AllSettingActivity);
    }

    @Test
    public void theCityIsFoundAndTheLocationReportedOnceADeviceIsSaved() throws IOException {
        // Servers.reports may already hold entries from earlier tests, so the count is taken
        // before connecting and the newest entry is checked.
        int before = Servers.reports.size();
        RecorderTest.connect();
        // Sets a position and a city; after 2000 ms the app must have stored the city and sent a
        // report naming the recorder, with coordinates formatted to six decimals, so 48.8566
        // becomes 48.856600.
        Phone.place(48.8566, 2.3522, "Paris");
        Phone.pass(2000);
        assertEquals("Paris", Constant.city);
        Map<String, String> report = Servers.reports.get(Servers.reports.size() - 1);
        assertTrue(Servers.reports.size() > before);
        assertEquals(Recorder.NAME, report.get("pID"));
        assertEquals("48.856600", report.get("lat"));
        assertEquals("2.352200", report.get("long"));
    }

    /**
     * Publishes an update on the test server: a 300000-byte zero-filled package and a JSON
     * description with this versionCode, a text and a download URL. It returns the description so
     * the caller can delete it in finally; the package file stays. Per the tests below, version 2
     * is offered and 1 is not.
     */
    static File offerUpdate(int versionCode) throws IOException {
        File dir = new File(Servers.FILES, "panorama/RMan");
        dir.mkdirs();
        File apk = new File(dir, "app.apk");
        Files.write(apk.toPath(), new byte[300_000]);
        File info = new File(dir, "Philips_Record_update.txt");
        Files.write(info.toPath(), ("{\"versionCode\":" + versionCode + ",\"desc\":\"Faster sync\","
                + "\"downurl\":\"https://update-server.example:6688/panorama/RMan/app.apk\"}").getBytes(StandardCharsets.UTF_8));
        return info;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws IOException {
        File info = offerUpdate(2);
        try {
            FilesTest.openFiles();
            // Opening the app runs the update check; after 1500 ms the dialog must show the
            // description's desc text.
            Phone.pass(1500);
            assertEquals(string(R.string.label_upate), text("tv_title"));
            assertEquals("Faster sync", text("tv_msg"));
            // Confirming downloads the package; the last intent sent outside the app must be a
            // VIEW of a content URI from the app's file provider with the package MIME type, and
            // reading it must give all 300000 bytes.
            Screen.tap(Screen.require("tv_ok"));
            Phone.pass(3000);
            Intent install = Phone.outside.get(Phone.outside.size() - 1);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            Uri apk = install.getData();
            assertEquals("com.caltadex.philips.vtr5260.fileprovider", apk.getAuthority());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(300_000, Phone.app().getContentResolver().openInputStream(apk).readAllBytes().length);
        } finally {
            info.delete();
        }
    }

    @Test
    public void anOlderOrEqualVersionOffersNothing() throws IOException {
        File info = offerUpdate(1);
        try {
            FilesTest.openFiles();
            Phone.pass(1500);
            assertNull(Screen.find(string(R.string.label_upate)));
            // With an equal version no dialog appears and the main screen stays on top.
            assertTrue(Phone.top() instanceof MainActivity);
        } finally {
            info.delete();
        }
    }

    @Test
    public void aReplyThatArrivesAfterTheFiveSecondTimerIsNotDeliveredToo() throws IOException, InterruptedException {
        Phone.boot();
        File info = offerUpdate(2);
        // A thread-safe list, so codes added by the callback from any thread are seen here.
        List<Integer> codes = new CopyOnWriteArrayList<>();
        try {
            Phone.pump();
            XUtil.getUpdateInfo((code, result) -> codes.add(code));
            // The request's start, then a busy main thread while the reply is in and the timer fires.
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Real time, not looper time: the reply and the five-second timer both come due while
            // the main looper is not being run, and the 200 ms pass then runs what they queued;
            // only the timer's -1 may reach codes.
            Thread.sleep(5500);
            Phone.pass(200);
            assertEquals(List.of(-1), codes);
        } finally {
            info.delete();
        }
    }
}
