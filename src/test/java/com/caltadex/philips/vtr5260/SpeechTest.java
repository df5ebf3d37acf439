/*
 * Tests transcription: the licence check, live recognition during a recording, file transcription
 * with a chosen speaker count, the speaker dialog, and the parsing in the result listeners and the
 * Chinese script converter. Audio comes from espeak-ng, joined by speech into one 16 kHz WAV, or
 * from RecorderTest.tone when no speech is wanted. behindLicence sets the granted-licence state so
 * that later steps run. finals replays a WAV through a Sphinx stream to get the expected text.
 * Several tests reach private fields or listeners by reflection and call them with hand-written
 * JSON.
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

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.caltadex.philips.vtr5260.asr.AsrManager;
import com.caltadex.philips.vtr5260.asr.SibichiAsr;
import com.caltadex.philips.vtr5260.asr.speech.Listener.AudioRecognitionCallback;
import com.caltadex.philips.vtr5260.asr.speech.Listener.BaiduRecognitionCallback;
import com.caltadex.philips.vtr5260.asr.speech.MessageStatusRecogListener;
import com.caltadex.philips.vtr5260.asr.speech.bean.RecogEvent;
import com.caltadex.philips.vtr5260.bean.Lyrics;
import com.caltadex.philips.vtr5260.host.Phone;
import com.caltadex.philips.vtr5260.host.Recorder;
import com.caltadex.philips.vtr5260.host.Screen;
import com.caltadex.philips.vtr5260.ui.activity.PlayFileActivity;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.FileUtils;
import com.caltadex.philips.vtr5260.utils.STChanger;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;
import com.caltadex.philips.vtr5260.view.dialog.SelectPeopleDialog;
import com.quavador.AIError;
import com.quavador.export.engines2.Sphinx;
import com.quavador.export.listeners.AILASRListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    /** Spoken English from espeak-ng, one part per voice, a second of silence after each, as 16 kHz mono. */
    static File speech(String[]... voiceAndText) throws IOException, InterruptedException {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (String[] part : voiceAndText) {
            File spoken = File.createTempFile("espeak", ".wav");
            // espeak-ng must exit with 0; -v picks the voice, -s 140 sets the speaking rate, and
            // -w writes the WAV to the temp file.
            assertEquals(0, new ProcessBuilder("espeak-ng", "-v", part[0], "-s", "140", "-w", spoken.getPath(), part[1])
                    .inheritIO().start().waitFor());
            // Samples are read with Recorder's private readWav, so the test and the Recorder
            // decode WAV the same way.
            short[] samples = readWav(spoken);
            for (short s : samples) {
                // ByteArrayOutputStream.write keeps only the low 8 bits, so each sample goes out
                // little-endian: the low byte, then the byte shifted down by 8.
                pcm.write(s);
                pcm.write(s >> 8);
            }
            // 32000 zero bytes are 16000 silent samples, one second at 16 kHz 16-bit mono, so
            // every part ends in a pause.
            pcm.write(new byte[32000], 0, 32000);
        }
        File wav = File.createTempFile("speech", ".wav");
        Sphinx.writeWav(wav, pcm.toByteArray(), pcm.size());
        return wav;
    }

    private static short[] readWav(File wav) {
        try {
            // readWav is looked up as a private method taking a File and invoked with a null
            // receiver, so it must stay static.
            java.lang.reflect.Method read = Recorder.class.getDeclaredMethod("readWav", File.class);
            read.setAccessible(true);
            return (short[]) read.invoke(null, wav);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a renamed method, surfaces as an
            // IllegalStateException with the cause attached.
            throw new IllegalStateException(e);
        }
    }

    /** What AUTH_SUCCESS sets up: where tests begin, behind the licence check. */
    static void behindLicence() {
        // The flag is set and the manager initialised directly, so these tests do not go through
        // the licence server, which refuses in this setup.
        Constant.haveAuth = true;
        AsrManager.getInstance().init();
        Phone.pass(100);
    }

    @Test
    public void theFirstConnectionAsksTheLicenceServerWhichRefuses() throws IOException {
        RecorderTest.connect();
        // The licence request follows the connection; 1500 ms lets the refusal arrive, leaving
        // haveAuth false while the recorder's name is stored as the checked device.
        Phone.pass(1500);
        assertEquals(string(R.string.auth_error), ShadowToast.getTextOfLatestToast());
        assertFalse(Constant.haveAuth);
        assertEquals(Recorder.NAME, SharedPreferencesUtils.getAuthMac());
    }

    @Test
    public void liveTranscriptionShowsWhatPocketsphinxHeardAndSavesIt() throws Exception {
        Recorder recorder = RecorderTest.connect();
        behindLicence();
        // One sentence of speech becomes the recorder's audio; the first tap on tran_img starts
        // live recognition and the second, 6500 ms later, stops it.
        recorder.setAudio(speech(new String[]{"en-us", "We will meet tomorrow at noon in the big room."}));
        Screen.tap(Screen.require(string(R.string.nav_tran)));
        Phone.pass(500);
        Screen.tap(Screen.require("tran_img"));
        Phone.pass(6500);
        Screen.tap(Screen.require("tran_img"));
        Phone.pass(3000);
        String shown = text("ed_result");
        assertFalse(shown.isEmpty());
        // What the recogniser makes of the recording the app kept, cut the same way.
        File wav = new File(Constant.mLocalAudioPath).listFiles((d, n) -> n.endsWith(".wav"))[0];
        List<String> finals = finals(wav);
        // The shown text must equal every final result joined with no separator.
        assertEquals(String.join("", finals), shown);
        String name = wav.getName().replace(".wav", "");
        // Both files are named after the WAV without its extension: the result file must begin
        // with the shown text and the JSON file must contain it.
        assertTrue(FileUtils.readTxtContent(Constant.mResultPath + name + ".txt").startsWith(shown));
        assertTrue(FileUtils.readTxtContent(Constant.mJsonPath + name + ".txt").contains(shown));
    }

    /** The final texts the live recogniser gives for this 16 kHz WAV, fed whole. */
    static List<String> finals(File wav) throws Exception {
        List<String> finals = new ArrayList<>();
        // Only final results are kept; partials and errors are ignored, so an engine error leaves
        // the list short rather than failing here.
        Sphinx.Stream stream = new Sphinx.Stream(new Sphinx.Listener() {
            public void onPartial(String t) {
            }

            public void onFinal(String t) {
                finals.add(t);
            }

            public void onError(String m) {
            }
        });
        byte[] pcm = Files.readAllBytes(wav.toPath());
        // The 44-byte header is cut off, so only PCM reaches the stream, and the length passed is
        // that PCM length.
        stream.feed(java.util.Arrays.copyOfRange(pcm, 44, pcm.length), pcm.length - 44);
        Object done = new Object();
        // finish is called while done's lock is held, so its callback cannot notify before wait
        // releases the lock; otherwise a quick finish could notify first and wait would sleep the
        // full 60 s. On timeout, whatever finals arrived are returned.
        synchronized (done) {
            stream.finish(() -> {
                synchronized (done) {
                    done.notify();
                }
            });
            done.wait(60000);
        }
        return finals;
    }

    /** From the Files page, open the recording; it has no transcript yet. */
    static void openToTranscribe(File wav) throws IOException {
        FilesTest.openFiles();
        // Files.copy throws if talk.wav already exists, so the folder must not hold that name yet.
        Files.copy(wav.toPath(), new File(Constant.mLocalAudioPath, "talk.wav").toPath());
        behindLicence();
        // The copy is made after the Files page is open, so the tabs are switched away and back
        // before item 0 is tapped.
        Screen.tap(Screen.require(string(R.string.nav_recording)));
        Phone.pass(500);
        Screen.tap(Screen.require(string(R.string.nav_file)));
        Phone.pass(800);
        Screen.tap(Screen.item(null, 0));
        Phone.pass(500);
    }

    @Test
    public void fileTranscriptionWithTwoSpeakersShowsTimedLinesAndSavesThem() throws Exception {
        // Three parts, with a second voice variant in the middle; two speakers are chosen, and
        // 20000 ms is given to the transcription.
        openToTranscribe(speech(new String[]{"en-us", "Good morning everyone. Let us start the meeting."},
                new String[]{"en-us+f3", "Thank you. The budget is ready for review."},
                new String[]{"en-us", "Great. We will meet again tomorrow at noon."}));
        Screen.tap(Screen.require("speak_2"));
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(20000);
        Screen.tap(Screen.require("tv_ok"));
        PlayFileActivity play = (PlayFileActivity) Phone.top();
        List<Lyrics> lines = lines(play);
        assertTrue(lines.size() >= 2);
        // At least one line must carry the second speaker's label, tv_speak followed by 2, and
        // every line needs a tv_speak label and an end after its start.
        assertTrue(lines.stream().anyMatch(l -> l.speaker.equals(string(R.string.tv_speak) + 2)));
        for (Lyrics line : lines) {
            assertTrue(line.speaker.startsWith(string(R.string.tv_speak)));
            assertTrue(line.end > line.start);
        }
        assertTrue(FileUtils.readTxtContent(Constant.mJsonPath + "talk.txt").contains(lines.get(0).txt));
        assertTrue(FileUtils.readTxtContent(Constant.mResultPath + "talk.txt").contains(lines.get(0).txt));
    }

    @SuppressWarnings("unchecked")
    static List<Lyrics> lines(PlayFileActivity play) {
        // Reads PlayFileActivity's private rListLy; the cast is unchecked, so a different element
        // type fails only when a line is used.
        return (List<Lyrics>) TranslationTest.field(play, "rListLy");
    }

    @Test
    public void aRecordingWithoutSpeechGivesNoLinesAndSaysSo() throws IOException {
        // tone(0.001) is 16 samples, too short for any speech, so the result must be empty and
        // show the no_rec_result message.
        openToTranscribe(RecorderTest.tone(0.001));
        Screen.tap(Screen.require("speak_1"));
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(3000);
        assertEquals(0, lines((PlayFileActivity) Phone.top()).size());
        assertEquals(string(R.string.no_rec_result), text("resultLog"));
    }

    @Test
    public void dontAskAgainKeepsTheSpeakerCountForTheNextFile() throws Exception {
        openToTranscribe(RecorderTest.tone(0.001));
        Screen.tap(Screen.require("speak_3"));
        // Ticking people_check with three speakers stores 3; img_again then starts over without
        // the dialog, and the activity's speakNum keeps 3.
        Screen.tap(Screen.require("people_check"));
        Screen.tap(Screen.require("tv_ok"));
        Phone.pass(2000);
        assertEquals(3, SharedPreferencesUtils.getPeopleNum());
        Screen.tap(Screen.require("img_again"));
        Phone.pass(300);
        assertNull(Screen.find("speak_3"));
        assertEquals(3, TranslationTest.field(Phone.top(), "speakNum"));
    }

    @Test
    public void backDuringATranscriptionAsksFirst() throws Exception {
        openToTranscribe(speech(new String[]{"en-us", "This is a long recording of a person who keeps on talking about the weather."}));
        Screen.tap(Screen.require("speak_1"));
        Screen.tap(Screen.require("tv_ok"));
        // No wait follows the start, so the first back arrives mid-transcription and only toasts a
        // warning; the second back cancels, leaving the cancel message and no lines.
        Screen.back();
        assertEquals(string(R.string.cancel_transfer_files), ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.top() instanceof PlayFileActivity);
        Screen.back();
        Phone.pass(300);
        assertEquals(string(R.string.cancel_transfer), text("resultLog"));
        assertEquals(0, lines((PlayFileActivity) Phone.top()).size());
    }

    @Test
    public void withoutTheLicenceTheSpinnerGoesWhenTheServerRefuses() throws IOException {
        RecorderTest.connect();
        // connect starts the licence check, and 1500 ms lets it fail, so haveAuth is false when
        // the file is opened below.
        Phone.pass(1500);
        new File(Constant.mLocalAudioPath).mkdirs();
        Files.copy(RecorderTest.tone(1).toPath(), new File(Constant.mLocalAudioPath, "talk.wav").toPath());
        Screen.tap(Screen.require(string(R.string.nav_file)));
        Phone.pass(800);
        // Clears the refusal toast from connect, so the assertion below sees only the toast this
        // tap causes.
        ShadowToast.reset();
        Screen.tap(Screen.item(null, 0));
        // The loading view must show at once, before any wait, and be gone once the licence
        // refusal arrives.
        assertNotNull(Screen.find("tv_loading"));
        Phone.pass(1500);
        assertEquals(string(R.string.auth_error), ShadowToast.getTextOfLatestToast());
        assertNull(Screen.find("tv_loading"));
    }

    @Test
    public void speakerButtonsFiveAndSixLookLikeTheOthers() {
        Phone.boot();
        SelectPeopleDialog dialog = new SelectPeopleDialog(Phone.app());
        // Selection is exclusive and styled the same for every button: the chosen one turns white
        // and the rest black on bg_speak_num, for 5 and 6 as for 1 and 2.
        dialog.findViewById(R.id.speak_6).performClick();
        TextView six = dialog.findViewById(R.id.speak_6);
        TextView one = dialog.findViewById(R.id.speak_1);
        assertEquals(Phone.app().getColor(R.color.white), six.getCurrentTextColor());
        assertEquals(Phone.app().getColor(R.color.black), one.getCurrentTextColor());
        assertEquals(R.drawable.bg_speak_num, org.robolectric.Shadows.shadowOf(one.getBackground()).getCreatedFromResId());
        dialog.findViewById(R.id.speak_2).performClick();
        assertEquals(Phone.app().getColor(R.color.black), six.getCurrentTextColor());
        dialog.findViewById(R.id.speak_5).performClick();
        assertEquals(Phone.app().getColor(R.color.white), ((TextView) dialog.findViewById(R.id.speak_5)).getCurrentTextColor());
        assertEquals(Phone.app().getColor(R.color.black), ((TextView) dialog.findViewById(R.id.speak_2)).getCurrentTextColor());
    }

    @Test
    public void showingTheSpeakerDialogAgainStillCountsDownAndConfirms() {
        Phone.boot();
        // This dialog gets the launched activity as its context, unlike the application context in
        // the previous test.
        SelectPeopleDialog dialog = new SelectPeopleDialog(Phone.launch());
        List<Integer> confirmed = new ArrayList<>();
        SelectPeopleDialog.OnSelectPeopleCallBack callBack = new SelectPeopleDialog.OnSelectPeopleCallBack() {
            public void onSureClick(int num, boolean isCheck) {
                confirmed.add(num);
            }

            public void onCancelClick() {
            }
        };
        dialog.showPeopleDialog(callBack);
        // Showing twice must not start a second countdown: after nine one-second steps the
        // callback must have run exactly once, with 0, and the dialog must be closed.
        dialog.showPeopleDialog(callBack);
        for (int second = 0; second < 9; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(List.of(0), confirmed);
        assertFalse(dialog.isShowing());
    }

    /** Calls the file engine's listener of SibichiAsr with a result, as the cloud would. */
    static List<Lyrics> taskResult(String json) throws ReflectiveOperationException {
        // A new SibichiAsr per call; its private callback is replaced so that only
        // recognitionResult collects lines, and the listener is then called directly as the cloud
        // would call it.
        SibichiAsr asr = new SibichiAsr();
        List<Lyrics> out = new ArrayList<>();
        Field callback = SibichiAsr.class.getDeclaredField("audioRecognitionCallback");
        callback.setAccessible(true);
        callback.set(asr, new AudioRecognitionCallback() {
            public void uploadFileProcess(int p) {
            }

            public void recognitionStart() {
            }

            public void recognitionProcess(int p) {
            }

            public void recognitionEnd() {
            }

            public void recognitionError(AIError e) {
            }

            public void recognitionResult(String msg, List<Lyrics> lyrics) {
                out.addAll(lyrics);
            }
        });
        ((AILASRListener) TranslationTest.field(asr, "ailasrListener")).onTaskResult("t", json, null);
        return out;
    }

    @Test
    public void resultLinesMergeWithinThreeSecondsAndKeepTheirSpeaker() throws Exception {
        Phone.boot();
        // JSON times are milliseconds and line times are seconds. With no speakers requested, a
        // and b become one line ending at 3.0 s, c at 6 s stays apart, and the speaker label is
        // empty.
        List<Lyrics> alone = taskResult("{\"request\":{\"speaker_number\":0},\"result\":["
                + "{\"bg\":0,\"ed\":1200,\"speaker\":0,\"onebest\":\"a\"},{\"bg\":2500,\"ed\":3000,\"speaker\":0,\"onebest\":\"b\"},"
                + "{\"bg\":6000,\"ed\":7000,\"speaker\":0,\"onebest\":\"c\"}]}");
        assertEquals(2, alone.size());
        assertEquals("ab", alone.get(0).txt);
        assertEquals(3.0, alone.get(0).end, 0);
        assertEquals("", alone.get(0).speaker);
        // With two speakers a change of speaker splits lines: a and b merge under speaker 0, shown
        // as tv_speak 1, and c, speaker 1, starts its own line at 2.5 s labelled 2.
        List<Lyrics> two = taskResult("{\"request\":{\"speaker_number\":2},\"result\":["
                + "{\"bg\":0,\"ed\":1000,\"speaker\":0,\"onebest\":\"a\"},{\"bg\":1500,\"ed\":2000,\"speaker\":0,\"onebest\":\"b\"},"
                + "{\"bg\":2500,\"ed\":3000,\"speaker\":1,\"onebest\":\"c\"}]}");
        assertEquals(2, two.size());
        assertEquals("ab", two.get(0).txt);
        assertEquals(string(R.string.tv_speak) + 1, two.get(0).speaker);
        assertEquals(string(R.string.tv_speak) + 2, two.get(1).speaker);
        assertEquals(2.5, two.get(1).start, 0);
        Locale before = Locale.getDefault();
        try {
            // Where the decimal separator is a comma, too.
            Locale.setDefault(Locale.GERMANY);
            // bg 1234 ms must still give a start of 1.2 s when the default locale writes decimals
            // with a comma.
            assertEquals(1.2, taskResult("{\"request\":{\"speaker_number\":0},\"result\":["
                    + "{\"bg\":1234,\"ed\":2000,\"speaker\":0,\"onebest\":\"a\"}]}").get(0).start, 0);
        } finally {
            // The default locale is restored in finally, so later tests keep their formatting.
            Locale.setDefault(before);
        }
    }

    @Test
    public void baiduEventsReachTheCallbackAsPartialFinalAndError() {
        Phone.boot();
        List<String> calls = new ArrayList<>();
        RecogEvent event = new RecogEvent();
        event.setListener(new MessageStatusRecogListener(new BaiduRecognitionCallback() {
            public void recBaiduStart() {
                calls.add("start");
            }

            public void recTemBaiduResult(String msg) {
                calls.add("partial " + msg);
            }

            public void recAllBaiduResult(String msg) {
                calls.add("final " + msg);
            }

            public void recBaiduEnd() {
                calls.add("end");
            }

            public void recBaiduError(int code, String msg) {
                calls.add("error " + code);
            }

            public void recBaiduExit() {
                calls.add("exit");
            }
        }));
        // Each event maps to at most one callback: ready gives start, a partial gives partial or
        // final by its result_type, a finish with a nonzero error gives an error carrying
        // sub_error 2100 rather than 2, a finish with error 0 gives nothing, and exit gives exit.
        event.onEvent("asr.ready", "{}", null, 0, 0);
        event.onEvent("asr.partial", "{\"result_type\":\"partial_result\",\"best_result\":\"we\",\"results_recognition\":[\"we\"]}", null, 0, 0);
        event.onEvent("asr.partial", "{\"result_type\":\"final_result\",\"best_result\":\"we met\",\"results_recognition\":[\"we met\"]}", null, 0, 0);
        event.onEvent("asr.finish", "{\"error\":2,\"sub_error\":2100,\"desc\":\"no network\"}", null, 0, 0);
        event.onEvent("asr.finish", "{\"error\":0,\"sub_error\":0,\"desc\":\"ok\"}", null, 0, 0);
        event.onEvent("asr.exit", "{}", null, 0, 0);
        assertEquals(List.of("start", "partial we", "final we met", "error 2100", "exit"), calls);
    }

    @Test
    public void simplifiedTurnsTraditionalOnlyInATraditionalChineseLocale() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.TAIWAN);
            // Under a traditional Chinese locale the text is converted; null passes through as
            // null; under simplified Chinese the text comes back unchanged.
            assertEquals("會議記錄", STChanger.transformText("会议记录"));
            assertNull(STChanger.transformText(null));
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals("会议记录", STChanger.transformText("会议记录"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
