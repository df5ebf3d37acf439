/*
 * The host's part: the app started as a phone's launcher would, under Robolectric, with the
 * stand-ins running, driven by commands on standard input (see Start and README).
 */
package com.caltadex.philips.vtr5260.host;

import android.os.Environment;
import android.view.View;

import com.caltadex.philips.vtr5260.asr.AsrManager;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.zlm.hp.audio.utils.AudioUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HostSession {
    private static final String HELP = "commands: list | tap <id|text> | long <id|text> | item <n> [listId] | longitem <n> [listId]"
            + " | type <id> <text> | back | wait <ms> | shot <file.png> | quit"
            + "\nthe phone's storage: files [dir] | push <file> <phone path> | pull <file> <phone path>"
            + "\nlocation <latitude> <longitude> <city> | reports (what the statistics server got) | the update server serves target/update-server"
            + "\nbehind-licence: set up what the speech licence's AUTH_SUCCESS sets up (the licence server refuses every device)"
            + "\nthe recorder: device on | device off | device wav <file.wav> | device split <ms> | device ignore <COMMAND> | device put <file.wav> [folder] | device files";
    private static Recorder recorder;
    private static int toastsSeen;

    @Test
    public void run() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Phone.boot();
        recorder = new Recorder();
        Phone.launch();
        out.println("started: " + Phone.top().getClass().getSimpleName() + "\n" + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        out.print("> ");
        out.flush();
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                if (!run(words, out)) {
                    return;
                }
            } catch (RuntimeException e) {
                out.println("error: " + e);
                for (StackTraceElement at : e.getStackTrace()) {
                    if (at.getClassName().startsWith("com.caltadex")) {
                        out.println("  at " + at);
                    }
                }
            }
            Phone.pass(100);
            out.print("> ");
            out.flush();
        }
    }

    private static boolean run(String[] w, PrintStream out) throws Exception {
        String rest = w.length > 1 ? line(w) : null;
        switch (w[0]) {
            case "list":
                out.print(Screen.list());
                break;
            case "tap":
                Screen.tap(Screen.require(rest));
                break;
            case "long":
                Screen.longPress(Screen.require(rest));
                break;
            case "item":
            case "longitem": {
                View row = Screen.item(w.length > 2 ? w[2] : null, Integer.parseInt(w[1]));
                if (w[0].equals("item")) {
                    Screen.tap(row);
                } else {
                    Screen.longPress(row);
                }
                break;
            }
            case "type":
                Screen.type(Screen.require(w[1]), w.length > 2 ? w[2] : "");
                break;
            case "back":
                Screen.back();
                break;
            case "wait":
                Phone.pass(Long.parseLong(w[1]));
                break;
            case "shot":
                Screen.screenshot(rest);
                out.println("saved " + rest);
                break;
            case "files":
                files(new File(Environment.getExternalStorageDirectory(), w.length > 1 ? w[1] : ""), out);
                if (w.length == 1) {
                    // The app's own external folder (the speech of a translation, tts.mp3) lies elsewhere here.
                    files(Phone.app().getExternalFilesDir(null), out);
                }
                break;
            case "push":
            case "pull": {
                // The file here comes first: names on the phone may hold spaces.
                File here = new File(w[1]);
                File phone = new File(Environment.getExternalStorageDirectory(), w[2]);
                phone.getParentFile().mkdirs();
                Files.copy((w[0].equals("push") ? here : phone).toPath(), (w[0].equals("push") ? phone : here).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
                break;
            }
            case "device":
                device(w, out);
                break;
            case "location": {
                String[] place = w[2].split("\\s+", 2);
                Phone.place(Double.parseDouble(w[1]), Double.parseDouble(place[0]), place.length > 1 ? place[1] : "");
                break;
            }
            case "reports":
                for (Map<String, String> report : Servers.reports) {
                    out.println(report);
                }
                break;
            case "behind-licence":
                // Where tests and tries begin: what the licence server's AUTH_SUCCESS would set up.
                Constant.haveAuth = true;
                AsrManager.getInstance().init();
                break;
            case "quit":
                return false;
            case "":
                break;
            default:
                out.println(HELP);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (!w[0].equals("list") && !w[0].isEmpty()) {
            out.println("on screen: " + (Phone.top() == null ? "nothing" : Phone.top().getClass().getSimpleName())
                    + (Phone.outside.isEmpty() ? "" : "; last sent outside the app: " + Phone.outside.get(Phone.outside.size() - 1)));
        }
        return true;
    }

    /** Every file under dir with its size; a WAV file also with the duration its header gives. */
    private static void files(File dir, PrintStream out) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                files(f, out);
            } else {
                String root = Environment.getExternalStorageDirectory().getPath() + "/";
                String path = f.getPath().startsWith(root) ? f.getPath().substring(root.length()) : f.getPath();
                out.println(path + "  " + f.length() + " bytes" + (f.getName().endsWith(".wav")
                        ? "  " + AudioUtil.getAudioFileReaderByFilePath(f.getPath()).read(f).getDuration() + " ms" : ""));
            }
        }
    }

    private static void device(String[] w, PrintStream out) throws Exception {
        switch (w.length > 1 ? w[1] : "") {
            case "on":
                recorder.powerOn();
                break;
            case "off":
                recorder.powerOff();
                break;
            case "wav":
                recorder.setAudio(new File(w[2]));
                break;
            case "split":
                recorder.splitMs = Long.parseLong(w[2]);
                break;
            case "ignore":
                recorder.ignored.add(w[2]);
                break;
            case "put": {
                String[] args = w[2].split("\\s+");
                String dir = args.length > 1 ? args[1] : "A";
                out.println("kept as " + dir + "/" + recorder.put(new File(args[0]), dir));
                break;
            }
            case "files":
                for (File dir : recorder.storage.listFiles()) {
                    out.println(dir.getName() + ": " + String.join(" ", dir.list()));
                }
                break;
            default:
                out.println(HELP);
        }
        out.println("recorder " + (recorder.isOn() ? "on" : "off") + ", last commands: "
                + recorder.received.subList(Math.max(0, recorder.received.size() - 5), recorder.received.size()));
    }

    private static String line(String[] w) {
        return w.length > 2 ? w[1] + " " + w[2] : w[1];
    }
}
