/*
 * Drives one BLE device from connection to readiness, then routes its incoming bytes to a
 * model-specific protocol handler. onServiceReady starts a chain of SDK commands in which each
 * completion callback starts the next step: RSSI, extras, versions, protocol setup, optional MTU,
 * notifications, serial number, prepare, patch status, optional sampling start, per-model baseline
 * and clock sync. Most failures in that chain release the link and report onError. Characteristic
 * frames and RawBytesEvent frames both end in handleRawBytes, which feeds the volatile protocol
 * with the dispatcher's current command. disposeConnection, run on disconnect or link error, tears
 * down protocol, dispatcher, listeners and EventBus registration.
 */
package app.ble.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.connect.request.MtuRequest;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest.NotifyChangeListener;
import com.brirotro.sdk.common.ble.connect.request.ReadRemoteRssi;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.PatchStatusInfo;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import app.ble2.BleManager;
import app.device.protocol.AbsProtocol;
import device.connection.ConnectMonitor;
import app.vital.ble.BleDataHandler;
import app.vital.ble.DefaultBleManager;
import app.vital.ble.VV330BleManager;

/**
 * After disposeConnection the protocol is null, the dispatcher is destroyed and the EventBus
 * registration is gone, so this instance no longer handles incoming frames or events.
 */
public class DeviceMaster implements BleConnectListener, BleManager.CharacteristicListener {
  private static final String TAG = "DeviceMaster";
  public CommandFactory commandFactory;

  public Context context;
  public Device device;
  public DeviceHub connector;
  public BluetoothConnectListener connectListener;
  public BleConnectOptions connectOptions;
  /**
   * Read by the io-scheduler worker in handleRawBytes while createProtocol and disposeConnection
   * set and clear it; it is null before setUpProtocol runs and after disposeConnection.
   */
  public volatile BleDataHandler protocol;
  public BatteryInfo battery;
  public BleManager bleManager;
  public CommandDispatcher dispatcher;
  public Handler mainHandler;
  public ConnectMonitor autoConnector;
  public Profile profile;
  public SampleDataReceiveListener sampleDataListener;
  public DataReceiveListener dataListener;
  /**
   * Epoch milliseconds handed to protocol.setDelay in scheduleSetup: the Long under "time" in the
   * 1006 reply when present, otherwise the local time taken just before that command was built.
   */
  public long clockTime;
  /**
   * Set only by markDeviceReady, 500 ms after scheduleSetup, and cleared first thing in
   * disposeConnection.
   */
  public boolean deviceReady;

  public Subject<CharacteristicChangedEvent> eventSubject;
  /**
   * Handed to the protocol when it is created; it looks up dataListener and sampleDataListener at
   * each call, so they can be set, swapped or cleared without rebuilding the protocol.
   */
  public DataReceiveListener forwardingListener =
      new DataReceiveListener() {

        @Override
        public void onDeviceInfoUpdate(Device device, Map<String, Object> deviceInfo) {
          if (dataListener != null) dataListener.onDeviceInfoUpdate(device, deviceInfo);
        }

        @Override
        public void onFlashStatusChange(Device device, int flashStatus) {
          if (dataListener != null) dataListener.onFlashStatusChange(device, flashStatus);
        }

        @Override
        public void onBatteryChange(Device device, Map<String, Object> batteryInfo) {
          if (dataListener != null) dataListener.onBatteryChange(device, batteryInfo);
        }

        @Override
        public void onLeadStatusChange(Device device, boolean isOn) {
          // A lead-on change reapplies the sampling window before the outside listener is told.
          if (isOn) {
            applySamplingBaseline();
          }
          if (dataListener != null) dataListener.onLeadStatusChange(device, isOn);
        }

        @Override
        public void onReceiveData(Device device, Map<String, Object> data) {
          if (dataListener != null) dataListener.onReceiveData(device, data);

          // sampleDataListener only sees maps whose "data" entry is a SampleData; other maps reach
          // dataListener alone. A missing "flash" value counts as false.
          if (sampleDataListener != null && data != null) {
            SampleData sampleData = null;
            if (data.get("data") != null
                && data.get("data") instanceof SampleData) {
              sampleData = (SampleData) data.get("data");

              Boolean isFlash =
                  (Boolean) sampleData.getData("flash");
              isFlash = isFlash == null ? false : isFlash;
              sampleDataListener.onReceiveSampleData(device, isFlash, sampleData);
            }
          }
        }

        @Override
        public void onFlashUploadFinish(Device device) {
          if (dataListener != null) dataListener.onFlashUploadFinish(device);
        }
      };

