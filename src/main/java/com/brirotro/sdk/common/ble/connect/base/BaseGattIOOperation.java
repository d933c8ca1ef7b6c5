/*
 * Acts as the GATT callback for one device and as the entry point for its I/O. Each public
 * operation builds a request object with logging options and hands it to a dispatcher created in
 * the constructor. The dispatcher runs requests one at a time and calls setCurrentRequest before
 * starting each one. Every GATT callback is re-posted through a serialized subject onto the io
 * scheduler and forwarded to whichever request is current when that step runs. As a result,
 * requests receive callbacks in arrival order and away from the platform's callback thread, while
 * a callback that finds no current request is logged and dropped.
 */
package com.brirotro.sdk.common.ble.connect.base;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.common.ble.connect.BleIODispatcher;
import com.brirotro.sdk.common.ble.connect.request.CharacterRead;
import com.brirotro.sdk.common.ble.connect.request.CharacterWrite;
import com.brirotro.sdk.common.ble.connect.request.DescriptorRead;
import com.brirotro.sdk.common.ble.connect.request.DescriptorWrite;
import com.brirotro.sdk.common.ble.connect.request.DiscoverService;
import com.brirotro.sdk.common.ble.connect.request.IndicateRequest;
import com.brirotro.sdk.common.ble.connect.request.MtuRequest;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.ble.connect.request.ReadRemoteRssi;
import com.brirotro.sdk.common.ble.connect.request.RefreshCache;
import com.brirotro.sdk.common.utils.log.VitalLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.UUID;

public class BaseGattIOOperation extends BluetoothGattCallback implements IOOperation {

    /**
     * Created once in the constructor and wired back to this object, so each queued request
     * receives this object as its connection object.
     */
    protected BleIODispatcher dispatcher;
    /**
     * This subject is separate from the dispatcher's own subject, so callback delivery and request
     * scheduling form two independent ordered sequences.
     */
    protected Subject<Runnable> subject = PublishSubject.<Runnable>create().toSerialized();
    protected String mac;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    protected Handler mMainHandler;
    protected Context mContext;

    /**
     * Read when each forwarded callback runs, not when the callback arrived.
     */
    protected BaseIORequest currentRequest;

    public BaseGattIOOperation(Context context, String mac) {
        this.mContext = context;
        this.mac = mac;
        mMainHandler = new Handler(Looper.getMainLooper());
        // Every operation method below uses dispatcher without a null check, so it has to exist
        // once the constructor returns.
        dispatcher = getIODispatcher();
        subject.observeOn(Schedulers.io())
                .subscribe(new Observer<Runnable>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Runnable runnable) {
                        runnable.run();
                    }

                    @Override
                    public void onError(Throwable e) {
                        VitalLog.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Creates the dispatcher only when none exists yet and registers this object with
     * setConnectMaster, which the dispatcher relies on before its first execute.
     */
    private BleIODispatcher getIODispatcher() {
        if (dispatcher == null) {
            dispatcher = BleIODispatcher.newInstance(mContext, mac);
            dispatcher.setConnectMaster(this);
        }
        return dispatcher;
    }

    /**
     * Called by the dispatcher just before each request starts. Nothing here clears it, so
     * callbacks arriving after one request finishes and before the next starts still reach the
     * finished request.
     */
    public void setCurrentRequest(BaseIORequest currentRequest) {
        this.currentRequest = currentRequest;
    }

    public BaseIORequest getCurrentRequest() {
        return currentRequest;
    }

    /**
     * notify and unnotify build the same NotifyRequest as setCharacteristicNotification, with the
     * flag fixed to true or false and the listener given before the UUIDs.
     */
    public void notify(UUID serviceUUID, UUID characterUUID,
                       NotifyRequest.NotifyChangeListener listener, boolean needLog) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(needLog).build();
        dispatcher.execute(new NotifyRequest(mac, options, listener,
                serviceUUID, characterUUID, true));
    }

    public void unnotify(UUID serviceUUID, UUID characterUUID,
                         NotifyRequest.NotifyChangeListener listener, boolean needLog) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(needLog).build();
        dispatcher.execute(new NotifyRequest(mac, options, listener,
                serviceUUID, characterUUID, false));
    }

