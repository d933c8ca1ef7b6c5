/*
 * Wraps QRSDetector with checks on time continuity. detect reads time, ecg and ecgFrequency from a
 * sample and records the time. It resets the detector and its history when consecutive calls are
 * more than 2500 ms apart, or when the recent timestamps hold two or more gaps over 1500 ms.
 * detectInternal then runs detection, stores the time as lastTime for the next continuity check,
 * keeps a snapshot of each result and logs suspicious outputs. release ends a run and drops the
 * detector.
 */
package app.ecg.qrs;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.qrs.QRSDetector;
import com.brirotro.sdk.core.qrs.QRSResult;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QrsManager {

    private static final String TAG = "QRSManager";
    private static final boolean DEBUG = false;

    private QRSDetector detector;

    /**
     * resultValid is set true by each detectInternal call and false by release. running makes the
     * first detect after construction reset the detector.
     */
    private volatile boolean resultValid;
    private volatile boolean running;

    private Long lastTime = null;
    /**
     * Holds the last 11 sample times, so up to 10 intervals, which hasFewGaps reads.
     */
    private List<Long> timeHistory = new ArrayList<>();
    /**
     * Holds the last 4 detections together with their input.
     */
    private List<Snapshot> snapshots = new ArrayList<>();
    private boolean flash;

    public QrsManager(boolean flash) {
        detector = new QRSDetector();
        this.flash = flash;
    }

    /**
     * Returns true on any step from a negative value to zero or above, for example at the -2 to 0
     * step in {5, -2, 0}.
     */
    private boolean hasNegToPosCrossing(int[] data) {
        for (int i = 1; i < data.length; i++) {
            if (data[i - 1] < 0 && data[i] >= 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isContinuous(long time) {
        // The first time is accepted as continuous. After that, lastTime is moved forward by
        // detectInternal on every call.
        if (lastTime == null) {
            lastTime = time;
            return true;
        }

        // A gap of exactly 2500 ms still counts as continuous.
        return time - lastTime <= 2500L;
    }

    private void addTime(long time) {
        timeHistory.add(time);

        while (timeHistory.size() > 11) {
            timeHistory.remove(0);
        }
    }

    private void addSnapshot(long time, int[] ecg, QRSResult result) {
        Snapshot snapshot = new Snapshot(time, ecg, result);
        snapshots.add(snapshot);


        while (snapshots.size() > 4) {
            snapshots.remove(0);
        }
    }

    private void discardSnapshots(List<Snapshot> snapshots) {
    }

    private boolean hasFewGaps(long time) {

        int count = 0;
        for (int i = 1; i < timeHistory.size(); i++) {
            // For example, times 0, 1000, 2600, 3600 and 5200 give intervals 1000, 1600, 1000 and
            // 1600. That makes count 2, so hasFewGaps returns false.
            if (timeHistory.get(i) - timeHistory.get(i - 1) > 1500) {
                count++;
            }
        }

        return (count < 2);
    }

    public void reset() {
        detector.reset();
    }

    public QRSResult detect(SampleData data) {
        // These casts unbox directly, so a sample without time or ecgFrequency throws
        // NullPointerException.
        long time = (long) data.getData("time");
        int[] ecg = (int[]) data.getData("ecg");
        detector.setFrequency((int) data.getData("ecgFrequency"));
        return detect(time, ecg);
    }

    public QRSResult detect(long time, int[] ecg) {
        // reset the detector on the first call
        if (!running) {
            // reset the detector in case it still has old data
            detector.reset();
            running = true;
        }

        // The time is added to the history before the checks, so it is part of the window that
        // hasFewGaps inspects.
        addTime(time);

        if (!isContinuous(time)) {
            // need to drop all old samples
            VitalLog.e(TAG, "QRSDetector clear, preTime = " + lastTime + ", current time = " + time + ", flash = " + flash);
            // reset the detector in case it still has old data
            detector.reset();
            snapshots.clear();
            timeHistory.clear();

            // record the current time again
            addTime(time);
        }

        if (!hasFewGaps(time)) {
            VitalLog.e(TAG, "QRSDetector clear, there are more than 2 seconds data lost");
            VitalLog.e(TAG, "missing data: " + Arrays.toString(timeHistory.toArray()));
            // reset the detector in case it still has old data
            detector.reset();
            snapshots.clear();
            timeHistory.clear();

            // record the current time again
            addTime(time);
        }

        return detectInternal(time, ecg, true);
    }

    public void release() {
        running = false;
        resultValid = false;
        detector.release();
        detector = null;
    }

    public boolean isResultValid() {
        return resultValid;
    }

    private QRSResult detectInternal(long time, int[] ecg, boolean resultValid) {
        lastTime = time;
        this.resultValid = false;
        this.resultValid = resultValid;
        QRSResult result = detector.detect(ecg);
        addSnapshot(time, ecg, result);

        // 如果返回的 QRS 不为 0，则直接舍弃所有数据
        if (result.code != 0) {
            // A nonzero code returns early, so the rwl and rri checks below run only on successful
            // detections.
            VitalLog.w(TAG, "error qrs code = " + result.code + ", time = " + time);
            discardSnapshots(snapshots);
            return result;
        }

        // 如果出现负向变为正向，则需要判断是否出现了数据丢包
        if (hasNegToPosCrossing(result.rwl)) {
            VitalLog.w(TAG, "error qrs rwl = " + Arrays.toString(result.rwl));
            discardSnapshots(snapshots);
        }

        // 如果出现从 0 变为大于 0，则需要判断是否出现了数据丢包
        if (hasZeroToPositiveEdge(result.rri)) {
            VitalLog.w(TAG, "error qrs rri = " + Arrays.toString(result.rri));
            discardSnapshots(snapshots);
        }
        // The result is returned exactly as the detector produced it, whether or not the checks
        // above matched.
        return result;
    }

    private boolean hasZeroToPositiveEdge(int[] rri) {
        for (int i = 1; i < rri.length; i++) {
            // Returns true on a step from 0 to a positive value, for example {0, 812}.
            if (rri[i - 1] == 0 && rri[i] > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps the input time and ECG array together with the detector's result for one call.
     */
    public static class Snapshot {
        public long time;
        public int[] ecg;
        public QRSResult result;

        public Snapshot(long time, int[] ecg, QRSResult result) {
            this.time = time;
            this.ecg = ecg;
            this.result = result;
        }
    }
}