  /**
   * bleManager is the process-wide instance; this master registers with it later, for link events
   * in connect and for characteristic frames in setUpProtocol.
   */
  public DeviceMaster(Context context, DeviceHub connector, Device device) {

    this.context = context;
    this.device = device;
    this.connector = connector;

    // toSerialized lets onCharacteristicChanged push from any thread without breaking RxJava's
    // rule that onNext calls must not overlap.
    this.eventSubject = PublishSubject.<CharacteristicChangedEvent>create().toSerialized();

    this.bleManager = BleManager.getInstance();
    this.dispatcher = new CommandDispatcher();
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.commandFactory = new CommandFactory();

    // Frames are handled on the io scheduler in arrival order, off the manager's callback thread.
    // The try/catch keeps one bad frame from ending the stream, since an exception thrown from the
    // onNext lambda would dispose the subscription and stop every later frame.
    this.eventSubject
        .observeOn(Schedulers.io())
        .doOnError(DeviceMaster::logError)
        .subscribe(
            event -> {
              try {
                handleCharacteristic(event);
              } catch (Exception ex) {
                logError(ex);
              }
            },
            DeviceMaster::logError);
    // This registration is what delivers RawBytesEvent and ProfileEvent posts; disposeConnection
    // undoes it.
    EventBusHelper.register(this);
  }

  public Device getDevice() {
    return device;
  }

  public int getState() {
    return bleManager.getConnectStatus(device.getId());
  }

  public boolean isConnected() {
    return bleManager.isConnected(device.getId());
  }

  /**
   * Only BOND_BONDED counts: an address the manager cannot resolve (null BluetoothDevice) or any
   * other bond state gives false.
   */
  public boolean isBonded() {
    BluetoothDevice bluetoothDevice = bleManager.getBluetoothDevice(device.getId());
    return bluetoothDevice != null && bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED;
  }

  public boolean isConnecting() {
    return bleManager.isConnecting(device.getId());
  }

  public long getLastReceiveTime() {
    return 0;
  }

  public boolean isDeviceReady() {
    return deviceReady;
  }

  /**
   * Reads the same builder flag that syncTimeAndStart uses for forceClockSync.
   */
  public boolean isForceClockSyncAllowed() {
    return VitalClient.getInstance().getBuilder().isAllowForceClockSyncOnceConnected();
  }

  public long getClockTime() {
    return clockTime;
  }

  public SampleDataReceiveListener getSampleDataListener() {
    return sampleDataListener;
  }

  public DataReceiveListener getDataListener() {
    return dataListener;
  }

  public BatteryInfo getBattery() {
    return battery;
  }

  /**
   * Filled from the patch status by PatchStatusCallback during setup.
   */
  public void setBattery(BatteryInfo battery) {
    this.battery = battery;
  }

  public BleDataHandler getProtocol() {
    return protocol;
  }

  /**
   * Must be set before markDeviceReady runs with auto-connect options and before any user
   * disconnect, because autoConnectIfEnabled and removeAutoConnect use autoConnector without a
   * null check.
   */
  public void setAutoConnector(ConnectMonitor autoConnector) {
    this.autoConnector = autoConnector;
  }

  @Override
  public void onConnected(String macAddress) {
    // Prefers the Device the manager already knows for this address; otherwise it builds a copy of
    // this master's device named after the system BluetoothDevice. Either way only its name and
    // rssi are merged into this.device, which is the object the listener receives.
    Device connectedDevice = BleManager.getInstance().findDevice(macAddress);
    if (connectedDevice != null) {
      DeviceInfoUtils.initModel(connectedDevice);
    } else {
      BluetoothDevice bluetoothDevice = BleManager.getInstance().getBluetoothDevice(macAddress);
      Device newDevice = new Device(device);
      newDevice.setName(bluetoothDevice.getName());
      connectedDevice = newDevice;
      DeviceInfoUtils.initModel(connectedDevice);
    }
    mergeDeviceInfo(connectedDevice);

    VitalLog.i("BluetoothConnectListener#onConnected(" + macAddress + ")");
    if (connectListener != null) connectListener.onConnected(device);
  }

  @Override
  public void onDisconnected(String macAddress, boolean isByUser) {
    VitalLog.i("BluetoothConnectListener#onDisconnected(mac = " + macAddress + ", isForce = " + isByUser + ")");
    if (isByUser) {
      // 如果判断是蓝牙主动断开,则不再尝试自动连接
      removeAutoConnect(device);
    }
    // Teardown runs before the listener is told, so the listener already sees deviceReady false
    // and no protocol.
    disposeConnection();
    if (connectListener != null) connectListener.onDisconnected(device,isByUser);
  }

  @Override
  public void onConnecting(String macAddress) {
    if (connectListener != null) connectListener.onConnecting(device);
  }

  @Override
  public void onDisConnecting(String macAddress, boolean isByUser) {
    if (connectListener != null) connectListener.onDisConnecting(device,isByUser);
  }

  @Override
  public void onStart(String macAddress) {
    if (connectListener != null) connectListener.onStart(device);
  }

  @Override
  public void onError(String macAddress, int errorCode, String msg) {
    VitalLog.i("BluetoothConnectListener#onError(code = " + errorCode + ", msg = " + msg + ")");
    // Any link error ends the session like a disconnect does, but the auto-connect registration is
    // kept because removeAutoConnect is not called here.
    disposeConnection();

    if (connectListener != null) connectListener.onError(device, errorCode, msg);
  }

