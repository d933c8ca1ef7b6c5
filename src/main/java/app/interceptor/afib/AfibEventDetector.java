/*
 * Turns windows of RR intervals into AFib episodes. detectAfib classifies one window with the
 * native predictor as AFib, Activity or Unknown. judgeEdge then collects consecutive
 * classifications whose times follow on within two minutes. Once sTotalCount of them have
 * gathered, emitGroup counts the AFib results against sValidCount and publishes a Start event,
 * then Append events while the episode lasts, then an End event when a group falls short. Instance
 * fields carry the open episode between calls, and reset clears them.
 */
package app.interceptor.afib;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.data.stream.afib.EventHandler;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Event;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;
import java.util.List;

public class AfibEventDetector {


    /**
     * These are static, so setThresholds changes the window size and the AFib quota for every
     * instance at once.
     */
    private static int sTotalCount = 10;
    private static int sValidCount = 5;

    private Event preEdgeEvent;
    private ArrayList<Event> edgeEventList = new ArrayList<>();
    private long currentEventId = -1;
    private volatile boolean isCurrentEventStarted = false;

    private boolean logEnabled = false;

    public AfibEventDetector(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public static void setThresholds(int totalCount, int validCount) {
        sTotalCount = totalCount;
        sValidCount = validCount;
    }

    /**
     * dataList must not be empty, because its first and last samples supply the logged time range.
     */
    public Event detectAfib(Device device, DataReceiveListener listener, ArrayList<SampleData> dataList, double[] rrIntervalsInSec) {
        EventHandler.log("handleAfibEvent, dataList startTime: " + dataList.get(0).getData("time") + ", dataList endTime = " + dataList.get(dataList.size() - 1).getData("time"), logEnabled);

        int result = BrirotroLibrary.afib_predict(rrIntervalsInSec);
        boolean isActivity = isActivity(dataList);
        EventHandler.log("handleAfibEvent, afib_predict = " + result + ", isActivity = " + isActivity, logEnabled);
        Event event = null;
        // An AFib prediction is reclassified as Activity when most samples were flagged active, so
        // those windows do not count toward the AFib quota.
        if (result == 1) {
            if (isActivity) {
                event = EventHandler.getEvent(device, Event.EventType.Activity, dataList, logEnabled);
                // Only non-AFib events have their id set here, to their start time.
                event.eventId = event.getStartTime();
            } else {
                event = EventHandler.getEvent(device, Event.EventType.AFib, dataList, logEnabled);
            }

        } else if (result <= 0) {
            // Negative codes are also logged as errors. Zero, negative codes and any other non-1
            // result all become Unknown.
            if (result < 0) {
                VitalLog.e("afib detect on error: code = " + result);
            }

            event = EventHandler.getEvent(device, Event.EventType.Unknown, dataList, logEnabled);
            event.eventId = event.getStartTime();
        } else {
            event = EventHandler.getEvent(device, Event.EventType.Unknown, dataList, logEnabled);
            event.eventId = event.getStartTime();
        }

        return judgeEdge(device, listener, event);
    }

    private boolean isActivity(ArrayList<SampleData> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return false;
        }

        int total = 0;
        // For example, 10 samples with 6 active give 12 > 10, which is true. With 5 active, 10 >
        // 10 is false, so a tie does not count as activity.
        for (int i = 0; i < dataList.size(); i++) {
            Boolean activity = (Boolean) dataList.get(i).getData("activity");
            if (activity == true) {
                total += 1;
            }
        }

        // more than half of the samples show activity
        if ((total * 2) > (dataList.size())) {
            return true;
        }

        return false;
    }

    private void clearEdgeEvents() {
        edgeEventList.clear();
    }

    private Event judgeEdge(Device device, DataReceiveListener listener, Event event) {

        if (event == null) {
            return null;
        }

        // The very first event only seeds the window and the continuity reference.
        if (preEdgeEvent == null) {
            addEdgeEvent(event);
            return null;
        }

        // 如果上一个事件和当前事件不连续，清空集合，从该事件重新开始计算
        if (!isContinuous(preEdgeEvent, event)) {
            EventHandler.log("judgeEventEdge isContinious = false, preEdgeEvent = " + preEdgeEvent + ", event = " + event, logEnabled);
            clearEdgeEvents();
            addEdgeEvent(event);
            return null;
        }

        addEdgeEvent(event);

        // Window未满
        if (edgeEventList.size() < sTotalCount) {
            return null;
        }

        // 处理多余的Event，最多sTotalCount个
        if (edgeEventList.size() > sTotalCount) {
            // Emitting clears the list, so it normally reaches exactly sTotalCount. This trims the
            // oldest events only when setThresholds has lowered the total while a window was
            // filling.
            while (edgeEventList.size() > sTotalCount) {
                edgeEventList.remove(0);
            }
        }

        // Each full window is judged once and then emptied. preEdgeEvent persists, so the next
        // window must still follow on within two minutes of the last event.
        return emitGroup(device, listener, edgeEventList);
    }

    private void addEdgeEvent(Event event) {
        preEdgeEvent = event;
        edgeEventList.add(event);

        EventHandler.log("judgeEventEdge, add event = " + event.toString() + ", edgeEventList.size = " + edgeEventList.size(), logEnabled);
    }

