/*
 * Gathers the pieces of one composed reading from a run of length-prefixed segments and merges
 * them into one value map. The pieces are a data segment, any number of motion segments and an
 * offset segment. parseRecords files each segment by its type byte, and addMotionSegment keeps
 * motion pieces ordered by sequence number. toMap joins their motions into one array and attaches
 * the offsets to them. ComposeDataFrame feeds it the bytes it stored, and FirmwarePacketV2 feeds
 * it a packet body.
 */
package app.device.frame;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Motion;

import app.device.protocol.FrameCollector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class ComposedRecord implements Serializable {
    public PacketFrame dataSegment;
    public ArrayList<MotionSegment> motionSegments = new ArrayList<>();
    public OffsetSegment offsetSegment;

    public transient FrameCollector codec = new FrameCollector();

    // Walks length-prefixed segments and sorts them into data, motion and offset parts
    public void parseRecords(byte[] bytes) {
        // Needs at least a two-byte length and a type byte; shorter input throws.
        if (bytes.length < 3) {
            throw new RuntimeException("too short bytes, length = " + bytes.length);
        }
        int offset = 0;
        int segmentLength = ByteUtils.byte2UnsignedInt(bytes[offset], bytes[offset + 1]);
        // There is no header byte here, so the first length prefix sits at offset 0; a body that
        // would overrun the array ends the walk.
        while (offset + 2 + segmentLength <= bytes.length) {
            byte bodyType = bytes[offset + 2];
            byte[] body = Arrays.copyOfRange(bytes, offset + 2, offset + 2 + segmentLength);
            if ((bodyType & 0xff) == 0x47) { //acc
                // Under 0x47, sequence number 6 in body byte 5 means the offset piece, and any
                // other value means a motion piece.
                if ((body[5] & 0xff) == 6) {
                    setOffsetSegment(parseOffsetSegment(segmentLength, body));
                } else {
                    addMotionSegment(parseMotionSegment(segmentLength, body));
                }
            } else if ((bodyType & 0xff) == 0x6B || (bodyType & 0xff) == 0x6C) {
                // 0x6B and 0x6C share one data slot, so a later one replaces an earlier one; type
                // bytes not listed here are skipped.
                setDataSegment(parseDataSegment(segmentLength, body));
            } else if ((bodyType & 0xff) == 0x49) { // accOffset
                setOffsetSegment(parseOffsetSegment(segmentLength, body));
            } else if ((bodyType & 0xff) == 0x0A) {
                addMotionSegment(parseMotionSegment(segmentLength, body));
            } else if ((bodyType & 0xff) == 0x19) {
                addMotionSegment(parseMotionSegment(segmentLength, body));
            } else if ((bodyType & 0xff) == 0x32) {
                addMotionSegment(parseMotionSegment(segmentLength, body));
            } else if ((bodyType & 0xff) == 0x7D) {
                addMotionSegment(parseMotionSegment(segmentLength, body));
            }
            // handler next
            offset = offset + 2 + segmentLength;
            if (offset + 1 >= bytes.length) {
                break;
            }
            segmentLength = ByteUtils.byte2UnsignedInt(bytes[offset], bytes[offset + 1]);
        }
    }

    public PacketFrame parseDataSegment(int length, byte[] value) {
        PacketFrame frame = new PacketFrame();
        frame.parse(length, value);
        return frame;
    }

    public OffsetSegment parseOffsetSegment(int length, byte[] value) {
        OffsetSegment segment = new OffsetSegment();
        segment.parse(length, value);
        return segment;
    }

    public MotionSegment parseMotionSegment(int length, byte[] value) {
        MotionSegment segment = new MotionSegment();
        segment.parse(length, value);
        return segment;
    }

    public void setDataSegment(PacketFrame dataSegment) {
        this.dataSegment = dataSegment;
    }

    public void setOffsetSegment(OffsetSegment offsetSegment) {
        this.offsetSegment = offsetSegment;
    }

    public void addMotionSegment(MotionSegment motionSegment) {
        motionSegments.add(motionSegment);
        // Re-sorting after each add keeps the pieces in sequenceNumber order whatever order they
        // arrive in, and that is the order toMap joins their motions.
        Collections.sort(motionSegments, new Comparator<MotionSegment>() {
            @Override
            public int compare(MotionSegment o1, MotionSegment o2) {
                return o1.sequenceNumber - o2.sequenceNumber;
            }
        });
    }

    public Map<String, Object> toMap() {
        Map<String, Object> values = new HashMap<>();
        if (dataSegment != null) {
            Map<String, Object> fields = dataSegment.values;
            if (fields != null) values.putAll(fields);
        }
        Motion[] accData = new Motion[0];
        for (int i = 0; i < motionSegments.size(); i++) {
            accData = ArrayUtils.addAll(accData, motionSegments.get(i).motions);
        }
        if (offsetSegment != null && offsetSegment.offsets != null) {
            // When offsetSegment.length differs from the motion count, the mismatch is only logged
            // and the offsets are still applied.
            if (accData.length != offsetSegment.length) {
                VitalLog.e("length not match, time = " + values.get("time") + ", accOffset.length = " + offsetSegment.length + ", acc.length = " + accData.length);
            }
            int[] offsets = offsetSegment.offsets;
            // Offsets pair with motions by position up to the shorter array, so 40 motions and 38
            // offsets leave the last two motions without an offset.
            int count = Math.min(accData.length, offsets.length);
            for (int i = 0; i < count; i++) {
                accData[i].setOffset(offsets[i]);
            }
            values.put("accOffset", offsetSegment);
        }
        // "acc" is always set, as an empty array when no motion piece arrived.
        values.put("acc", accData);
        return values;
    }
}
