/*
 * Parcelable snapshot of a descriptor's UUID, permissions and value, so they can be passed in a
 * Bundle or across processes. The Parcel constructor must read the fields in the same order
 * writeToParcel writes them (uuid, permissions, value). A change to one side must be made on the
 * other.
 */
package com.brirotro.sdk.common.ble.model;

import android.bluetooth.BluetoothGattDescriptor;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

/**
 * Parcelable copy of a GATT descriptor.
 */
public class BleGattDescriptor implements Parcelable {

    private ParcelUuid uuid;
    private int permissions;
    private byte[] value;

    public BleGattDescriptor(BluetoothGattDescriptor descriptor) {
        uuid = new ParcelUuid(descriptor.getUuid());
        permissions = descriptor.getPermissions();
        // The value may be null when nothing was read or written. Parcel writes a null array as
        // length -1, and createByteArray turns that back into null.
        value = descriptor.getValue();
    }

    protected BleGattDescriptor(Parcel in) {
        uuid = in.readParcelable(ParcelUuid.class.getClassLoader());
        permissions = in.readInt();
        value = in.createByteArray();
    }

    /**
     * Required by Parcelable. The framework uses it to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BleGattDescriptor> CREATOR = new Creator<BleGattDescriptor>() {
        @Override
        public BleGattDescriptor createFromParcel(Parcel in) {
            return new BleGattDescriptor(in);
        }

        @Override
        public BleGattDescriptor[] newArray(int size) {
            return new BleGattDescriptor[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uuid, flags);
        dest.writeInt(permissions);
        dest.writeByteArray(value);
    }
}
