/*
 * Reassembles a 0x43 transfer of frames numbered 0 to 121 carrying HR, rwl, motion and ecg bytes,
 * and decodes the motion data. parseFrame picks slices by the index at byte 1, appends each under
 * a named key and repeats the data bytes under crc16_bytes. registerParsers removes the registry's
 * acc entry. decodeFields builds motion samples from acc, acc_length and acc_times together. The
 * second constructor also passes lastTimestamp to the base class.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import app.device.data.parser.DynamicMotionParser;
import app.device.data.parser.ParserRegistry;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.Map;

public class Packet0x43Parser extends AbsProtocol {

    public static final String TYPE_TAG = "0x43";
    public static final String PROTOCOL_NAME = "Protocol_0x43";
    private static final int END_MARKER = 0x79; // 121
    public static final int[] FRAME_TYPES = new int[]{0x43}; // 67

    public Packet0x43Parser(Device device, AckHandler ackHandler, DataSource2.Listener listener) {
        super(device, ackHandler, listener);
    }

    public Packet0x43Parser(Device device, AckHandler ackHandler, DataSource2.Listener listener, long lastTimestamp) {
        super(device, ackHandler, listener, lastTimestamp);
    }

    @Override
    public void registerParsers(ParserRegistry registry) {
        super.registerParsers(registry);
        // Runs after the base registration, so an acc entry added there is removed; acc is decoded
        // in decodeFields instead.
        registry.unregister("acc");
    }

    @Override
    public boolean isLastFrame(byte[] data) {
        int idx = ByteUtils.toUnsignedInt(data[1]);
        return idx == END_MARKER;
    }

    @Override
    public boolean isFirstFrame(byte[] data) {
        int idx = ByteUtils.toUnsignedInt(data[1]);
        return idx == 0;
    }

    @Override
    public Map<String, Object> decodeFields(Map<String, byte[]> rawFields) {
        Map<String, Object> decodedFields = super.decodeFields(rawFields);
        byte[] accData = rawFields.get("acc");
        byte[] accLength = rawFields.get("acc_length");
        byte[] accOffset = rawFields.get("acc_times");
        // The result is stored as returned, null included.
        decodedFields.put("acc", DynamicMotionParser.parse(accData, accLength, accOffset));

        // acc_times must be present, since its length sizes the array; each byte maps to 0..255.
        int[] offset = new int[accOffset.length];
        for (int i = 0; i < offset.length; i++) {
            offset[i] = ByteUtils.toUnsignedInt(accOffset[i]);
        }
        decodedFields.put("accOffset", offset);
        return decodedFields;
    }

    @Override
    public void parseFrame(byte[] rawData) {
        int frameType = ByteUtils.toUnsignedInt(rawData[1]);//type 0-121
        // Frame 0 holds seconds at 2-5, millis at 6-7, one byte at 8 read as both leadOn and
        // activity, rri at 9-18 and the first HR byte at 19, and crc16_bytes spans all of 2-19.
        if (frameType == 0) {//每秒的第item个索引                  //从第二个索引开始
            appendFrame("seconds", rawData, 2, 4);
            appendFrame("millis", rawData, 6, 2);
            appendFrame("leadOn", rawData, 8, 1);
            appendFrame("activity", rawData, 8, 1);
            appendFrame("rri", rawData, 9, 10);
            appendFrame("HR", rawData, 19, 1);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (frameType == 1) {
            // Frame 1 holds the second HR byte at 2, rwl at 3-7, acc_length at 8-9 and acc at
            // 10-19.
            appendFrame("HR", rawData, 2, 1);
            appendFrame("rwl", rawData, 3, 5);
            appendFrame("acc_length", rawData, 8, 2);
            appendFrame("acc", rawData, 10, 10);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (2 <= frameType && frameType <= 90) {
            // acc totals 10 + 89*18 + 8 = 1620 bytes over frames 1-91.
            appendFrame("acc", rawData, 2, 18);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (frameType == 91) {
            appendFrame("acc", rawData, 2, 8);
            // acc_times opens with 10 bytes at 10-19 of frame 91.
            appendFrame("acc_times", rawData, 10, 10);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (92 <= frameType && frameType <= 106) {
            // Frames 92-105 add 18 bytes each and frame 106 adds 8, so acc_times totals 10 + 252 +
            // 8 = 270.
            appendFrame("acc_times", rawData, 2, frameType == 106 ? 8 : 18);
            appendFrame("crc16_bytes", rawData, 2, frameType == 106 ? 8 : 18);
        } else if (107 <= frameType && frameType <= 120) {
            // ecg gets 18 bytes from each of frames 107-120 plus 4 from frame 121, giving 256
            // bytes.
            appendFrame("ecg", rawData, 2, 18);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (frameType == 121) {
            appendFrame("ecg", rawData, 2, 4);
            // crc16_fw at bytes 6-7 of the last frame is left out of crc16_bytes, which covers
            // 2-5.
            appendFrame("crc16_fw", rawData, 6, 2);
            appendFrame("crc16_bytes", rawData, 2, 4);
        }
    }

    @Override
    public int[] getHeaders() {
        return FRAME_TYPES;
    }

    @Override
    public String getHeaderHex() {
        return TYPE_TAG;
    }
}
