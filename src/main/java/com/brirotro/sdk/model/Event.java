package com.brirotro.sdk.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An analysis event (atrial fibrillation, activity) spanning a run of samples.
 */
public class Event implements Serializable {

    public enum EventType {
        Unknown, AFib, Activity
    }

    public enum Tag {
        Start, Append, End
    }

    public String eventId;
    public Device device;
    public EventType eventType;
    public Tag eventTag;
    public long startTime;
    public long endTime;
    public boolean flash;
    public List<SampleData> dataList;
    public Map<String, Object> extras;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "Event{id=" + eventId + ", type=" + eventType + ", tag=" + eventTag + ", startTime=" + startTime
                + ", endTime=" + endTime + ", flash=" + flash + ", extras=" + extras + '}';
    }
}
