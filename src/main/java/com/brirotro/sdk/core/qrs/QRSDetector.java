package com.brirotro.sdk.core.qrs;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds R waves in a stream of ECG blocks (256 Hz): the squared slope is compared with half of
 * its recent maximum, with a 250 ms refractory period after each beat.
 */
public class QRSDetector {

    private static final int FS = 256;
    private static final int REFRACTORY = FS / 4;
    private static final int WINDOW = 2 * FS;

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
            if (energies.size() > WINDOW) energies.remove(0);
            double max = 0;
            for (double e : energies) max = Math.max(max, e);
            long index = position + i;
            if (max > 0 && energy >= max * 0.5 && energies.size() >= FS / 2
                    && (lastBeat < 0 || index - lastBeat > REFRACTORY)) {
                if (lastBeat >= 0) {
                    int interval = (int) ((index - lastBeat) * 1000 / FS);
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
