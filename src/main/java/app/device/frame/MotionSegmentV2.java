/*
 * Parses a motion segment body with the same layout as MotionSegment: a type byte, four bytes of
 * seconds, a sequence-number byte, then compressed motion data.
 */
package app.device.frame;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Motion;

import app.device.protocol.FrameCollector;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MotionSegmentV2 implements Serializable {
    public Map<String, Object> values = new HashMap<>();
    public Motion[] motions;
    public int sequenceNumber;
    public long seconds;
    public int length;
    public byte type;
    public transient FrameCollector codec = new FrameCollector();

    public void parse(int length, byte[] value) {
        this.length = length;
        this.type = value[0];
        this.seconds = (long) codec.decodeField("seconds", FrameCollector.appendBytes(new byte[0], value, 1, 4));
        this.sequenceNumber = ByteUtils.byte2UnsignedInt(FrameCollector.appendBytes(new byte[0], value, 5, 1));
        // The compressed part is length - 6 bytes, for example 20 bytes of a 26-byte segment, and
        // the decoded motions are also stored in values under "acc".
        this.motions = SignalDecoder.decodeMotions(FrameCollector.appendBytes(new byte[0], value, 6, length - 1- 4 - 1));
        values.put("acc", motions);
    }
}
