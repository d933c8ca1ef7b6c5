/*
 * Delivers the device's not-disturb settings for type 316 to RecordNotifier. A data packet is
 * decoded from bytes to a JSON string and parsed with Gson. A failed event is logged and reported
 * as null, so the listener still hears back.
 */
package app.device.command;

import app.device.model.NotDisturbPara;
import app.listener.RecordNotifier;
import app.util.Logger;
import app.protocol.constants.ErrorCodes;
import app.util.ByteDecoder;

import com.google.gson.Gson;

public final class DeviceInfoDispatcher {
    public static boolean supports(int eventType) {
        return eventType == 316;
    }

    public static void handleEvent(int eventType, int errorCode, int messageletId) {
        // A successful event sends nothing here; only handleData delivers parsed settings.
        if (ErrorCodes.SUCCESS == ErrorCodes.fromCode(errorCode)) {
            return;
        }
        Logger.error("ACME_CMD", "[GET_INFO] get info failed! evt_type =" + eventType + ", errorCode = " + ErrorCodes.fromCode(errorCode));
        if (eventType == 316) {
            parseInfo(null, errorCode);
        }
    }

    public static void handleData(int dataType, byte[] data, int messageletId) {
        switch (dataType) {
            case 316:
                String jsonString = ByteDecoder.bytesToString(data);
                // If the decoded string is empty, Gson returns null, and that null is passed on
                // unchanged.
                RecordNotifier.notifyRecord(new Gson().fromJson(jsonString, NotDisturbPara.class));
                break;
        }
    }

    // A failed request is reported with null.
    private static void parseInfo(byte[] data, int errorCode) {
        NotDisturbPara para = null;
        if (ErrorCodes.SUCCESS == ErrorCodes.fromCode(errorCode)) {
            String jsonString = ByteDecoder.bytesToString(data);
            para = new Gson().fromJson(jsonString, NotDisturbPara.class);
        }
        RecordNotifier.notifyRecord(para);
    }
}
