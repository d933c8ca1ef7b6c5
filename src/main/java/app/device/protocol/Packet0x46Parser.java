/*
 * Assembles a multi-frame 0x46 payload into a FirmwarePacket. A start frame carries the declared
 * size in bytes 2-3 and replaces any assembler in progress. Every frame, the start frame included,
 * is then appended, and the frame the assembler recognises as its last triggers fillCrc.
 * decodeFields ignores its input and returns the assembler's map.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import app.device.frame.FirmwarePacket;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;

import java.util.Map;

public class Packet0x46Parser extends AbsProtocol {

    public static final String TYPE_TAG = "0x46";
    public static final String PROTOCOL_NAME = "Protocol_0x46";

    public static final int[] FRAME_TYPES = new int[]{0x46}; // 70
    private FirmwarePacket assembler;

    public Packet0x46Parser(Device device, AckHandler ackHandler,
                            DataSource2.Listener listener) {
        super(device, ackHandler, listener);

    }

    public Packet0x46Parser(Device device, AckHandler ackHandler,
                            DataSource2.Listener listener, long lastTimestamp) {
        super(device, ackHandler, listener, lastTimestamp);
    }

    @Override
    public boolean isBeforeBaseTime(Long timestamp) {
        // Always false, whatever the timestamp.
        return false;
    }

    @Override
    public Map<String, Object> decodeFields(Map<String, byte[]> rawFields) {
        // Requires an assembler built by a start frame.
        return assembler.toMap();
    }

    @Override
    public boolean isLastFrame(byte[] data) {
        // Requires an assembler; parseFrame calls this only once one exists.
        return assembler.matchesIndex(data);
    }

    @Override
    public void parseFrame(byte[] rawData) {
        if (isFirstFrame(rawData)) {
            // Bytes 2-3 read as one unsigned value give the size passed to configure, together
            // with the frame length and 2.
            int size = ByteUtils.byte2UnsignedInt(rawData[2], rawData[3]);
            this.assembler = new FirmwarePacket();
            this.assembler.configure(size, rawData.length, 2);
        }
        if (assembler != null) {
            assembler.appendPayload(rawData);
            if (isLastFrame(rawData))
                assembler.fillCrc(this);
        } else {
            // Frames that arrive before any start frame are only logged, never appended.
            VitalLog.e("there is no start frame: " + ByteUtils.getRawData(rawData));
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
