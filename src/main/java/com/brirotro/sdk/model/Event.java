package com.brirotro.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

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

    /** time of the first sample of the run the event belongs to */
    public long eventId;
    public Device device;
    public EventType eventType;
    public Tag eventTag;
    public long startTime;
    public long endTime;
    public boolean flash;
    public ArrayList<SampleData> dataList = new ArrayList<>();
    /** detection thresholds, "total/valid/count" */
    public String extras;

    public EventType getEventType() {
        return eventType;
    }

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
