/*
 * Reassembles a 0x35 transfer sent as frames indexed 0 to 223 and decodes its motion data. The
 * index at byte 1 decides which slices parseFrame appends under named keys, each slice given as a
 * start offset and a length. Index 0 opens a set and 223 closes it, and each frame's data bytes
 * are also appended under crc16_bytes. registerParsers drops the registry's acc entry, and
 * decodeFields rebuilds motion samples from acc, acc_length and acc_times together.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import app.device.data.parser.DynamicMotionParser;
import app.device.data.parser.ParserRegistry;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;

import java.util.Map;

public class Acc35Parser extends AbsProtocol {

    public static final String TYPE_TAG = "0x35";
    /**
     * Index 223 ends the set, and only at that index does parseFrame also take the 2-byte
     * crc16_fw.
     */
    private static final int END_MARKER = 0xDF; // 223
    public static final int[] FRAME_TYPES = new int[]{0x35}; // 53

    public Acc35Parser(Device device, AckHandler ackHandler, DataSource2.Listener listener) {
        super(device, ackHandler, listener);
    }

    @Override
    public void registerParsers(ParserRegistry registry) {
        super.registerParsers(registry);
        // Runs after the base registration, so an acc entry added there is removed; acc is decoded
        // in decodeFields instead, where its length and times are at hand.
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

        // Samples are stored only when the parser returns non-null; otherwise acc keeps whatever
        // super.decodeFields put there, if anything.
        Motion[] samples = DynamicMotionParser.parse(accData, accLength, accOffset);
        if (samples != null)
            decodedFields.put("acc", samples);

        // acc_times must be present because its length sizes this array; each byte becomes 0..255,
        // so a raw 0xFF yields 255 rather than -1.
        int[] offset = new int[accOffset.length];
        for (int i = 0; i < offset.length; i++) {
            offset[i] = ByteUtils.toUnsignedInt(accOffset[i]);
        }
        decodedFields.put("accOffset", offset);
        return decodedFields;
    }

    @Override
    public void parseFrame(byte[] rawData) {
        int frameType = ByteUtils.toUnsignedInt(rawData[1]);//type 0-223
        // Frame 0 holds seconds at 2-5, millis at 6-7, leadOn at 8 and rri at 9-18, and
        // crc16_bytes spans 2-18, exactly those 17 bytes.
        if (frameType == 0) {//每秒的第item个索引                  //从第二个索引开始
            appendFrame("seconds", rawData, 2, 4);
            appendFrame("millis", rawData, 6, 2);
            appendFrame("leadOn", rawData, 8, 1);
            appendFrame("rri", rawData, 9, 10);
            appendFrame("crc16_bytes", rawData, 2, 17);
        } else if (frameType == 1) {
            // acc_length comes only from frame 1, bytes 2-3.
            appendFrame("acc_length", rawData, 2, 2);
            appendFrame("acc", rawData, 4, 16);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (2 <= frameType && frameType <= 166) {
            // acc gets 16 bytes from frame 1, 18 from each of frames 2-166 and 14 from frame 167,
            // totalling 16 + 165*18 + 14 = 3000 bytes.
            appendFrame("acc", rawData, 2, 18);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (frameType == 167) {
            appendFrame("acc", rawData, 2, 14);
            appendFrame("acc_times", rawData, 16, 4);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (168 <= frameType && frameType <= 195) {
            // acc_times gets 4 bytes from frame 167, 18 from each of frames 168-194 and 10 from
            // frame 195, totalling 500; crc16_bytes follows the shorter tail.
            appendFrame("acc_times", rawData, 2, frameType == 195 ? 10 : 18);
            appendFrame("crc16_bytes", rawData, 2, frameType == 195 ? 10 : 18);
        } else if (196 <= frameType && frameType <= 222) {
            // ecg gets 18 bytes from each of 27 frames plus 14 from frame 223, giving 500 bytes.
            appendFrame("ecg", rawData, 2, 18);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (frameType == 223) {
            appendFrame("ecg", rawData, 2, 14);
            // crc16_fw sits at bytes 16-17 of the last frame and is left out of crc16_bytes, which
            // covers only 2-15.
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
