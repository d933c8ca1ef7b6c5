/*
 * Keeps a stored list of Bluetooth devices and one DeviceConnector per device id, driven from a
 * single background HandlerThread. Each public change updates the device table through
 * DatabaseManager first, then posts a message whose handling starts, stops or clears connectors on
 * that thread. A resume message rebuilds Device objects from every stored row and starts a
 * connector for each. getDevices, Bluetooth turning on and scheduleResume all queue that message.
 * start must run before any other call because it creates the thread and handler, and stop tears
 * both down along with every connector.
 */
package device.connection;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.event.BluetoothStateEvent;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.demo.repository.database.VitalDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectMonitor implements ConnectionMonitor, Handler.Callback, IdentityLogger {

    /**
     * Created anew by each start; its looper is shared with every DeviceConnector made by
     * getConnector.
     */
    private HandlerThread thread;
    private Handler handler;

    public static final String TAG = "ConnectMonitor";
    private DatabaseManager databaseManager;
    private static final int MSG_RESUME = 1;
    private static final int MSG_ADD = 2;
    private static final int MSG_REMOVE = 3;
    private static final int MSG_CLEAR = 4;
    /**
     * Volatile flag read by start and stop so repeated calls of either do nothing after the first.
     */
    private volatile boolean started;
    /**
     * Keyed by device id. The concurrent map lets getConnector run on caller threads while the
     * handler thread removes entries.
     */
    private Map<String, DeviceConnector> connectors;
    private final Context context;
    private BluetoothConnectListener connectListener;
    /**
     * Must be set before the first connector is built, since the DeviceConnector constructor calls
     * getOptions on it and a null strategy throws NullPointerException there.
     */
    private ConnectResumeStrategy resumeStrategy;

    public ConnectMonitor(Context context, DatabaseManager databaseManager) {
        this.context = context;
        this.databaseManager = databaseManager;
        this.connectors = new ConcurrentHashMap<>();
    }


    /**
     * Runs on the handler thread. Connectors that already exist are reused, so their start runs
     * again and queues an immediate resume rather than creating a duplicate.
     */
    private void startAllConnectors() {
        List<VitalDevice> vitalDevices = databaseManager.getDeviceDAO().queryAll();
        List<Device> devices = convertDevices(vitalDevices);
        for (Device device : devices) {
            getConnector(device).start();
        }
    }


    @Override
    public void addDevice(Device device) {
        // The row is written before the message is queued, so a resume pass that runs in between
        // already finds the device.
        databaseManager.getDeviceDAO().insert(new VitalDevice(device));
        Message msg = Message.obtain();
        msg.what = MSG_ADD;
        msg.obj = device;
        handler.sendMessage(msg);
    }

    @Override
    public void removeDevice(Device device) {
        // Deletes by id and then queues the connector's stop, so the device is not resumed again
        // at the next startup.
        databaseManager.getDeviceDAO().delete(device.getId());
        Message msg = Message.obtain();
        msg.what = MSG_REMOVE;
        msg.obj = device;
        handler.sendMessage(msg);

    }

    @Override
    public void clearDevices() {
        databaseManager.getDeviceDAO().deleteAll();
        Message msg = Message.obtain();
        msg.what = MSG_CLEAR;
        handler.sendMessage(msg);
    }

    @Override
    public List<Device> getDevices() {
        List<VitalDevice> vitalDevices = databaseManager.getDeviceDAO().queryAll();
        // Reading the list also queues an immediate resume of all stored devices, replacing any
        // resume still pending.
        scheduleResume(0);
        return convertDeviceList(vitalDevices);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RESUME: {
                startAllConnectors();
                break;
            }
            case MSG_ADD: {
                Device device = null;
                if (msg.obj instanceof Device) {
                    device = (Device) msg.obj;
                }
                if (device == null) {
                    return false;
                }
                getConnector(device).start();
                break;
            }

            case MSG_REMOVE: {
                Device device = null;
                if (msg.obj instanceof Device) {
                    device = (Device) msg.obj;
                }
                if (device == null) {
                    return false;
                }
                // Removing from the map before stopping means a later add of the same id builds a
                // fresh connector.
                DeviceConnector remove = connectors.remove(device.getId());
                if (remove != null) {
                    remove.stop();
                }
                break;
            }
            case MSG_CLEAR: {
                // Stops every connector but keeps them in the map. A later getConnector for the
                // same id returns the stopped instance, whose start restarts it.
                Collection<DeviceConnector> values = connectors.values();
                for (DeviceConnector value : values) {
                    value.stop();
                }
                break;
            }
            default:
                break;
        }
        // Returning false lets the Handler fall through to its own handleMessage, which a plain
        // Handler leaves empty.
        return false;
    }

    @Subscribe
    public void onBluetoothStateChange(BluetoothStateEvent event) {
        if (event.state == BluetoothAdapter.STATE_ON) {
            // Only STATE_ON reacts. Resume waits 200 ms, and repeated events within that gap merge
            // into one resume.
            scheduleResume(200);
        }
    }

    /**
     * Creates connectors lazily on the current thread. It needs start to have run, for the looper,
     * and a resume strategy.
     */
    public DeviceConnector getConnector(Device device) {
        DeviceConnector connector = connectors.get(device.getId());
        if (connector == null) {
            connector = new DeviceConnector(context, device, thread.getLooper(), resumeStrategy, connectListener);
            connectors.put(device.getId(), connector);
        }
        return connector;
    }

    @Override
    public void stop() {
        VitalLog.d(TAG, "stop connection monitor: started = " + started);
        if (started) {
            EventBusHelper.unregister(this);
            for (DeviceConnector value : connectors.values()) {
                value.stop();
            }
            // Clearing drops connectors bound to the looper that is about to quit, so a later
            // start builds new ones on the new thread.
            connectors.clear();
            handler.removeCallbacksAndMessages(null);
            thread.getLooper().quit();
            started = false;
        }
    }

    @Override
    public void start() {
        VitalLog.d(TAG, "start connection monitor: started = " + started);
        if (!started) {
            EventBusHelper.register(this);
            // A new thread is made on each start because a quit looper cannot be restarted.
            thread = new HandlerThread("ConnectionManager");
            thread.start();
            handler = new Handler(thread.getLooper(), this);
            started = true;
        }
    }


    private List<Device> convertDevices(List<VitalDevice> vitalDevices) {
        List<Device> devices = new ArrayList<>();
        for (VitalDevice d : vitalDevices) {
            Device result = new Device(d.getDeviceID(), d.getDeviceName(), d.getExtras());
            DeviceInfoUtils.initModel(result);
            devices.add(result);
        }

        return devices;
    }

    /**
     * Same conversion as convertDevices, except it returns an empty list early when
     * ListUtils.isEmpty reports the input empty.
     */
    private List<Device> convertDeviceList(List<VitalDevice> vitalDevices) {
        List<Device> devices = new ArrayList<>();

        if (ListUtils.isEmpty(vitalDevices)) {
            return devices;
        }

        for (int i=0; i<vitalDevices.size(); i++){
            Device result = new Device(vitalDevices.get(i).getDeviceID(), vitalDevices.get(i).getDeviceName(), vitalDevices.get(i).getExtras());
            DeviceInfoUtils.initModel(result);
            devices.add(result);
        }

        return devices;
    }

    public void setConnectListener(BluetoothConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setResumeStrategy(ConnectResumeStrategy resumeStrategy) {
        this.resumeStrategy = resumeStrategy;
    }

    /**
     * Removes only earlier pending resumes on this handler. It then queues a single resume.
     * Repeated calls collapse into one resume that runs after the last call's delay.
     */
    public void scheduleResume(long delay) {
        handler.removeMessages(MSG_RESUME);
        handler.sendEmptyMessageDelayed(MSG_RESUME, delay);
    }
}
