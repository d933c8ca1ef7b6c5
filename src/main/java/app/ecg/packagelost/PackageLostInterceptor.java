/*
 * Watches the sample stream for time gaps without changing any data. process keeps the previous
 * sample. From the second sample on, it compares each new "time" value with the previous one
 * through checkGap, which posts a DisContinuousEvent on the shared event bus when the gap is
 * large. Every sample is returned unchanged, and the flash flag is only carried into the event.
 */
package app.ecg.packagelost;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data.stream.packagelost.DisContinuousEvent;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import app.interceptor.SampleInterceptor;

import java.util.Objects;

public class PackageLostInterceptor extends SampleInterceptor {

    /**
     * Holds the previous sample. It is null until the first sample arrives, so the first sample is
     * only stored and never checked.
     */
    private SampleData lastSample;

    private boolean flash;

    public PackageLostInterceptor(Device device, DataReceiveListener listener, boolean flash) {
        super(device, listener);
        this.flash = flash;
    }

    @Override
    public SampleData process(SampleData sample) {
        if (lastSample == null) {
            lastSample = sample;
        } else {
            // The pair is checked before lastSample moves forward, so each sample is compared with
            // the one just before it.
            checkGap(sample, lastSample);
            lastSample = sample;
        }
        return sample;
    }

    /**
     * Posts a discontinuity event when two consecutive samples are 1500 ms or more apart.
     */
    private void checkGap(SampleData curSample, SampleData preSample) {
        if (preSample == null || curSample == null) {
            VitalLog.w("PackageLost: null input");
            return;
        }

        Long curTime = (Long) curSample.getData("time");
        Long preTime = (Long) preSample.getData("time");
        if (preTime == null || curTime == null) {
            VitalLog.w("PackageLost: empty time, preTime=" + Objects.toString(preTime) + ", curTime=" + Objects.toString(curTime));
            return;
        }

        // Gaps under 1500 ms are normal. For example, times 10000 and 11200 give 1200 and return
        // here with no event.
        if (curTime - preTime < 1500) {
            return;
        }

        if (curTime - preTime < 500) {
            VitalLog.w("PackageLost: discontinuous(< 500): preTime = " + preTime + ", curTime = " + curTime);
            postEvent(preTime, curTime, "discontinuous data( < 500ms), preTime = " + preTime);
            return;
        }

        // For example, 10000 then 13000 gives 3000, which is logged and posted as the >= 2500
        // case. 10000 then 11800 gives 1800 and falls through to the last branch.
        if (curTime - preTime >= 2500) {
            VitalLog.w("PackageLost: discontinuous(>= 2500): preTime = " + preTime + ", curTime = " + curTime);
            postEvent(preTime, curTime, "discontinuous data( >= 2500), preTime = " + preTime);
            return;
        }

        VitalLog.w("PackageLost: discontinuous(1500 <delta< 2500): preTime = " + preTime + ", curTime = " + curTime);
        postEvent(preTime, curTime, "discontinuous data(1500 <= delta < 2500), preTime = " + preTime);
    }

    private void postEvent(long preTime, long curTime, String message) {
        // Events are posted only while the global DisContinuousEvent.sOpenEvent switch is on; the
        // log lines above are written either way.
        if (DisContinuousEvent.sOpenEvent) {
            EventBusHelper.getDefault().post(new DisContinuousEvent(device, flash, preTime, curTime, message));
        }
    }
}
