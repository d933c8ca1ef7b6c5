/*
 * Decodes packets with header code 101 (hex string 0x65) into named byte streams. parseFrame reads
 * the frame index from byte 1 and sends fixed payload slices to each key, while isFirstFrame and
 * isLastFrame mark indices 0 and 16 as the bounds of the packet. Across the 17 frames, ecg
 * collects 2 + 14×18 + 2 = 256 bytes.
 */
package app.device.protocol;

import app.device.data.parser.MotionParser3Byte;
import app.device.data.parser.ParserRegistry;
import app.device.data.source.DataSource2;
import com.brirotro.sdk.model.Device;

public class EcgPacket101 extends AbsProtocol {
    public final static String typeHex = "0x65";
    /**
     * Must match the type == 16 branch in parseFrame, so change both together.
     */
    private final static int expectedIndex = 16;
    public final static int[] typeCodes = {101};
    @Override
    public int[] getHeaders() { return typeCodes; }

    @Override
    public void registerParsers(ParserRegistry p) {
        super.registerParsers(p);

        // The base registrations run first, then a parser is bound to the "acc" key that frame 1
        // fills with 15 bytes.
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
            // The checksum input is the 18 bytes from offset 2, the same bytes the fields above
            // read.
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 1) {

            appendFrame("HR", b, 2, 1);
            appendFrame("acc", b, 3, 15);
            appendFrame("ecg", b, 18, 2);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (2 <= type && type <= 15) {

            appendFrame("ecg", b, 2, 18);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 16) {

            appendFrame("ecg", b, 2, 2);
            appendFrame("crc16_fw", b, 4, 2);
            // In the closing frame only the 2 ecg bytes go to the checksum input, leaving out
            // crc16_fw at offsets 4 and 5.
            appendFrame("crc16_bytes", b, 2, 2);
        }
    }

    public EcgPacket101(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }

    @Override
    public String getHeaderHex() { return typeHex; }
}
