/*
 * Decodes packets with header code 103 over 17 frames (indices 0 to 16). parseFrame sends each
 * frame's bytes to named keys by the index in byte 1, and isFirstFrame and isLastFrame bound the
 * sequence. HR takes byte 19 of frame 0 and byte 2 of frame 1, acc takes 12 + 3 bytes over frames
 * 1 and 2, and ecg takes 15 + 13×18 + 7 = 256 bytes.
 */
package app.device.protocol;

import app.device.data.parser.MotionParser3Byte;
import app.device.data.parser.ParserRegistry;
import app.device.data.source.DataSource2;
import com.brirotro.sdk.model.Device;

public class EcgPacket103 extends AbsProtocol {
    public final static String typeHex = "0x67";
    private final static int expectedIndex = 16;
    public final static int[] typeCodes = {103};
    @Override
    public int[] getHeaders() { return typeCodes; }

    @Override
    public void registerParsers(ParserRegistry p) {
        super.registerParsers(p);

        // The "acc" key filled by frames 1 and 2 gets this parser on top of the base
        // registrations.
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
            appendFrame("HR", b, 19, 1);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 1) {

            appendFrame("HR", b, 2, 1);
            appendFrame("rwl", b, 3, 5);
            appendFrame("acc", b, 8, 12);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 2) {

            appendFrame("acc", b, 2, 3);
            appendFrame("ecg", b, 5, 15);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (3 <= type && type <= 15) {

            appendFrame("ecg", b, 2, 18);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 16) {

            appendFrame("ecg", b, 2, 7);
            appendFrame("crc16_fw", b, 9, 2);
            // Only the 7 ecg bytes feed the checksum input here; offsets 9 and 10 hold crc16_fw,
            // and offsets 11 to 19 are not read.
            appendFrame("crc16_bytes", b, 2, 7);
        }
    }

    public EcgPacket103(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }

    @Override
    public String getHeaderHex() { return typeHex; }
}
