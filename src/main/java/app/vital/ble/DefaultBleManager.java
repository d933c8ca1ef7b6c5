/*
 * Generic handler that routes each incoming packet to a DeviceController or to the pending
 * command. Packets the controller accepts as raw stream data are checksummed and processed as
 * status. Header packets (0xFF 0xFE) are split by their third byte into command responses and
 * notifications for flash-upload end, lead status and flash data, and the notifications are acted
 * on only after their checksum passes.
 */
package app.vital.ble;

import app.ble.device.DeviceMaster;
import packet.crypto.PacketChecksum;
import app.ecg.packet.DeviceController;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;

public class DefaultBleManager implements BleDataHandler {

    private DeviceController parser;
    private DataReceiveListener listener;
    private Device device;

    public DefaultBleManager(DeviceMaster deviceMaster, Device device, DataReceiveListener listener) {
        this.parser = new DeviceController(deviceMaster, device, listener);
        // The controller's data processor is started here, so it runs from construction until
        // destroy calls release.
        parser.dataProcessor.start(false);
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void handleData(DeviceMaster deviceMaster, RealCommand command, byte[] btValues) {
        if (btValues == null || btValues.length <= 0) {
            return;
        }

        // Raw stream data is checked first, and when feedRawData accepts the packet it is consumed
        // here whether or not the checksum passes.
        if (parser.feedRawData(btValues)) {
            if (PacketChecksum.verify(btValues)) {
                parser.processStatus(btValues);
            }
            return;
        }

        // The header tests below read three bytes, so shorter packets are dropped.
        if (btValues.length < 3) {
            return;
        }

        // header packets other than the notification opcodes are command responses
        if ((btValues[0] & 0xFF) == 0xFF &&
                (btValues[1] & 0xFF) == 0xFE &&
                (btValues[2] != 51) &&
                (btValues[2] != 13) &&
                (btValues[2] != 7)
        ) {
            if (command != null) {
                command.parseResponse(btValues);
            }
            return;
        }

        if (!PacketChecksum.verify(btValues)) {
            return;
        }

        if ((btValues[0] & 0xFF) == 0xFF && (btValues[1] & 0xFF) == 0xFE) {
            if ((btValues[2] & 0xFF) == 13) {
                VitalLog.i("handleDataReceived -- onFlashUploadFinish");
                if (listener != null) {
                    listener.onFlashUploadFinish(device);
                }
            } else if ((btValues[2] & 0xFF) == 51 && btValues.length > 3) {
                VitalLog.i("handleDataReceived -- onLeadStatusChange:" + (btValues[3] != 0));
                if (listener != null) {
                    listener.onLeadStatusChange(device, btValues[3] != 0);
                }
            } else if ((btValues[2] & 0xFF) == 7) {
                parser.processData(btValues);
            }
        }
    }

    @Override
    public void handleRaw(byte[] btValues) {
        // handle raw packet
        parser.processData(btValues);
    }

    @Override
    public void reset() {
        parser.stopRecording();
    }

    @Override
    public void destroy() {
        parser.release();
    }

    @Override
    public BatteryInfo getBatteryInfo(byte cpuStatus, byte batStatus, byte[] value) {
        return parser.parseBattery(cpuStatus, batStatus, value);
    }
}
