/*
 * Sends a minute count from the "time" parameter as a six-int frame: header 255, 254, code 65, the
 * value at index 3, then checksum. The parameter check limits the count to 0..120. A seven-byte
 * reply with 0x0a at index 2 and 0x41 (the request code 65) at index 3 completes the command.
 */
package app.device.command2;

import app.device.command2.base.ParamCommand;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

public class SetTimeCommand extends ParamCommand {

    public static final String TIME_KEY = "time";
    private int time;

    public SetTimeCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        int time = (int) params.get(TIME_KEY);

        final int[] cmd = new int[6];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = 65;
        // A single slot is enough because the check caps the value at 120.
        cmd[3] = time;
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }

    @Override
    public boolean isParameterOK() {
        // A non-Integer value fails here, before the cast below can throw ClassCastException.
        if (!isTypeParameterOK(Integer.class, params.get(TIME_KEY), TIME_KEY)) {
            return false;
        }
        int time = (int) params.get(TIME_KEY);
        // The bounds are inclusive, so 0 and 120 pass. A value such as 121 or -1 reports error
        // 5000 through onError and returns false.
        if (time < 0 || time > 120) {
            onError(5000, "time must in [0, 120] in minute, input time = " + time);
            return false;
        }
        return true;
    }


    @Override
    public void onResponse(byte[] data) {
        if (data == null || (data.length != 7)
                || ((data[2] & 0xFF) != 0x0a)
                || ((data[3] & 0xFF) != 0x41)) {
            onDataParseError(data);
        } else {
            onComplete();
        }

    }

    @Override
    public int getType() {
        return 2014;
    }

}
