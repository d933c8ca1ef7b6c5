/*
 * Parses the offset piece of a composed record: the same six-byte header as MotionSegment,
 * followed by one offset per byte.
 */
package app.device.frame;

import com.brirotro.sdk.common.utils.ByteUtils;

import app.device.protocol.FrameCollector;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OffsetSegment implements Serializable {

    public Map<String, Object> values = new HashMap<>();
    public int sequenceNumber;
    public long seconds;
    public int[] offsets;
    public int length;
    public byte type;
    private transient FrameCollector codec = new FrameCollector();

    public void parse(int length, byte[] value) {
        this.length = length;
        this.type = value[0];
        this.seconds = (long) codec.decodeField("seconds", FrameCollector.appendBytes(new byte[0], value, 1, 4));
        this.sequenceNumber = ByteUtils.byte2UnsignedInt(FrameCollector.appendBytes(new byte[0], value, 5, 1));
        // Each remaining byte becomes one unsigned offset from 0 to 255, so a 46-byte segment
        // yields 40 offsets, which ComposedRecord.toMap applies to motions by position.
        this.offsets = SignalDecoder.toUnsignedInts(FrameCollector.appendBytes(new byte[0], value, 6, length - 1 - 4 - 1));
        values.put("accOffset", offsets);
    }
}
