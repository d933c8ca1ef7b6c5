package com.brirotro.sdk.core.qrs;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds R waves in a stream of ECG blocks at the samples' frequency (256 Hz unless set): the
 * squared slope is compared with half of its recent maximum, with a 250 ms refractory period after
 * each beat.
 */
public class QRSDetector {

    private int fs = 256;

    private long position;
    private long lastBeat = -1;
    private int previous;
    private boolean hasPrevious;
    private final List<Double> energies = new ArrayList<>();
    private final List<Integer> recentRri = new ArrayList<>();
    private boolean released;

    public QRSResult detect(int[] ecg) {
        QRSResult result = new QRSResult();
        if (released || ecg == null || ecg.length == 0) {
            result.code = -1;
            return result;
        }
        List<Integer> rri = new ArrayList<>();
        List<Integer> rwl = new ArrayList<>();
        long blockStart = position;
        for (int i = 0; i < ecg.length; i++) {
            int slope = hasPrevious ? ecg[i] - previous : 0;
            previous = ecg[i];
            hasPrevious = true;
            double energy = (double) slope * slope;
            energies.add(energy);
            if (energies.size() > 2 * fs) energies.remove(0);
            double max = 0;
            for (double e : energies) max = Math.max(max, e);
            long index = position + i;
            if (max > 0 && energy >= max * 0.5 && energies.size() >= fs / 2
                    && (lastBeat < 0 || index - lastBeat > fs / 4)) {
                if (lastBeat >= 0) {
                    int interval = (int) ((index - lastBeat) * 1000 / fs);
                    rri.add(interval);
                    recentRri.add(interval);
                    if (recentRri.size() > 8) recentRri.remove(0);
                }
                rwl.add((int) (index - blockStart));
                lastBeat = index;
            }
        }
        position += ecg.length;
        result.rri = toArray(rri);
        result.rwl = toArray(rwl);
        if (!recentRri.isEmpty()) {
            long sum = 0;
            for (int v : recentRri) sum += v;
            result.HR = (int) (60000 / (sum / recentRri.size()));
        }
        return result;
    }

    /** The samples' frequency in Hz; 0 (not known) keeps the last one. */
    public void setFrequency(int fs) {
        if (fs > 0) this.fs = fs;
    }

    private static int[] toArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) array[i] = list.get(i);
        return array;
    }

    public void reset() {
        position = 0;
        lastBeat = -1;
        hasPrevious = false;
        energies.clear();
        recentRri.clear();
    }

    public void release() {
        reset();
        released = true;
    }
}
