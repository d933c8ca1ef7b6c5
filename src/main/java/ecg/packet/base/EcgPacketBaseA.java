/*
 * Shared decoder for 19-frame packets (indices 0 to 18) that subclasses pair with a header code.
 * parseFrame reads the frame index from byte 1 and appends fixed slices of offsets 2 to 19 to
 * named keys. acc spans frames 1 to 4 for 12 + 2×18 + 12 = 60 bytes, and ecg runs from frame 4 to
 * 18 for 6 + 13×18 + 16 = 256 bytes.
 */
package ecg.packet.base;

import app.device.protocol.AbsProtocol;
import app.device.protocol.AckHandler;
import app.device.data.source.DataSource2;
import com.brirotro.sdk.model.Device;

public abstract class EcgPacketBaseA extends AbsProtocol {
    /**
     * Must match the type == 18 branch in parseFrame.
     */
    private final static int lastFrameIndex = 18;

    @Override
    public void parseFrame(byte[] b) {

        // byte 1 holds the frame index within the packet
        int type = b[1] & 0xff;

        // An index above 18 matches no branch, so that frame adds nothing.
        if (type == 0) {

            appendFrame("seconds", b, 2, 4);
            appendFrame("millis", b, 6, 2);
            appendFrame("leadOn", b, 8, 1);
            // leadOn and activity both take byte 8, so the parsers for both keys read the same
            // source byte.
            appendFrame("activity", b, 8, 1);
            appendFrame("rri", b, 9, 10);
            appendFrame("HR", b, 19, 1);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 1) {

            appendFrame("HR", b, 2, 1);
            appendFrame("rwl", b, 3, 5);
            appendFrame("acc", b, 8, 12);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 2 || type == 3) {

            appendFrame("acc", b, 2, 18);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 4) {

            appendFrame("acc", b, 2, 12);
            appendFrame("ecg", b, 14, 6);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (5 <= type && type <= 17) {

            appendFrame("ecg", b, 2, 18);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 18) {

            appendFrame("ecg", b, 2, 16);
            appendFrame("crc16_fw", b, 18, 2);
            // The checksum input stops at the 16 ecg bytes and leaves out crc16_fw at offsets 18
            // and 19.
            appendFrame("crc16_bytes", b, 2, 16);
        }
    }

    @Override
    public boolean isLastFrame(byte[] b) { return (b[1] & 0xff) == lastFrameIndex; }

    @Override
    public boolean isFirstFrame(byte[] b) { return (b[1] & 0xff) == 0; }

    public EcgPacketBaseA(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }
}
