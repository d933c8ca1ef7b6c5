/*
 * Maps a WorkMode from the "mode" parameter to a code 0..3 at index 3 of a six-int frame with
 * header 255, 254 and code 2, then checksums it. Any seven-byte reply with 0x0a at index 2
 * completes the command, and index 3 is translated back to a WorkMode under "type".
 */
package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.WorkMode;

import java.util.HashMap;
import java.util.Map;

public class SetWorkModeCommand extends RealCommand {

    private static final String MODE_KEY = "mode";
    private WorkMode mode;

    public SetWorkModeCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        mode = (WorkMode) params.get(MODE_KEY);
        int[] data = new int[6];
        data[0] = 255;
        data[1] = 254;
        data[2] = 2;
        // Switching on a null mode throws NullPointerException, so this relies on isParameterOK
        // having accepted a WorkMode. The codes run ZERO_ECGACC 0, ONE_RRIACC 1, TWO_RRIECG 2,
        // THREE_RRI 3.
        switch (mode) {
            case ZERO_ECGACC:
                data[3] = 0x00;
                break;
            case ONE_RRIACC:
                data[3] = 0x01;
                break;
            case TWO_RRIECG:
                data[3] = 0x02;
                break;
            case THREE_RRI:
                data[3] = 0x03;
                break;
        }
        initCheckSum(data);
        return ByteUtils.intArray2ByteArray(data);
    }

    @Override
    public boolean isParameterOK() {
        return isTypeParameterOK(WorkMode.class, params.get(MODE_KEY), MODE_KEY);
    }

    @Override
    public void onResponse(byte[] data) {
        // The map is built before the check but is only passed on when the reply is valid.
        Map<String, Object> tempData = new HashMap<>();
        if (data == null || (data.length != 7)
                || ((data[2] & 0xFF) != 0x0a)) {
            onDataParseError(data);
        } else {
            // Each reply code is the request code plus three. For example, a reply byte 0x05 means
            // request code 2, so it yields TWO_RRIECG.
            switch (data[3] & 0xFF) {
                case 0x04:
                    tempData.put("type", WorkMode.ONE_RRIACC);
                    break;
                case 0x06:
                    tempData.put("type", WorkMode.THREE_RRI);
                    break;
                case 0x05:
                    tempData.put("type", WorkMode.TWO_RRIECG);
                    break;
                case 0x03:
                    tempData.put("type", WorkMode.ZERO_ECGACC);
                    break;
                // An unlisted code still completes the command, with an empty map and no "type"
                // entry.
                default:
                    break;
            }
            onComplete(tempData);
        }
    }

    @Override
    public int getType() {
        return 2008;
    }


}
