/*
 * Handles data type 577 by decoding the payload to JSON, parsing it into an OnOffFlag with Gson
 * and passing it to ScheduleNotifier; events for 577 are ignored.
 */
package app.device.command;

import android.text.TextUtils;

import app.device.model.OnOffFlag;
import app.listener.ScheduleNotifier;
import app.util.Logger;
import app.util.ByteDecoder;

import com.google.gson.Gson;

public final class DeviceParamDispatcher {
    public static boolean supports(int eventType) {
        return eventType == 577;
    }

    public static void handleEvent(int eventType, int errorCode, int messageletId) {
    }

    public static void handleData(int dataType, byte[] data, int messageletId) {
        switch (dataType) {
            case 577:
                parseParams(data);
                break;
        }
    }

    private static void parseParams(byte[] data) {
        String jsonString = ByteDecoder.bytesToString(data);
        // TextUtils.isEmpty covers both null and empty strings, so neither reaches Gson or the
        // listener; such input is only logged.
        if (TextUtils.isEmpty(jsonString)) {
            Logger.error("DeviceParaChangedHandler", "jsonString is null");
            return;
        }
        OnOffFlag flag = new Gson().fromJson(jsonString, OnOffFlag.class);
        ScheduleNotifier.notifySchedule(flag);
    }
}