  @Override
  public void onServiceReady(String macAddress) {
    VitalLog.i("BluetoothConnectListener#onServiceReady()");

    if (connectListener != null) connectListener.onServiceReady(device);

    // Starts the setup chain; the listener's onDeviceReady comes only at its end, through
    // scheduleSetup and markDeviceReady.
    readRssiAndExtras(connectListener, connectOptions);
  }

  @Override
  public void onTryScanning(String macAddress) {
    if (connectListener != null) connectListener.onTryRescanning(device);
  }

  @Override
  public void onTryReconnect(String macAddress) {
    if (connectListener != null) connectListener.onTryReconnect(device);
  }

  @Override
  public void onRetryConnect(
      String macAddress, int retry, int currentCount, long timeOut) {
    if (connectListener != null)
      connectListener.onRetryConnect(device, retry, currentCount, timeOut);
  }

  @Subscribe
  public void onRawBytesEvent(RawBytesEvent bytesEvent) {
    // Events are posted for all masters; only one whose device equals this.device is handled. A
    // null device or a null list throws instead of being ignored, and frames are fed to
    // handleRawBytes directly, in list order, not through eventSubject.
    Objects.requireNonNull(bytesEvent.device);
    if (!device.equals(bytesEvent.device)) {
      // ignored;
      return;
    }

    Objects.requireNonNull(bytesEvent.rawBytes);
    if (bytesEvent.rawBytes.size() == 0) {
      VitalLog.e("error bytesEvent data !!!");
      return;
    }

    for (byte[] data : bytesEvent.rawBytes) {
      handleRawBytes(data);
    }
  }

  @Subscribe
  public void onInitProfileEvent(ProfileEvent profileEvent) {
    // When no protocol exists yet the profile is only kept in the field.
    if (!device.equals(profileEvent.device)) {
      return;
    }
    profile = profileEvent.profile;
    if (protocol != null) {
      protocol.setProfile(profile);
    }
  }

  @Override
  public void onCharacteristicChanged(CharacteristicChangedEvent characteristicChangedEvent) {
    // Only queues the event; parsing happens on the io worker set up in the constructor.
    eventSubject.onNext(characteristicChangedEvent);
  }

  /**
   * Both arguments are kept in fields because onServiceReady reads them to run setup, and
   * markDeviceReady reads connectOptions to decide on auto-connect.
   */
  public void connect(BleConnectOptions options, BluetoothConnectListener connectListener) {
    connectOptions = options;
    this.connectListener = connectListener;
    bleManager.connect(device.getId(), options, this);
  }

  public void setDataListener(DataReceiveListener listener) {
    this.dataListener = listener;
  }

  public void setSampleDataListener(SampleDataReceiveListener listener) {
    this.sampleDataListener = listener;
  }

  /**
   * The command is bound to this master's dispatcher before queuing; the dispatcher's current
   * command is what handleRawBytes pairs with each incoming frame.
   */
  public void executeCommand(RealCommand command) {
    command.setDispatcher(dispatcher);
    dispatcher.enqueue(command);
  }

  // 释放连接
  public void releaseConnection() {
    // Uses disconnectQuietly, unlike disconnect(); the setup steps call this on failure and then
    // report onError themselves. A null device or a blank id does nothing.
    if (device == null || !StringUtils.isNotBlank(device.getId())) {
      return;
    }

    bleManager.disconnectQuietly(device.getId());
  }

  public void clearDataListener() {
    dataListener = null;
  }

  public void clearSampleDataListener() {
    sampleDataListener = null;
  }

  public void disconnect() {
    if (device == null || !StringUtils.isNotBlank(device.getId())) {
      return;
    }

    bleManager.disconnect(device.getId());
  }

  private static void logError(Throwable throwable) throws Exception {
    VitalLog.e(throwable);
  }

  public void handleCharacteristic(CharacteristicChangedEvent e) throws Exception {
    handleRawBytes(e.data);
  }

  /**
   * Null or empty frames are dropped, as are frames arriving before createProtocol or after
   * disposeConnection. Each handled frame goes to the protocol with the current command.
   */
  public void handleRawBytes(byte[] data) {
    if (data == null || data.length == 0) {
      return;
    }
    // Read once into a local so that disposeConnection nulling the field between the check and the
    // call cannot cause a NullPointerException.
    BleDataHandler currentProtocol = protocol;
    if (currentProtocol == null) {
      return;
    }
    currentProtocol.handleData(this, dispatcher.getCurrentCommand(), data);
  }

  /**
   * Only a non-empty name and an rssi other than -100 overwrite this.device; its other fields stay
   * as they were.
   */
  private void mergeDeviceInfo(Device receivedDevice) {
    if (receivedDevice == null) {
      return;
    }
    if (!StringUtils.isEmpty(receivedDevice.getName())) {
      device.setName(receivedDevice.getName());
    }
    if (receivedDevice.getRssi() != -100) {
      device.setRssi(receivedDevice.getRssi());
    }
  }

