/*
 * Exercises the play screen and the Translation page. It covers translating a saved transcript
 * through apertium, spoken translation, playback that follows the lines, editing lines and
 * speakers, saving and sharing, and live translation of speech sent by a simulated recorder.
 * openTranscript seeds a 10 s WAV with its JSON lines and result text, then opens it from the
 * files list. languages drives the language dialog, and field reads private activity fields
 * through reflection to check the playback and speech state. The expected translations are asked
 * from apertium through Servers, so the app's text is compared with what the server itself
 * produces.
 */
package com.caltadex.philips.vtr5260;

import static com.caltadex.philips.vtr5260.RecorderTest.string;
import static com.caltadex.philips.vtr5260.RecorderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltadex.philips.vtr5260.adapter.AudioInfoRecyclerAdapter;
import com.caltadex.philips.vtr5260.bean.Lyrics;
import com.caltadex.philips.vtr5260.host.Mp3;
import com.caltadex.philips.vtr5260.host.Phone;
import com.caltadex.philips.vtr5260.host.Recorder;
import com.caltadex.philips.vtr5260.host.Screen;
import com.caltadex.philips.vtr5260.host.Servers;
import com.caltadex.philips.vtr5260.net.CustomException;
import com.caltadex.philips.vtr5260.net.util.NTool;
import com.caltadex.philips.vtr5260.net.util.TranJsonParse;
import com.caltadex.philips.vtr5260.ui.activity.MainActivity;
import com.caltadex.philips.vtr5260.ui.activity.PlayFileActivity;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.FileUtils;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    static final List<Lyrics> LINES = Arrays.asList(
            new Lyrics("Good morning everyone.", 1, 3, "Speaker 1"),
            new Lyrics("The budget is ready for review.", 4, 6, "Speaker 2"),
            new Lyrics("We will meet again tomorrow at noon.", 7, 9, "Speaker 1"));

    /** What apertium makes of this English text in Spanish, as the server answers it. */
    static String apertium(String english) throws IOException {
        // trim removes the whitespace around the server's output, so that pieces can be joined and
        // compared as they are.
        return Servers.run(english, "apertium", "-u", "eng-spa").trim();
    }

    /** The play screen of a 10 s recording whose English transcript, these lines, was saved earlier. */
    static PlayFileActivity openTranscript(List<Lyrics> lines) throws IOException {
        Phone.boot();
        // mkdirs makes the audio folder first, because Files.copy does not create a missing
        // parent.
        new File(Constant.mLocalAudioPath).mkdirs();
        Files.copy(RecorderTest.tone(10).toPath(), new File(Constant.mLocalAudioPath, "talk.wav").toPath());
        // The lines are saved as JSON under the JSON path and as share text under the result path,
        // both named talk.txt to match talk.wav.
        FileUtils.writeText(Constant.mJsonPath + "talk.txt", new Gson().toJson(lines));
        // The result file is the share text followed by a marker block with no translated text
        // after it.
        FileUtils.writeText(Constant.mResultPath + "talk.txt", FileUtils.getShareTxt(lines) + "\n\n1=====译文=====1\n\n");
        FilesTest.openFiles();
        // talk.wav is the only file, so row 0 opens it.
        Screen.tap(Screen.item(null, 0));
        Phone.pass(500);
        return (PlayFileActivity) Phone.top();
    }

    /** The language dialog behind this button: recognition language, translation switched, target. */
    static void languages(String button, String recognition, boolean switchTranslation, String target) {
        Screen.tap(Screen.require(button));
        Phone.pass(200);
        // A null recognition leaves the recognition language as it was.
        if (recognition != null) {
            Screen.tap(Screen.require("rec_lang"));
            Phone.pass(200);
            Screen.tap(Screen.require(recognition));
            Phone.pass(200);
        }
        // tran_check is tapped once, so it flips whatever state it had. Calls made later on the
        // same screen pass false to keep it on.
        if (switchTranslation) {
            Screen.tap(Screen.require("tran_check"));
        }
        Screen.tap(Screen.require("tran_lang"));
        Phone.pass(200);
        Screen.tap(Screen.require(target));
        Phone.pass(200);
        Screen.tap(Screen.require("tv_ok"));
    }

    static Object field(Object owner, String name) {
        try {
            // Only fields declared on the owner's own class are found. A missing field or a failed
            // access is rethrown as IllegalStateException, so the tests need no checked exception
            // for it.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap on the link of this line's text at that character. */
    static void tapSpan(TextView line, int at) {
        ((Spanned) line.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(line);
    }

    /** In edit mode, the line's edit button, the new text, and its OK. */
    static void editLine(int row, String text) {
        // The edit icon is visible only in edit mode, so img_edit must have been tapped first.
        Screen.tap(Screen.item("recycler_view", row).findViewById(R.id.editImg));
        Phone.pass(300);
        Screen.type(Screen.require("modify_et"), text);
        Screen.tap(Screen.require("edit_sure"));
        Phone.pass(200);
    }

    /** Leaves edit mode and says yes to saving, which closes the play screen. */
    static void saveEdits() {
        Screen.tap(Screen.require("edit_sure"));
        Phone.pass(200);
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(500);
    }

    static Intent sharedLast() {
        // The last intent in Phone.outside must be a chooser, and the share intent itself is
        // wrapped in its EXTRA_INTENT.
        Intent chooser = Phone.outside.get(Phone.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theTranscriptIsTranslatedToSpanishByApertiumAndTheLanguagesAreKept() throws Exception {
        openTranscript(LINES);
        languages("img_setting", null, true, "Spanish");
        Phone.pass(3000);
        // The text shown must equal apertium's output for the same share text that the app builds
        // from the lines.
        assertEquals(apertium(FileUtils.getShareTxt(LINES)), text("tran_text"));
        // Choosing Spanish is stored as target 2.
        assertEquals(2, SharedPreferencesUtils.getToLan());
    }

    @Test
    public void aPairTheServerLacksEndsInTheTranslationErrorAfterTheRetries() throws IOException {
        openTranscript(LINES);
        // French is a pair the server lacks. After the retries the tran_timeout toast shows, the
        // loading view is gone and the translation stays empty.
        languages("img_setting", null, true, "French");
        Phone.pass(6000);
        assertEquals(string(R.string.tran_timeout), ShadowToast.getTextOfLatestToast());
        assertNull(Screen.find("tv_loading"));
        assertEquals("", text("tran_text"));
    }

    @Test
    public void longTextIsCutAtPunctuationAndTheTranslatedPiecesJoined() throws Exception {
        List<Lyrics> lines = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            lines.add(new Lyrics("The weather is good today, and we walk to the river " + i + ".", i, i + 0.5, "Speaker 1"));
        }
        String english = FileUtils.getShareTxt(lines);
        // Text under the 200-character limit comes back as one unchanged piece.
        assertEquals(List.of("Good morning, everyone."), NTool.getCutText("Good morning, everyone.", 200));
        List<String> pieces = NTool.getCutText(english, 200);
        // Joining the pieces gives back the input exactly, so no character is lost or added at a
        // cut.
        assertEquals(english, String.join("", pieces));
        StringBuilder spanish = new StringBuilder();
        for (String piece : pieces) {
            // Each piece is at most 200 characters and is translated on its own. The page's text
            // must equal these translations joined in order.
            assertTrue(piece.length() <= 200);
            spanish.append(apertium(piece));
        }
        // The first cut falls after a full stop or a comma.
        assertTrue(pieces.get(0).endsWith(".") || pieces.get(0).endsWith(","));
        assertTrue(pieces.size() > 1);

        openTranscript(lines);
        languages("img_setting", null, true, "Spanish");
        Phone.pass(5000);
        assertEquals(spanish.toString(), text("tran_text"));
    }

    @Test
    public void theTranslationIsSpokenAsAnMp3AndASecondTapPausesIt() throws Exception {
        PlayFileActivity play = openTranscript(LINES);
        languages("img_setting", null, true, "Spanish");
        Phone.pass(3000);
        Screen.tap(Screen.require("img_tts"));
        // Polls in 100 ms steps, for up to 10 s, until the activity has created ttsPlayer.
        for (int waited = 0; field(play, "ttsPlayer") == null && waited < 10000; waited += 100) {
            Phone.pass(100);
        }
        // The speech is written to tts.mp3 in the app's external play folder and must last more
        // than 1000 ms.
        File mp3 = new File(Phone.app().getExternalFilesDir("play"), "tts.mp3");
        assertTrue(Mp3.duration(mp3) > 1000);
        MediaPlayer speech = (MediaPlayer) field(play, "ttsPlayer");
        assertTrue(speech.isPlaying());
        // The second tap pauses that same player instead of creating another one.
        Screen.tap(Screen.require("img_tts"));
        assertFalse(speech.isPlaying());
    }

    @Test
    public void aLongTranslationIsSpokenWholeWithTheLoadingShownUntilItsLastPiece() throws Exception {
        List<Lyrics> lines = new ArrayList<>();
        // 22 lines give a translation of more than 1000 characters, long enough to be spoken in
        // several pieces.
        for (int i = 1; i <= 22; i++) {
            lines.add(new Lyrics("The weather is good today, and we walk to the river number " + i + ".", i, i + 0.5, ""));
        }
        PlayFileActivity play = openTranscript(lines);
        languages("img_setting", null, true, "Spanish");
        Phone.pass(10000);
        assertTrue(text("tran_text").length() > 1000);
        Screen.tap(Screen.require("img_tts"));
        for (int waited = 0; field(play, "ttsPlayer") == null && waited < 60000; waited += 100) {
            // At every 100 ms step, while ttsPlayer is still null, tv_loading must be on screen.
            // It may only go once the whole speech is ready, for up to 60 s.
            assertNotNull("the loading went before the speech was whole", Screen.find("tv_loading"));
            Phone.pass(100);
        }
        assertTrue(((MediaPlayer) field(play, "ttsPlayer")).isPlaying());
    }

    static int highlighted(PlayFileActivity play) {
        // positionTag is the index of the highlighted line, -1 before any line.
        return (int) field(play, "positionTag");
    }

    @Test
    public void playbackFollowsTheLinesAndTheBarAndATapOnALineSeeks() throws IOException {
        PlayFileActivity play = openTranscript(LINES);
        // The total time comes from the 10 s tone.
        assertEquals("00:00:10", text("tv_time_total"));
        Screen.tap(Screen.require("img_play"));
        Phone.pass(1500);
        assertEquals(0, highlighted(play));
        Screen.tap(Screen.require("sb_program_play"));
        Phone.pass(300);
        assertEquals(1, highlighted(play));
        assertEquals("00:00:05", text("tv_time_play"));
        TextView third = Screen.item("recycler_view", 2).findViewById(R.id.content_tv);
        tapSpan(third, third.length() - 1);
        Phone.pass(300);
        assertEquals(2, highlighted(play));
        assertEquals("00:00:07", text("tv_time_play"));
        assertEquals(play.getColor(R.color.blue_color), ((TextView) Screen.item("recycler_view", 2).findViewById(R.id.content_tv)).getCurrentTextColor());
        Screen.tap(Screen.require("img_play"));
        Phone.pass(500);
        assertEquals("00:00:07", text("tv_time_play"));
    }

    @Test
    public void theLineForATimeIsTheOneItFallsInOrThatEndedBeforeIt() throws IOException {
        PlayFileActivity play = openTranscript(LINES);
        int[][] timeAndLine = {{500, -1}, {1500, 0}, {3500, 0}, {3960, 1}, {6200, 1}, {7000, 2}, {9500, 2}, {2000, 0}};
        Locale before = Locale.getDefault();
        try {
            // Also where the decimal separator is a comma.
            Locale.setDefault(Locale.GERMANY);
            for (int[] pair : timeAndLine) {
                // onPlayPro is fed each position directly, without playing the audio.
                play.onPlayPro(pair[0]);
                Phone.pass(20);
                assertEquals("at " + pair[0] + " ms", pair[1], highlighted(play));
            }
        } finally {
            // The locale is restored in finally, so that later tests keep their formatting even
            // when an assertion fails.
            Locale.setDefault(before);
        }
    }

    @Test
    public void linesSavedWithoutSpeakerOrTextShowAndCanBeEdited() throws IOException {
        // Neither line has a speaker, and the second has null text. The first still shows its
        // text, and in edit mode the null line's content layout is hidden.
        openTranscript(Arrays.asList(new Lyrics("Good morning everyone.", 1, 3), new Lyrics(null, 4, 6)));
        TextView first = Screen.item("recycler_view", 0).findViewById(R.id.content_tv);
        assertEquals("Good morning everyone.", first.getText().toString());
        Screen.tap(Screen.require("img_edit"));
        Phone.pass(200);
        assertEquals(View.VISIBLE, Screen.item("recycler_view", 0).findViewById(R.id.editImg).getVisibility());
        assertEquals(View.GONE, Screen.item("recycler_view", 1).findViewById(R.id.content_layout).getVisibility());
    }

    @Test
    public void aRecycledRowThatHidItsTextShowsTheNextRowsText() throws IOException {
        PlayFileActivity play = openTranscript(LINES);
        // The adapter is built by hand on the play screen's list, so that one holder can be bound
        // to two rows in turn, as recycling does.
        AudioInfoRecyclerAdapter adapter = new AudioInfoRecyclerAdapter(play,
                Arrays.asList(new Lyrics("", 1, 3, ""), new Lyrics("Welcome.", 0, 0, "")));
        RecyclerView list = play.findViewById(R.id.recycler_view);
        BaseViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.content_layout).getVisibility());
        // Binding the same holder to a row with text must undo the GONE set for the empty row.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.content_layout).getVisibility());
    }

    @Test
    public void aLineAndASpeakerAreEditedSavedAndFoundOnReopening() throws IOException {
        openTranscript(LINES);
        Screen.tap(Screen.require("img_edit"));
        Phone.pass(200);
        editLine(1, "The budget is approved.");
        tapSpan(Screen.item("recycler_view", 0).findViewById(R.id.content_tv), 0);
        Phone.pass(200);
        Screen.type(Screen.require("et_input"), "Alice");
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(200);
        saveEdits();
        assertTrue(Phone.top() instanceof MainActivity);

        // Back on the main screen, row 0 reopens talk.wav, so the lines are read from storage
        // again.
        Screen.tap(Screen.item(null, 0));
        Phone.pass(500);
        List<Lyrics> lines = SpeechTest.lines((PlayFileActivity) Phone.top());
        assertEquals("Alice", lines.get(0).speaker);
        assertEquals("The budget is approved.", lines.get(1).txt);
        assertEquals("Speaker 2", lines.get(1).speaker);
        assertEquals("Alice", lines.get(2).speaker);
        // Each line of the result text is the speaker, a full-width colon, then the line's text.
        assertTrue(FileUtils.readTxtContent(Constant.mResultPath + "talk.txt").startsWith("Alice：Good morning everyone."));
    }

    @Test
    public void thePlayScreenSavesAndSharesTheTranscript() throws IOException {
        openTranscript(LINES);
        // The result file is removed first, so the check shows that img_save wrote it again.
        new File(Constant.mResultPath + "talk.txt").delete();
        Screen.tap(Screen.require("img_save"));
        assertEquals(string(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(FileUtils.readTxtContent(Constant.mResultPath + "talk.txt").startsWith(FileUtils.getShareTxt(LINES)));
        Screen.tap(Screen.require("img_share"));
        Uri uri = sharedLast().getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through the app's FileProvider authority, and the URI points at
        // talk.txt.
        assertEquals("com.caltadex.philips.vtr5260.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/talk.txt"));
    }

    /** Connected, behind the licence, on the Translation page, a live session of spoken English. */
    static File liveSession(String target) throws Exception {
        Recorder recorder = RecorderTest.connect();
        SpeechTest.behindLicence();
        // The recorder is given spoken English made by SpeechTest, to be recognised as English and
        // translated to the chosen target.
        recorder.setAudio(SpeechTest.speech(new String[]{"en-us", "We will meet tomorrow at noon in the big room."}));
        Screen.tap(Screen.require(string(R.string.nav_tran)));
        Phone.pass(500);
        languages("tran_setting", "English", true, target);
        Phone.pass(300);
        Screen.tap(Screen.require("tran_img"));
        // Until the sentence's translation is in (a result that comes after the stop is dropped).
        for (int waited = 0; text("tran_result").isEmpty() && waited < 20000; waited += 200) {
            Phone.pass(200);
        }
        // The second tap on tran_img stops the session. The WAV it leaves in the local audio
        // folder is returned.
        Screen.tap(Screen.require("tran_img"));
        Phone.pass(3000);
        return new File(Constant.mLocalAudioPath).listFiles((d, n) -> n.endsWith(".wav"))[0];
    }

    @Test
    public void liveTranslationShowsApertiumsSpanishAndANewTargetTranslatesTheWholeText() throws Exception {
        File wav = liveSession("Spanish");
        StringBuilder spanish = new StringBuilder();
        // The expected Spanish is apertium's output for each final sentence recognised from that
        // WAV, joined without separators.
        for (String sentence : SpeechTest.finals(wav)) {
            spanish.append(apertium(sentence));
        }
        assertFalse(spanish.toString().isEmpty());
        assertEquals(spanish.toString(), text("tran_result"));
        // With English as both source and target, the recognised text is copied unchanged into the
        // translation, and both stored languages become 1.
        languages("tran_setting", null, false, "English");
        Phone.pass(500);
        assertEquals(text("ed_result"), text("tran_result"));
        assertEquals(1, SharedPreferencesUtils.getFromLan());
        assertEquals(1, SharedPreferencesUtils.getToLan());
        // A target the server lacks: after the retries the loading goes.
        languages("tran_setting", null, false, "French");
        Phone.pass(6000);
        assertNull(Screen.find("tv_loading"));
    }

    @Test
    public void theLiveTranscriptIsEditedOnThePlayScreenComesBackAndIsSavedAndShared() throws Exception {
        File wav = liveSession("English");
        // tv_edit carries the live transcript onto the play screen. After saving, the edited line
        // comes back into ed_result.
        Screen.tap(Screen.require("tv_edit"));
        Phone.pass(500);
        assertTrue(Phone.top() instanceof PlayFileActivity);
        editLine(0, "We meet at noon.");
        saveEdits();
        assertTrue(Phone.top() instanceof MainActivity);
        assertEquals("We meet at noon.", text("ed_result"));
        Screen.tap(Screen.require("tv_save"));
        // The saved transcript takes the WAV's name, with .txt in place of .wav.
        String txt = Constant.mResultPath + wav.getName().replace(".wav", ".txt");
        assertTrue(FileUtils.readTxtContent(txt).startsWith("We meet at noon."));
        Screen.tap(Screen.require("tv_share"));
        assertTrue(((Uri) sharedLast().getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(new File(txt).getName()));
    }

    @Test
    public void repliesAreReadByTheirCodeAndFailuresGetTheirErrorCodes() throws JSONException {
        // Code 0 gives the Msg text, while code 3 gives an empty string.
        assertEquals("Hola", TranJsonParse.getGoogleMsg("{\"Code\":0,\"Msg\":\"Hola\"}"));
        assertEquals("", TranJsonParse.getGoogleMsg("{\"Code\":3,\"Msg\":\"no pair\"}"));
        // handleException maps a JSON error to PARSE_ERROR, a connection failure to NETWORK_ERROR,
        // and an IllegalStateException to UNKNOWN.
        assertEquals(CustomException.PARSE_ERROR, CustomException.handleException(new JSONException("x")).getCode());
        assertEquals(CustomException.NETWORK_ERROR, CustomException.handleException(new ConnectException("x")).getCode());
        assertEquals(CustomException.UNKNOWN, CustomException.handleException(new IllegalStateException("x")).getCode());
    }
}
