package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.PatchStatusInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Type 1017: reads the patch status. Sends {FF FE 36 sum sum}; the patch answers with its 0x37
 * status packet {37 flags batteryStatus batteryLevel voltageHigh voltageLow [baseline]}: flags
 * bit 0 = sampling, bit 1 = lead on (so 0..3), the optional last byte 1 = baseline algorithm
 * open. Acks on the way are skipped. Completes with {"data": PatchStatusInfo}.
 */
public class PatchStatusCommand extends RealCommand {

    public static final int OPCODE = 0x36;
    public static final int STATUS_HEADER = 0x37;

    public PatchStatusCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        int[] cmd = new int[5];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = OPCODE;
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }

    @Override
    public void onResponse(byte[] data) {
        if (data != null && data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[2] & 0xFF) == 0x0a) {
            // ack of the request: the status packet follows
            return;
        }
        if (data == null || data.length < 6 || (data[0] & 0xFF) != STATUS_HEADER) {
            onDataParseError(data);
            return;
        }
        int flags = data[1] & 0xFF;
        BatteryInfo battery = new BatteryInfo(data[2], data[3], new byte[]{data[4], data[5]});
        PatchStatusInfo info = new PatchStatusInfo(battery, (flags & 0x02) != 0, (flags & 0x01) != 0);
        if (data.length > 6) {
            info.baseLineAlgoOpen = data[6] != 0;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("data", info);
        onComplete(result);
    }

    @Override
    public int getType() {
        return 1017;
    }
}
