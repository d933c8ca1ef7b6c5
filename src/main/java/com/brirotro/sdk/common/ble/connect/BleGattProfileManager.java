/*
 * Keeps a per-device cache of the GATT layout, keyed first by service UUID and then by
 * characteristic UUID, and answers characteristic lookups from it. It sits between a
 * service-discovery request and an outer listener. Start and error events pass straight through.
 * Completion first rebuilds the cache from the BluetoothGatt given to setBluetoothGatt and only
 * then forwards onComplete, so the outer listener can already read the new profile.
 * setBluetoothGatt must be called before discovery completes, or the rebuild is skipped and the
 * old cache stays.
 */
package com.brirotro.sdk.common.ble.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.brirotro.sdk.common.ble.connect.request.DiscoverService;
import com.brirotro.sdk.common.ble.model.BleGattProfile;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.utils.log.VitalLog;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BleGattProfileManager implements DiscoverService.DiscoverServiceListener {

    public static final String TAG = "BleGattProfileManager";

    /**
     * Outer listener; when it is null, every forwarded event is dropped.
     */
    private DiscoverService.DiscoverServiceListener listener;
    private BluetoothGatt mBluetoothGatt;
    /**
     * The same map object is reused across refreshes, so a caller holding it from getDeviceProfile
     * sees the updated contents.
     */
    private Map<UUID, Map<UUID, BluetoothGattCharacteristic>> mDeviceProfile = new HashMap<>();
    /**
     * A new object is built on each refresh that has a GATT handle; it is null until the first
     * one.
     */
    private BleGattProfile mBleGattProfile;
    private String mac;

    public BleGattProfileManager(String mac, DiscoverService.DiscoverServiceListener listener) {
        this.mac = mac;
        this.listener = listener;
    }

    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.mBluetoothGatt = bluetoothGatt;
    }

    public void setDiscoverListener(DiscoverService.DiscoverServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onComplete() {
        // The cache is rebuilt before the listener hears of completion, so a lookup made inside
        // its onComplete already finds the newly discovered characteristics.
        refreshServiceProfile();
        if (listener != null) {
            listener.onComplete();
        }
    }

    private void refreshServiceProfile() {
        // Without a GATT handle the old cache is left untouched, and onComplete is still forwarded
        // by the caller.
        if (mBluetoothGatt == null) {
            VitalLog.v(TAG, "error, mBluetoothGatt = null");
            return;
        }
        BluetoothLog.v(String.format(Locale.US, "refreshServiceProfile for %s", mac));
        List<BluetoothGattService> services = mBluetoothGatt.getServices();
        Map<UUID, Map<UUID, BluetoothGattCharacteristic>> tempServicesProfile = new HashMap<>();
        for (BluetoothGattService service : services) {
            UUID key_service = service.getUuid();
            Map<UUID, BluetoothGattCharacteristic> tempCharacteristics =
                    tempServicesProfile.get(key_service);

            // Two services that share a UUID are merged into one inner map; if the same
            // characteristic UUID appears in both, the last one seen wins.
            if (tempCharacteristics == null) {
                BluetoothLog.v("Service: " + key_service);
                tempCharacteristics = new HashMap<>();
                tempServicesProfile.put(service.getUuid(), tempCharacteristics);
            }

            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristics) {
                BluetoothLog.v("character: uuid = " + characteristic.getUuid());
                tempCharacteristics.put(characteristic.getUuid(), characteristic);
            }
        }

        // Contents are swapped into the existing map rather than replacing the field, keeping
        // earlier references from getDeviceProfile current.
        mDeviceProfile.clear();
        mDeviceProfile.putAll(tempServicesProfile);
        mBleGattProfile = new BleGattProfile(mDeviceProfile);
    }

    /**
     * Tries the cache first and then the live GATT. For example, a characteristic missing from the
     * cache because discovery has not completed is still found through getService and
     * getCharacteristic if the platform already knows it; with neither source it returns null.
     */
    public BluetoothGattCharacteristic getCharacter(UUID serviceUUID, UUID characterUUID) {
        BluetoothGattCharacteristic characteristic = null;

        Map<UUID, BluetoothGattCharacteristic> characterProfile = null;
        if (serviceUUID != null && characterUUID != null) {
            characterProfile = mDeviceProfile.get(serviceUUID);
            if (characterProfile != null) {
                characteristic = characterProfile.get(characterUUID);
            }
        }
        // fall back to the live GATT when the cached profile has no match
        if (characteristic == null && mBluetoothGatt != null) {
            BluetoothGattService service = mBluetoothGatt.getService(serviceUUID);
            if (service != null) {
                characteristic = service.getCharacteristic(characterUUID);
            }
        }
        return characteristic;
    }

    public BleGattProfile getBleGattProfile() {
        return mBleGattProfile;
    }

    public Map<UUID, Map<UUID, BluetoothGattCharacteristic>> getDeviceProfile() {
        return mDeviceProfile;
    }

    /**
     * Afterwards getDeviceProfile and getBleGattProfile both return null.
     */
    public void clear() {

        mDeviceProfile.clear();

        mDeviceProfile = null;
        mBleGattProfile = null;
    }

}
