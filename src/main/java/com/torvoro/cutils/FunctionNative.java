/*
 * Keeps analysis state for each handle in a static map: init hands out an id, the push methods
 * feed samples into that id's state, and the Done and get pairs read results back. ECG pushes
 * drive an R-peak detector whose RR intervals give the realtime heart rate and pNN50; filter
 * pushes feed a five-sample moving average that getFilteredECG drains; step deltas give steps and
 * calories. The stress, respiration, gait, posture, LF/HF and acceleration getters return 0,
 * NOT_DONE or an empty array whatever is pushed.
 */
package com.torvoro.cutils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Plain-Java stand-in for the patch's native analysis library (not in the tree). Heart rate, pNN50,
 * steps and calories are computed here from what is pushed in: R peaks are found in the pushed ECG
 * (above 60 % of the recent maximum, 250 ms apart). The stress, respiration, gait, posture and
 * frequency-domain analyses of the native code are unknown: they report "not done" / 0.
 * All methods are static (TorvoroFilter calls them through fields it never assigns).
 */
public class FunctionNative {

    public static final int DONE = 1;
    public static final int NOT_DONE = 0;

    private static final AtomicLong ids = new AtomicLong();
    private static final Map<Long, State> states = new ConcurrentHashMap<>();

    /**
     * window and windowValues are parallel lists of the last 2 s of ECG times and values; rri
     * holds up to 64 accepted intervals in ms.
     */
    private static class State {
        char gender;
        short age, height, weight;
        final List<long[]> window = new ArrayList<>();
        final List<Float> windowValues = new ArrayList<>();
        long lastPeak = -1;
        boolean rising;
        final List<Integer> rri = new ArrayList<>();
        boolean hrReady;
        int steps;
        int caloriesBaseSteps;
        final List<Float> filterQueue = new ArrayList<>();
        final List<Double> filtered = new ArrayList<>();
    }

    /**
     * An unknown id gets a fresh state on demand, so calls after deInit or with an id init never
     * returned act on an empty state instead of failing.
     */
    private static State state(long id) {
        State s = states.get(id);
        if (s == null) {
            s = new State();
            states.put(id, s);
        }
        return s;
    }

    /**
     * mode is not used; each call takes a new id and an empty state.
     */
    public static long init(char mode) {
        long id = ids.incrementAndGet();
        states.put(id, new State());
        return id;
    }

    public static int getVersion() {
        return 1;
    }

    public static int deInit(long id) {
        states.remove(id);
        return 0;
    }

    /**
     * Replaces the whole state, so the gender, age, height and weight set earlier are lost along
     * with beats, steps and filter data.
     */
    public static int reset(long id) {
        states.put(id, new State());
        return 0;
    }

    public static int resetCalories(long id) {
        State s = state(id);
        s.caloriesBaseSteps = s.steps;
        return 0;
    }

    public static int setGender(long id, char gender) {
        state(id).gender = gender;
        return 0;
    }

    public static int setAge(long id, short age) {
        state(id).age = age;
        return 0;
    }

    public static int setHeight(long id, short height) {
        state(id).height = height;
        return 0;
    }

    public static int setWeight(long id, short weight) {
        state(id).weight = weight;
        return 0;
    }

    public static int setQrsDetectVersion(long id, int v1, int v2, int v3) {
        return 0;
    }

    /**
     * Adds one ECG value (mV) at its time (ms) and looks for an R peak.
     */
    public static synchronized int pushECGData(long id, long timestamp, float voltage) {
        State s = state(id);
        s.window.add(new long[]{timestamp});
        s.windowValues.add(voltage);
        // Drops samples more than 2000 ms older than this one, so the threshold follows the recent
        // amplitude.
        while (!s.window.isEmpty() && s.window.get(0)[0] < timestamp - 2000) {
            s.window.remove(0);
            s.windowValues.remove(0);
        }
        float max = 0;
        for (float v : s.windowValues) max = Math.max(max, v);
        // Example: with a window maximum of 1.0 mV, values from 0.6 mV up count as above; a window
        // with no positive value marks nothing.
        boolean above = max > 0 && voltage >= max * 0.6f;
        // A peak is the first sample of a run above the threshold, at least 250 ms after the last
        // peak; a run that starts sooner is not counted and leaves lastPeak where it was.
        if (above && !s.rising && (s.lastPeak < 0 || timestamp - s.lastPeak >= 250)) {
            if (s.lastPeak >= 0) {
                int interval = (int) (timestamp - s.lastPeak);
                // A gap over 2000 ms still moves lastPeak but adds no interval; past 64 intervals
                // the oldest is dropped.
                if (interval >= 250 && interval <= 2000) {
                    s.rri.add(interval);
                    if (s.rri.size() > 64) s.rri.remove(0);
                    s.hrReady = true;
                }
            }
            s.lastPeak = timestamp;
        }
        s.rising = above;
        return 0;
    }

