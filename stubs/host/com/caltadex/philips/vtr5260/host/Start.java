/*
 * The host's part: the start command's entry point (see README). It runs HostSession under
 * Robolectric's test runner, which reads commands from standard input.
 */
package com.caltadex.philips.vtr5260.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;

public final class Start {
    public static void main(String[] args) throws Exception {
        // The session writes to the terminal itself; what the app and Robolectric print goes to a log.
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
        PrintStream log = new PrintStream(new FileOutputStream("target/host.log"), true);
        System.setOut(log);
        System.setErr(log);
        Result result = new JUnitCore().run(Request.method(HostSession.class, "run"));
        for (Failure failure : result.getFailures()) {
            out.println("failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
