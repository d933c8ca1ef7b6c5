/*
 * Combines two frame streams, 0x40 and 0x41, into one decoded sample. onFrameReceived routes each
 * frame by byte 0 to one of two inner parsers. Being non-static inner classes, they share the
 * outer accBuffer. When the 0x40 parser emits, it replaces the buffer with its frames and calls
 * ackHandler.startNoAck. When the 0x41 parser emits, it merges its frames in, passes the whole
 * buffer to the outer emitSample and clears it. The outer parseFrame, first/last checks and
 * isValidFrameSet are stubs, and decodeFields rebuilds motion samples from the merged acc,
 * acc_length and acc_times bytes.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import app.device.data.parser.DynamicMotionParser;
import app.device.data.parser.ParserRegistry;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持两种数据类型在一起发送 0x40 + 0x41
 */
public class Dual0x40Parser extends AbsProtocol {

    public static final String TYPE_TAG = "0x40_0x41";
    public static final int[] FRAME_TYPES = new int[]{0x40, 0x41}; // 64,65
    /**
     * Holds the 0x40 half between the two streams and is written by both inner parsers. It is
     * cleared at each 0x40 start frame, after each 0x41 last frame, around both emits, on 0x40
     * stop and in clearFrames.
     */
    public Map<String, byte[]> accBuffer;
    private Packet0x40Parser parser0x40;
    private Packet0x41Parser parser0x41;

    public Dual0x40Parser(Device device, AckHandler ackHandler, DataSource2.Listener listener) {
        super(device, ackHandler, listener);
        // Both inner parsers get the same device, ackHandler and listener as the outer parser.
        parser0x40 = new Packet0x40Parser(device, ackHandler, listener);
        parser0x41 = new Packet0x41Parser(device, ackHandler, listener);
        accBuffer = new HashMap<>();
    }

    @Override
    public void registerParsers(ParserRegistry registry) {
        super.registerParsers(registry);
        // Removed after the base registration; acc is decoded in decodeFields together with its
        // length and times.
        registry.unregister("acc");
    }

    @Override
    public void onFrameReceived(byte[] rawData) {
        // 0x40 frames go to the first parser, everything else to the 0x41 parser
        int mainType = ByteUtils.toUnsignedInt(rawData[0]);
        // Only a byte 0 of 0x40 goes to the first parser; every other value, not just 0x41,
        // reaches the 0x41 parser.
        if (mainType == parser0x40.FRAME_TYPES[0]) {
            // A 0x40 frame with index 0 drops any leftover buffered data before the new set
            // begins.
            if (parser0x40.isFirstFrame(rawData))
                accBuffer.clear();
            parser0x40.onFrameReceived(rawData);
        } else {
            parser0x41.onFrameReceived(rawData);
            // The clear follows the 0x41 parser's handling of its last frame (index 227), so that
            // frame is processed before the buffer is dropped.
            if (parser0x41.isLastFrame(rawData))
                accBuffer.clear();
        }
    }

    @Override
    public void parseFrame(byte[] rawData) {
    }

    @Override
    public boolean isLastFrame(byte[] rawData) {
        // Both boundary checks on the outer parser return false; the inner parsers judge
        // boundaries with their own index checks.
        return false;
    }

    @Override
    public boolean isFirstFrame(byte[] rawData) {
        return false;
    }

    @Override
    public int[] getHeaders() {
        return FRAME_TYPES;
    }

    @Override
    public String getHeaderHex() {
        return TYPE_TAG;
    }

    @Override
    public Map<String, Object> decodeFields(Map<String, byte[]> rawFields) {
        Map<String, Object> decodedFields = super.decodeFields(rawFields);
        byte[] accData = rawFields.get("acc");
        byte[] accLength = rawFields.get("acc_length");
        byte[] accOffset = rawFields.get("acc_times");
        // The parser's result is stored under acc as returned, null included.
        decodedFields.put("acc", DynamicMotionParser.parse(accData, accLength, accOffset));

        // acc_times must be present; each byte maps to 0..255, so 0x80 becomes 128.
        int[] offset = new int[accOffset.length];
        for (int i = 0; i < offset.length; i++) {
            offset[i] = ByteUtils.toUnsignedInt(accOffset[i]);
        }
        decodedFields.put("accOffset", offset);
        return decodedFields;
    }

    @Override
    public void clearFrames() {
        // Resets the outer state, the shared buffer and both inner parsers, so none keeps a
        // partial set.
        super.clearFrames();
        accBuffer.clear();
        parser0x40.clearFrames();
        parser0x41.clearFrames();
    }

    @Override
    public boolean isValidFrameSet() {
        // Always true, whatever frames were collected.
        return true;
    }

    /**
     * Slices 0x40 frames, indices 0-227; its emitSample clears the shared buffer before merging,
     * so the 0x41 half that follows joins only the latest 0x40 set.
     */
    public class Packet0x40Parser extends AbsProtocol {

        public static final String TYPE_TAG = "0x40";
        /**
         * An instance field, read by the outer onFrameReceived for routing.
         */
        public final int[] FRAME_TYPES = new int[]{0x40}; // 64
        private static final int END_MARKER = 0xE3; // 227

        public Packet0x40Parser(Device device, AckHandler ackHandler, DataSource2.Listener listener) {
            super(device, ackHandler, listener);
        }

