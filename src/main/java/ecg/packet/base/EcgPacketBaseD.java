/*
 * Shared decoder for short four-frame packets (indices 0 to 3) that carry timing, RR, heart-rate,
 * rwl and acc bytes but no ecg bytes. parseFrame routes each frame by the index in byte 1, and
 * registerParsers adds the acc parser on top of the base set. acc takes 12 + 18 = 30 bytes over
 * frames 1 and 2.
 */
package ecg.packet.base;

import app.device.data.parser.ParserRegistry;
import app.device.data.parser.MotionParser3Byte;
import app.device.protocol.AbsProtocol;
import app.device.protocol.AckHandler;
import app.device.data.source.DataSource2;
import com.brirotro.sdk.model.Device;

public abstract class EcgPacketBaseD extends AbsProtocol {
    /**
     * Must match the type == 3 branch in parseFrame.
     */
    private final static int lastFrameIndex = 3;

    @Override
    public void registerParsers(ParserRegistry p) {
        super.registerParsers(p);

        p.register("acc", new MotionParser3Byte());
    }

    @Override
    public boolean isLastFrame(byte[] b) { return (b[1] & 0xff) == lastFrameIndex; }

    @Override
    public boolean isFirstFrame(byte[] b) { return (b[1] & 0xff) == 0; }

    @Override
    public void parseFrame(byte[] b) {

        // byte 1 holds the frame index within the packet
        int type = b[1] & 0xff;

        if (type == 0) {

            appendFrame("seconds", b, 2, 4);
            appendFrame("millis", b, 6, 2);
            // Unlike the other layouts, byte 8 feeds only leadOn here; this layout has no activity
            // key.
            appendFrame("leadOn", b, 8, 1);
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

        } else if (type == 3) {

            // The closing frame holds only the 2-byte firmware checksum and adds nothing to
            // crc16_bytes.
            appendFrame("crc16_fw", b, 2, 2);
        }
    }

    public EcgPacketBaseD(Device dev, AckHandler ackHandler, DataSource2.Listener listener) {
        super(dev, ackHandler, listener);
    }
}
