/*
 * Shared decoder for 18-frame packets like EcgPacketBaseB's, except that frame 1 also carries a
 * 2-byte temperature field. parseFrame routes slices by the index in byte 1. acc gets 10 + 18 = 28
 * bytes over frames 1 and 2, and ecg gets 14×18 + 6 = 258 bytes over frames 3 to 17.
 */
package ecg.packet.base;

import app.device.protocol.AbsProtocol;
import app.device.protocol.AckHandler;
import app.device.data.source.DataSource2;
import com.brirotro.sdk.model.Device;

public abstract class EcgPacketBaseC extends AbsProtocol {
    /**
     * Must match the type == 17 branch in parseFrame.
     */
    private final static int lastFrameIndex = 17;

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
            // Temperature sits between rwl and acc, which shrinks acc in this frame to offsets 10
            // to 19.
            appendFrame("temperature", b, 8, 2);
            appendFrame("acc", b, 10, 10);
            appendFrame("crc16_bytes", b, 2, 18);

        }  else if (type == 2) {

            appendFrame("acc", b, 2, 18);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (3 <= type && type <= 16) {

            appendFrame("ecg", b, 2, 18);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 17) {

            appendFrame("ecg", b, 2, 6);
            appendFrame("crc16_fw", b, 8, 2);
            // The checksum input covers just the 6 ecg bytes; crc16_fw follows at offsets 8 and 9.
            appendFrame("crc16_bytes", b, 2, 6);
        }
    }

    @Override
    public boolean isLastFrame(byte[] b) { return (b[1] & 0xff) == lastFrameIndex; }

    @Override
    public boolean isFirstFrame(byte[] b) { return (b[1] & 0xff) == 0; }

    public EcgPacketBaseC(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }
}
