/*
 * Shared decoder for 18-frame packets (indices 0 to 17). parseFrame picks slices by the index in
 * byte 1, and isFirstFrame and isLastFrame bound the sequence. acc takes 12 bytes in frame 1 and
 * 18 in frame 2, for 30 in all. ecg takes 14×18 + 4 = 256 bytes over frames 3 to 17.
 */
package ecg.packet.base;

import app.device.protocol.AbsProtocol;
import app.device.protocol.AckHandler;
import app.device.data.source.DataSource2;
import com.brirotro.sdk.model.Device;

public abstract class EcgPacketBaseB extends AbsProtocol {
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
            appendFrame("acc", b, 8, 12);
            appendFrame("crc16_bytes", b, 2, 18);

        }  else if (type == 2) {

            appendFrame("acc", b, 2, 18);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (3 <= type && type <= 16) {

            // Frames 3 to 16 are 14 full frames of 18 ecg bytes each.
            appendFrame("ecg", b, 2, 18);
            appendFrame("crc16_bytes", b, 2, 18);

        } else if (type == 17) {

            appendFrame("ecg", b, 2, 4);
            appendFrame("crc16_fw", b, 6, 2);
            // Only the 4 ecg bytes feed the checksum input; crc16_fw at offsets 6 and 7 is kept
            // apart, and offsets 8 to 19 are not read.
            appendFrame("crc16_bytes", b, 2, 4);
        }
    }

    @Override
    public boolean isLastFrame(byte[] b) { return (b[1] & 0xff) == lastFrameIndex; }

    @Override
    public boolean isFirstFrame(byte[] b) { return (b[1] & 0xff) == 0; }

    public EcgPacketBaseB(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }

    /**
     * Passes an explicit baseTime through to AbsProtocol for subclasses that are built with one.
     */
    public EcgPacketBaseB(Device dev, AckHandler ackHandler, DataSource2.Listener listener, long baseTime) {
        super(dev, ackHandler, listener, baseTime);
    }
}
