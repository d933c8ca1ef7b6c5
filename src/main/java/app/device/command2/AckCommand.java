/*
 * Sends a five-int frame (header 255, 254, code 6, then a checksum from initCheckSum). It finishes
 * when the write completes on old-ack devices, or when a seven-byte reply arrives carrying 0x0a at
 * index 2 and 0x15 at index 3.
 */
package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

public class AckCommand extends RealCommand {

    public AckCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void onCharacterWriteComplete(byte[] value) {
        // On old-ack devices the write callback alone completes the command, and no reply is
        // awaited.
        if (ReadHelper.isOldAck(device)) {
            onComplete();
        }
    }

    @Override
    public void onResponse(byte[] data) {
        // A null reply counts as success here, not as a parse error.
        if (data == null) {
            onComplete();
            return;
        }
        if (data.length == 7
                && ((data[2] & 0xFF) == 0x0a)
                && ((data[3] & 0xFF) == 0x15)) {
            onComplete();
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public byte[] getRequestData() {
        int[] cmd = new int[5];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = 6;
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }

    @Override
    public int getType() {
        return 1007;
    }


}
