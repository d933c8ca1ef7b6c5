/*
 * Collects 0x36 frames, indices 0-30, into named byte fields chosen by the index at byte 1. Each
 * slice is given as a start offset and a length, and acc is decoded by a 3-byte motion parser
 * registered for that key. parseFrame appends slices under keys such as seconds, rri, acc, ecg, HR
 * and rwl, and each frame's data bytes under crc16_bytes. Index 0 opens a set and 30 closes it.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import app.device.data.parser.MotionParser3Byte;
import app.device.data.parser.ParserRegistry;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

public class Packet0x36Parser extends AbsProtocol {

    public static final String TYPE_TAG = "0x36";
    private static final int END_MARKER = 0x1E; // 30
    public static final int[] FRAME_TYPES = new int[]{0x36}; // 54

    public Packet0x36Parser(Device device, AckHandler ackHandler, DataSource2.Listener listener) {
        super(device, ackHandler, listener);
    }

    @Override
    public void registerParsers(ParserRegistry registry) {
        super.registerParsers(registry);
        registry.register("acc", new MotionParser3Byte());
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
    public void parseFrame(byte[] rawData) {
        int frameType = ByteUtils.toUnsignedInt(rawData[1]);//type 0-30
        // Frame 0 holds seconds at 2-5, one byte at 6 read as both leadOn and activity, rri at
        // 7-16 and acc at 17-19, and crc16_bytes spans 2-19.
        if (frameType == 0) {//每秒的第item个索引                  //从第二个索引开始
            appendFrame("seconds", rawData, 2, 4);
            appendFrame("leadOn", rawData, 6, 1);
            appendFrame("activity", rawData, 6, 1);
            appendFrame("rri", rawData, 7, 10);
            appendFrame("acc", rawData, 17, 3);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (frameType == 1) {
            // Frame 1 splits into 12 acc bytes (2-13) and 6 ecg bytes (14-19).
            appendFrame("acc", rawData, 2, 12);
            appendFrame("ecg", rawData, 14, 6);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (2 <= frameType && frameType <= 28) {
            // ecg gets 6 bytes from frame 1 plus 18 from each of 27 frames, giving 492 bytes.
            appendFrame("ecg", rawData, 2, 18);
            appendFrame("crc16_bytes", rawData, 2, 18);
        } else if (frameType == 29) {
            // Frame 29 holds acc at 2-9, millis at 10-11, HR at 12-13 and rwl at 14-18, and
            // crc16_bytes covers 2-18, leaving out the crc16_fw byte at 19.
            appendFrame("acc", rawData, 2, 8);
            appendFrame("millis", rawData, 10, 2);
            appendFrame("HR", rawData, 12, 2);
            appendFrame("rwl", rawData, 14, 5);
            appendFrame("crc16_fw", rawData, 19, 1);
            appendFrame("crc16_bytes", rawData, 2, 17);
        } else if (frameType == 30) {
            // The final frame carries only one crc16_fw byte, at offset 2, so crc16_fw gets one
            // byte here and one from frame 29.
            appendFrame("crc16_fw", rawData, 2, 1);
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
