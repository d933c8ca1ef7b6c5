package app.device.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Queries the flash data status. The reply layout depends on the device, so onResponse picks one
 * of two parsers.
 */
public class CheckFlashDataStatusCommand extends RealCommand {

    public CheckFlashDataStatusCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void onResponse(byte[] data) {
        VitalLog.d("CheckFlashDataStatus: fwVersion= " + DeviceInfoUtils.getFwVersion(device));
        // Old-ack devices always use the 7-byte layout whatever their firmware. Other devices use
        // it only when compareVersion ranks their firmware below 1.2.1.0027.
        if (ReadHelper.isOldAck(device) || VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "1.2.1.0027") < 0) {
            parseLegacyStatus(data);
        } else {
            parseExtendedStatus(data);
        }
    }

    /**
     * Handles responses from newer firmware (1.2.1.0027 and above).
     * <p>
     * This method parses an extended status payload holding the number,
     * total number and seconds values, four bytes each.
     *
     * @param data The raw response byte array from the device.
     */
    private void parseExtendedStatus(byte[] data) {
        // Requires exactly 17 bytes with 0x08 in byte 2. Comparing the signed byte directly works
        // because 0x08 is below 0x80.
        if (data == null || data.length != 17
                || data[2] != 0x08) {
            onDataParseError(data);
        } else {
            Map<String, Object> tempData = new HashMap<>();
            // The frame order differs from the variable order: total count is in bytes 3-6,
            // unreceived count in 7-10 and seconds in 11-14. Bytes 15-16 are not read.
            long unreceiveNumber = TimeUtils.bytes2Time(
                    new byte[]{
                            data[7],
                            data[8],
                            data[9],
                            data[10]});
            long totalNumber = TimeUtils.bytes2Time(
                    new byte[]{
                            data[3],
                            data[4],
                            data[5],
                            data[6]});
            long duration = TimeUtils.bytes2Time(
                    new byte[]{
                            data[11],
                            data[12],
                            data[13],
                            data[14]});

            // "number" holds the unreceived count, the same key the legacy parser fills.
            tempData.put("number", unreceiveNumber);
            tempData.put("totalNumber", totalNumber);
            tempData.put("seconds", duration);
            onComplete(tempData);
        }
    }

    /**
     * Handles responses from older firmware (before 1.2.1.0027) or old-ack devices.
     * <p>
     * This method parses a single value expected as a two-byte unsigned integer
     * from the response payload.
     *
     * @param data The raw response byte array from the device.
     */
    private void parseLegacyStatus(byte[] data) {
        if (data == null || data.length != 7
                || data[2] != 0x08) {
            onDataParseError(data);
        } else {
            Map<String, Object> callbackData = new HashMap<>();
            // Big-endian 16-bit value in the range 0..65535: bytes 0x01, 0x2C give 300.
            long number = ((data[3] & 0xFF) << 8) |
                    (data[4] & 0xFF);
            callbackData.put("number", number);
            onComplete(callbackData);
        }
    }

    @Override
    public byte[] getRequestData() {
        int[] cmd = new int[5];
        cmd[0] = 255;
        cmd[1] = 254;
        cmd[2] = 13;
        initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }

    @Override
    public int getType() {
        return 1001;
    }

}
