/*
 * Assembles 0x48 frames into a ComposeDataFrame and emits its sample list. Each start frame
 * replaces the assembler with one built from the device and this parser, sized to a fixed 4096
 * rather than a value read from the frame. Every frame is appended, and the frame the assembler
 * marks as last triggers fillCrc. emitSample turns the assembler's data list into a SampleData
 * array for onSamples.
 */
package app.device.protocol;

import app.device.data.source.DataSource2;
import app.device.frame.ComposeDataFrame;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import java.util.List;
import java.util.Map;

public class Packet0x48Parser extends AbsProtocol {

    public static final String TYPE_TAG = "0x48";
    public static final String PROTOCOL_NAME = "Protocol_0x48";

    public static final int[] FRAME_TYPES = new int[]{0x48}; // 72
    public ComposeDataFrame assembler;

    public Packet0x48Parser(Device device, AckHandler ackHandler, DataSource2.Listener listener) {
        super(device, ackHandler, listener);
    }

    public Packet0x48Parser(Device device, AckHandler ackHandler,
                            DataSource2.Listener listener, long lastTimestamp) {
        super(device, ackHandler, listener, lastTimestamp);
    }

    @Override
    public boolean isBeforeBaseTime(Long timestamp) {
        // Always true, whatever the timestamp.
        return true;
    }

    @Override
    public void parseFrame(byte[] rawData) {
        if (isFirstFrame(rawData)) {
            // Fixed at 4096; no bytes of the start frame set it.
            int size = 4096;
            assembler = new ComposeDataFrame(device, this);
            assembler.configure(size, rawData.length, 2);
        }

        if (assembler != null) {
            assembler.appendPayload(rawData);
            if (isLastFrame(rawData))
                assembler.fillCrc(this);
        } else {
            // Without a start frame the data is only logged, never appended.
            VitalLog.e("there is no start frame: " + ByteUtils.getRawData(rawData));
        }
    }

    @Override
    public boolean isLastFrame(byte[] rawData) {
        // Requires an assembler to exist; parseFrame calls this only inside its non-null branch.
        return assembler.matchesIndex(rawData);
    }

    @Override
    public void emitSample(Map<String, byte[]> frameMap) {
        // frameMap is unused. Samples come from the assembler's "data" list, copied into an array
        // for onSamples; an empty list emits an empty array.
        Map<String, Object> values = assembler.toMap();
        // An unchecked cast: the data entry must be present and hold SampleData objects, since
        // size() and toArray are called on it.
        List<SampleData> data = (List<SampleData>) values.get("data");
        SampleData[] datas = new SampleData[data.size()];
        data.toArray(datas);
        onSamples(datas);
    }

    @Override
    public void clearPendingAcks() {
        super.clearPendingAcks();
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
