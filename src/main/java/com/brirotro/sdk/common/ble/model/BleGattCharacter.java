/*
 * A Parcelable snapshot of one GATT characteristic: its UUID, property bits, permission bits,
 * value bytes and descriptor list, copied from a BluetoothGattCharacteristic so it can travel in a
 * Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes them, so
 * the two must change together. Descriptors are wrapped one by one into BleGattDescriptor, and the
 * list is created lazily by getDescriptors.
 */
package com.brirotro.sdk.common.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleGattCharacter implements Parcelable {

    private ParcelUuid uuid;
    private int property;
    private int permissions;
    private byte[] mValue;
    private List<BleGattDescriptor> descriptors;

    public BleGattCharacter(BluetoothGattCharacteristic cs) {
        uuid = new ParcelUuid(cs.getUuid());
        property = cs.getProperties();
        permissions = cs.getPermissions();
        // Holds the array returned by getValue, which is null when nothing has been read;
        // writeByteArray and createByteArray carry that null through a Parcel.
        mValue = cs.getValue();
        List<BluetoothGattDescriptor> gds = cs.getDescriptors();
        for (BluetoothGattDescriptor bgd : gds) {
            // The field is still null here, so the getter creates the list on the first call. With
            // zero descriptors the loop never runs and the field stays null.
            getDescriptors().add(new BleGattDescriptor(bgd));
        }
    }


    public UUID getUuid() {
        return uuid.getUuid();
    }

    public void setUuid(ParcelUuid uuid) {
        this.uuid = uuid;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public byte[] getmValue() {
        return mValue;
    }

    public void setmValue(byte[] mValue) {
        this.mValue = mValue;
    }

    /**
     * The read order must match writeToParcel: uuid, property, permissions, value, descriptors.
     */
    protected BleGattCharacter(Parcel in) {
        uuid = in.readParcelable(ParcelUuid.class.getClassLoader());
        property = in.readInt();
        permissions = in.readInt();
        mValue = in.createByteArray();
        // Yields null when a null list was written; getDescriptors later replaces it with an empty
        // list.
        descriptors = in.createTypedArrayList(BleGattDescriptor.CREATOR);
    }

    public static final Creator<BleGattCharacter> CREATOR = new Creator<BleGattCharacter>() {
        @Override
        public BleGattCharacter createFromParcel(Parcel in) {
            return new BleGattCharacter(in);
        }

        @Override
        public BleGattCharacter[] newArray(int size) {
            return new BleGattCharacter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uuid, flags);
        dest.writeInt(property);
        dest.writeInt(permissions);
        dest.writeByteArray(mValue);
        // For a characteristic with no descriptors this writes a null list marker rather than an
        // empty list.
        dest.writeTypedList(descriptors);
    }

    public List<BleGattDescriptor> getDescriptors() {
        if (descriptors == null) {
            descriptors = new ArrayList<>();
        }
        return descriptors;
    }

    public void setDescriptors(List<BleGattDescriptor> descriptors) {
        this.descriptors = descriptors;
    }
}
