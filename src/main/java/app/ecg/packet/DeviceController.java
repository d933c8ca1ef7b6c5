/*
 * Ties one device to its packet parser, data sink and battery handler, and forwards calls and
 * event-bus events to them. The constructor builds the sink first, because the parser is given it,
 * then the battery handler, and registers on the event bus. release stops the parser, destroys the
 * battery handler and unregisters. Packet, sample, profile and baseline calls go to dataProcessor,
 * while the battery methods go to batteryReader.
 */
package app.ecg.packet;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;

import app.ble.device.DeviceMaster;
import app.device.data.DataHandler;
import app.device.data.DataParser;
import app.device.data.DataSink;
import device.data.battery.BatteryPacketParser;
import device.data.battery.SmoothingBatteryHandler;
import device.data.callback.BatteryParser;

public class DeviceController implements BatteryParser {
    private Device device;
    private DataReceiveListener listener;

    public BatteryPacketParser batteryReader;
    public DataParser dataProcessor;
    private DataSink dataSink;

    public DeviceController(DeviceMaster deviceMaster,  Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;

        dataSink = new DataHandler(deviceMaster, device, listener);
        dataProcessor = new DataParser(device, dataSink, listener);
        batteryReader = new SmoothingBatteryHandler(deviceMaster, device, listener);
        // Registration lets the @Subscribe methods below receive events; release undoes it.
        EventBusHelper.register(this);
    }

    public void applyProfile(Profile profile) {
        dataProcessor.setProfile(profile);
    }

    @Override
    public void processStatus(byte[] statusBytes) {
        dataProcessor.parsePacket(statusBytes);
    }

    /**
     * Only the data parser is reset here; reset() below resets the battery handler instead.
     */
    public void stopRecording() {
        dataProcessor.reset();
    }

    public void setBaselineEnabled(boolean enabled) {
        dataProcessor.setEnabled(enabled);
    }

    public void setTimestamp(long syncTime) {
        dataProcessor.setTimeOffset(syncTime);
    }

    public void release() {
        dataProcessor.stop();
        batteryReader.destroy();
        EventBusHelper.unregister(this);
    }

    public boolean feedRawData(byte[] data) {
        return dataProcessor.isValidPacket(data);
    }

    @Subscribe
    public void onBaselineOpenChange(BaselineOpenEvent event) {
        if (!event.device.equals(this.device)) {
            return;
        }
        // The same setting as setBaselineEnabled, reached through the bus instead of a direct
        // call.
        dataProcessor.setEnabled(event.baselineOpen);
    }

    @Subscribe
    public void onDataFeedEvent(DataFeedEvent event) {
        // Data-feed events go to every registered controller, so each acts only on its own device.
        if (!this.device.equals(event.device)) {
            return;
        }
        // A single bus sample is wrapped in a one-element array to reuse the parser's batch entry
        // point.
        dataProcessor.onSamples(new SampleData[]{event.sample});
        VitalLog.d("on data feed: " + event.sample);
    }

    /**
     * Posts to the shared bus, so every registered controller receives it and filters by device.
     */
    public static void postBaselineChange(Device device, boolean baselineOpen) {
        EventBusHelper.getDefault().post(new BaselineOpenEvent(device, baselineOpen));
    }

    @Override
    public void processData(byte[] batteryBytes) {
        batteryReader.processData(batteryBytes);
    }

    @Override
    public void reset() {
        // Resets only the battery handler, not the data parser.
        batteryReader.reset();
    }

    @Override
    public BatteryInfo parseBattery(byte code, byte command, byte[] payload) {
        return batteryReader.parseBattery(code, command, payload);
    }

    public static class BaselineOpenEvent {
        public boolean baselineOpen;
        public Device device;

        public BaselineOpenEvent(Device device, boolean baselineOpen) {
            this.baselineOpen = baselineOpen;
            this.device = device;
        }
    }

    /**
     * Has no constructor; senders set sample and device directly before posting.
     */
    public static class DataFeedEvent {
        public SampleData sample;
        public Device device;
    }
}