  /**
   * Enables notification for this Device.
   *
   * @param listener This Callback is invoked when notification has been enabled/disabled.
   */
  public void enableNotification(NotifyChangeListener listener) {
    // Targets DATA_SERVICE_UUID with DATA_WRITE_UUID and passes postMainThread as true.
    enableDefaultNotification(listener, true);
  }

  public void enableDefaultNotification(NotifyChangeListener listener, boolean postMainThread) {
    enableCharNotification(
        listener, BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_WRITE_UUID, postMainThread);
  }

  /**
   * postMainThread is passed on to the manager; this wrapper logs every outcome. listener must be
   * non-null.
   */
  public void enableCharNotification(
      NotifyChangeListener listener,
      UUID serviceUUID,
      UUID charUUID,
      boolean postMainThread) {
    bleManager.openNotify(
        device.getId(),
        serviceUUID,
        charUUID,
        new NotifyChangeListener() {
          @Override
          public void onComplete(boolean success) {
            VitalLog.w("enableNotification onComplete: " + success);
            listener.onComplete(success);
          }

          @Override
          public void onError(final int errorCode, final String message) {
            VitalLog.w("enableNotification onError(code = " + errorCode + ", msg = " + message + ")");
            listener.onError(errorCode, message);
          }

          @Override
          public void onStart() {
            listener.onStart();
          }
        },
        postMainThread);
  }

  /**
   * Disables notification for this Device.
   *
   * @param callback This Callback is invoked when notification has been disabled.
   */
  public void disableNotification(Callback callback) {
    disableDefaultNotification(callback, true);
  }

  public void disableDefaultNotification(Callback callback, boolean postMainThread) {
    disableCharNotification(
        callback, BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_WRITE_UUID, postMainThread);
  }

  public void disableCharNotification(
      Callback callback,
      UUID serviceUUID,
      UUID charUUID,
      boolean postMainThread) {
    bleManager.closeNotify(
        device.getId(),
        serviceUUID,
        charUUID,
        new NotifyChangeListener() {
          @Override
          public void onComplete(boolean success) {
            VitalLog.w("disableNotification onComplete(null)");
            // Whatever the success flag, the callback receives onComplete(null).
            callback.onComplete(null);
          }

          @Override
          public void onError(final int errorCode, final String message) {
            VitalLog.w("disableNotification onError(code = " + errorCode + ", msg = " + message + ")");
            callback.onError(errorCode, message);
          }

          @Override
          public void onStart() {
            callback.onStart();
          }
        },
        postMainThread);
  }

  /**
   * 停止连接设备后销毁
   *
   */
  public void disposeConnection() {
    // deviceReady drops first, so isDeviceReady turns false before any other teardown step.
    deviceReady = false;
    bleManager.disconnectQuietly(this.device.getId());
    bleManager.removeCharacteristicListener(this.device.getId());

    // Pending commands are cancelled here, before dispatcher.destroy runs further down.
    dispatcher.postCancelAll();
    // 从deviceHub内连接池中删除设备
    connector.forgetMaster(this.device);
    // From here handleRawBytes drops every frame until createProtocol runs again.
    if (protocol != null) {
      protocol.destroy();
      protocol = null;
    }

    clearDataListener();
    clearSampleDataListener();
    dispatcher.destroy();

    // Guarded because disposeConnection can run more than once, from onError and from
    // onDisconnected.
    if (EventBusHelper.getDefault().isRegistered(this)) {
      EventBusHelper.unregister(this);
    }
  }

  public void requestMtu(int mtuSize, Callback callback, boolean showLog) {
    bleManager.requestMtu(
        device.getId(),
        mtuSize,
        new MtuRequest.MtuListener() {
          @Override
          public void onStart() {
            callback.onStart();
          }

          @Override
          public void onComplete(int mtu, int status) {
            if (showLog)
              VitalLog.i("requestMtu onComplete(mtu = " + mtu + ", status = " + status + ")");
            // The result map holds only "mtu", boxed as an Integer.
            Map<String, Object> datas = new HashMap<>();
            datas.put("mtu", mtu);
            callback.onComplete(datas);
          }

          @Override
          public void onError(final int errorCode, final String message) {
            if (showLog)
              VitalLog.w("readRemoteRssi onError(code = " + errorCode + ", msg = " + message + ")");
            callback.onError(errorCode, message);
          }
        },
        showLog);
  }

  public void readRssi(Callback callback) {
    readRssiWithLog(callback, true);
  }

