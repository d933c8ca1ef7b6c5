package app.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.ble.device.BleScanWrapper;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.ble.PairRequestReceiver;
import com.brirotro.sdk.common.ble.BleDeviceManager;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.connect.request.CharacterRead;
import com.brirotro.sdk.common.ble.connect.request.CharacterWrite;
import com.brirotro.sdk.common.ble.connect.request.CharacterWriteReliable;
import com.brirotro.sdk.common.ble.connect.request.DescriptorRead;
import com.brirotro.sdk.common.ble.connect.request.DescriptorWrite;
import com.brirotro.sdk.common.ble.connect.request.MtuRequest;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.ble.connect.request.ReadRemoteRssi;
import com.brirotro.sdk.common.ble.connect.request.RefreshCache;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.model.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Local BLE manager wrapper for {@link BleDeviceManager}.
 * <p>
 * Use a singleton as it holds {@link android.content.BroadcastReceiver}s.
 * <p>
 * Core functions:
 * 1. Binding between device address and {@link CharacteristicListener} through {@link HashMap}.
 * 2. API for connecting to BLE device.
 * 3. API for scanning BLE device.
 * 4. API for reading data from BLE Gatt server.
 * 5. API for registering {@link BluetoothStateListener} to monitor Bluetooth state change.
 * 6. Registering {@link BluetoothScanListener} to monitor scanning process.
 * 7. {@link Subscribe} function which monitors {@link CharacteristicChangedEvent}, using {@link CharacteristicListener} to deal with the callback.
 * 8. {@link #findDevice(String)} to get a {@link Device} object by given address.
 */
public class BleManager {

    private static final String TAG = "BleManager";

    private Context context;

    private BleDeviceManager deviceManager;


    /**
     * Listeners for the status change of Bluetooth.
     */
    private List<BluetoothStateListener> bluetoothStateListeners = new ArrayList<>();

    // Listener for the change of characteristic value.
    private Map<String, CharacteristicListener> characteristicListeners = new HashMap<>();

    // Scan listeners, only used when managing the scan process.
    private ConcurrentHashMap<BluetoothScanListener, BleScanWrapper> scanListeners = new ConcurrentHashMap<>();


    // handle pair request from system
    private BroadcastReceiver pairRequestReceiver = new PairRequestReceiver();

    // handle bluetooth state from system
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

            int preState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, 0);
            switch (bluetoothState) {
                case BluetoothAdapter.STATE_OFF:
                    for (BluetoothStateListener listener : bluetoothStateListeners) {
                        listener.onBlutoothClose();
                    }
                    break;

                case BluetoothAdapter.STATE_ON:
                    for (BluetoothStateListener listener : bluetoothStateListeners) {
                        listener.onBlutoothOpen();
                    }
                    break;
            }
        }

    };

    /**
     * Holder idiom in singleton pattern.
     */
    public static BleManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Stop listen for some broadcast receiver.
     */
    private void unregisterReceivers() {
        deviceManager.unregistBluetoothReceiver();
        try {
            context.unregisterReceiver(pairRequestReceiver);
        } catch (Exception e) {
            // DO NOTHING.
        }
    }

    /**
     * Stop listener for broadcast, Release reference to instance field.
     */
    public void destroy() {
        unregisterReceivers();
        EventBusHelper.unregister(this);
        characteristicListeners.clear();
        deviceManager.destroy();
        deviceManager = null;
    }

    /**
     * Find scanned device by given address in remember scan record.
     */
    public Device findDevice(String address) {
        ScanResult result = deviceManager.findScanDevice(address);

        Device mDevice = null;
        if (result != null) {
            String name = result.getDevice().getName();
            mDevice = new Device(address, name, result.getRssi());
        }
        return mDevice;
    }

    /**
     * Get the Bluetooth device by given address.
     */
    public BluetoothDevice getBluetoothDevice(String address) {
        return deviceManager.getBluetoothDevice(address);
    }

    /**
     * Try to turn on Bluetooth at system level.
     */
    public void enableBle() {
        deviceManager.enableBle();
    }

    /**
     * judge connection status is connecting or not.
     */
    public boolean isConnecting(String deviceAddress) {
        return deviceManager.isConnecting(deviceAddress);
    }


    /**
     * Receives characteristic changes of one device from {@link BleManager}
     */
    public static interface CharacteristicListener {

        public void onCharacteristicChanged(CharacteristicChangedEvent event);

    }

    /**
     * Handling changed value from device
     */
    @Subscribe
    public void onCharacteristicChanged(CharacteristicChangedEvent event) {
        CharacteristicListener characteristicListener = characteristicListeners.get(event.device.getAddress());
        if (characteristicListener == null) {
            return;
        }
        characteristicListener.onCharacteristicChanged(event);
    }

    /**
     * Holder idiom on initialization in singleton pattern
     */
    public static class InstanceHolder {
        private final static BleManager INSTANCE = new BleManager();

        private InstanceHolder() {

        }

        public static BleManager get() {
            return INSTANCE;
        }
    }

    /**
     * Private constructor
     */
    private BleManager() {

    }

    /**
     * Bind broadcast receiver to Bluetooth
     */
    private void registerReceivers() {
        deviceManager.registBluetoothReceiver(bluetoothStateReceiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        context.registerReceiver(pairRequestReceiver, filter);
    }

    /**
     * Initialize the device manager, register receivers and subscribe to events.
     */
    public void init(Context context) {
        this.context = context;
        deviceManager = BleDeviceManager.getInstance();
        deviceManager.init(context);
        registerReceivers();
        // 监听消息
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.register(this);
        }
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>> Paired and connected devices stuff
    /// region Paired and connected devices stuff

    /**
     * Close all the connected Ble connections.
     */
    public void disconnectAll() {
        deviceManager.disconnectAll();
    }

    /**
     * Get the connect status of given device address.
     *
     * @param deviceAddress Specific Bluetooth address for device
     * @return Connect status
     */
    public int getConnectStatus(String deviceAddress) {
        return deviceManager.getConnectStatus(deviceAddress);
    }

    /**
     * judge connection status is connected or not.
     */
    public boolean isConnected(String deviceAddress) {
        return deviceManager.isConnected(deviceAddress);
    }


    /**
     * remove {@link CharacteristicListener} from HashMap by given device address.
     *
     * @param deviceAddress Specific Bluetooth address
     */
    public void removeCharacteristicListener(String deviceAddress) {
        characteristicListeners.remove(deviceAddress);
    }

    /**
     * Try to turn off Bluetooth at system level.
     */
    public void disableBle() {
        deviceManager.disableBle();
    }


    /**
     * Disconnect quietly by given device address.
     *
     * @param deviceAddress Specific Bluetooth address
     */
    public void disconnectQuietly(String deviceAddress) {
        deviceManager.disconnectQuietly(deviceAddress);
    }


    /**
     * Refer to {@link BleDeviceManager#openNotify(String, UUID, UUID, NotifyRequest.NotifyChangeListener, boolean)}
     */
    public void openNotify(String deviceAddress, UUID service, UUID character, NotifyRequest.NotifyChangeListener listener, boolean postMainThread) {
        deviceManager.openNotify(deviceAddress, service, character, listener, postMainThread);
    }


    /**
     * Remove listener from the List {@link #bluetoothStateListeners}
     */
    public void removeBluetoothStateListener(BluetoothStateListener listener) {
        bluetoothStateListeners.remove(listener);
    }

    /**
     * Refer to {@link BleRuntimeChecker#checkBleRuntime(Context)}
     */
    public int checkBleRuntime() {
        return BleRuntimeChecker.checkBleRuntime(context);
    }


    /// >>>>>>>>>>>>>>>>>>>>>>>>Scan devices related
    /// region Scan devices related

    /**
     * Start scanning, reusing the wrapper already bound to the listener.
     */
    public void startScan(ScanOptions options, BluetoothScanListener listener) {
        BleScanWrapper bleScanCallback = scanListeners.get(listener);
        if (bleScanCallback == null) {
            bleScanCallback = new BleScanWrapper(options, listener);
            scanListeners.put(listener, bleScanCallback);
        }
        deviceManager.startScan(options, bleScanCallback);
    }

    /**
     * Stop scanning for the given listener, or for all listeners when it is null.
     */
    public void stopScan(BluetoothScanListener listener) {
        if (listener == null) {
            for (Map.Entry<BluetoothScanListener, BleScanWrapper> mapping : scanListeners.entrySet()) {
                deviceManager.stopScan(mapping.getValue());
                scanListeners.remove(mapping.getKey());
            }
        } else {

            BleScanWrapper bleScanCallback = scanListeners.get(listener);
            if (bleScanCallback == null) {
                listener.onError(3002, "scanning with the listener not started");
            } else {
                bleScanCallback = scanListeners.remove(listener);
                deviceManager.stopScan(bleScanCallback);
            }
        }
    }


    /// region Connection stuff;

    /**
     * Connect with specific device, callback will call when connection result appears.
     *
     * @param deviceAddress Specific Bluetooth address
     */
    public void connect(String deviceAddress, BleConnectOptions options, BleConnectListener listener) {
        deviceManager.connect(deviceAddress, options, listener);
    }


    /**
     * Remove connection with specific device.
     *
     * @param deviceAddress Specific Bluetooth address
     */
    public void disconnect(String deviceAddress) {
        deviceManager.disconnect(deviceAddress);
    }

    /**
     * Remove connection with specific device.
     *
     * @param deviceAddress Specific Bluetooth address
     */
    public void disconnect(String deviceAddress, BleConnectListener listener) {
        deviceManager.disconnect(deviceAddress, listener);
    }


    /// >>>>>>>>>>>>>>>>>>>>>>>>Read data from GATT server related
    /// region Read data from GATT server related

    /**
     * Refer to {@link BleDeviceManager#closeNotify(String, UUID, UUID, NotifyRequest.NotifyChangeListener, boolean)}
     */
    public void closeNotify(String deviceAddress, UUID service, UUID character, NotifyRequest.NotifyChangeListener listener, boolean postMainThread) {
        deviceManager.closeNotify(deviceAddress, service, character, listener, postMainThread);
    }

    /// region Request data or event related

    /**
     * Refer to {@link BleDeviceManager#readRemoteRssi(String, ReadRemoteRssi.ReadRssiListener, boolean)}
     */
    public void readRemoteRssi(String deviceAddress, ReadRemoteRssi.ReadRssiListener listener, boolean postMainThread) {
        deviceManager.readRemoteRssi(deviceAddress, listener, postMainThread);
    }

    /**
     * Refer to {@link BleDeviceManager#requestMtu(String, int, MtuRequest.MtuListener, boolean)}
     */
    public void requestMtu(String deviceAddress, int mtu, MtuRequest.MtuListener listener, boolean postMainThread) {
        deviceManager.requestMtu(deviceAddress, mtu, listener, postMainThread);
    }


    /**
     * Refer to {@link BleDeviceManager#refreshDeviceCache(String, RefreshCache.RefreshCacheListener, boolean)}
     *
     * @param deviceAddress     Specific Bluetooth address
     */
    public void refreshDeviceCache(String deviceAddress, RefreshCache.RefreshCacheListener listener, boolean postMainThread) {
        deviceManager.refreshDeviceCache(deviceAddress, listener, postMainThread);
    }

    /**
     * Add listener to the List {@link #bluetoothStateListeners}
     */
    public void addBluetoothStateListener(BluetoothStateListener listener) {
        if (!bluetoothStateListeners.contains(listener)) {
            bluetoothStateListeners.add(listener);
        }
    }


    /**
     * Add a {@link CharacteristicListener} to the map;
     * {@link #onCharacteristicChanged(CharacteristicChangedEvent)} looks it up by device address
     * then calls {@link CharacteristicListener#onCharacteristicChanged(CharacteristicChangedEvent)}
     * to notify the specific listener.
     */
    public void addCharacteristicListener(String deviceAddress, CharacteristicListener characteristicListener) {
        characteristicListeners.put(deviceAddress, characteristicListener);
    }

    /**
     * Write data to gatt server at specific device.
     */
    public void writeCharacter(String deviceAddress, UUID service, UUID character, byte[] data, CharacterWrite.CharacterWriteListener listener, boolean postMainThread) {
        deviceManager.writeCharacter(deviceAddress, service, character, data, listener, postMainThread);
    }


    /**
     * Refer to {@link BleDeviceManager#writeCharacterReliable(String, UUID, UUID, byte[], CharacterWriteReliable.CharacterWriteReliableListener, boolean)}
     */
    public void writeCharacterReliable(String deviceAddress, UUID service, UUID character, byte[] data, CharacterWriteReliable.CharacterWriteReliableListener listener, boolean postMainThread) {
        deviceManager.writeCharacterReliable(deviceAddress, service, character, data, listener, postMainThread);
    }

    /**
     * Refer to {@link BleDeviceManager#readCharacter(String, UUID, UUID, CharacterRead.CharacterReadListener, boolean)}
     */
    public void readCharacter(String deviceAddress, UUID service, UUID character, CharacterRead.CharacterReadListener listener, boolean postMainThread) {
        deviceManager.readCharacter(deviceAddress, service, character, listener, postMainThread);
    }

    /**
     * Refer to {@link BleDeviceManager#readDescriptor(String, UUID, UUID, UUID, DescriptorRead.DescriptorReadListener, boolean)}
     */
    public void readDescriptor(String deviceAddress, UUID service, UUID character, UUID desc, DescriptorRead.DescriptorReadListener listener, boolean postMainThread) {
        deviceManager.readDescriptor(deviceAddress, service, character, desc, listener, postMainThread);
    }

    /**
     * Refer to {@link BleDeviceManager#writeDescriptor(String, UUID, UUID, UUID, byte[], DescriptorWrite.DescriptorWriteListener, boolean)}
     */
    public void writeDescriptor(String deviceAddress, UUID service, UUID character, UUID desc, byte[] data, DescriptorWrite.DescriptorWriteListener listener, boolean postMainThread) {
        deviceManager.writeDescriptor(deviceAddress, service, character, desc, data, listener, postMainThread);
    }

}
