package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Type 1018 (the name is the one CommandFactory uses): reads the device information from the
 * manufacturer name characteristic through ReadHelper. The text holds "key=value" fields split by
 * ';' (model, ecgSamplingFrequency, magnification, encryption, hasHR, accSamplingFrequency,
 * accSamplingAccuracy); whole numbers become Integer, true/false Boolean. A text without fields is
 * the manufacturer name alone. Completes with the fields and "manufacturer".
 */
public class ClockSyncCommand extends RealCommand {

    public ClockSyncCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void doWriteCharacter() {
        ReadHelper.getInstance().readDeviceInfo(device, this);
    }

    /** The reply is characteristic text, not a checksummed frame. */
    @Override
    public void parseResponse(byte[] value) {
        parse(value);
    }

    @Override
    public void onResponse(byte[] data) {
        if (data == null || data.length == 0) {
            onDataParseError(data);
            return;
        }
        String text = new String(data).trim();
        Map<String, Object> result = new HashMap<>();
        for (String field : text.split(";")) {
            int eq = field.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = field.substring(0, eq).trim();
            String value = field.substring(eq + 1).trim();
            if (value.matches("-?\\d+")) {
                result.put(key, Integer.valueOf(value));
            } else if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                result.put(key, Boolean.valueOf(value));
            } else {
                result.put(key, value);
            }
        }
        if (!result.containsKey("manufacturer")) {
            result.put("manufacturer", result.isEmpty() ? text : "");
        }
        onComplete(result);
    }

    @Override
    public byte[] getRequestData() {
        return new byte[0];
    }

    @Override
    public int getType() {
        return 1018;
    }
}
