/*
 * Part of the stand-in for the cloud speech SDKs (com.quavador.export and com.baidu.speech), whose
 * services cannot be had: the recognition itself, handed to Debian's pocketsphinx with its US
 * English model, whatever language the app asks for. Utterances of a WAV file come back with
 * their words and times, and a Stream cuts fed 16 kHz PCM into utterances at pauses and
 * recognises each one, so the engines report what pocketsphinx heard and nothing else.
 */
package com.quavador.export.engines2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Sphinx {

    /** One utterance: its words joined by spaces, and its begin and end in milliseconds. */
    public static final class Segment {
        public final String text;
        public final long begin;
        public final long end;

        Segment(String text, long begin, long end) {
            this.text = text;
            this.begin = begin;
            this.end = end;
        }
    }

    private Sphinx() {
    }

    /**
     * Runs pocketsphinx_continuous on a 16 kHz mono WAV file.
     */
    public static List<Segment> recognize(File wav) throws IOException {
        Process process = new ProcessBuilder("pocketsphinx_continuous", "-infile", wav.getPath(),
                "-time", "yes", "-logfn", "/dev/null").redirectErrorStream(false).start();
        List<Segment> segments = new ArrayList<>();
        StringBuilder words = new StringBuilder();
        long begin = -1;
        long end = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length != 4 || !isNumber(parts[1]) || !isNumber(parts[2])) {
                    continue; // the hypothesis line; the words follow with their times
                }
                String word = parts[0].replaceAll("\\(\\d+\\)$", "");
                if (word.equals("</s>")) {
                    if (words.length() > 0) {
                        segments.add(new Segment(words.toString(), begin, end));
                    }
                    words.setLength(0);
                    begin = -1;
                } else if (!word.startsWith("<") && !word.startsWith("[")) {
                    long wordBegin = Math.round(Double.parseDouble(parts[1]) * 1000);
                    end = Math.round(Double.parseDouble(parts[2]) * 1000);
                    if (begin < 0) {
                        begin = wordBegin;
                    }
                    words.append(words.length() > 0 ? " " : "").append(word);
                }
            }
        }
        try {
            if (process.waitFor() != 0) {
                throw new IOException("pocketsphinx_continuous exited with " + process.exitValue());
            }
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            throw new IOException("interrupted", e);
        }
        if (words.length() > 0) {
            segments.add(new Segment(words.toString(), begin, end));
        }
        return segments;
    }

    /** The texts of the segments, joined by spaces. */
    public static String text(List<Segment> segments) {
        StringBuilder sb = new StringBuilder();
        for (Segment segment : segments) {
            sb.append(sb.length() > 0 ? " " : "").append(segment.text);
        }
        return sb.toString();
    }

    /** Writes 16 kHz mono 16-bit PCM as a WAV file. */
    public static void writeWav(File file, byte[] pcm, int length) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + length)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(length);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm, 0, length);
        }
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** What a Stream reports; called on its worker thread. */
    public interface Listener {
        void onPartial(String text);

        void onFinal(String text);

        void onError(String message);
    }

    /**
     * Cuts fed audio into utterances at pauses of 600 ms. While someone speaks, the utterance so
     * far is recognised about every 1.5 s as a partial result; when the pause comes, the whole
     * utterance is recognised as the final result.
     */
    public static final class Stream {
        private static final int FRAME = 640;               // 20 ms of 16 kHz 16-bit audio
        private static final int SPEECH_LEVEL = 600;        // RMS that counts as speech
        private static final int PAUSE_FRAMES = 30;         // 600 ms
        private static final int PARTIAL_FRAMES = 75;       // 1.5 s
        private static final int MAX_FRAMES = 750;          // 15 s

        private final Listener listener;
        private final ExecutorService worker = Executors.newSingleThreadExecutor();
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        private ByteArrayOutputStream utterance = new ByteArrayOutputStream();
        private byte[] previous = new byte[0];
        private int speechFrames;
        private int silentFrames;
        private int framesSincePartial;
        private boolean partialRunning;
        private volatile int generation;

        public Stream(Listener listener) {
            this.listener = listener;
        }

        public synchronized void feed(byte[] data, int length) {
            pending.write(data, 0, Math.min(length, data.length));
            byte[] all = pending.toByteArray();
            int used = 0;
            while (all.length - used >= FRAME) {
                byte[] frame = new byte[FRAME];
                System.arraycopy(all, used, frame, 0, FRAME);
                used += FRAME;
                frame(frame);
            }
            pending.reset();
            pending.write(all, used, all.length - used);
        }

        private void frame(byte[] frame) {
            boolean speech = rms(frame) >= SPEECH_LEVEL;
            if (speechFrames == 0) {
                if (!speech) {
                    previous = frame; // keep one frame of lead-in
                    return;
                }
                utterance.write(previous, 0, previous.length);
            }
            utterance.write(frame, 0, frame.length);
            speechFrames++;
            framesSincePartial++;
            silentFrames = speech ? 0 : silentFrames + 1;
            if (silentFrames >= PAUSE_FRAMES || speechFrames >= MAX_FRAMES) {
                endUtterance();
            } else if (framesSincePartial >= PARTIAL_FRAMES && !partialRunning) {
                framesSincePartial = 0;
                partialRunning = true;
                byte[] audio = utterance.toByteArray();
                int gen = generation;
                worker.execute(() -> {
                    String text = run(audio);
                    synchronized (Stream.this) {
                        partialRunning = false;
                    }
                    if (text != null && !text.isEmpty() && gen == generation) {
                        listener.onPartial(text);
                    }
                });
            }
        }

        private void endUtterance() {
            byte[] audio = utterance.toByteArray();
            utterance = new ByteArrayOutputStream();
            speechFrames = 0;
            silentFrames = 0;
            framesSincePartial = 0;
            previous = new byte[0];
            int gen = generation;
            worker.execute(() -> {
                String text = run(audio);
                if (text != null && !text.isEmpty() && gen == generation) {
                    listener.onFinal(text);
                }
            });
        }

        /**
         * Recognises what is still unfinished and then ends; Runnable runs once all results are
         * out.
         */
        public synchronized void finish(Runnable done) {
            if (speechFrames > 0) {
                endUtterance();
            }
            worker.execute(done);
            worker.shutdown();
        }

        /**
         * Drops the utterance still being spoken and any partial result not yet out; utterances
         * already ended are still recognised.
         */
        public synchronized void cancel() {
            utterance = new ByteArrayOutputStream();
            pending.reset();
            speechFrames = 0;
            silentFrames = 0;
            framesSincePartial = 0;
        }

        /** Drops everything, including results not yet out. */
        public synchronized void close() {
            generation++;
            cancel();
            worker.shutdownNow();
        }

        private String run(byte[] audio) {
            File wav = null;
            try {
                wav = File.createTempFile("utterance", ".wav");
                writeWav(wav, audio, audio.length);
                return text(recognize(wav));
            } catch (IOException e) {
                listener.onError(String.valueOf(e.getMessage()));
                return null;
            } finally {
                if (wav != null) {
                    wav.delete();
                }
            }
        }

        private static double rms(byte[] frame) {
            long sum = 0;
            for (int i = 0; i + 1 < frame.length; i += 2) {
                int s = (short) ((frame[i] & 0xff) | (frame[i + 1] << 8));
                sum += (long) s * s;
            }
            return Math.sqrt(sum / (frame.length / 2.0));
        }
    }
}