        @Override
        public void parseFrame(byte[] rawData) {
            int frameType = ByteUtils.toUnsignedInt(rawData[1]);//type 0-227
            // Frame 0 holds seconds at 2-5, millis at 6-7, leadOn at 8 and rri at 9-18, and
            // crc16_bytes spans 2-18.
            if (frameType == 0) {//每秒的第item个索引                  //从第二个索引开始
                appendFrame("seconds", rawData, 2, 4);
                appendFrame("millis", rawData, 6, 2);
                appendFrame("leadOn", rawData, 8, 1);
                appendFrame("rri", rawData, 9, 10);
                appendFrame("crc16_bytes", rawData, 2, 17);
            } else if (1 <= frameType && frameType <= 27) {
                // ecg gets 18 bytes from each of frames 1-27 plus 14 from frame 28, giving 500
                // bytes.
                appendFrame("ecg", rawData, 2, 18);
                appendFrame("crc16_bytes", rawData, 2, 18);
            } else if (frameType == 28) {
                appendFrame("ecg", rawData, 2, 14);
                // acc_length sits at bytes 16-17 of frame 28, and acc starts in the same frame at
                // 18-19.
                appendFrame("acc_length", rawData, 16, 2);
                appendFrame("acc", rawData, 18, 2);
                appendFrame("crc16_bytes", rawData, 2, 18);
            } else if (29 <= frameType && frameType <= 226) {
                // acc gets 2 bytes from frame 28, 18 from each of frames 29-226 and 10 from frame
                // 227, totalling 2 + 198*18 + 10 = 3576.
                appendFrame("acc", rawData, 2, 18);
                appendFrame("crc16_bytes", rawData, 2, 18);
            } else if (frameType == 227) {
                appendFrame("acc", rawData, 2, 10);
                // crc16_fw at bytes 12-13 is outside crc16_bytes, which covers 2-11.
                appendFrame("crc16_fw", rawData, 12, 2);
                appendFrame("crc16_bytes", rawData, 2, 10);
            }
        }

        @Override
        public boolean isLastFrame(byte[] rawData) {
            int idx = ByteUtils.toUnsignedInt(rawData[1]);
            return idx == END_MARKER;
        }

        @Override
        public boolean isFirstFrame(byte[] rawData) {
            int idx = ByteUtils.toUnsignedInt(rawData[1]);
            return idx == 0;
        }

        @Override
        public void emitSample(Map<String, byte[]> frameMap) {
            // Clearing first leaves the buffer holding only this 0x40 set and drops any older one.
            accBuffer.clear();
            mergeFrames(accBuffer, frameMap);
            ackHandler.startNoAck();
        }

        @Override
        public void onStop() {
            // Drops the buffered 0x40 data before the base stop logic runs.
            accBuffer.clear();
            super.onStop();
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

    /**
     * Slices 0x41 frames, indices 0-227, and its emitSample completes the combined sample.
     */
    public class Packet0x41Parser extends AbsProtocol {


        public static final String TYPE_TAG = "0x41";
        public final int[] FRAME_TYPES = new int[]{0x41}; // 65
        private static final int END_MARKER = 0xE3; // 227

        public Packet0x41Parser(Device device, AckHandler ackHandler, DataSource2.Listener listener) {
            super(device, ackHandler, listener);
        }

        @Override
        public void parseFrame(byte[] rawData) {
            int frameType = ByteUtils.toUnsignedInt(rawData[1]);//type 0-227
            if (frameType == 0) {//每秒的第item个索引                  //从第二个索引开始
                // Frame 0 yields only acc, at bytes 11-19; bytes 2-10 go into crc16_bytes but into
                // no field.
                appendFrame("acc", rawData, 11, 9);
                appendFrame("crc16_bytes", rawData, 2, 18);
            } else if (1 <= frameType && frameType <= 165) {
                // acc gets 9 bytes from frame 0, 18 from each of frames 1-165 and 9 from frame
                // 166, totalling 2988 bytes.
                appendFrame("acc", rawData, 2, 18);
                appendFrame("crc16_bytes", rawData, 2, 18);
            } else if (frameType == 166) {
                appendFrame("acc", rawData, 2, 9);
                // acc_times starts in frame 166, at bytes 11-19.
                appendFrame("acc_times", rawData, 11, 9);
                appendFrame("crc16_bytes", rawData, 2, 18);
            } else if (167 <= frameType && frameType <= 226) {
                // acc_times totals 9 + 60*18 + 5 = 1094 bytes across frames 166-227.
                appendFrame("acc_times", rawData, 2, 18);
                appendFrame("crc16_bytes", rawData, 2, 18);
            } else if (frameType == 227) {
                appendFrame("acc_times", rawData, 2, 5);
                // crc16_fw at bytes 11-12 lies outside crc16_bytes (2-10), and bytes 7-10 feed
                // crc16_bytes only.
                appendFrame("crc16_fw", rawData, 11, 2);
                appendFrame("crc16_bytes", rawData, 2, 9);
            }
        }

        @Override
        public boolean isLastFrame(byte[] rawData) {
            int idx = ByteUtils.toUnsignedInt(rawData[1]);
            return idx == END_MARKER;
        }

        @Override
        public boolean isFirstFrame(byte[] rawData) {
            int idx = ByteUtils.toUnsignedInt(rawData[1]);
            return idx == 0;
        }

        @Override
        public void emitSample(Map<String, byte[]> frameMap) {
            // Adds this 0x41 set to the buffered 0x40 set, emits the combination through the outer
            // parser, then clears the buffer so the next pair starts empty.
            mergeFrames(accBuffer, frameMap);
            Dual0x40Parser.this.emitSample(accBuffer);
            accBuffer.clear();
        }

        @Override
        public void onStop() {
            super.onStop();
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
}
