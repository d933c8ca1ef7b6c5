/*
 * Lays out the 0x31 batch of seventeen frames, numbered 0 to 16 in byte 1. Frames 0 and 1 match
 * the 0x30 layout, and frames 2 to 14 carry ECG. Frame 15 ends the ECG and carries millis, and
 * frame 16 holds only the firmware CRC. No HR field is filled, so samples from this layout carry a
 * null HR.
 */
package app.device.protocol;

import com.brirotro.sdk.model.Device;

import app.device.data.parser.MotionParser3Byte;
import app.device.data.parser.ParserRegistry;
import app.device.data.source.DataSource2;

public class Protocol0x31 extends AbsProtocol {
    public static final String HEADER_HEX = "0x31";
    public static final int[] HEADERS = new int[]{0x31};

    private static final int LAST_FRAME_TYPE = 16;

    public Protocol0x31(Device device, AckHandler ackHandler, DataSource2.Listener listener) {
        super(device, ackHandler, listener);
    }

    @Override
    public void registerParsers(ParserRegistry registry) {
        super.registerParsers(registry);
        registry.register("acc", new MotionParser3Byte());
    }

    @Override
    public boolean isLastFrame(byte[] bytes) {
        return (bytes[1] & 0xFF) == LAST_FRAME_TYPE;
    }

    @Override
    public boolean isFirstFrame(byte[] bytes) {
        return (bytes[1] & 0xFF) == 0;
    }

    @Override
    public void parseFrame(byte[] bytes) {
        int type = bytes[1] & 0xFF;
        if (type == 0x00) {/*seconds + leadOn + activity + rri + acc + crc16 bytes*/
            appendFrame("seconds", bytes, 0x02, 0x04);
            appendFrame("leadOn", bytes, 0x06, 0x01);
            appendFrame("activity", bytes, 0x06, 0x01);
            appendFrame("rri", bytes, 0x07, 0x0a);
            appendFrame("acc", bytes, 0x11, 0x03);
            appendFrame("crc16_bytes", bytes, 0x02, 0x12);
        } else if (type == 0x01) {/*acc + ecg + crc16 bytes*/
            appendFrame("acc", bytes, 0x02, 0x0c);
            appendFrame("ecg", bytes, 0x0e, 0x06);
            appendFrame("crc16_bytes", bytes, 0x02, 0x12);
        } else if (0x02 <= type && type <= 0x0E) {/*ecg + crc16 bytes*/
            appendFrame("ecg", bytes, 0x02, 0x12);
            appendFrame("crc16_bytes", bytes, 0x02, 0x12);
        } else if (type == 0x0F) { /*ecg + millis + crc16 bytes*/
            // Frame 15 gives 16 ECG bytes, bringing the ECG field to 6 + 13 × 18 + 16 = 256 bytes
            // per batch.
            appendFrame("ecg", bytes, 0x02, 0x10);
            appendFrame("millis", bytes, 0x12, 0x02);
            appendFrame("crc16_bytes", bytes, 0x02, 0x12);
        } else if (type == 0x10) {/*crc16_fw*/
            // The closing frame adds nothing to crc16_bytes, so the CRC covers bytes 2 to 19 of
            // frames 0 to 15: 288 bytes in all, millis included.
            appendFrame("crc16_fw", bytes, 0x02, 0x02);
        }
    }

    @Override
    public int[] getHeaders() {
        return HEADERS;
    }

    @Override
    public String getHeaderHex() {
        return HEADER_HEX;
    }
}