  public void readRssiWithLog(Callback callback, boolean showLog) {
    bleManager.readRemoteRssi(
        device.getId(),
        new ReadRemoteRssi.ReadRssiListener() {
          @Override
          public void onStart() {
            callback.onStart();
          }

          @Override
          public void onComplete(int rssi, int status) {
            if (showLog)
              VitalLog.i("readRemoteRssi onComplete(rssi = " + rssi + ", status = " + status + ")");
            // The result map holds only "rssi", boxed as an Integer, which readRssiAndExtras
            // checks with instanceof.
            Map<String, Object> datas = new HashMap<>();
            datas.put("rssi", rssi);
            callback.onComplete(datas);
          }

          @Override
          public void onError(final int errorCode, final String message) {
            if (showLog)
              VitalLog.w("readRemoteRssi onError(code = " + errorCode + ", msg = " + message + ")");
            callback.onError(errorCode, message);
          }
        },
        showLog);
  }

  private void setUpProtocol(BluetoothConnectListener connectListener, BleConnectOptions options) {

    // Runs from initDevice after the version read, and again after the MTU exchange for VV330_1;
    // on that second pass createProtocol keeps the existing instance and only the listener
    // registration and reset repeat.
    bleManager.addCharacteristicListener(device.getId(), this);

    // 创建不同类型设备的协议
    createProtocol();

    if (protocol != null) {
      protocol.reset();
    }
  }

  public void disconnect(BluetoothConnectListener connectListener) {
    if (device == null || !StringUtils.isNotBlank(device.getId())) {
      return;
    }

    // Unlike disconnect(), the outcome is reported through a DeviceConnectListener built from this
    // device and the given listener.
    bleManager.disconnect(device.getId(), new DeviceConnectListener(device, connectListener));
  }

  private void requestMtuThenSetup(BluetoothConnectListener connectListener, BleConnectOptions options) {
    // Asks for 512 + 5 = 517 bytes without logging. Error 3209 is handled like success and setup
    // goes on; any other error releases the link and reports onError.
    requestMtu(
        512 + 5,
        new Callback() {
          @Override
          public void onComplete(Map<String, Object> data) {
            setUpProtocol(connectListener, options);
            enableNotifyAndContinue(connectListener, options);
          }

          @Override
          public void onError(int errorCode, String message) {
            if (errorCode == 3209) {
              VitalLog.w("not support requestMtu request, mtu set to 23");
              setUpProtocol(connectListener, options);
              enableNotifyAndContinue(connectListener, options);
            } else {
              releaseConnection();
              if (connectListener != null) {
                connectListener.onError(device, errorCode, message);
              }
            }
          }
        },
        false);
  }

  /**
   * Enable Notification
   *
   * @param connectListener listener
   * @param options options
   */
  public void enableNotifyAndContinue(BluetoothConnectListener connectListener, BleConnectOptions options) {
    // Any onComplete, whatever its flag, announces onEnableNotify and moves on to the
    // serial-number read; a notification error ends setup.
    enableNotification(
        new NotifyChangeListener() {
          @Override
          public void onComplete(boolean success) {
            if (connectListener != null) connectListener.onEnableNotify(device);
            VitalLog.i("BluetoothConnectListener#onEnableNotify()");
            continueSetup(connectListener, options);
          }

          @Override
          public void onError(int errorCode, String message) {
            releaseConnection();
            if (connectListener != null) {
              connectListener.onError(device, errorCode, message);
            }
          }
        });
  }

  public void continueSetup(BluetoothConnectListener connectListener, BleConnectOptions options) {
    readSerialNumber(connectListener, options);
  }

  public void readSerialNumber(BluetoothConnectListener connectListener, BleConnectOptions options) {
    // Command 1015 replies with the serial under "sn". The chain moves to prepareDevice only for a
    // non-empty sn, after passing it and the hardware version to the protocol, which exists by now
    // because setUpProtocol ran in readVersions.
    CommandRequest request =
        new CommandRequest.Builder().setType(1015).build();

    RealCommand command =
        commandFactory.createCommand(
            device,
            request,
            new Callback() {
              @Override
              public void onComplete(Map<String, Object> data) {
                String sn = (String) data.get("sn");
                if (!StringUtils.isEmpty(sn)) {
                  device.setSn(sn);
                  protocol.setParameter(device.getSn(), DeviceInfoUtils.getHwVersion(device));
                  prepareDevice(connectListener, options);
                }
              }

              @Override
              public void onError(int errorCode, String message) {
                releaseConnection();
                if (connectListener != null)
                  connectListener.onError(device, errorCode, message);
              }
            });
    VitalClient.getInstance().execute(command);
  }

  public void prepareDevice(BluetoothConnectListener connectListener, BleConnectOptions options) {
    // Command 1005 only has to complete; its result map is not read before readPatchStatus.
    CommandRequest request =
        new CommandRequest.Builder().setType(1005).build();

    RealCommand command =
        commandFactory.createCommand(
            device,
            request,
            new Callback() {
              @Override
              public void onComplete(Map<String, Object> data) {
                readPatchStatus(connectListener, options);
              }

              @Override
              public void onError(int errorCode, String message) {
                releaseConnection();
                if (connectListener != null)
                  connectListener.onError(device, errorCode, message);
              }
            });
    VitalClient.getInstance().execute(command);
  }

