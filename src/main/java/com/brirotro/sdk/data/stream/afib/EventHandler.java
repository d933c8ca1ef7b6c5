/*
 * Turns incoming samples into atrial-fibrillation detection work. The sampler's takeWindow decides
 * when an RR-interval window is ready. At that point the samples the sampler has gathered are
 * copied out, its list is cleared, and the detector runs on that copy with the window. The static
 * helpers getEvent and publishEvent build an Event over a run of samples and hand it to the
 * listener under the "data" key. The log helper writes to Logcat only when its flag is set. One
 * sampler and one detector are created per handler, and both share the handler's log flag.
 */
package com.brirotro.sdk.data.stream.afib;

import android.util.Log;

import app.interceptor.afib.AfibEventDetector;
import app.interceptor.afib.RriWindowSampler;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Event;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feeds samples into RR-interval windows and runs the atrial-fibrillation detection on each full
 * window; events go to the data listener under "data".
 */
public class EventHandler {

    private static final String TAG = "EventHandler";

    private final boolean logEnabled;
    /**
     * Keeps state across calls: its getSamples list is read and cleared here each time a window
     * comes out.
     */
    private final RriWindowSampler sampler;
    private final AfibEventDetector detector;

    public EventHandler(boolean logEnabled) {
        this.logEnabled = logEnabled;
        sampler = new RriWindowSampler(logEnabled);
        detector = new AfibEventDetector(logEnabled);
    }

    public void addEventData(Device device, SampleData data, DataReceiveListener listener) {
        // A null window means no window is ready yet, so the call returns without touching the
        // sampler's list.
        double[] window = sampler.takeWindow(data);
        if (window == null) return;
        // Copy before clearing, so the detector gets its own list and the sampler's list starts
        // empty for the next window; without the copy, clear() would also empty the list the
        // detector was given.
        ArrayList<SampleData> samples = new ArrayList<>(sampler.getSamples());
        sampler.getSamples().clear();
        // If a window came out but the sampler held no samples, detection is skipped.
        if (!samples.isEmpty()) {
            detector.detectAfib(device, listener, samples, window);
        }
    }

    /**
     * @return an event of the type over the samples (start and end from their "time")
     */
    public static Event getEvent(Device device, Event.EventType type, List<SampleData> dataList, boolean logEnabled) {
        Event event = new Event();
        event.device = device;
        event.eventType = type;
        event.dataList = new ArrayList<>(dataList);
        // For an empty list the event keeps the default times of 0 and flash false.
        if (!dataList.isEmpty()) {
            Object start = dataList.get(0).getData("time");
            Object end = dataList.get(dataList.size() - 1).getData("time");
            // A "time" entry in the data map wins only if it is a Long; otherwise the sample's own
            // time field is used, so an Integer "time" is ignored.
            event.startTime = start instanceof Long ? (Long) start : dataList.get(0).time;
            event.endTime = end instanceof Long ? (Long) end : dataList.get(dataList.size() - 1).time;
            // flash is taken from the first sample only.
            event.flash = dataList.get(0).isFlash();
        }
        log("getEvent " + event, logEnabled);
        return event;
    }

    public static void log(String msg, boolean logEnabled) {
        if (logEnabled) Log.d(TAG, msg);
    }

    public static void publishEvent(Device device, DataReceiveListener listener, Event event) {
        // A null listener or event is dropped without notice.
        if (listener == null || event == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("data", event);
        listener.onReceiveData(device, map);
    }
}
