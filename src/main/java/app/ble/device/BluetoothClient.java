package app.ble.device;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.model.Device;

import java.io.File;
import java.util.List;

/**
 * Public entry point for scanning, connecting, notifications, OTA and Bluetooth state, with each
 * call keyed by Device.
 */
public interface BluetoothClient {

	/**
	 * Start scanning with the given options. Keep the listener, because stopScan(listener) takes
	 * the same instance.
	 */
	public abstract void startScan(ScanOptions options, BluetoothScanListener listener);

	/**
	 * Stop scanning
	 * @param listener the scan listener, passed when start scanning
	 */
	public abstract void stopScan(BluetoothScanListener listener);

	/**
	 * Stop all scanning. Recommended to use {@link BluetoothClient#stopScan(BluetoothScanListener)}.
	 * @deprecated
	 */
	@Deprecated
	public abstract void stopScan();


	/**
	 * Connect to the device.
	 * @param device the device to connect
	 * @param options {@link BleConnectOptions}
	 * @param listener {@link BluetoothConnectListener}
	 */
	public abstract void connect(Device device, BleConnectOptions options,
			BluetoothConnectListener listener);

	/**
	 * Disconnect from device.
	 * @param device device
	 */
	public abstract void disconnect(Device device);


	/**
	 * Disconnect from the device and report progress to the listener.
	 */
	public abstract void disconnect(Device device, BluetoothConnectListener listener);


	/**
	 * Disconnect from all devices.
	 */
	public abstract void disconnectAll();

	/**
	 * Register a listener for Bluetooth state changes; undo it with unregistStateListener.
	 */
	public abstract void registStateListener(BluetoothStateListener listener);

	/**
	 * Remove a listener that was added through registStateListener.
	 */
	public abstract void unregistStateListener(BluetoothStateListener listener);

	/**
	 * Register data receive listener.
	 * @param device device
	 * @param dataListener {@link DataReceiveListener}
	 */
	public abstract void registDataReceiver(Device device, DataReceiveListener dataListener);

	/**
	 * Unregister data receive listener.
	 * @param device device
	 */
	public abstract void unregistDataReceiver(Device device);

	/**
	 * Start OTA.
	 * @param device  device
	 * @param firmware Firmware Resource Bin File
	 * @param listener OTAListener
	 */
	void startOTA(Device device, File firmware, OTAListener listener);

	/**
	 * Start OTA.
	 * @param device  device
	 * @param firmware Firmware Resource Bin File
	 * @param listener OTAListener
	 */
	void startOTA(Device device, File firmware, OTAListener listener, boolean useLock);

	/**
	 * Whether the device is ready for use after connecting.
	 */
	public abstract boolean isDeviceReady(Device device);

	/**
	 * Read the remote RSSI of the device.
	 * @param device device
	 * @param callback callback
	 */
	public abstract void readRemoteRssi(Device device, Callback callback, boolean log);

	/**
	 * Get the connection status
	 * @param device device
	 * @return The connection status
	 */
	public abstract int getConnectStatus(Device device);

	/**
	 * Turn on the notification for a characteristic of the device
	 * @param device device
	 * @param callback callback
	 */
	public abstract void enableNotification(Device device, Callback callback);

	/**
	 * Turn off the notification for a characteristic of the device
	 * @param device device
	 * @param callback callback
	 */
	public abstract void disableNotification(Device device, Callback callback);

	/**
	 * request mtu value from the device
	 * @param device device
	 * @param mtu requested mtu
	 * @param callback callback
	 */
	public abstract void requestMtu(Device device, int mtu, Callback callback, boolean log);

	/**
	 * Get a list of connected devices
	 * @return Connected device list
	 */
	public List<Device> getConnectedDeviceList();

	/**
	 * Get the clock of the device
	 * @param device device
	 * @return the clock of the device
	 */
	public long getPatchClock(Device device);

	/**
	 * Whether the device is connected now.
	 */
	public boolean isConnected(Device device);

	/**
	 * Whether a connection attempt to the device is in progress.
	 */
	public boolean isConnecting(Device device);

	/**
	 * Release the client once it is no longer needed.
	 */
	public void destroy();

	/**
	 * Register SampleData listener.
	 * @param device device
	 * @param sampleDataListener {@link SampleDataReceiveListener}
	 */
	public void registSampleDataReceiver(Device device, SampleDataReceiveListener sampleDataListener);

	/**
	 * Unregister SampleData listener
	 * @param device device
	 */
	public void unregistSampleDataReceiver(Device device);

	/**
	 * Enable Bluetooth LE feature
	 */
	void enableBle();

	/**
	 * Disable Bluetooth LE feature
	 */
	void disableBle();

	/**
	 * Check Bluetooth is available to use.
	 */
	int checkBle();
}
