/*
 * Reassembles a chunked packet whose body is a header byte followed by length-prefixed segments,
 * and turns those segments into samples. configure sizes and resets the buffers, appendPayload
 * adds each chunk, matchesIndex spots the last chunk, fillCrc parses the body and passes the CRC
 * ranges to the FrameCollector, and toMap converts the results through the AbsProtocol. Composed
 * records are stitched together from 0x6C, 0x47 and acc-type segments. The stitching uses bytes
 * and a start time kept in the default MMKV under keys built from the device id, so one record can
 * span several packets.
 */
package app.device.frame;

import com.tencent.mmkv.MMKV;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;

import app.device.protocol.AbsProtocol;
import app.device.protocol.FrameCollector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class ComposeDataFrame implements Packet, Serializable {

    private static final String LOG_TAG = "Data_0x48";
    public byte[] rawData;
    public int frameLength;
    public int lastChunkIndex;
    public byte[] payload;
    public ArrayList<PacketFrame> dataSegments;
    public ArrayList<ComposedRecord> recordSegments;
    public byte headerByte;
    public int totalLength;
    private final Device device;
    private AbsProtocol converter;

    public ComposeDataFrame(Device device, AbsProtocol converter) {
        this.device = device;
        this.converter = converter;
    }

    @Override
    public void configure(int frameHeaderSize, int maxFrameSize, int packetLength) {
        totalLength = frameHeaderSize + packetLength;
        payload = new byte[0];
        // Ceiling division over the maxFrameSize - 2 body bytes each chunk carries: header 3,
        // packetLength 100 and maxFrameSize 20 give totalLength 103, and 103 / 18 is 5 remainder
        // 13, so there are 6 chunks, lastChunkIndex is 5 and frameLength is 103 + 12 = 115.
        int chunkCount = totalLength % (maxFrameSize - 2) == 0 ? totalLength / (maxFrameSize - 2) : totalLength / (maxFrameSize - 2) + 1;
        lastChunkIndex = chunkCount - 1;
        frameLength = totalLength + chunkCount * 2;
        rawData = new byte[0];
        dataSegments = new ArrayList<>();
        recordSegments = new ArrayList<>();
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

    @Override
    public void appendPayload(byte[] data) {
        // payload drops each chunk's first two bytes, which hold the index that matchesIndex
        // reads, while rawData keeps whole chunks for the CRC ranges.
        payload = FrameCollector.appendBytes(payload, data, 2, data.length - 2);
        rawData = FrameCollector.appendBytes(rawData, data, 0, data.length);
    }

    @Override
    public boolean matchesIndex(byte[] data) {
        return (data[1] & 0xff) == lastChunkIndex;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        List<Object> data = new ArrayList<>();
        // Samples from plain 0x6B segments come first, then one sample for each completed
        // ComposedRecord.
        for (int i = 0; i < dataSegments.size(); i++) {
            PacketFrame frame = dataSegments.get(i);
            data.add(converter.buildSample(device, frame.getValues()));
        }
        for (int i = 0; i < recordSegments.size(); i++) {
            ComposedRecord record = recordSegments.get(i);
            data.add(converter.buildSample(device, record.toMap()));
        }
        result.put("data", data);
        return result;
    }

    @Override
    public void fillCrc(FrameCollector codec) {
        // At least a header byte, a two-byte length and a type byte are needed; shorter input
        // throws before any segment is read.
        if (payload.length < 4) {
            throw new RuntimeException("too short bytes, length = " + payload.length);
        }
        int headerLen = 1;
        headerByte = payload[0];
        int segmentLength = ByteUtils.byte2UnsignedInt(payload[headerLen], payload[headerLen + 1]);
        // A segment is read only while its prefix and body fit in payload and its length is
        // nonzero, so a truncated tail ends parsing without error.
        while (headerLen + segmentLength + 2 <= payload.length && segmentLength > 0) {
            byte bodyType = payload[headerLen + 2];
            int bodyLen = ByteUtils.byte2UnsignedInt(payload[headerLen], payload[headerLen + 1]);
            byte[] body = Arrays.copyOfRange(payload, headerLen + 2, headerLen + 2 + bodyLen);
            // segment keeps the two-byte length prefix that body lacks; stored pieces need that
            // prefix so ComposedRecord.parseRecords can walk them later.
            byte[] segment = Arrays.copyOfRange(payload, headerLen, headerLen + 2 + bodyLen);
            if ((bodyType & 0xff) == 0x6B) { //data
                dataSegments.add(parseDataSegment(bodyLen, body));
            } else if ((bodyType & 0xff) == 0x6C) { //compose
                // A 0x6C segment opens a record: bytes stored for this device are dropped, its
                // seconds become the reference time, and the segment itself becomes the first
                // stored piece.
                clearStored(device);
                PacketFrame dataFrame = parseDataSegment(bodyLen, body);
                MMKV.defaultMMKV().putLong(composeTimeKey(device), dataFrame.seconds);
                appendBytes(device, segment);
            } else if ((bodyType & 0xff) == 0x47) {
                long composeSeconds = MMKV.defaultMMKV().getLong(composeTimeKey(device), -1);
                // Without an open record, meaning both stored bytes and a stored time, the piece
                // is skipped.
                if (readStoredBytes(device) != null && composeSeconds != -1) {
                    int frameIndex = body[5] & 0xff;
                    // Sequence number 6 in body byte 5 marks the offset piece; a piece is stored
                    // only when its seconds equal the reference time, and otherwise it is logged
                    // and dropped.
                    boolean isOffsetFrame = frameIndex == 6;
                    long seconds = isOffsetFrame ? parseOffsetSegment(bodyLen, body).seconds : parseMotionSegment(bodyLen, body).seconds;
                    if (seconds == composeSeconds) {
                        if (isOffsetFrame) {
                            appendBytes(device, segment);
                        } else {
                            appendBytes(device, segment);
                        }
                    } else {
                        VitalLog.w(LOG_TAG, String.format("type: 0x47, %s %s not match pre header seconds %s", isOffsetFrame ? "accOffset seconds" : "acc seconds", seconds, composeSeconds), new Object[0]);
                    }
                    // The offset piece closes the record even if its own seconds did not match:
                    // the stored bytes are parsed, cleared and queued for toMap.
                    if (isOffsetFrame) {
                        ComposedRecord record = new ComposedRecord();
                        record.parseRecords(readStoredBytes(device));
                        clearStored(device);
                        recordSegments.add(record);
                    }
                }
            } else if ((bodyType & 0xff) == 0x0A || (bodyType & 0xff) == 0x19 || (bodyType & 0xff) == 0x32 || (bodyType & 0xff) == 0x7D) { //acc
                long composeSeconds = MMKV.defaultMMKV().getLong(composeTimeKey(device), -1);
                if (readStoredBytes(device) != null && composeSeconds != -1) {
                    int frameIndex = body[5] & 0xff;
                    long seconds = parseMotionSegment(bodyLen, body).seconds;
                    if (seconds == composeSeconds) {
                        appendBytes(device, segment);
                    } else {
                        VitalLog.w(LOG_TAG, String.format("type: 0x47, %s %s not match pre header seconds %s", "acc seconds", seconds, composeSeconds), new Object[0]);
                    }
                    // The closing sequence number is ceil(interval / 45) - 1, so 0x0A (10) closes
                    // at index 0, 0x32 (50) at index 1 and 0x7D (125) at index 2.
                    int lastIndex = intervalFor(bodyType) / 45 + (intervalFor(bodyType) % 45 == 0 ? 0 : 1) - 1;
                    boolean isLastFrame = frameIndex == lastIndex;
                    if (isLastFrame) {
                        ComposedRecord record = new ComposedRecord();
                        record.parseRecords(readStoredBytes(device));
                        clearStored(device);
                        recordSegments.add(record);
                    }
                }
            }

            // handler next
            headerLen = headerLen + 2 + segmentLength;
            // Stops when fewer than two bytes remain for another length prefix.
            if (headerLen + 1 >= payload.length) {
                break;
            }
            segmentLength = ByteUtils.byte2UnsignedInt(payload[headerLen], payload[headerLen + 1]);
        }
        // Needs rawData to hold all frameLength bytes: every byte except the last two goes under
        // "crc16_bytes", and the last two go under "crc16_fw".
        codec.appendFrame("crc16_bytes", rawData, 0, frameLength - 2);
        codec.appendFrame("crc16_fw", rawData, frameLength - 2, 2);
    }

    private String composeTimeKey(Device device) {
        return device.getId() + "_compose_time";
    }

    private void clearStored(Device device) {
        MMKV.defaultMMKV().remove(composeBytesKey(device));
    }

    private byte[] readStoredBytes(Device device) {
        return MMKV.defaultMMKV().getBytes(composeBytesKey(device), null);
    }

    private String composeBytesKey(Device device) {
        return device.getId() + "_compose_bytes";
    }

    private void appendBytes(Device device, byte[] newBytes) {
        // readStoredBytes gives null when nothing is stored, and ArrayUtils.addAll then returns a
        // copy of newBytes, so the first piece after clearStored starts a fresh array.
        byte[] result = ArrayUtils.addAll(readStoredBytes(device), newBytes);
        MMKV.defaultMMKV().putBytes(composeBytesKey(device), result);
    }

    private int intervalFor(byte bodyType) {
        switch (bodyType & 0xff) {
            case 0x0A:
                return 10;
            case 0x19:
                return 25;
            case 0x32:
                return 50;
            case 0x7D:
                return 125;
            case 0x47:
                return 250;
            default:
                return 5;
        }
    }

}
