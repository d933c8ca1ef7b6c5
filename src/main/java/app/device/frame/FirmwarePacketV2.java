/*
 * Collects a chunked packet the same way as FirmwarePacket, but its body after the two-byte length
 * is a run of length-prefixed segments. fillCrc hands that run to a ComposedRecord, and toMap
 * returns the record's merged map.
 */
package app.device.frame;

import com.brirotro.sdk.common.utils.ByteUtils;

import app.device.protocol.FrameCollector;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

public class FirmwarePacketV2 implements Packet, Serializable {

    public byte[] rawData;
    public int frameLength;
    public int lastChunkIndex;
    public byte[] payload;
    public ComposedRecord content;
    public int totalLength;

    @Override
    public void configure(int frameHeaderSize, int maxFrameSize, int packetLength) {
        // Unlike FirmwarePacket, no two bytes are added for the length prefix, so the same
        // packetLength can come out one chunk shorter.
        totalLength = frameHeaderSize + packetLength;
        payload = new byte[0];
        int chunkCount = totalLength % (maxFrameSize - 2) == 0 ? totalLength / (maxFrameSize - 2) : totalLength / (maxFrameSize - 2) + 1;
        lastChunkIndex = chunkCount - 1;
        frameLength = totalLength + chunkCount * 2;
        rawData = new byte[0];
        content = new ComposedRecord();
    }

    @Override
    public void appendPayload(byte[] data) {
        payload = FrameCollector.appendBytes(payload, data, 2, data.length - 2);
        rawData = FrameCollector.appendBytes(rawData, data, 0, data.length);
    }

    @Override
    public boolean matchesIndex(byte[] data) {
        return (data[1] & 0xff) == lastChunkIndex;
    }

    @Override
    public Map<String, Object> toMap() {
        return content.toMap();
    }

    @Override
    public void fillCrc(FrameCollector codec) {
        byte[] lengthBytes = new byte[]{payload[0], payload[1]};
        int length = ByteUtils.byte2UnsignedInt(lengthBytes);
        // A body shorter than three bytes makes parseRecords throw, and the CRC ranges are handed
        // over only after parsing returns.
        content.parseRecords(Arrays.copyOfRange(payload, 2, length + 2));
        codec.appendFrame("crc16_bytes", rawData, 0, frameLength - 2);
        codec.appendFrame("crc16_fw", rawData, frameLength - 2, 2);
    }
}
