/*
 * Reassembles a 0x42 transfer of frames numbered 0 to 134 and decodes its motion data. parseFrame
 * reads the index at byte 1 and appends that frame's slices, each a start offset and a length,
 * under keys like acc, acc_times and ecg. The same bytes are also appended under crc16_bytes.
 * registerParsers removes the registry's acc entry. decodeFields rebuilds motion samples from acc,
 * acc_length and acc_times and stores acc_times as unsigned offsets.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import app.device.data.parser.DynamicMotionParser;
import app.device.data.parser.ParserRegistry;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.Map;

public class Packet0x42Parser extends AbsProtocol {

    public static final String TYPE_TAG = "0x42";
    public static final String PROTOCOL_NAME = "Protocol_0x42";
    private static final int END_MARKER = 0x86; // 134
    public static final int[] FRAME_TYPES = new int[]{0x42}; // 66

    public Packet0x42Parser(Device device, AckHandler ackHandler, DataSource2.Listener listener) {
        super(device, ackHandler, listener);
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
        // The parser's result, null included, replaces any acc value from super.decodeFields.
        decodedFields.put("acc", DynamicMotionParser.parse(accData, accLength, accOffset));

        // acc_times must be present; each byte becomes 0..255.
        int[] offset = new int[accOffset.length];
        for (int i = 0; i < offset.length; i++) {
            offset[i] = ByteUtils.toUnsignedInt(accOffset[i]);
        }
        decodedFields.put("accOffset", offset);
        return decodedFields;
    }

    @Override
    public void parseFrame(byte[] rawData) {

        int frameType = ByteUtils.toUnsignedInt(rawData[1]);//type 0-134
        // Frame 0 holds seconds at 2-5, millis at 6-7, one byte at 8 read as both leadOn and
        // activity, and rri at 9-18, and crc16_bytes spans 2-18.
        if (frameType == 0) {//每秒的第item个索引                  //从第二个索引开始
            appendFrame("seconds", rawData, 2, 4);
            appendFrame("millis", rawData, 6, 2);
            appendFrame("leadOn", rawData, 8, 1);
            appendFrame("activity", rawData, 8, 1);
            appendFrame("rri", rawData, 9, 10);
            appendFrame("crc16_bytes", rawData, 2, 17);
        } else if (frameType == 1) {
            // acc_length appears only in frame 1, at bytes 2-3, and acc fills bytes 4-19.
            appendFrame("acc_length", rawData, 2, 2);
            appendFrame("acc", rawData, 4, 16);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (2 <= frameType && frameType <= 90) {
            // acc totals 16 + 89*18 + 2 = 1620 bytes over frames 1-91.
            appendFrame("acc", rawData, 2, 18);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (frameType == 91) {
            appendFrame("acc", rawData, 2, 2);
            // acc_times begins with 16 bytes in frame 91.
            appendFrame("acc_times", rawData, 4, 16);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (92 <= frameType && frameType <= 106) {
            // Frames 92-105 give 18 acc_times bytes each and frame 106 gives 2, so acc_times
            // totals 16 + 14*18 + 2 = 270.
            appendFrame("acc_times", rawData, 2, frameType == 106 ? 2 : 18);
            appendFrame("crc16_bytes", rawData, 2, frameType == 106 ? 2 : 18);
        } else if (107 <= frameType && frameType <= 133) {
            // ecg gets 18 bytes from each of frames 107-133 plus 14 from frame 134, giving 500
            // bytes.
            appendFrame("ecg", rawData, 2, 18);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (frameType == 134) {
            appendFrame("ecg", rawData, 2, 14);
            // crc16_fw at bytes 16-17 is outside crc16_bytes, which covers 2-15.
            appendFrame("crc16_fw", rawData, 16, 2);
            appendFrame("crc16_bytes", rawData, 2, 14);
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
