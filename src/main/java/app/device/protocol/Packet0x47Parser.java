/*
 * Assembles a multi-frame 0x47 payload into a FirmwarePacketV2. Each start frame sets the declared
 * size from bytes 2-3 and discards any partly built assembler. All frames, the start frame among
 * them, are appended, and fillCrc runs on the frame the assembler matches as last. decodeFields
 * returns the assembler's map without reading rawFields.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import app.device.frame.FirmwarePacketV2;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;

import java.util.Map;

public class Packet0x47Parser extends AbsProtocol {

    public static final String TYPE_TAG = "0x47";
    public static final String PROTOCOL_NAME = "Protocol_0x47";

    public static final int[] FRAME_TYPES = new int[]{0x47}; // 71
    private FirmwarePacketV2 assembler;

    public Packet0x47Parser(Device device, AckHandler ackHandler,
                            DataSource2.Listener listener) {
        super(device, ackHandler, listener);

    }

    public Packet0x47Parser(Device device, AckHandler ackHandler,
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
        // Requires an assembler; parseFrame reaches this only after one exists.
        return assembler.matchesIndex(data);
    }

    @Override
    public void parseFrame(byte[] rawData) {
        if (isFirstFrame(rawData)) {
            // Bytes 2-3 read as one unsigned value give the size passed to configure, together
            // with the frame length and 2.
            int size = ByteUtils.byte2UnsignedInt(rawData[2], rawData[3]);
            this.assembler = new FirmwarePacketV2();
            this.assembler.configure(size, rawData.length, 2);
        }
        if (assembler != null) {
            assembler.appendPayload(rawData);
            if (isLastFrame(rawData))
                assembler.fillCrc(this);
        } else {
            // Without a preceding start frame the data is only logged.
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