  public void createProtocol() {
    // An existing protocol is kept. VV310 devices get DefaultBleManager and every other model gets
    // VV330BleManager, both reporting through forwardingListener.
    if (protocol == null) {
      if (DeviceInfoUtils.isVV310(device)) {
        protocol = new DefaultBleManager(this, device, forwardingListener);
      } else {
        protocol = new VV330BleManager(this, device, forwardingListener);
      }
    }
  }

  public void readRssiAndExtras(BluetoothConnectListener connectListener, BleConnectOptions options) {

    readRssi(
        new Callback() {
          @Override
          public void onComplete(Map<String, Object> data) {
            // An RSSI failure is not fatal: both outcomes go on to readDeviceExtras, and only an
            // Integer rssi updates the device.
            if (data.get("rssi") != null
                && data.get("rssi") instanceof Integer) {
              Integer rssi = (Integer) data.get("rssi");
              device.setRssi(rssi);
            }
            readDeviceExtras(connectListener, options);
          }

          @Override
          public void onError(int errorCode, String message) {
            readDeviceExtras(connectListener, options);
          }
        });
  }

  public void readDeviceExtras(BluetoothConnectListener connectListener, BleConnectOptions options) {
    CommandRequest request =
        new CommandRequest.Builder().setType(1018).build();

    RealCommand command =
        commandFactory.createCommand(
            device,
            request,
            new Callback() {
              @Override
              public void onComplete(Map<String, Object> data) {
                // extras keeps insertion order through LinkedHashMap. accSamplingFrequency is left
                // out when the reported model is VV330_1, and the finished map goes to
                // device.setExtras before the version read starts.
                Map<String, Object> dataMap = new HashMap<>(data);
                Map<String, Object> extras = new LinkedHashMap<>();
                extras.put("model", DeviceInfoUtils.getModel(dataMap));
                extras.put(
                    "ecgSamplingFrequency",
                    DeviceInfoUtils.getSamplingFrequency(dataMap));
                extras.put("magnification", DeviceInfoUtils.getMagnification(dataMap));
                extras.put("encryption", DeviceInfoUtils.isEncryption(dataMap));
                extras.put("manufacturer", DeviceInfoUtils.getManufacturer(dataMap));
                extras.put("hasHR", DeviceInfoUtils.hasHR(dataMap));

                if (!DeviceInfoUtils.isVV330_1(DeviceInfoUtils.getModel(dataMap))) {
                  extras.put(
                      "accSamplingFrequency",
                      DeviceInfoUtils.getAccSamplingFrequency(dataMap));
                }
                extras.put(
                    "accSamplingAccuracy",
                    DeviceInfoUtils.getAccSamplingAccuracy(dataMap));
                // set device extra
                device.setExtras(extras);

                // 获取版本
                readVersions(connectListener, options);
              }

              @Override
              public void onError(int errorCode, String message) {
                releaseConnection();
                if (connectListener != null) {
                  connectListener.onError(device, errorCode, message);
                }
              }
            });
    VitalClient.getInstance().execute(command);
  }

  public void readVersions(BluetoothConnectListener connectListener, BleConnectOptions options) {
    CommandRequest request =
        new CommandRequest.Builder().setType(1016).build();

    RealCommand command =
        commandFactory.createCommand(
            device,
            request,
            new Callback() {
              @Override
              public void onComplete(Map<String, Object> data) {
                // Both version strings are stored before the model checks below use them.
                String fwVersion = (String) data.get("fwVersion");
                String hwVersion = (String) data.get("hwVersion");
                DeviceInfoUtils.setFwVersion(device, fwVersion);
                DeviceInfoUtils.setHwVersion(device, hwVersion);

                // Both bounds are exclusive: compareVersion must rank fwVersion above 1.0.9.0001
                // and below 1.0.9.0016 for the device to become VVBP, so a version equal to either
                // bound keeps its model.
                if (!StringUtils.isEmpty(fwVersion)
                    && VersionUtils.compareVersion(fwVersion, "1.0.9.0001") > 0
                    && VersionUtils.compareVersion(fwVersion, "1.0.9.0016") < 0) {
                  device.setModel(DeviceModel.VVBP);
                }

                // Protocol setup comes after the versions are stored because createProtocol picks
                // the handler by model. VV330_1 then negotiates the MTU first and runs
                // setUpProtocol again on that path; other models go straight to notifications.
                DeviceMaster.initDevice(DeviceMaster.this, connectListener, options);
                if (DeviceInfoUtils.getModel(device.getDeviceInfo()) == DeviceModel.VV330_1) {
                  requestMtuThenSetup(connectListener, options);
                } else {
                  enableNotifyAndContinue(connectListener, options);
                }
              }

              @Override
              public void onError(int errorCode, String message) {
                releaseConnection();
                if (connectListener != null) {
                  connectListener.onError(device, errorCode, message);
                }
              }
            });
    VitalClient.getInstance().execute(command);
  }

