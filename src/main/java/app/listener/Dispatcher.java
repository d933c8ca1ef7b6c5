/*
 * Holds one registry of listeners per listener interface and the main-thread handler that the
 * notifier classes post to. addListener and removeListener both go through listsOf, which picks
 * the lists by the interfaces an object implements, so an object implementing several interfaces
 * is kept in several lists at once. Notifiers read the lists through the getters inside Runnables
 * given to post, so delivery happens on the main thread.
 */
package app.listener;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the app.listener listeners and the thread the notifiers deliver on (the main
 * looper). A listener is registered under every listener interface it implements.
 */
public class Dispatcher {

    /**
     * Created eagerly when the class loads, so every caller shares one registry and one handler.
     */
    private static final Dispatcher INSTANCE = new Dispatcher();

    /**
     * Bound to the main looper, so posted work runs on the main thread whichever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write lists let notifiers iterate on the main thread while other threads add or
     * remove, without ConcurrentModificationException; each iteration sees the list as it was when
     * the loop began.
     */
    private final List<ConfigNotifier.ConfigListener> configListeners = new CopyOnWriteArrayList<>();
    private final List<ConnectionNotifier.ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<DataNotifier.DataListener> dataListeners = new CopyOnWriteArrayList<>();
    private final List<OperationNotifier.OperationListener> operationListeners = new CopyOnWriteArrayList<>();
    private final List<ProtocolNotifier.ProtocolListener> protocolListeners = new CopyOnWriteArrayList<>();
    private final List<RecordNotifier.RecordListener> recordListeners = new CopyOnWriteArrayList<>();
    private final List<ReminderNotifier.ReminderListener> reminderListeners = new CopyOnWriteArrayList<>();
    private final List<ScanNotifier.ScanListener> scanListeners = new CopyOnWriteArrayList<>();
    private final List<ScheduleNotifier.ScheduleListener> scheduleListeners = new CopyOnWriteArrayList<>();
    private final List<SensorDataNotifier.SensorDataListener> sensorDataListeners = new CopyOnWriteArrayList<>();
    private final List<SettingNotifier.SettingListener> settingListeners = new CopyOnWriteArrayList<>();
    private final List<SyncNotifier.SyncListener> syncListeners = new CopyOnWriteArrayList<>();
    private final List<WeatherNotifier.WeatherListener> weatherListeners = new CopyOnWriteArrayList<>();
    private final List<CameraControl.CameraControlListener> cameraListeners = new CopyOnWriteArrayList<>();
    private final List<MediaControl.MediaControlListener> mediaControlListeners = new CopyOnWriteArrayList<>();
    private final List<SettingStore.SettingStoreListener> settingStoreListeners = new CopyOnWriteArrayList<>();

    /**
     * Private so the shared instance is the only one.
     */
    private Dispatcher() {
    }

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the runnable and returns at once; runnables posted from one thread run in the order
     * posted.
     */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Returns every list whose interface the object implements, so a listener implementing both
     * CameraControlListener and MediaControlListener gets two lists; an object implementing none
     * gets an empty list, making add and remove do nothing for it.
     */
    private List<List<?>> listsOf(Object listener) {
        List<List<?>> lists = new ArrayList<>();
        if (listener instanceof ConfigNotifier.ConfigListener) lists.add(configListeners);
        if (listener instanceof ConnectionNotifier.ConnectionListener) lists.add(connectionListeners);
        if (listener instanceof DataNotifier.DataListener) lists.add(dataListeners);
        if (listener instanceof OperationNotifier.OperationListener) lists.add(operationListeners);
        if (listener instanceof ProtocolNotifier.ProtocolListener) lists.add(protocolListeners);
        if (listener instanceof RecordNotifier.RecordListener) lists.add(recordListeners);
        if (listener instanceof ReminderNotifier.ReminderListener) lists.add(reminderListeners);
        if (listener instanceof ScanNotifier.ScanListener) lists.add(scanListeners);
        if (listener instanceof ScheduleNotifier.ScheduleListener) lists.add(scheduleListeners);
        if (listener instanceof SensorDataNotifier.SensorDataListener) lists.add(sensorDataListeners);
        if (listener instanceof SettingNotifier.SettingListener) lists.add(settingListeners);
        if (listener instanceof SyncNotifier.SyncListener) lists.add(syncListeners);
        if (listener instanceof WeatherNotifier.WeatherListener) lists.add(weatherListeners);
        if (listener instanceof CameraControl.CameraControlListener) lists.add(cameraListeners);
        if (listener instanceof MediaControl.MediaControlListener) lists.add(mediaControlListeners);
        if (listener instanceof SettingStore.SettingStoreListener) lists.add(settingStoreListeners);
        return lists;
    }

    /**
     * Adds the listener once to each list of an interface it implements; other objects are
     * ignored.
     */
    @SuppressWarnings("unchecked")
    public void addListener(Object listener) {
        for (List<?> list : listsOf(listener)) {
            // The contains check keeps a second add of the same listener from giving it duplicate
            // callbacks.
            if (!list.contains(listener)) {
                ((List<Object>) list).add(listener);
            }
        }
    }

    public void removeListener(Object listener) {
        for (List<?> list : listsOf(listener)) {
            // Removing an object that is not in a list leaves that list unchanged.
            list.remove(listener);
        }
    }

    /**
     * Each getter returns the live list itself, so a change made through it changes the registry.
     */
    public List<ConfigNotifier.ConfigListener> getConfigListeners() {
        return configListeners;
    }

    public List<ConnectionNotifier.ConnectionListener> getConnectionListeners() {
        return connectionListeners;
    }

    public List<DataNotifier.DataListener> getDataListeners() {
        return dataListeners;
    }

    public List<OperationNotifier.OperationListener> getOperationListeners() {
        return operationListeners;
    }

    public List<ProtocolNotifier.ProtocolListener> getProtocolListeners() {
        return protocolListeners;
    }

    public List<RecordNotifier.RecordListener> getRecordListeners() {
        return recordListeners;
    }

    public List<ReminderNotifier.ReminderListener> getReminderListeners() {
        return reminderListeners;
    }

    public List<ScanNotifier.ScanListener> getScanListeners() {
        return scanListeners;
    }

    public List<ScheduleNotifier.ScheduleListener> getScheduleListeners() {
        return scheduleListeners;
    }

    public List<SensorDataNotifier.SensorDataListener> getSensorDataListeners() {
        return sensorDataListeners;
    }

    public List<SettingNotifier.SettingListener> getSettingListeners() {
        return settingListeners;
    }

    public List<SyncNotifier.SyncListener> getSyncListeners() {
        return syncListeners;
    }

    public List<WeatherNotifier.WeatherListener> getWeatherListeners() {
        return weatherListeners;
    }

    /**
     * Read by CameraControl's notify methods inside their posted Runnables.
     */
    public List<CameraControl.CameraControlListener> getCameraListeners() {
        return cameraListeners;
    }

    /**
     * Read by MediaControl's notify methods inside their posted Runnables.
     */
    public List<MediaControl.MediaControlListener> getMediaControlListeners() {
        return mediaControlListeners;
    }

    public List<SettingStore.SettingStoreListener> getSettingStoreListeners() {
        return settingStoreListeners;
    }
}
