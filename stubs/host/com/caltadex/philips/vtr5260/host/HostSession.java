/*
 * The host's part: the app started as a phone's launcher would, under Robolectric, with the
 * stand-ins running, driven by commands on standard input (see Start and README).
 */
package com.caltadex.philips.vtr5260.host;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HostSession {
    private static final String HELP = "commands: list | tap <id|text> | long <id|text> | item <n> [listId] | longitem <n> [listId]"
            + " | type <id> <text> | back | wait <ms> | shot <file.png> | quit";

    @Test
    public void run() throws Exception {
        PrintStream out = System.out;
        Phone.boot();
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
            case "quit":
                return false;
            case "":
                break;
            default:
                out.println(HELP);
        }
        if (!w[0].equals("list") && !w[0].isEmpty()) {
            out.println("on screen: " + (Phone.top() == null ? "nothing" : Phone.top().getClass().getSimpleName())
                    + (Phone.outside.isEmpty() ? "" : "; last sent outside the app: " + Phone.outside.get(Phone.outside.size() - 1)));
        }
        return true;
    }

    private static String line(String[] w) {
        return w.length > 2 ? w[1] + " " + w[2] : w[1];
    }
}