    /**
     * openIndicate and closeIndicate are the IndicateRequest equivalents of notify and unnotify,
     * taking the listener as the first parameter.
     */
    public void openIndicate(IndicateRequest.IndicateListener listener, UUID serviceUUID,
                             UUID characterUUID, boolean needLog) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(needLog).build();
        dispatcher.execute(new IndicateRequest(mac, options, listener,
                serviceUUID, characterUUID, true));
    }

    public void closeIndicate(IndicateRequest.IndicateListener listener, UUID serviceUUID,
                              UUID characterUUID, boolean needLog) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(needLog).build();
        dispatcher.execute(new IndicateRequest(mac, options, listener,
                serviceUUID, characterUUID, false));
    }

    /**
     * Only the dispatcher's queue and running slot are cleared. currentRequest here keeps its
     * value, so callbacks already posted still reach the cancelled request.
     */
    public void clearAllRequest() {
        dispatcher.clearAllRequest();
    }

    /**
     * Unlike the other operations, this passes no logging options; RefreshCache is built from mac
     * and the listener only.
     */
    public void refreshDeviceCache(RefreshCache.RefreshCacheListener listener) {
        dispatcher.execute(new RefreshCache(mac, listener));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // gatt and status are captured when the callback arrives, but currentRequest is read only
        // when this step runs, after every callback posted before it.
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w(
                            "BleConnectMaster",
                            "onServicesDiscovered currentRequest is null");
                    return;
                }
                currentRequest.onServicesDiscovered(gatt, status);
            }
        });
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic, int status) {
        // The characteristic object is forwarded as it was passed; no copy of its value is taken
        // here, so the request reads it when the step runs.
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w(
                            "BleConnectMaster",
                            "onCharacteristicRead currentRequest is null");
                    return;
                }
                currentRequest.onCharacteristicRead(gatt, characteristic, status);
            }
        });
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int status) {
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w(
                            "BleConnectMaster",
                            "onCharacteristicWrite currentRequest is null");
                    return;
                }
                currentRequest.onCharacteristicWrite(gatt, characteristic, status);
            }
        });
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        // Unsolicited value changes also go only to the current request. With no request running,
        // the change is logged and lost.
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w(
                            "BleConnectMaster",
                            "currentRequest is null");
                    return;
                }
                currentRequest.onCharacteristicChanged(gatt, characteristic);
            }
        });
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt,
                                 BluetoothGattDescriptor descriptor, int status) {
        // A descriptor read result is routed exactly like characteristic results, in order behind
        // any earlier callbacks.
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w(
                            "BleConnectMaster",
                            "onDescriptorRead currentRequest is null");
                    return;
                }
                currentRequest.onDescriptorRead(gatt, descriptor, status);
            }
        });

    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor, int status) {
        // Descriptor write completions reach whichever request is current at run time, which is
        // the only link between this result and the request that issued the write.
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w(
                            "BleConnectMaster",
                            "onDescriptorWrite currentRequest is null");
                    return;
                }
                currentRequest.onDescriptorWrite(gatt, descriptor, status);
            }
        });
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        // The status of a reliable write is forwarded unchanged, with no check of its value here.
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w(
                            "BleConnectMaster",
                            "onReliableWriteCompleted currentRequest is null");
                    return;
                }
                currentRequest.onReliableWriteCompleted(gatt, status);
            }
        });
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        // Both the rssi value and its status go to the current request, which decides whether the
        // value is usable.
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w(
                            "BleConnectMaster",
                            "onReadRemoteRssi currentRequest is null");
                    return;
                }
                currentRequest.onReadRemoteRssi(gatt, rssi, status);
            }
        });
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // The negotiated mtu and status are handed to the current request; nothing here stores the
        // new mtu.
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                if (currentRequest == null) {
                    VitalLog.w(
                            "BleConnectMaster",
                            "onMtuChanged currentRequest is null");
                    return;
                }
                currentRequest.onMtuChanged(gatt, mtu, status);
            }
        });
    }

    @Override
    public void discoverService(DiscoverService.DiscoverServiceListener listener, boolean needLog) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(needLog).build();
        dispatcher.execute(new DiscoverService(mac, options, listener));
    }

    @Override
    public void readCharacteristic(UUID mServiceUUID, UUID mCharacteristicUUID,
                                   CharacterRead.CharacterReadListener listener, boolean needLog) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(needLog).build();
        dispatcher.execute(new CharacterRead(mac, options, listener, mServiceUUID, mCharacteristicUUID));
    }

    @Override
    public void writeCharacteristic(UUID mServiceUUID, UUID mCharacteristicUUID, byte[] data, CharacterWrite.CharacterWriteListener listener, boolean requireLog) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(requireLog).build();
        dispatcher.execute(new CharacterWrite(mac, options, listener, mServiceUUID, mCharacteristicUUID, data));
    }

    @Override
    public void setCharacteristicNotification(UUID mServiceUUID, UUID mCharacteristicUUID, boolean isOpen, NotifyRequest.NotifyChangeListener listener, boolean requireLog) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(requireLog).build();
        dispatcher.execute(new NotifyRequest(mac, options, listener, mServiceUUID, mCharacteristicUUID, isOpen));
    }

    @Override
    public void setCharacteristicIndication(UUID mServiceUUID, UUID mCharacteristicUUID, boolean isOpen, IndicateRequest.IndicateListener listener, boolean requireLog) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(requireLog).build();
        dispatcher.execute(new IndicateRequest(mac, options, listener, mServiceUUID, mCharacteristicUUID, isOpen));
    }

    @Override
    public void readDescriptor(UUID mServiceUUID, UUID mCharacteristicUUID, UUID mDescriptorUUID, DescriptorRead.DescriptorReadListener listener, boolean requireLog) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(requireLog).build();
        dispatcher.execute(new DescriptorRead(mac, options, listener, mServiceUUID, mCharacteristicUUID, mDescriptorUUID));
    }

    @Override
    public void writeDescriptor(UUID mServiceUUID, UUID mCharacteristicUUID, UUID mDescriptorUUID, byte[] data, DescriptorWrite.DescriptorWriteListener listener, boolean requireLog) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(requireLog).build();
        dispatcher.execute(new DescriptorWrite(mac, options, listener, mServiceUUID, mCharacteristicUUID, mDescriptorUUID, data));
    }

    @Override
    public void requestMtu(int mtu, MtuRequest.MtuListener mtuListener, boolean requireLog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IORequestOptions options = new IORequestOptions.Builder().setLoggable(requireLog).build();
            dispatcher.execute(new MtuRequest(mac, options, mtuListener, mtu));
        } else {
            if (mtuListener != null) {
                mtuListener.onError(3209, "Android Api must >= 21(Lollipop)");
            }
        }
    }

    @Override
    public void readRemoteRssi(ReadRemoteRssi.ReadRssiListener listener, boolean requireLog) {
        IORequestOptions options = new IORequestOptions.Builder().setLoggable(requireLog).build();
        dispatcher.execute(new ReadRemoteRssi(mac, options, listener));
    }
}
