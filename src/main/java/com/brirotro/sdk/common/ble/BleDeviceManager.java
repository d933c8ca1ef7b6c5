/*
 * Acts as the process-wide entry point for BLE work. It forwards scans to a BleScanManager and
 * every device operation to a per-address BleConnectMaster kept in a concurrent map. Callers get
 * the singleton, call init once with a Context, and then address devices by MAC string. The first
 * call that names an address creates its master, and onDisconnected drops it so the next call
 * starts fresh. init also registers the adapter-state and bond-state receivers with the
 * application context, and destroy stops the scanner and destroys every master.
 */
package com.brirotro.sdk.common.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectMaster;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.receiver.BluetoothStateReceiver;
import com.brirotro.sdk.common.ble.connect.receiver.BondStateReceiver;
import com.brirotro.sdk.common.ble.connect.request.CharacterRead;
import com.brirotro.sdk.common.ble.connect.request.CharacterWrite;
import com.brirotro.sdk.common.ble.connect.request.CharacterWriteReliable;
import com.brirotro.sdk.common.ble.connect.request.DescriptorRead;
import com.brirotro.sdk.common.ble.connect.request.DescriptorWrite;
import com.brirotro.sdk.common.ble.connect.request.IndicateRequest;
import com.brirotro.sdk.common.ble.connect.request.MtuRequest;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.ble.connect.request.ReadRemoteRssi;
import com.brirotro.sdk.common.ble.connect.request.RefreshCache;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.BleScanManager;
import com.brirotro.sdk.common.ble.scan.ScanOptions;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manage BleScanManager and BleConnectMaster
 */

public class BleDeviceManager implements BleManagerInterface {

    private static final String TAG = "BleDeviceManager";

    /**
     * Receives pairing requests and bond-state changes once registReceiver has registered it.
     */
    private BroadcastReceiver mBondStateReceiver = new BondStateReceiver();
    private BluetoothStateReceiver mBluetoothStateReceiver = new BluetoothStateReceiver();
    /**
     * Holds one master per MAC address; the concurrent map lets disconnectAll and destroy iterate
     * while other threads add or remove entries.
     */
    private ConcurrentHashMap<String, BleConnectMaster> mBleDeviceMasterMap = new ConcurrentHashMap<String, BleConnectMaster>();
    /**
     * Application context set by init or setContext; it is null until one of them runs, and it is
     * passed to every master created afterwards.
     */
    private Context mContext;
    private BleScanManager mScanManager;

    private BleDeviceManager() {

    }


    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile BleDeviceManager INSTANCE = null;

    /**
     * Lazily creates the singleton; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static BleDeviceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (BleDeviceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BleDeviceManager();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Must run before scanning or connecting, because it sets the context and scan manager those
     * paths use and registers the broadcast receivers. Keeping the application context means an
     * Activity passed in is not retained.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        mScanManager = BleScanManager.getInstance(context);
        registReceiver();
    }

    /**
     * Dropping the entry means the next call for this address builds a new BleConnectMaster
     * instead of reusing the old one.
     */
    public void onDisconnected(String mac) {
        mBleDeviceMasterMap.remove(mac);
    }

    /**
     * Returns the master for the address, creating and storing one if none exists, so even status
     * queries such as getConnectStatus or isConnected add an entry for an unseen address.
     * synchronized makes the get-then-put atomic, so two threads asking for the same new address
     * share one master.
     */
    private synchronized BleConnectMaster getBleConnectMaster(String mac) {
        BleConnectMaster master = mBleDeviceMasterMap.get(mac);

        if (master == null) {
            master = new BleConnectMaster(mContext, mac);
            mBleDeviceMasterMap.put(mac, master);
        }

        return master;
    }

    /**
     * Forwards to the adapter-state receiver's regist; it does not touch the Context registration
     * made in registReceiver.
     */
    public void registBluetoothReceiver(BroadcastReceiver receiver) {
        mBluetoothStateReceiver.regist(receiver);
    }

    public void unregistBluetoothReceiver() {
        mBluetoothStateReceiver.unregist();
    }

    /**
     * Adapter on/off changes go to one receiver, and pairing requests and bond changes go to the
     * other.
     */
    private void registReceiver() {
        mContext.registerReceiver(mBluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Priority 1000 puts this receiver ahead of lower-priority ones for ordered broadcasts
        // such as the pairing request.
        intentFilter.setPriority(1000);
        mContext.registerReceiver(mBondStateReceiver, intentFilter);

    }

    public void unregistAllReceiver() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Catching it lets this method run more than once, but a throw from the first
        // call skips the second.
        try {
            mContext.unregisterReceiver(mBluetoothStateReceiver);
            mContext.unregisterReceiver(mBondStateReceiver);
        } catch (Exception e) {

        }
    }

    public void clearAllRequest(String mac) {
        getBleConnectMaster(mac).clearAllRequest();
    }

