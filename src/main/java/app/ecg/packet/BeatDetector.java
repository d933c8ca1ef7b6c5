/*
 * Detects heartbeats in a growing stream of integer ECG samples and keeps a running heart rate,
 * all in static state shared by the whole process. processSamples appends each block to samples
 * and scans each position from index whose window fits. It marks a beat where a sample exceeds the
 * window threshold and is also the largest of the samples around it. Once two beats are stored,
 * each further beat yields an interval in seconds and a bpm, and hr is the mean of the last ten
 * bpm values, which also resizes the window. reset clears everything between recordings, and
 * getHeartRate reads hr and clears newHR.
 */
package app.ecg.packet;

import android.os.Environment;

import com.brirotro.sdk.common.utils.log.VitalLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class BeatDetector {
    /**
     * Every sample fed since the last reset; the positions in beatIndices and index point into
     * this list.
     */
    public static ArrayList<Integer> samples = new ArrayList<>();
    public static ArrayList<Integer> bpmList = new ArrayList<>();
    public static ArrayList<Integer> beatIndices = new ArrayList<>();
    /**
     * Beat-to-beat intervals in seconds, rounded to two decimals.
     */
    public static ArrayList<Double> beatIntervals = new ArrayList<>();
    public static float[] spectrum;

    /**
     * Next sample position to examine; -1 means no block has been processed yet.
     */
    public static int index = -1;
    /**
     * Mean bpm over the last ten beats; -1 after reset, and truncated to an int only in
     * getHeartRate.
     */
    public static double hr;
    

    /**
     * Half-width, in samples, of the window used for the mean and standard deviation.
     */
    public static int windowSize = -1;
    public static boolean newHR = false;


    public static void reset() {
        index = -1;
        windowSize = -1;
        hr = -1;
        newHR = false;
        if (bpmList != null) {
            bpmList.clear();
        } else {
            samples = new ArrayList<Integer>();
        }

        if (beatIndices != null) {
            beatIndices.clear();
        } else {
            beatIndices = new ArrayList<Integer>();
        }

        if (samples != null) {
            samples.clear();
        } else {
            bpmList = new ArrayList<Integer>();
        }

        if (beatIntervals != null) {
            beatIntervals.clear();
        } else {
            beatIntervals = new ArrayList<Double>();
        }
    }

    // Replays the first ten 128-sample blocks of subject5.csv through the detector
    public static void loadSubjectCsv() {
        String filename = "subject5.csv";
        // The file is looked up directly in the external storage root.
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = baseDir + File.separator + filename;

        File file = new File(path);

        ArrayList<Integer> subjectCsv = new ArrayList<Integer>();
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;

            // stops at the end of the file or at the first line too short to hold a value
            while ((line = br.readLine()) != null && line.length() > 2) {
                subjectCsv.add(Integer.valueOf(line.split(",")[1].trim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs at least 1280 values; with fewer, nothing is fed to the detector.
        if (subjectCsv.size() >= 10 * 128) {
            for (int j = 0; j < 10; j++) {
                int[] data = new int[128];
                for (int i = 0; i < 128; i++) {
                    data[i] = subjectCsv.get(j * 128 + i);
                }
                BeatDetector.processSamples(data, 128);
            }
        }
    }


    public static double mean(ArrayList<Integer> list, int start, int end) {
        int result = 0;
        for (int i = start; i < end; i++) {
            result += list.get(i);
        }
        // Averages the range [start, end), so the values 2, 4, 6 give 4.0; an empty range gives
        // NaN from the floating-point division.
        return result * 1.0 / (end - start);
    }

    public static double standardDeviation(ArrayList<Integer> list, int index, int window, double mean) {
        double sum = 0;
        // Covers [index - window, index + window), the same 2*window samples the caller passes to
        // mean, so this is the population deviation around that mean.
        for (int i = index - window; i < index + window; i++) {
            sum += (list.get(i) - mean) * (list.get(i) - mean);
        }
        return Math.sqrt(sum / (2 * window));
    }

    public static int maxInRange(ArrayList<Integer> list, int start, int end) {
        // Starts from 0, so a range holding only negative values returns 0.
        int max = 0;
        for (int i = start; i < end; i++) {
            if (list.get(i) > max) {
                max = list.get(i);
            }
        }
        return max;
    }

    public static boolean processSamples(int[] newSamples, int newSamplingRate) {
        for (int i = 0; i < newSamples.length; i++) {
            samples.add(newSamples[i]);
        }
        // On the first call both values become half the sampling rate, e.g. 64 at 128 Hz, so the
        // first examined sample has 64 samples on each side.
        if (index == -1) {
            index = newSamplingRate / 2;
            windowSize = index;
        }
        newHR = false;

        String toShow = "index = " + index;
        for (int i = index; i < samples.size(); i++) {
            // Positions whose window would run past either end are skipped. index moves forward
            // only past positions that fit, so the next call resumes at the first sample that
            // still lacked right-hand data.
            if (!(i - windowSize < 0 || i + windowSize > samples.size())) {
                double mean = mean(samples, i - windowSize, i + windowSize);
                double sd = standardDeviation(samples, i, windowSize, mean);
                // a beat is a local maximum lying more than 2.5 standard deviations above the window mean
                if (samples.get(i) > mean + (sd * 2.5)) {
                    // Clamps the 40-sample neighbourhood [i-20, i+20) to the list bounds.
                    int start = i - 20 >= 0 ? i - 20 : 0;
                    int end = i + 20 <= samples.size() ? i + 20 : samples.size();
                    int max = maxInRange(samples, start, end);
                    if (samples.get(i) == max) {
                        if (beatIndices.size() > 1) {
                            // Converts the sample gap to seconds: 100 samples at 128 Hz give
                            // 0.78125, which the next line rounds to 0.78, giving (int)(60 / 0.78)
                            // = 76 bpm.
                            double interval = ((i - beatIndices.get(beatIndices.size() - 1)) / (newSamplingRate * 1.0));
                            // The US locale makes the formatted text use '.' so Double.valueOf can
                            // parse it.
                            interval = Double.valueOf((new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US))).format(interval));
                            // An interval under 0.15 s is replaced by the previous one. bpm
                            // becomes 300 only when there is no previous interval or the previous
                            // one was also under 0.15 s.
                            if (beatIntervals.size() > 0 && interval < 0.15) {
                                interval = beatIntervals.get(beatIntervals.size() - 1);
                            }
                            beatIntervals.add(interval);
                            int bpm = (int) (60.0 / interval);
                            if (interval < 0.15) {
                                bpm = 300;
                            }
                            bpmList.add(bpm);
                            newHR = true;
                            // Averages at most the last ten bpm values: with 14 stored, indices 4
                            // to 13.
                            int firstBpm = bpmList.size() - 10 > 0 ? bpmList.size() - 10 : 0;
                            hr = mean(bpmList, firstBpm, bpmList.size());

                            if (interval < 0.15) {
                                windowSize = 128;
                            } else {
                                // Half a beat period in samples, e.g. 128 * 30 / 76.0 = 50.5,
                                // truncated to 50.
                                windowSize = (int) (newSamplingRate * 30 / hr);
                            }
                            VitalLog.d("find beats index " + index + ", hr value " + hr);
                        }
                        // Every accepted peak is recorded, including the first two, which produce
                        // no interval.
                        beatIndices.add(i);

                    }
                }
                index = i + 1;
            }
        }
        // True only if this call added at least one bpm value.
        return newHR;
    }

    public static int getHeartRate() {
        // Reading the rate clears the flag set by processSamples.
        newHR = false;
        return (int) hr;
    }
}