    public static int pushECGFilter(long id, long timestamp, float voltage) {
        State s = state(id);
        s.filterQueue.add(voltage);
        // The first four pushes only fill the queue; from the fifth on, each push emits the mean
        // of the last five and drops the oldest. Example: 1, 2, 3, 4, 5 emits 3.0, then a 10 emits
        // 4.8.
        if (s.filterQueue.size() >= 5) {
            float sum = 0;
            for (float v : s.filterQueue) sum += v;
            s.filtered.add((double) (sum / s.filterQueue.size()));
            s.filterQueue.remove(0);
        }
        return 0;
    }

    public static int filterECGDone(long id) {
        return state(id).filtered.isEmpty() ? NOT_DONE : DONE;
    }

    public static double[] getFilteredECG(long id) {
        State s = state(id);
        double[] out = new double[s.filtered.size()];
        for (int i = 0; i < out.length; i++) out[i] = s.filtered.get(i);
        // Each filtered value is handed out once; filterECGDone reports NOT_DONE until more
        // arrive.
        s.filtered.clear();
        return out;
    }

    public static int pushRespData(long id, long timestamp, float value) {
        return 0;
    }

    public static int pushDeltaSteps(long id, long timestamp, int delta, int step) {
        // Negative deltas count as 0, so the total never falls.
        state(id).steps += Math.max(0, delta);
        return 0;
    }

    public static int pushAccelData(long id, long timestamp, float x, float y, float z) {
        return 0;
    }

    public static int setInitXYZ(long id, float x, float y, float z) {
        return 0;
    }

    public static long setFreeFalling(long id) {
        return 0;
    }

    /**
     * @return 1 when a heart rate from new beats is ready
     */
    public static int analyseECGRTHRDone(long id) {
        return state(id).hrReady ? DONE : NOT_DONE;
    }

    /**
     * @return beats a minute over the last (up to 8) RR intervals
     */
    public static synchronized int getHeartRateRealtime(long id) {
        State s = state(id);
        // Reading clears the ready flag, so analyseECGRTHRDone stays NOT_DONE until a new interval
        // is added.
        s.hrReady = false;
        if (s.rri.isEmpty()) return 0;
        int from = Math.max(0, s.rri.size() - 8);
        long sum = 0;
        for (int i = from; i < s.rri.size(); i++) sum += s.rri.get(i);
        // Integer arithmetic: intervals 800 and 810 average to 805 ms, and 60000 / 805 gives 74
        // beats a minute.
        return (int) (60000 / (sum / (s.rri.size() - from)));
    }

    /**
     * @return 1 once 30 RR intervals are known
     */
    public static int analyseECGPNN50Done(long id) {
        return state(id).rri.size() >= 30 ? DONE : NOT_DONE;
    }

    /**
     * @return percentage of successive RR intervals that differ by more than 50 ms
     */
    public static synchronized float getPnn50(long id) {
        List<Integer> rri = state(id).rri;
        if (rri.size() < 2) return 0;
        int count = 0;
        for (int i = 1; i < rri.size(); i++) {
            // Example: intervals 800, 870, 860 differ by 70 and 10, one of two pairs over 50, so
            // 50 %.
            if (Math.abs(rri.get(i) - rri.get(i - 1)) > 50) count++;
        }
        return count * 100f / (rri.size() - 1);
    }

    public static int analyseAccelDone(long id) {
        return NOT_DONE;
    }

    public static int getSteps(long id) {
        return state(id).steps;
    }

    /**
     * @return kilocalories of the steps since the last reset (0.04 kcal a step for 70 kg, scaled by weight)
     */
    public static int getCalories(long id) {
        State s = state(id);
        // An unset weight counts as 70. Example: 1000 steps since the reset give 40 kcal at 70 and
        // 48 at 84 (1000 × 0.04 × 84 / 70).
        double weight = s.weight > 0 ? s.weight : 70;
        return (int) Math.round((s.steps - s.caloriesBaseSteps) * 0.04 * weight / 70);
    }

    public static int getStress(long id) {
        return 0;
    }

    public static float getStressA(long id) {
        return 0;
    }

    public static float getStressB1(long id) {
        return 0;
    }

    public static float getStressB2(long id) {
        return 0;
    }

    public static float getStressC1(long id) {
        return 0;
    }

    public static float getStressC2(long id) {
        return 0;
    }

    public static float getStressC3(long id) {
        return 0;
    }

    public static float getStressD(long id) {
        return 0;
    }

    public static float getStressE1(long id) {
        return 0;
    }

    public static float getStressE2(long id) {
        return 0;
    }

    public static int getRespRate(long id) {
        return 0;
    }

    public static int getGait(long id) {
        return 0;
    }

    public static int getPosture(long id) {
        return 0;
    }

    public static int getLF(long id) {
        return 0;
    }

    public static int getHF(long id) {
        return 0;
    }

    public static double[] getRSInfo(long id) {
        return new double[0];
    }

    public static double[] getFilteredSimilarity(long id) {
        return new double[0];
    }

    public static void setLogLevel(int level) {
    }
}
