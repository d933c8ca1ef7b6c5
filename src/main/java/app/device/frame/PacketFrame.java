/*
 * Decodes one device packet with a fixed layout into named values: parse takes a header byte, then
 * fields at fixed offsets decoded by FrameCollector, a motion block whose size is given by byte
 * 25, and ECG samples that fill the rest up to length. It stores them in the values map that
 * getValues returns. The reader field is transient, so Java serialization leaves it out.
 */
package app.device.frame;

import app.device.protocol.FrameCollector;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Motion;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PacketFrame implements Serializable {

    public int length;
    public byte header;
    public long baseTime;
    public long seconds;
    public Map<String, Object> values = new HashMap<>();

    public transient FrameCollector reader = new FrameCollector();

    public void parse(int length, byte[] packets) {
        this.length = length;
        this.header = packets[0];
        seconds = (long) reader.decodeField("seconds", FrameCollector.appendBytes(new byte[0], packets, 1, 4));
        int millis = (int) reader.decodeField("millis", FrameCollector.appendBytes(new byte[0], packets, 5, 2));
        // Millisecond time is whole seconds times 1000 plus the millisecond part, e.g. 100 s and
        // 250 ms give 100250.
        long millisTime = seconds * 1000 + millis;
        // Both flags read the same byte 7; what each takes from it is left to decodeField and the
        // field name passed.
        boolean lead_unlead = (boolean) reader.decodeField("leadOn", FrameCollector.appendBytes(new byte[0], packets, 7, 1));
        boolean activity = (boolean) reader.decodeField("activity", FrameCollector.appendBytes(new byte[0], packets, 7, 1));
        int[] rri = (int[]) reader.decodeField("rri", FrameCollector.appendBytes(new byte[0], packets, 8, 10));
        int hr = (int) reader.decodeField("HR", FrameCollector.appendBytes(new byte[0], packets, 18, 2));
        int[] rwl = (int[]) reader.decodeField("rwl", FrameCollector.appendBytes(new byte[0], packets, 20, 5));
        // Read unsigned, so the motion block holds 0 to 255 bytes.
        int motionLength = ByteUtils.byte2UnsignedInt(packets[25]);
        Motion[] motions = SignalDecoder.decodeMotions(FrameCollector.appendBytes(new byte[0], packets, 26, motionLength));
        // ECG runs from just after the motion block up to byte length - 1; e.g. length 100 and
        // motionLength 12 start at byte 38 and take 62 bytes.
        int[] ecg = SignalDecoder.decodeEcg(FrameCollector.appendBytes(new byte[0], packets, 26 + motionLength, length - 1 - 24 - 1 - motionLength));

        values.put("time", millisTime);
        values.put("leadOn", lead_unlead);
        values.put("activity", activity);
        values.put("rri", rri);
        values.put("HR", hr);
        values.put("rwl", rwl);
        values.put("acc", motions);
        values.put("ecg", ecg);
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
