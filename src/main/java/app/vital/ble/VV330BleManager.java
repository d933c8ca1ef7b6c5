/*
 * Handler for VV330 patches that picks a packet layout from the firmware version, then routes each
 * packet either to the pending command as a response or to status handling. Status packets carry
 * flash data, lead-status changes or a patch status record. A patch status record drives the
 * flash-progress and upload-finished callbacks by comparing its flash count with the count kept
 * from the previous record. The shared DeviceController does the sample processing, and the
 * interface hooks forward to it.
 */
package app.vital.ble;

import app.ble.device.DeviceMaster;
import app.ecg.packet.DeviceController;
import packet.crypto.PacketChecksum;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.utils.DateFormat;
import com.brirotro.sdk.utils.LogCommon;
import com.brirotro.sdk.utils.TimeUtils;

import org.apache.commons.lang3.time.DateFormatUtils;

public class VV330BleManager implements BleDataHandler, IdentityLogger {
    public static final String TAG = "VV330_VitalBleManager";
    public DeviceController parser;
    private DataReceiveListener listener;
    private Device device;
    /**
     * Flash count from the previous patch status record; 0 means none has been seen yet or the
     * upload is done, and reset sets it back to 0.
     */
    private int lastFlashNum = 0;

    public VV330BleManager(DeviceMaster deviceMaster, Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
        this.parser = new DeviceController(deviceMaster, device, listener);
        parser.dataProcessor.start(false);
    }

    @Override
    public void setDelay(long delay) {
        parser.setTimestamp(delay);
    }

    @Override
    public void setEnabled(boolean enable) {
        parser.setBaselineEnabled(enable);
    }

    @Override
    public void destroy() {
        parser.release();
    }

    @Override
    public void setWindow(long startTime, long endTime, long sampleRate) {
        // Only startTime is used: a value of 1 turns the baseline on for this device and anything
        // else turns it off, while endTime and sampleRate are ignored.
        DeviceController.postBaselineChange(device, startTime == 1);
    }


    @Override
    public void handleData(DeviceMaster deviceMaster, RealCommand command, byte[] btValues) {

        if (btValues == null || btValues.length <= 0) {
            logW(TAG, LogCommon.getPrefix(device) + ", empty btValues ...");
            return;
        }

        // VV330_1 firmware before 2.1.0.0007 uses the legacy packet layout
        if (DeviceInfoUtils.isVV330_1(device) && VersionUtils.compareVersion(device.getFwVersion(), "2.1.0.0007") < 0) {
            dispatchLegacy(deviceMaster, command, btValues);
        } else {
            dispatchCurrent(deviceMaster, command, btValues);
        }
    }

    private void dispatchLegacy(DeviceMaster deviceMaster, RealCommand command, byte[] btValues) {
        // packets longer than 20 bytes are data packets
        if (btValues.length > 20) {
            parser.processStatus(btValues);
            return;
        }

        int readCheckSum = PacketChecksum.readChecksum(btValues);

        int calcCheckSum = PacketChecksum.sumBytes(btValues);

        // A header packet is dispatched only when its stored checksum equals the byte sum; status
        // packets skip that check here, and anything else is logged and dropped.
        if (isHeaderPacket(btValues) && readCheckSum == calcCheckSum) {
            dispatchPacket(command, btValues);
            return;
        }

        if (isStatusPacket(btValues)) {
            dispatchPacket(command, btValues);
            return;
        }

        logW(TAG, LogCommon.getPrefix(device) + ", confuse data: " + ByteUtils.byteToString(btValues));


    }

    private void dispatchCurrent(DeviceMaster deviceMaster, RealCommand command, byte[] btValues) {
        // On newer firmware, header packets are dispatched without a checksum test at this point,
        // and raw stream data is tried only after the header and status tests fail.
        if (isHeaderPacket(btValues)) {
            dispatchPacket(command, btValues);
            return;
        }

        if (isStatusPacket(btValues)) {
            dispatchPacket(command, btValues);
            return;
        }

        if (parser.feedRawData(btValues)) {
            parser.processStatus(btValues);
            return;
        }
        logW(TAG, LogCommon.getPrefix(device) + ", confuse data: " + ByteUtils.byteToString(btValues));
    }

    private boolean isHeaderPacket(byte[] btValues) {
        return (btValues[0] & 0xFF) == 0xFF && (btValues[1] & 0xFF) == 0xFE;
    }

    /**
     * Packets matching this test lack the 0xFF 0xFE header, so dispatchPacket always sends them to
     * the command as responses.
     */
    private boolean isStatusPacket(byte[] btValues) {
        return (btValues[0] & 0xFF) == 0x37 && ((btValues[1] & 0xFF) == 0 || (btValues[1] & 0xFF) == 1 || (btValues[1] & 0xFF) == 2 || (btValues[1] & 0xFF) == 3);
    }

