/*
 * Decodes packets with header code 102 over 31 frames (indices 0 to 30). parseFrame routes each
 * payload by the index in byte 1, and isFirstFrame and isLastFrame bound the sequence. Several
 * fields span frames: rwl gets 1 byte in frame 0 and 4 in frame 1, acc gets 12 + 3, and ecg gets
 * 15 + 26×18 + 17 = 500 bytes.
 */
package app.device.protocol;

import app.device.data.parser.MotionParser3Byte;
import app.device.data.parser.ParserRegistry;
import app.device.data.source.DataSource2;
import com.brirotro.sdk.model.Device;

public class EcgPacket102 extends AbsProtocol {
    public final static String typeHex = "0x66";
    /**
     * Must match the type == 30 branch below.
     */
    private final static int expectedIndex = 30;
    public final static int[] typeCodes = {102};
    @Override
    public int[] getHeaders() { return typeCodes; }

    @Override
    public void registerParsers(ParserRegistry p) {
        super.registerParsers(p);

        p.register("acc", new MotionParser3Byte());
    }

    @Override
    public boolean isLastFrame(byte[] b) { return (b[1] & 0xff) == expectedIndex; }

    @Override
    public boolean isFirstFrame(byte[] b) { return (b[1] & 0xff) == 0; }

    @Override
    public void parseFrame(byte[] b) {

        // byte 1 holds the frame index within the packet
        int type = b[1] & 0xff;

        if (type == 0) {

            appendFrame("seconds", b, 2, 4);
            appendFrame("millis", b, 6, 2);
            appendFrame("leadOn", b, 8, 1);
            appendFrame("activity", b, 8, 1);
            appendFrame("rri", b, 9, 10);
            appendFrame("rwl", b, 19, 1);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 1) {

            // Continues the rwl key begun at byte 19 of frame 0, for 5 bytes in all.
            appendFrame("rwl", b, 2, 4);
            appendFrame("HR", b, 6, 2);
            appendFrame("acc", b, 8, 12);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 2) {

            appendFrame("acc", b, 2, 3);
            appendFrame("ecg", b, 5, 15);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (3 <= type && type <= 28) {

            appendFrame("ecg", b, 2, 18);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 29) {

            appendFrame("ecg", b, 2, 17);
            // crc16_fw takes one byte here and its second byte from frame 30, so it is complete
            // only after both frames.
            appendFrame("crc16_fw", b, 19, 1);
            appendFrame("crc16_bytes", b, 2, 17);

        } else if (type == 30) {

            // The closing frame carries only that second byte and adds nothing to crc16_bytes.
            appendFrame("crc16_fw", b, 2, 1);
        }
    }

    public EcgPacket102(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }

    @Override
    public String getHeaderHex() { return typeHex; }
}
