/*
 * Holds ECG samples in a sliding window of up to three and emits each sample one step late. The
 * emitted sample's ecg is replaced by a baseline-filtered slice of the three samples joined
 * together. update adds the sample, trims the window, and then decides what to forward from the
 * window size. isContinuous checks the time gap between neighbours, and a broken gap drops the
 * older samples so filtering restarts from the newest one. Samples that fail accepts skip the
 * window. When disabled, which is the default for VVBP devices, the window still runs but the
 * middle sample goes out unfiltered.
 */
package app.ecg.continuity;

import app.interceptor.SampleInterceptor;
import app.interceptor.Switchable;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.baseline.BaselineFilter;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;
import java.util.Observable;

import org.apache.commons.lang3.ArrayUtils;

public class EcgContinuityInterceptor extends SampleInterceptor implements Switchable {

    /**
     * Oldest first, and never more than three entries once update has trimmed it.
     */
    private ArrayList<SampleData> window = new ArrayList<>();
    /**
     * Set through setEnabled: true forwards the middle sample raw instead of merged.
     */
    private volatile boolean bypass;

    public EcgContinuityInterceptor(Device device) {
        super(device);

        if (DeviceInfoUtils.isVVBP(device)) {
            setEnabled(false);
        }
    }

    private String timesToString(ArrayList<SampleData> window) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        int i = 0;
        while (i < window.size()) {
            // Builds a log text such as "[1000, 2000, 3000]" from each sample's time.
            sb.append("" + window.get(i).getData("time"));
            if (i != window.size() - 1) sb.append(", ");
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    private SampleData buildMergedSample() {
        int[] ecg = mergeEcg(window);
        // The middle sample is the one emitted; the first and third only give the filter context
        // on each side.
        SampleData sample = window.get(1);
        SampleData s = new SampleData(sample);
        // If the filter returned null, no ecg is put, so s keeps whatever the copy constructor
        // gave it from the middle sample.
        if (ecg != null) {
            // The bounds pick out the middle sample's share of the joined signal. With ecg lengths
            // 250, 250 and 250 the joined array has 750 values, and the slice runs from 250 up to
            // 500.
            int start = ((int[]) window.get(0).getData("ecg")).length;
            int end = start + ((int[]) sample.getData("ecg")).length;
            s.putData("ecg", ArrayUtils.subarray(ecg, start, end));
        }

        return s;
    }

    @Override
    public void setEnabled(boolean enabled) {
        bypass = !enabled;
    }

    @Override
    public void update(Observable o, Object arg) {

        if (accepts(arg)) {
            SampleData data = (SampleData) arg;
            window.add(data);
            // After the first three samples, each new arrival pushes out the oldest, so the window
            // slides by one per accepted sample.
            while (window.size() > 3) {
                window.remove(0);
            }

            if (window.size() == 1) {
                return;
            } else if (window.size() == 2) {
                // With two samples, the oldest has no earlier neighbour to filter against, so it
                // goes out raw. If the gap to the new sample breaks continuity, the oldest is
                // dropped and the new sample starts a fresh window.
                forward(window.get(0));
                if (!isContinuous(window.get(0), window.get(1))) {
                    VitalLog.w("not continuous data: times = " + timesToString(window));
                    window.remove(0);
                }
                return;
            } else if (window.size() == 3) {
                // Only the newer gap is checked here, because the older pair was checked when it
                // was the newer pair.
                if (isContinuous(window.get(1), window.get(2))) {
                    if (bypass) {
                        forward(window.get(1));
                    } else {
                        forward(buildMergedSample());
                    }
                } else {
                    VitalLog.w("not continuous data: times = " + timesToString(window));
                    // The middle sample still goes out, raw. Removing the first entry twice keeps
                    // only the newest, so the next arrival makes a window of two.
                    forward(window.get(1));
                    window.remove(0);
                    window.remove(0);
                }
            }
        } else {
            // Forwarded at once, so it can reach the next stage ahead of samples still held in the
            // window.
            forward(arg);
        }
    }

    @Override
    public boolean accepts(SampleData data) {
        Long time = (Long) data.getData("time");
        int[] ecg = (int[]) data.getData("ecg");

        return time != null && time > 0 &&
                ecg != null && ecg.length > 0;
    }

    // concatenates the ecg of the three buffered samples and runs the baseline filter over it
    private int[] mergeEcg(ArrayList<SampleData> window) {
        double[] joinedEcg = new double[0];
        // Expects exactly three buffered samples, which update guarantees before calling
        // buildMergedSample.
        for (int i = 0; i < 3; i++) {
            SampleData data = window.get(i);
            int[] rawEcg = (int[]) data.getData("ecg");
            double[] sampleEcg = new double[rawEcg.length];
            for (int j = 0; j < rawEcg.length; j++) {
                sampleEcg[j] = rawEcg[j];
            }
            joinedEcg = ArrayUtils.addAll(joinedEcg, sampleEcg);
        }

        double[] filteredEcg = BaselineFilter.filter(joinedEcg);
        if (filteredEcg == null) {
            VitalLog.e("error: null ecg array from BaseLine output, raw ecg.length = " + joinedEcg.length);
            return null;
        } else {
            return roundToInts(filteredEcg);
        }
    }

    private int[] roundToInts(double[] sourceEcg) {
        int[] ecg = new int[sourceEcg.length];
        for (int i = 0; i < sourceEcg.length; i++) {
            // Rounds to two decimals, and the int cast then drops the fraction toward zero: 12.346
            // becomes 12.35 and then 12.
            ecg[i] = (int) (Math.round(sourceEcg[i] * 100.0) / 100.0);
        }
        return ecg;
    }

    private boolean isContinuous(SampleData a, SampleData b) {
        long t1 = (long) a.getData("time");
        long t2 = (long) b.getData("time");
        long gap = t2 - t1;
        // The gap must lie strictly between 500 and 2000. Times 1000 and 2000 give a gap of 1000
        // and count as continuous, while a gap of exactly 2000 does not.
        return gap < 2000 && gap > 500;
    }
}
