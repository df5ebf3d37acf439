/*
 * Part of the stand-in for the speech SDK's file transcription (see AICloudLASREngine): tells the
 * speakers of a 16 kHz mono WAV file apart by the median pitch of each utterance, grouped into as
 * many clusters as speakers were asked for. Speakers are numbered from 0 in the order they first
 * speak; one speaker, or fewer utterances than two, gives 0 throughout.
 */
package com.quavador.export.engines2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Speakers {
    private static final int RATE = 16000;
    private static final int WINDOW = 640;

    private Speakers() {
    }

    static int[] assign(File wav, List<Sphinx.Segment> segments, int speakers) throws IOException {
        int[] labels = new int[segments.size()];
        int k = Math.min(speakers, segments.size());
        if (k < 2) {
            return labels;
        }
        short[] pcm = read(wav);
        double[] pitch = new double[segments.size()];
        for (int i = 0; i < pitch.length; i++) {
            Sphinx.Segment s = segments.get(i);
            pitch[i] = medianPitch(pcm, (int) (s.begin * RATE / 1000), (int) (s.end * RATE / 1000));
        }
        // One-dimensional k-means, started from evenly spread quantiles of the pitches.
        double[] sorted = pitch.clone();
        Arrays.sort(sorted);
        double[] centre = new double[k];
        for (int c = 0; c < k; c++) {
            centre[c] = sorted[(int) ((c + 0.5) * sorted.length / k)];
        }
        for (int round = 0; round < 20; round++) {
            for (int i = 0; i < pitch.length; i++) {
                labels[i] = nearest(centre, pitch[i]);
            }
            for (int c = 0; c < k; c++) {
                double sum = 0;
                int n = 0;
                for (int i = 0; i < pitch.length; i++) {
                    if (labels[i] == c) {
                        sum += pitch[i];
                        n++;
                    }
                }
                if (n > 0) {
                    centre[c] = sum / n;
                }
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int label : labels) {
            if (!order.contains(label)) {
                order.add(label);
            }
        }
        for (int i = 0; i < labels.length; i++) {
            labels[i] = order.indexOf(labels[i]);
        }
        return labels;
    }

    private static int nearest(double[] centre, double value) {
        int best = 0;
        for (int c = 1; c < centre.length; c++) {
            if (Math.abs(centre[c] - value) < Math.abs(centre[best] - value)) {
                best = c;
            }
        }
        return best;
    }

    /** Median of the autocorrelation pitch (60-400 Hz) over the voiced windows; 0 when none. */
    private static double medianPitch(short[] pcm, int from, int to) {
        List<Double> values = new ArrayList<>();
        for (int start = Math.max(0, from); start + WINDOW <= Math.min(to, pcm.length); start += WINDOW / 2) {
            double energy = 0;
            for (int i = 0; i < WINDOW; i++) {
                energy += (double) pcm[start + i] * pcm[start + i];
            }
            if (energy / WINDOW < 500 * 500) {
                continue;
            }
            int bestLag = 0;
            double best = 0;
            for (int lag = RATE / 400; lag <= RATE / 60; lag++) {
                double sum = 0;
                for (int i = 0; i + lag < WINDOW; i++) {
                    sum += (double) pcm[start + i] * pcm[start + i + lag];
                }
                if (sum > best) {
                    best = sum;
                    bestLag = lag;
                }
            }
            if (bestLag > 0 && best > 0.3 * energy) {
                values.add((double) RATE / bestLag);
            }
        }
        if (values.isEmpty()) {
            return 0;
        }
        values.sort(null);
        return values.get(values.size() / 2);
    }

    private static short[] read(File wav) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] bytes = new byte[(int) Math.max(0, in.length() - 44)];
            in.seek(44);
            in.readFully(bytes);
            short[] pcm = new short[bytes.length / 2];
            for (int i = 0; i < pcm.length; i++) {
                pcm[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
            }
            return pcm;
        }
    }
}