    /**
     * Replaces the context used for masters created later; receivers that are already registered
     * stay on the previous context.
     */
    public void setContext(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public int getConnectStatus(String mac) {
        return getBleConnectMaster(mac).getConnectStatus();
    }


    public void startScan(ScanOptions options, BleScanListener listener) {
        mScanManager.startScan(options, listener);
    }

    public void stopScan(BleScanListener listener) {
        mScanManager.stopScanning(listener);
    }

    public void connect(String mac, BleConnectOptions options, BleConnectListener listener) {
        getBleConnectMaster(mac).connect(options, listener);
    }


    public void disconnectQuietly(String mac) {
        getBleConnectMaster(mac).disconnectQuietly();
    }


    public void disconnect(String mac) {
        getBleConnectMaster(mac).disconnect();
    }

    public void disconnect(String mac, BleConnectListener listener) {
        getBleConnectMaster(mac).disconnect(listener);
    }

    /**
     * 断开所有设备的连接
     */
    public void disconnectAll() {
        // Disconnects every known master but leaves it in the map; the map's weakly consistent
        // iterator tolerates entries added or removed meanwhile.
        Set<Map.Entry<String, BleConnectMaster>> mapValues = mBleDeviceMasterMap.entrySet();
        Iterator imapValues = mapValues.iterator();
        while (imapValues.hasNext()) {
            Map.Entry<String, BleConnectMaster> result = (Map.Entry<String, BleConnectMaster>) imapValues.next();
            BleConnectMaster master = result.getValue();
            master.disconnect();
        }
    }


    public boolean isConnected(String mac) {
        return getBleConnectMaster(mac).isDeviceConnected(mac);
    }

    public boolean isConnecting(String mac) {
        return getBleConnectMaster(mac).isConnecting();
    }

    public void readCharacter(String mac, UUID serviceUUID, UUID characterUUID, CharacterRead.CharacterReadListener listener, boolean important) {
        getBleConnectMaster(mac).readCharacteristic(serviceUUID, characterUUID, listener, important);
    }

    @Override
    public void writeCharacter(String mac, UUID serviceUUID, UUID characterUUID, byte[] value, CharacterWrite.CharacterWriteListener listener, boolean important) {
        getBleConnectMaster(mac).writeCharacteristic(serviceUUID, characterUUID, value, listener, important);
    }

    @Override
    public void writeCharacterNoRsp(String mac, UUID serviceUUID, UUID characterUUID, byte[] value, CharacterWrite.CharacterWriteListener listener, boolean important) {
    }

    public void writeCharacterReliable(String mac, UUID serviceUUID, UUID characterUUID, byte[] value, CharacterWriteReliable.CharacterWriteReliableListener listener, boolean important) {
        getBleConnectMaster(mac).writeCharacteristicReliable(serviceUUID, characterUUID, value, listener, important);
    }

    public void readDescriptor(String mac, UUID serviceUUID, UUID characterUUID, UUID descriptorUUID, DescriptorRead.DescriptorReadListener listener, boolean important) {
        getBleConnectMaster(mac).readDescriptor(serviceUUID, characterUUID, descriptorUUID, listener, important);
    }

    public void writeDescriptor(String mac, UUID serviceUUID, UUID characterUUID, UUID descriptorUUID, byte[] value, DescriptorWrite.DescriptorWriteListener listener, boolean important) {
        getBleConnectMaster(mac).writeDescriptor(serviceUUID, characterUUID, descriptorUUID, value, listener, important);
    }


    public void openNotify(String mac, UUID serviceUUID, UUID characterUUID, NotifyRequest.NotifyChangeListener listener, boolean important) {
        getBleConnectMaster(mac).notify(serviceUUID, characterUUID, listener, important);
    }

    public void closeNotify(String mac, UUID serviceUUID, UUID characterUUID, NotifyRequest.NotifyChangeListener listener, boolean important) {
        getBleConnectMaster(mac).unnotify(serviceUUID, characterUUID, listener, important);
    }

    public void readRemoteRssi(String mac, ReadRemoteRssi.ReadRssiListener listener, boolean important) {
        getBleConnectMaster(mac).readRemoteRssi(listener, important);
    }

    public void openIndicate(String mac, UUID serviceUUID, UUID characterUUID, IndicateRequest.IndicateListener listener, boolean important) {
        getBleConnectMaster(mac).openIndicate(listener, serviceUUID, characterUUID, important);
    }

    public void closeIndicate(String mac, UUID serviceUUID, UUID characterUUID, IndicateRequest.IndicateListener listener, boolean important) {
        getBleConnectMaster(mac).closeIndicate(listener, serviceUUID, characterUUID, important);
    }

    public void requestMtu(String mac, int mtu, MtuRequest.MtuListener listener, boolean important) {
        getBleConnectMaster(mac).requestMtu(mtu, listener, important);
    }

    public void refreshDeviceCache(String mac, RefreshCache.RefreshCacheListener listener, boolean important) {
        getBleConnectMaster(mac).refreshDeviceCache(listener);
    }

    public BluetoothDevice getBluetoothDevice(String mac) {
        return getBleConnectMaster(mac).getBluetoothDevice();
    }

    /**
     * 检查系统相关服务是否可用
     */
    @Deprecated
    public static int checkBleRuntime(Context context) {
        return BleRuntimeChecker.checkBleRuntime(context);
    }

    /**
     * Looks the address up in the scan manager, which is only set once init has run.
     */
    public ScanResult findScanDevice(String mac) {
        return mScanManager.getScanDevice(mac);
    }

    @Override
    public void disableBle() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Acts only when an adapter exists and is on, so a repeat call, or a call on a device
        // without Bluetooth, does nothing.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
    }

    @Override
    public void enableBle() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Mirrors disableBle: it calls enable only on an existing adapter that is currently off.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
    }

    @Override
    public void destroy() {
        // Clears the forwarded receiver and destroys the scanner, then destroys and removes each
        // master.
        unregistBluetoothReceiver();
        mScanManager.destroy();

        // Removing through the key-set iterator deletes the entry from the map itself; the null
        // check covers an entry that another thread removed between next and get.
        Iterator iter = this.mBleDeviceMasterMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            BleConnectMaster master = mBleDeviceMasterMap.get(key);
            if (master != null) {
                master.destroy();
            }
            iter.remove();
        }
    }
}