  public void readPatchStatus(BluetoothConnectListener connectListener, BleConnectOptions options) {

    // Command 1017; PatchStatusCallback takes the next step, possibly starting sampling before
    // runDeviceModelFlow.
    CommandRequest request =
        new CommandRequest.Builder().setType(1017).build();

    RealCommand command =
        commandFactory.createCommand(
            device, request, new PatchStatusCallback(DeviceMaster.this, connectListener, options));
    VitalClient.getInstance().execute(command);
  }

  public void sendBaselineConfig(
      PatchStatusInfo info, BluetoothConnectListener connectListener, BleConnectOptions options) {
    // Command 2003, sent only for VV330 with baseLineAlgoOpen null or true. On success the
    // protocol's enabled flag is switched off; on failure it follows baseLineAlgoOpen, with null
    // counting as true.
    CommandRequest request =
        new CommandRequest.Builder().setType(2003).build();
    RealCommand command =
        commandFactory.createCommand(
            device,
            request,
            new Callback() {
              @Override
              public void onComplete(Map<String, Object> map) {
                protocol.setEnabled(false);
                syncTimeAndStart(info, connectListener, options);
              }

              @Override
              public void onError(int errorCode, String message) {
                protocol.setEnabled(
                    info.baseLineAlgoOpen == null ? true : info.baseLineAlgoOpen.booleanValue());
                // 无论是否成功，最后都开始启动同步时钟的流程
                syncTimeAndStart(info, connectListener, options);
              }
            });
    VitalClient.getInstance().execute(command);
  }

  public void syncTimeAndStart(PatchStatusInfo info, BluetoothConnectListener connectListener, BleConnectOptions options) {
    // Taken before the command is built, so the fallback clockTime equals the "time" parameter
    // sent to the device.
    final long startTime = System.currentTimeMillis();
    BatteryInfo.ChargeStatus chargeStatus = info.getBatteryInfo().getStatus();
    // charging counts any status other than NOT_INCHARGING.
    ConnectFactors factors = new ConnectFactors();
    factors
        .setForceClockSync(VitalClient.getInstance().getBuilder().isAllowForceClockSyncOnceConnected())
        .setLeadOn(info.isLeadOn())
        .setSampling(info.isSampling())
        .setCharging(!chargeStatus.equals(BatteryInfo.ChargeStatus.NOT_INCHARGING));

    VitalLog.i(
        "DeviceMaster",
        LogCommon.getPrefix(device) + ", ConnectProcess: Factor = " + GSON.toJson(factors));

    // With nothing calling for the clock command, clockTime is the local start time and readiness
    // is scheduled at once.
    if (!factors.needsSetup()) {
      clockTime = startTime;
      scheduleSetup(connectListener, options);
      return;
    }

    // 修改设备时钟
    CommandRequest request =
        new CommandRequest.Builder()
            .setType(1006)
            .addParam("time", startTime)
            .build();
    RealCommand command =
        commandFactory.createCommand(
            device,
            request,
            new Callback() {
              @Override
              public void onComplete(Map<String, Object> data) {
                // A Long under "time" in the reply takes priority over startTime.
                if (data != null
                    && data.get("time") != null
                    && data.get("time") instanceof Long) {
                  clockTime = (Long) data.get("time");
                } else {
                  // set device clockTime
                  clockTime = startTime;
                }
                scheduleSetup(connectListener, options);
              }

              @Override
              public void onError(int errorCode, String message) {
                // For a VV330_1 device, error 4028 is tolerated and the local startTime is used;
                // any other error, or the same code on another model, ends the connection.
                if (device.getModel() == DeviceModel.VV330_1
                    && errorCode == 4028) {
                  clockTime = startTime;
                  scheduleSetup(connectListener, options);
                } else {
                  releaseConnection();
                  if (connectListener != null)
                    connectListener.onError(device, errorCode, message);
                }
              }
            });
    VitalClient.getInstance().execute(command);
  }

  public void scheduleSetup(BluetoothConnectListener connectListener, BleConnectOptions options) {
    // The protocol receives clockTime before either delayed step runs. Readiness follows on the
    // main looper after 500 ms and the sampling window after 1000 ms.
    protocol.setDelay(clockTime);

    mainHandler.postDelayed(() -> markDeviceReady(connectListener), 500);

    mainHandler.postDelayed(
        () -> {
          applySamplingBaseline();
        },
        1000);
  }

  /**
   * Auto-connect is registered before deviceReady flips and before onDeviceReady. It reads the
   * connectOptions field set in connect(), not an argument.
   */
  public void markDeviceReady(BluetoothConnectListener connectListener) {
    // 检查是否需要开启自动连接
    autoConnectIfEnabled(device, connectOptions);

    this.deviceReady = true;
    VitalLog.i("BluetoothConnectListener#onDeviceReady()");

    if (connectListener != null) connectListener.onDeviceReady(device);
  }

