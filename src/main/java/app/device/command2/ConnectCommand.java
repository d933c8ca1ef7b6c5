package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Type 1016 (the name is the one CommandFactory uses): reads the firmware and hardware revision
 * characteristics through ReadHelper, which hands back "fw;hw". Completes with fwVersion and
 * hwVersion.
 */
public class ConnectCommand extends RealCommand {

    public ConnectCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void doWriteCharacter() {
        ReadHelper.getInstance().readFWVersion(device, this);
    }

    /** The reply is characteristic text, not a checksummed frame. */
    @Override
    public void parseResponse(byte[] value) {
        parse(value);
    }

    @Override
    public void onResponse(byte[] data) {
        String text = data == null ? "" : new String(data);
        int split = text.indexOf(';');
        if (split < 0) {
            onDataParseError(data);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("fwVersion", text.substring(0, split).trim());
        result.put("hwVersion", text.substring(split + 1).trim());
        onComplete(result);
    }

    @Override
    public byte[] getRequestData() {
        return new byte[0];
    }

    @Override
    public int getType() {
        return 1016;
    }
}
