/*
 * Takes an "open" flag, boxed or primitive, and sends a seven-int frame. The frame holds header
 * 255, 254, code 52, sub-code 6 at index 3, then 0 for open or 1 for closed at index 4, then the
 * checksum. A seven-byte reply with 0x0a and 0x35 at indices 2 and 3 completes it.
 */
package app.device.command2;

import app.device.command2.base.ParamCommand;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

public class OpenSwitchAltCommand extends ParamCommand {

    public static final String OPEN_KEY = "open";

    public OpenSwitchAltCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public boolean isParameterOK() {
        // The value passes if either check passes, so a stored value that matches either
        // Boolean.class or boolean.class is accepted.
        return isTypeParameterOK(Boolean.class, params.get(OPEN_KEY), OPEN_KEY)
                || isTypeParameterOK(boolean.class, params.get(OPEN_KEY), OPEN_KEY);
    }

    @Override
    public void onResponse(byte[] data) {
        if (data == null || (data.length != 7)
                || ((data[2] & 0xFF) != 0x0a)
                || ((data[3] & 0xFF) != 0x35)) {
            onDataParseError(data);
        } else {
            onComplete();
        }
    }

    @Override
    public byte[] getRequestData() {
        int[] requestData = new int[7];
        // Unboxing throws NullPointerException if the "open" entry is missing, so the parameter
        // check must already have passed.
        boolean open = (boolean) params.get(OPEN_KEY);
        requestData[0] = 255;
        requestData[1] = 254;
        requestData[2] = 52;
        requestData[3] = 6;
        // The encoding is inverted: true sends 0 and false sends 1.
        requestData[4] = open ? 0 : 1;
        initCheckSum(requestData);
        return ByteUtils.intArray2ByteArray(requestData);
    }

    @Override
    public int getType() {
        return 2015;
    }

}