    private Event emitGroup(Device device, DataReceiveListener listener, ArrayList<Event> edgeEventList) {
        int afibCount = countAfib(edgeEventList);

        // With the 10 and 5 defaults, 5 AFib events among 10 are enough and 4 are not.
        boolean isAfibGroup = meetsThreshold(afibCount, sValidCount);

        EventHandler.log("judgeEventEdge, isAfibGroup = " + isAfibGroup + ", isCurrentEventStarted = " + isCurrentEventStarted + ", sTotalCount = " + sTotalCount + ", sValidCount = " + sValidCount + ", afibCount = " + afibCount, logEnabled);

        Event event = null;
        if (isAfibGroup) {
            event = mergeEvents(edgeEventList, Event.Tag.Start);
            // extras records total, valid and found counts, for example "10/5/7".
            String windowThresHolds = sTotalCount + "/" + sValidCount + "/" + afibCount;
            event.extras = windowThresHolds;
            // The started flag chooses between Start and Append. The id set at Start, which is the
            // merged start time, is reused by every Append and by the End of the same episode.
            if (isCurrentEventStarted) {
                // 中间Event
                event = mergeEvents(edgeEventList, Event.Tag.Append);
                event.eventId = currentEventId;
            } else {
                // 开始的Event
                isCurrentEventStarted = true;
                event = mergeEvents(edgeEventList, Event.Tag.Start);
                currentEventId = event.startTime;
                event.eventId = currentEventId;
            }
            event.extras = windowThresHolds;

            EventHandler.publishEvent(device, listener, event);
        } else {
            if (isCurrentEventStarted) {
                // 结束事件
                isCurrentEventStarted = false;
                event = mergeEvents(edgeEventList, Event.Tag.End);
                // The End event carries no samples, only its tag, id, extras and the times
                // computed from the merged samples.
                event.dataList = new ArrayList<>();
                event.eventId = currentEventId;
                String windowThresHolds = sTotalCount + "/" + sValidCount + "/" + afibCount;
                event.extras = windowThresHolds;
                EventHandler.publishEvent(device, listener, event);
            }
            // Any group short of the quota closes the episode, so the next qualifying group starts
            // a new one with a fresh id.
            currentEventId = -1;
        }

        if (event != null) {
            EventHandler.log("there is a afib event: device = " + device + ", listener = " + listener + ", event = " + event, logEnabled);
        }

        clearEdgeEvents();

        return event;
    }

    private int countAfib(ArrayList<Event> edgeEventList) {
        int count = 0;
        for (int i = 0; i < edgeEventList.size(); i++) {
            if (edgeEventList.get(i).getEventType() == Event.EventType.AFib) {
                count++;
            }
        }

        return count;
    }

    private static boolean isContinuous(Event event1, Event event2) {

        if (event1 == null || event2 == null) {
            throw new RuntimeException("can not compare a null data");
        }

        boolean isContinuous = false;
        try {
            long afibEventEndTime = event1.getEndTime();
            // 两个事件断点时间
            long maxGap = 120 * 1000;

            // preEvent->event
            // preEvent -> start .. end,start...end -> curEvent
            long start = event2.getStartTime();
            // The gap from the earlier event's end to the later event's start must be strictly
            // between 0 and 120000 ms. For example, end 10000 and start 70000 give 60000, which is
            // continuous. Equal or overlapping times are not continuous.
            long gap = start - afibEventEndTime;

            if (0 < gap && gap < maxGap) {
                isContinuous = true;
            }
        } catch (Exception e) {
            // Any exception from the getters is printed, and the pair is treated as not
            // continuous.
            e.printStackTrace();
        }

        return isContinuous;
    }

    private Event mergeEvents(List<Event> eventList, Event.Tag tag) {
        Event afibEvent = new Event();
        afibEvent.eventType = Event.EventType.AFib;
        // 一个eventList的device都相同，取第一个即可
        afibEvent.device = eventList.get(0).device;
        // For Start, events before the first AFib event are skipped, so the episode begins at its
        // first AFib reading. For example, Unknown, AFib, Unknown merges the last two. Append and
        // End take every event.
        if (tag == Event.Tag.Start) {
            boolean first = false;
            for (int i = 0; i < eventList.size(); i++) {
                if (!first) {
                    if (eventList.get(i).eventType == Event.EventType.AFib) {
                        afibEvent.dataList.addAll(eventList.get(i).dataList);
                        first = true;
                    }
                    continue;
                }
                afibEvent.dataList.addAll(eventList.get(i).dataList);
            }
        } else {
            // 中间或结束事件
            for (int i = 0; i < eventList.size(); i++) {
                afibEvent.dataList.addAll(eventList.get(i).dataList);
            }
        }

        afibEvent.eventTag = tag;
        ArrayList<SampleData> dataList = afibEvent.dataList;
        // The start and end times come from the "time" values of the first and last merged
        // samples.
        afibEvent.startTime = (Long) dataList.get(0).getData("time");
        afibEvent.flash = this.logEnabled;

        afibEvent.endTime = (Long) dataList.get(dataList.size() - 1).getData("time");

        return afibEvent;
    }

    /**
     * Clearing preEdgeEvent and the started flag drops any open episode without publishing an End
     * event.
     */
    public void reset() {
        clearEdgeEvents();
        preEdgeEvent = null;
        isCurrentEventStarted = false;
        currentEventId = -1;
    }

    private boolean meetsThreshold(int count, int threshold) {
        if (count >= threshold) {
            return true;
        }
        return false;
    }
}
