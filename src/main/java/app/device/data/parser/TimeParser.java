/*
 * Passes the whole array to TimeUtils.bytes2Time and returns the time as a Long.
 */
package app.device.data.parser;

import com.brirotro.sdk.utils.TimeUtils;

public class TimeParser implements Parser {

    @Override
    public Long parse(byte[] bytes) {
        return TimeUtils.bytes2Time(bytes);
    }

}