    private void dispatchPacket(RealCommand command, byte[] btValues) {
        // Header packets with opcode 7, 13, 51 or 52 are notifications and are handled only when
        // the checksum verifies; every other packet, including headers with other opcodes, is
        // treated as a command response.
        if ((btValues[0] & 0xFF) == 0xFF && (btValues[1] & 0xFF) == 0xFE &&
                ((btValues[2] & 0xFF) == 7 ||
                        (btValues[2] & 0xFF) == 13 ||
                        (btValues[2] & 0xFF) == 51 ||
                        (btValues[2] & 0xFF) == 52
                )) {
            //status
            if (PacketChecksum.verify(btValues)) {
                handleStatus(btValues);
            }
        } else {
            //cmd
            if (command != null) {
                command.parseResponse(btValues);
            } else {
                logW(TAG, LogCommon.getPrefix(device) + ", command is null");
            }
        }

    }

    private void handleStatus(byte[] btValues) {

        // Opcode 13 passes dispatchPacket's filter but has no branch here, so it is ignored on
        // this device.
        if ((btValues[2] & 0xFF) == 7) {
            // handle flash data
            parser.processData(btValues);
        } else if ((btValues[2] & 0xFF) == 51) {
            logI(TAG, LogCommon.getPrefix(device) + ", handleDataReceived -- onLeadStatusChange:" + (btValues[3] != 0));

            if (listener != null) {
                listener.onLeadStatusChange(device, btValues[3] != 0);
            }

        } else if ((btValues[2] & 0xFF) == 52) {
            // patch status
            int cpuStatus = btValues[3] & 0xFF;

            // Opcode 52 layout: byte 3 holds the CPU status and bytes 4-7 a timestamp treated as
            // seconds (times 1000 for the log date). Then come three 16-bit counts at bytes 8-9,
            // 10-11 and 12-13 and an ack byte at 14, so the packet must be at least 15 bytes long.
            long timeStamp = TimeUtils.bytes2Time(new byte[]{btValues[4], btValues[5], btValues[6], btValues[7]});

            int flashStart = ByteUtils.byte2UnsignedInt(btValues[8], btValues[9]);

            int flashEnd = ByteUtils.byte2UnsignedInt(btValues[10], btValues[11]);

            int flashNum = ByteUtils.byte2UnsignedInt(btValues[12], btValues[13]);

            int ackStatus = ByteUtils.byte2UnsignedInt(btValues[14]);

            String msg = LogCommon.getPrefix(device)
                    + "PATCH STATUS: cpuStatus = " + cpuStatus
                    + ", timeStamp = " + timeStamp + "[" +
                    DateFormatUtils.format(timeStamp * 1000, DateFormat.sPattern)
                    + "]"
                    + ", flashStart = " + flashStart
                    + ", flashEnd = " + flashEnd
                    + ", flashNum = " + flashNum
                    + ", ackStatus = " + ackStatus
                    + ", ";
            logD(TAG, msg);

            // Progress is reported only when the count changes, so a repeated record fires no
            // callback.
            if (listener != null && lastFlashNum != flashNum) {
                int num = flashNum;
                // firmware up to 1.4.0.0006 needs the count scaled by 16
                if (VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "1.4.0.0006") <= 0) {
                    // For example, a count of 3 on such firmware is reported as 48.
                    num *= 16;
                }
                listener.onFlashStatusChange(device, num);
            }

            // Upload counts as finished when the count falls from nonzero to 0; a first record of
            // 0 after reset fires nothing because lastFlashNum starts at 0.
            if (lastFlashNum != 0 && flashNum == 0) {
                logI(TAG, LogCommon.getPrefix(device) + ", handleDataReceived -- onFlashUploadFinish");
                if (listener != null) {
                    listener.onFlashUploadFinish(device);
                }
            }

            lastFlashNum = flashNum;
        }


    }


    @Override
    public void setProfile(Profile profile) {
        parser.applyProfile(profile);
    }

    @Override
    public void reset() {
        // Clearing lastFlashNum makes the next nonzero count report as a change, so a later 0 can
        // signal finish again.
        lastFlashNum = 0;
        parser.stopRecording();
        parser.reset();
    }

    @Override
    public BatteryInfo getBatteryInfo(byte cpuStatus, byte batStatus, byte[] value) {
        return parser.parseBattery(cpuStatus, batStatus, value);
    }

    @Override
    public void handleRaw(byte[] data) {
        parser.processData(data);
    }
}
