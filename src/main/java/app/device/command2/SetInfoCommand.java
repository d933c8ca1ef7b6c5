/*
 * Copies the bytes of the "info" string into a twenty-int frame after header 255, 254 and code 7,
 * then checksums and sends it. A seven-byte reply with 0x0a and 0x0b at indices 2 and 3 completes
 * it.
 */
package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

public class SetInfoCommand extends RealCommand {

    private static final String INFO_KEY = "info";
    private static final int MAX_INFO_LENGTH = 15;
    private String info;

    public SetInfoCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        info = (String) params.get(INFO_KEY);
        int[] cmd = new int[20];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = 7;
        // At most 15 bytes are copied, into indices 3..17. Longer text is cut and shorter text
        // leaves the rest zero. getBytes uses the platform default charset, so in UTF-8 "héllo"
        // fills six slots, not five.
        for (int i = 0; i < info.getBytes().length && i < MAX_INFO_LENGTH; i++) {
            cmd[3 + i] = ByteUtils.toUnsignedInt(info.getBytes()[i]);
        }
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }

    @Override
    public boolean isParameterOK() {
        // Only the type is checked, so text longer than 15 bytes is accepted and then truncated,
        // not rejected.
        return isTypeParameterOK(String.class, params.get(INFO_KEY), INFO_KEY);
    }

    @Override
    public void onResponse(byte[] data) {
        if (data == null || (data.length != 7)
                || ((data[2] & 0xFF) != 0x0a)
                || ((data[3] & 0xFF) != 0x0b)) {
            onDataParseError(data);
        } else {
            onComplete();
        }
    }


    @Override
    public int getType() {
        return 1012;
    }

}