  /**
   * VV310 devices are left alone. For others the first setWindow argument is 1 only when
   * AbsProtocol.isParseFinished is false and the firmware ranks above 1.4.0.0006, so firmware
   * 1.4.0.0006 itself always gives 0; the other arguments are fixed at 3000 and 0. Called from
   * scheduleSetup and on every lead-on event.
   */
  public void applySamplingBaseline() {
    if (!DeviceInfoUtils.isVV310(device)) {
      boolean isLeadOn = !AbsProtocol.isParseFinished(device);
      if (VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "1.4.0.0006") <= 0) {
        isLeadOn = false;
      }
      if (protocol != null) {
        protocol.setWindow(isLeadOn ? 1 : 0, 3000, 0);
      }
    }
  }

  public void autoConnectIfEnabled(Device device, BleConnectOptions options) {
    // options must be non-null; autoConnector is only touched when auto-connect is enabled.
    if (!options.isAutoConnect()) {
      return;
    }
    autoConnector.addDevice(device);
  }

  /**
   * Reached on user-initiated disconnects; autoConnector must already be set.
   */
  public void removeAutoConnect(Device device) {
    autoConnector.removeDevice(device);
  }

  /**
   * Sets the protocol's enabled flag per model, then runs clock sync. VV310 follows
   * baseLineAlgoOpen (null means true) and VV330_1 always disables it. VV330 with the flag null or
   * true first sends the 2003 baseline config, whose callback then sets the flag. VV330_1 is
   * tested before VV330.
   */
  private void dispatchByModel(
      PatchStatusInfo info, BluetoothConnectListener connectListener, BleConnectOptions options) {

    if (DeviceInfoUtils.isVV310(device)) {
      this.protocol.setEnabled(
          info.baseLineAlgoOpen == null ? true : info.baseLineAlgoOpen.booleanValue());
      syncTimeAndStart(info, connectListener, options);
    } else if (DeviceInfoUtils.isVV330_1(device)) {
      this.protocol.setEnabled(false);
      syncTimeAndStart(info, connectListener, options);
    } else if (DeviceInfoUtils.isVV330(device)) {
      if (info.baseLineAlgoOpen == null || info.baseLineAlgoOpen) {
        sendBaselineConfig(info, connectListener, options);
        return;
      }
      // 关闭基线算法
      this.protocol.setEnabled(false);
      syncTimeAndStart(info, connectListener, options);
    }
  }

  /**
   * initDevice, requestMtuStep and runDeviceModelFlow only forward to private steps, giving other
   * classes a way into the setup chain; PatchStatusCallback and SamplingStartCallback use
   * runDeviceModelFlow.
   */
  public static void initDevice(
      DeviceMaster master,
      BluetoothConnectListener connectListener,
      BleConnectOptions options) {
    master.setUpProtocol(connectListener, options);
  }

  public static void requestMtuStep(
      DeviceMaster master,
      BluetoothConnectListener connectListener,
      BleConnectOptions options) {
    master.requestMtuThenSetup(connectListener, options);
  }

  public static void runDeviceModelFlow(
      DeviceMaster master,
      PatchStatusInfo info,
      BluetoothConnectListener connectListener,
      BleConnectOptions options) {
    master.dispatchByModel(info, connectListener, options);
  }

  /**
   * Every registered master receives the post; only the one whose device equals the given device
   * stores the profile.
   */
  public static void postProfileEvent(Device device, Profile profile) {
    final ProfileEvent profileEvent = new ProfileEvent();
    profileEvent.device = device;
    profileEvent.profile = profile;
    EventBusHelper.getDefault().post(profileEvent);
  }

  public static class CharacteristicEvent {
    public BluetoothDevice bluetoothDevice;
    public BluetoothGattCharacteristic characteristic;
    public byte[] data;
  }

  public static class ProfileEvent {
    public Device device;
    public Profile profile;
  }

  /**
   * Consumed by onRawBytesEvent: device and rawBytes must be non-null, and an empty list is logged
   * as an error and skipped.
   */
  public static class RawBytesEvent {
    public Device device;
    public List<byte[]> rawBytes;
  }

  /**
   * Serialized to JSON for the connect log; needsSetup then decides whether the 1006 clock command
   * runs.
   */
  public static class ConnectFactors {
    // 强制校准时钟
    public boolean forceClockSync;
    public boolean charging;
    public boolean leadOn;
    public boolean sampling;

    public ConnectFactors setCharging(boolean charging) {
      this.charging = charging;
      return this;
    }

    public ConnectFactors setLeadOn(boolean leadOn) {
      this.leadOn = leadOn;
      return this;
    }

    public ConnectFactors setSampling(boolean sampling) {
      this.sampling = sampling;
      return this;
    }

    public ConnectFactors setForceClockSync(boolean forceClockSync) {
      this.forceClockSync = forceClockSync;
      return this;
    }

    public boolean needsSetup() {
      // Any single factor is enough. For example, force false, leadOn true, sampling true and
      // charging false gives false and skips the clock command, while a charging device with the
      // other three the same gives true.
      return forceClockSync || !leadOn || !sampling || charging;
    }
  }
}
