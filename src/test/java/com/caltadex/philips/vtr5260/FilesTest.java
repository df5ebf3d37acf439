/*
 * Robolectric tests of the Files page and of the pinyin helper. openFiles fills the local audio
 * folder with copies of one test tone, each a second newer than the one before, then launches the
 * app and taps through to the Files tab. The tests read rows through rowName and rows, act through
 * Screen, and check the files on disk, toasts and launched intents. The list runs newest first, so
 * the last name given to openFiles is row 0.
 */
package com.caltadex.philips.vtr5260;

import static com.caltadex.philips.vtr5260.RecorderTest.string;
import static com.caltadex.philips.vtr5260.RecorderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.caltadex.philips.vtr5260.host.Phone;
import com.caltadex.philips.vtr5260.host.Recorder;
import com.caltadex.philips.vtr5260.host.Screen;
import com.caltadex.philips.vtr5260.ui.activity.PlayFileActivity;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.FileUtils;
import com.caltadex.philips.vtr5260.utils.PinyinUtils;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /** A returning user's start, straight to the Files page, with these recordings in Voice, oldest first. */
    static void openFiles(String... names) throws IOException {
        Phone.boot();
        // The recorder is powered off and the first-run flag cleared before launch.
        new Recorder().powerOff();
        SharedPreferencesUtils.setFirst(false);
        File voice = new File(Constant.mLocalAudioPath);
        voice.mkdirs();
        // One tone file is copied under every name, so all recordings have the same content and
        // length.
        File tone = RecorderTest.tone(1.5);
        for (int i = 0; i < names.length; i++) {
            File wav = new File(voice, names[i] + ".wav");
            Files.copy(tone.toPath(), wav.toPath());
            // Modification times rise by one second per index, so the last name is the newest.
            wav.setLastModified(1_700_000_000_000L + i * 1000L);
        }
        Phone.launch();
        // Taps the two next buttons, then the Files tab.
        Screen.tap(Screen.require("next"));
        Phone.pass(300);
        Screen.tap(Screen.require("next"));
        Phone.pass(500);
        Screen.tap(Screen.require(string(R.string.nav_file)));
        Phone.pass(800);
    }

    static String rowName(int row) {
        // Reads the name text of the given list row.
        return ((TextView) Screen.item(null, row).findViewById(R.id.file_name)).getText().toString();
    }

    /** The rows of the file list, its footer left out. */
    static int rows() {
        return ((androidx.recyclerview.widget.RecyclerView) Screen.require("file_list")).getAdapter().getItemCount() - 1;
    }

    @Test
    public void listsTheRecordingsNewestFirstWithTranscriptDurationAndCity() throws IOException {
        Phone.boot();
        // Written before openFiles; as the assertions below show, they are still there after its
        // own Phone.boot.
        FileUtils.writeText(Constant.mResultPath + "meeting.txt", "we meet at noon\n");
        FileUtils.writeCityInfo(Constant.LOCAL_OTG_PATH + "audioInfo.txt", "meeting.wav", "Paris");
        openFiles("meeting", "会议记录");
        // 会议记录 was copied second, so it is newer and sits in row 0.
        assertEquals("会议记录", rowName(0));
        assertEquals("meeting", rowName(1));
        View meeting = Screen.item(null, 1);
        // The transcript is read from mResultPath under the recording's name plus .txt. The city
        // comes from audioInfo.txt, keyed by the file name with .wav.
        assertEquals("we meet at noon\n", ((TextView) meeting.findViewById(R.id.file_content)).getText().toString());
        assertEquals("Paris", ((TextView) meeting.findViewById(R.id.file_city)).getText().toString());
        // The copied tone's length is shown as 1 second.
        assertEquals("1" + string(R.string.second), ((TextView) meeting.findViewById(R.id.file_date)).getText().toString());
        // A recording without a transcript shows the no_tran_file text.
        assertEquals(string(R.string.no_tran_file), ((TextView) Screen.item(null, 0).findViewById(R.id.file_content)).getText().toString());
        assertEquals(String.format(string(R.string.file_num), "2"), text("tv_num"));
    }

    @Test
    public void anEmptyFolderSaysSo() throws IOException {
        // With no names, the folder is created empty.
        openFiles();
        assertEquals(string(R.string.no_local_file), text("noFile"));
    }

    @Test
    public void searchMatchesNameTextOrInitialsAndClearingRestores() throws IOException {
        Phone.boot();
        FileUtils.writeText(Constant.mResultPath + "notes.txt", "buy milk\n");
        openFiles("meeting", "会议记录", "notes");
        Screen.tap(Screen.require("search_file"));
        // hyjl are the pinyin initials of 会议记录, so this match is by initials.
        Screen.type(Screen.require("search_edit"), "hyjl");
        Phone.pass(300);
        assertEquals("会议记录", rowName(0));
        Spanned name = (Spanned) ((TextView) Screen.item(null, 0).findViewById(R.id.file_name)).getText();
        ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        // The highlight covers all four characters, since each initial stands at its own
        // character's index.
        assertEquals(0, name.getSpanStart(span));
        assertEquals(4, name.getSpanEnd(span));
        // milk occurs only in the transcript of notes, so this match is on the text.
        Screen.type(Screen.require("search_edit"), "milk");
        Phone.pass(300);
        assertEquals("notes", rowName(0));
        assertEquals(1, rows());
        // Clearing the search brings back all three rows.
        Screen.type(Screen.require("search_edit"), "");
        Phone.pass(300);
        assertEquals(3, rows());
    }

    @Test
    public void selectAllButOneThenDeleteRemovesFilesWithTranscriptAndJson() throws IOException {
        Phone.boot();
        FileUtils.writeText(Constant.mResultPath + "meeting.txt", "text\n");
        FileUtils.writeText(Constant.mJsonPath + "meeting.txt", "[]");
        openFiles("meeting", "notes", "talk");
        Screen.tap(Screen.require("edit_file"));
        Phone.pass(300);
        Screen.tap(Screen.require("tv_all"));
        // After select all, tapping row 0, which is talk as the newest, deselects it.
        Screen.tap(Screen.item(null, 0));
        Screen.tap(Screen.require("tv_delete"));
        Phone.pass(300);
        // Confirms the delete dialog.
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(800);
        assertEquals(string(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Constant.mLocalAudioPath, "talk.wav").exists());
        assertFalse(new File(Constant.mLocalAudioPath, "meeting.wav").exists());
        // Deleting meeting also removes its transcript and its JSON, both named meeting.txt in
        // their own folders.
        assertFalse(new File(Constant.mResultPath + "meeting.txt").exists());
        assertFalse(new File(Constant.mJsonPath + "meeting.txt").exists());
        assertEquals(String.format(string(R.string.file_num), "1"), text("tv_num"));
    }

    @Test
    public void deleteOneFromItsRowAfterConfirming() throws IOException {
        openFiles("meeting", "notes");
        // Row 1 is meeting, because notes is newer.
        Screen.tap(Screen.item(null, 1).findViewById(R.id.file_delete));
        Phone.pass(300);
        // The confirmation text names the file.
        assertNotNull(Screen.find(String.format(string(R.string.dialog_delete_info), "meeting")));
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(500);
        assertFalse(new File(Constant.mLocalAudioPath, "meeting.wav").exists());
        assertEquals("notes", rowName(0));
    }

    @Test
    public void renameChecksTheNameAndCarriesTheTranscriptAndCity() throws IOException {
        Phone.boot();
        FileUtils.writeText(Constant.mResultPath + "Voice.txt", "text\n");
        FileUtils.writeCityInfo(Constant.LOCAL_OTG_PATH + "audioInfo.txt", "Voice.wav", "Paris");
        FileUtils.writeCityInfo(Constant.LOCAL_OTG_PATH + "audioInfo.txt", "team Voice.wav", "Rome");
        // "Voice" is also the name of the folder the recordings are in.
        openFiles("Voice", "notes", "team Voice");
        // Row 2 is Voice, the oldest recording.
        Screen.longPress(Screen.item(null, 2));
        Phone.pass(300);
        // Each refused name is typed into the same open dialog and toasts its reason: empty,
        // .x.wav, a non-wav extension, and the name of an existing recording.
        for (String[] refused : new String[][]{{"", string(R.string.file_name_empty)}, {".x.wav", string(R.string.file_name_error)},
                {"talk.mp3", string(R.string.file_format_error)}, {"notes.wav", string(R.string.file_exists)}}) {
            Screen.type(Screen.require("et_input"), refused[0]);
            Screen.tap(Screen.require("tv_ok"));
            assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
        }
        Screen.type(Screen.require("et_input"), "talk.wav");
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(300);
        assertTrue(new File(Constant.mLocalAudioPath, "talk.wav").exists());
        // The refused duplicate left notes.wav in place.
        assertTrue(new File(Constant.mLocalAudioPath, "notes.wav").exists());
        // The transcript follows the rename: Voice.txt becomes talk.txt.
        assertTrue(new File(Constant.mResultPath + "talk.txt").exists());
        // The renamed file keeps the oldest row.
        assertEquals("talk", rowName(2));
        // Only the exact entry Voice.wav is rewritten; team Voice.wav, which contains the old
        // name, keeps its line.
        assertEquals("talk.wav=Paris\nteam Voice.wav=Rome\n", FileUtils.readTxtContent(Constant.LOCAL_OTG_PATH + "audioInfo.txt"));
    }

    /** Renames row n of the Files page to this text. */
    static void rename(int row, String name) {
        Screen.longPress(Screen.item(null, row));
        Phone.pass(300);
        // Types the new name into the dialog's input and confirms it.
        Screen.type(Screen.require("et_input"), name);
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(300);
    }

    @Test
    public void onThePenRecorderARenameKeepsTheSuffixFoldersAndExtension() throws IOException {
        Phone.boot();
        // Sets the app directory to the pen recorder before the page opens.
        SharedPreferencesUtils.setAppDir(Constant.mPenDevice);
        openFiles("Voice_1", "Meeting", "abc");
        // Row 0 is abc; renaming it to abcd is refused with a format error.
        rename(0, "abcd");
        assertEquals(string(R.string.file_format_error), ShadowToast.getTextOfLatestToast());
        // Closes the dialog that the refusal left open.
        Screen.tap(Screen.require("tv_no"));
        // Renaming Meeting to Greeting is accepted as typed.
        rename(1, "Greeting");
        assertTrue(new File(Constant.mLocalAudioPath, "Greeting.wav").exists());
        // Renaming Voice_1 to Memo.wav keeps the _1 suffix, so the file becomes Memo_1.wav.
        rename(2, "Memo.wav");
        assertTrue(new File(Constant.mLocalAudioPath, "Memo_1.wav").exists());
        assertFalse(new File(Constant.mLocalAudioPath, "Voice_1.wav").exists());
    }

    @Test
    public void shareOffersTheFileThroughTheFileProvider() throws IOException {
        openFiles("meeting");
        Screen.tap(Screen.item(null, 0).findViewById(R.id.file_share));
        // The chooser is the last intent the app sent outside itself.
        Intent chooser = Phone.outside.get(Phone.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared file is the stream extra of the intent inside the chooser.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.caltadex.philips.vtr5260.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/meeting.wav"));
    }

    @Test
    public void openingAFilePlaysItAndAsksToStopARecordingFirst() throws IOException {
        openFiles("meeting");
        // While a recording runs, opening a file first asks to stop it, and tv_no declines.
        Constant.isRecord = true;
        Screen.tap(Screen.item(null, 0));
        Phone.pass(300);
        assertNotNull(Screen.find(string(R.string.record_to_stop)));
        Screen.tap(Screen.require("tv_no"));
        Constant.isRecord = false;
        Screen.tap(Screen.item(null, 0));
        Phone.pass(300);
        // With no recording running, the tap opens PlayFileActivity with the file name and its
        // full path as extras.
        assertTrue(Phone.top() instanceof PlayFileActivity);
        Intent intent = Phone.top().getIntent();
        assertEquals("meeting", intent.getStringExtra("fileName"));
        assertEquals(Constant.mLocalAudioPath + "/meeting.wav", intent.getStringExtra("filePath"));
    }

    @Test
    public void pinyinInitialsKeepOneCharacterPerCharacter() {
        // Each input character gives exactly one output character: Chinese characters give their
        // initial, while letters, digits, spaces and punctuation pass through unchanged.
        assertEquals("hyjl", PinyinUtils.getFirstSpell("会议记录"));
        assertEquals("a-1 b", PinyinUtils.getFirstSpell("a-1 b"));
        assertEquals("x2s", PinyinUtils.getFirstSpell("小2声"));
    }
}
