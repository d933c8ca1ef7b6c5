/*
 * Holds one log entry in public fields. Its text form starts with a newline, followed by the
 * timestamp formatted with DateFormat.sPattern, the tag and level, the thread info and the
 * message.
 */
package com.brirotro.sdk.common.utils.log;

import com.brirotro.sdk.utils.DateFormat;

import org.apache.commons.lang3.time.DateFormatUtils;

public class LogInfo {
    public String tag;
    public LogLevel priority;
    public String message;
    public long timeStamp;
    public String threadInfo;

    /**
     * priority must be set before this is called, because toString is invoked on it.
     */
    public String getInfo() {
        return "\n" + DateFormatUtils.format(timeStamp, DateFormat.sPattern)
                + " -- Log[" + tag + "," + priority.toString() + "] -- "
                + threadInfo + " :" + message;
    }

    @Override
    public String toString() {
        return getInfo();
    }
}
