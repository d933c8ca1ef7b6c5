/*
 * Lets app code drive the BLE stack, GPS sync and the device cache through static calls, without
 * holding references to the subsystems. Almost every method passes its argument unchanged to one
 * static or singleton target and returns that target's result as is. The exceptions are the null
 * or empty guards in most save* methods, the log line in disconnect and the state reset in
 * restartLink. Each remove* method calls the same registry that its matching add* method uses, so
 * anything registered here can be detached here. Setup calls go to SdkManager through initWithApp,
 * initAll and initService.
 */
package app.ble;

import android.app.Application;

import app.ble.auth.permission.PermissionChecker;
import app.ble.auth.permission.PermissionType;
import app.ble.connect.BleConnection;
import app.ble.BleDevice;
import app.ble.control.DeviceController;
import app.ble.data.cache.DeviceCache;
import app.ble.data.cache.DeviceState;
import app.device.model.AppExchangeDataIngPara;
import app.device.model.AppExchangeDataPausePara;
import app.device.model.AppExchangeDataResumePara;
import app.device.model.AppExchangeDataStartPara;
import app.device.model.AppExchangeDataStopPara;
import app.device.model.BloodPressureAdjustPara;
import app.device.model.CalorieAndDistanceGoal;
import app.device.model.Alarm;
import app.ble.device.model.DeviceConfig;
import app.device.model.DeviceExchangeDataIngAppReplyPara;
import app.device.model.DeviceExchangeDataResumeAppReplyData;
import app.device.model.DeviceExchangeDataStartAppReplyData;
import app.device.model.DeviceNoticeAppExchangeDataPauseAppReplyData;
import app.device.model.DeviceNoticeAppExchangeDataResumeAppReplyData;
import app.ble.device.model.DisplayConfig;
import app.ble.device.model.FeatureConfig;
import app.device.model.HandWearMode;
import app.device.model.HeartRateInterval;
import app.device.model.HeartRateMeasureMode;
import app.device.model.IncomingCallInfo;
import app.device.model.LongSit;
import app.device.model.Menstrual;
import app.device.model.MenstrualRemind;
import app.device.model.NoticeStopAppReplyData;
import app.device.model.NotDisturbPara;
import app.device.model.PairStatus;
import app.device.model.QuickSportMode;
import app.device.model.RangePara;
import app.ble.device.model.ReminderConfig;
import app.device.model.ReplyResultCodes;
import app.ble.device.model.ScreenConfig;
import app.device.model.ShortCut;
import app.device.model.SleepMonitoringPara;
import app.device.model.SportModeSort;
import app.ble.device.model.SwitchConfig;
import app.device.model.SystemTime;
import app.device.model.TypedParaTwo;
import app.ble.device.model.UnitConfig;
import app.device.model.UpHandGesture;
import app.device.model.ValuePara;
import app.device.model.WeatherInfo;
import app.gps.GpsFacade;
import app.ble.listener.ActivityNotifier;
import app.ble.listener.CallNotifier;
import app.listener.CameraControl;
import app.listener.ConfigNotifier;
import app.listener.ConnectionNotifier;
import app.listener.DataNotifier;
import app.ble.listener.DeviceNotifier;
import app.ble.listener.HealthNotifier;
import app.ble.listener.ListenerManager;
import app.listener.MediaControl;
import app.listener.OperationNotifier;
import app.listener.ProtocolNotifier;
import app.listener.RecordNotifier;
import app.listener.ReminderNotifier;
import app.listener.ScanNotifier;
import app.listener.ScheduleNotifier;
import app.listener.SensorDataNotifier;
import app.listener.SettingNotifier;
import app.listener.SettingStore;
import app.ble.listener.SportNotifier;
import app.listener.SyncNotifier;
import app.ble.listener.UpgradeNotifier;
import app.ble.listener.VersionNotifier;
import app.ble.log.BleLog;
import app.ble.queue.QueueCallback;
import app.ble.queue.QueueManager;
import app.ble.queue.TaskDispatcher;
import app.ble.queue.TaskQueue;
import app.ble.queue.handler.HandlerCallbacks;
import app.ble.queue.handler.HandlerManager;
import app.ble.queue.handler.QueueHandler;
import app.ble.store.db.dao.DeviceFilter;
import app.ble.store.db.dao.FilterStore;
import app.ble.track.core.TrackListener;
import app.ble.track.core.TrackManager;
import app.ble.transfer.core.DataTransfer;
import app.ble.transfer.core.TransferCallback;
import app.ble.transfer.core.TransferListener;
import app.ble.transfer.event.TransferEventBus;
import app.ble.transfer.event.TransferEvents;
import app.data.gps.GpsConfig;
import app.data.gps.GpsRecord;
import app.data.gps.GpsSample;
import app.data.gps.GpsTrack;

import java.util.List;

/**
 * Static facade over the BLE stack that holds no state of its own. Each method forwards to one
 * subsystem: link and scan control go to DeviceController or BleConnection, listeners go to
 * ListenerManager or TransferEventBus, device models go to DeviceController.send, and the save*
 * model methods go to DeviceCache.save.
 */
public final class BleFacade {
    /**
     * Both readiness checks are answered by BleConnection, not DeviceController. isReady and
     * isActive are separate calls there, and this class does not combine them.
     */
    public static boolean isReady() {
        return BleConnection.isReady();
    }

    public static boolean isActive() {
        return BleConnection.isActive();
    }

    /**
     * Asks the PermissionChecker singleton for its overall answer; checkPermission further down
     * asks the same singleton about a single PermissionType.
     */
    public static boolean hasPermission() {
        return PermissionChecker.getInstance().hasPermission();
    }

    /**
     * Pairing, binding and enabled state all come from DeviceController, unlike isReady and
     * isActive, which come from BleConnection.
     */
    public static boolean isPaired() {
        return DeviceController.isPaired();
    }

    public static boolean isBound() {
        return DeviceController.isBound();
    }

    public static boolean isEnabled() {
        return DeviceController.isEnabled();
    }

    /**
     * startScan and stopScan go to DeviceController, and scanAll and cancelScan further down are
     * separate DeviceController entry points. scanGuarded in BleGate scans through ScanHelper
     * instead.
     */
    public static void stopScan() {
        DeviceController.stopScan();
    }

    public static void startScan() {
        DeviceController.startScan();
    }

    /**
     * The link lifecycle calls (reset, pause, resume, release) all go to DeviceController;
     * pauseLinkAll and restartLink are separate entry points there.
     */
    public static void resetLink() {
        DeviceController.resetLink();
    }

    public static void pauseLink() {
        DeviceController.pauseLink();
    }

    public static void resumeLink() {
        DeviceController.resumeLink();
    }

    public static void releaseLink() {
        DeviceController.releaseLink();
    }

    /**
     * Connecting goes to BleConnection here, while connectAll goes to DeviceController;
     * connectWithTimeout below connects a given BleDevice.
     */
    public static void connectDevice() {
        BleConnection.connectDevice();
    }

    /**
     * flushQueue, flushAll and flushTransport reach three different targets:
     * DeviceController.flushQueue, DeviceController.flushAll and the DataTransfer singleton's
     * flush.
     */
    public static void flushQueue() {
        DeviceController.flushQueue();
    }

    public static void syncData() {
        DeviceController.syncData();
    }

    /**
     * GPS data sync is handled by GpsFacade, separately from the device sync started by syncData.
     */
    public static void syncGpsData() {
        GpsFacade.syncGpsData();
    }

    public static void disposeSession() {
        DeviceController.disposeSession();
    }

    /**
     * getPendingCount, getCount and getTaskCount each call a different DeviceController method,
     * and each value is returned without change.
     */
    public static int getPendingCount() {
        return DeviceController.getPendingCount();
    }

    public static void openChannel() {
        DeviceController.openChannel();
    }

    public static void closeChannel() {
        DeviceController.closeChannel();
    }

    /**
     * refreshDevice goes to BleConnection, whereas refreshQueue and refreshLinkMode go to
     * DeviceController.
     */
    public static void refreshDevice() {
        BleConnection.refreshDevice();
    }

    public static void finishTask() {
        DeviceController.finishTask();
    }

    public static void cancelTask() {
        DeviceController.cancelTask();
    }

    public static void updateFirmware() {
        DeviceController.updateFirmware();
    }

    public static int getCount() {
        return DeviceController.getCount();
    }

    public static void flushTransport() {
        DataTransfer.getInstance().flush();
    }

    /**
     * stopAll goes to BleConnection, unlike stopAllTasks and stopService, which go to
     * DeviceController.
     */
    public static void stopAll() {
        BleConnection.stopAll();
    }

    /**
     * The int is passed through with no range check here. setCacheMode sets a mode on DeviceCache
     * instead, and the two are not linked by this class.
     */
    public static void setMode(int mode) {
        DeviceController.setMode(mode);
    }

    /**
     * Hands the Application to SdkManager.init; initAll and initService are other SdkManager entry
     * points that take no context.
     */
    public static void initWithApp(Application application) {
        SdkManager.init(application);
    }

    /**
     * Adds the device to BleConnection's queue, with no duplicate or null check made here.
     */
    public static void addQueueItem(BleDevice item) {
        BleConnection.addQueueItem(item);
    }

    /**
     * The timeout is forwarded with no unit conversion or range check, so its unit and the meaning
     * of zero or negative values are set by BleConnection.
     */
    public static void connectWithTimeout(BleDevice device, long timeout) {
        BleConnection.connectWithTimeout(device, timeout);
    }

    /**
     * Every add*Listener below calls the same name, ListenerManager.addListener, and Java picks
     * the overload from the parameter's declared type at compile time. For example, a
     * HealthListener argument binds to the HealthListener overload. Changing a parameter's type
     * here changes which overload runs.
     */
    public static void addActivityListener(ActivityNotifier.ActivityListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addConfigListener(ConfigNotifier.ConfigListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addCallListener(CallNotifier.CallListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addDeviceListener(DeviceNotifier.DeviceListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addDataListener(DataNotifier.DataListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    /**
     * Connection listeners go to the same ListenerManager singleton as the data and device
     * listeners; only the overload differs.
     */
    public static void addConnectionListener(ConnectionNotifier.ConnectionListener listener) {
        ListenerManager.getInstance().addListener(listener);
    }

    public static void addMediaControlListener(MediaControl.MediaControlListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addProtocolListener(ProtocolNotifier.ProtocolListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addScheduleListener(ScheduleNotifier.ScheduleListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addSensorDataListener(SensorDataNotifier.SensorDataListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addOperationListener(OperationNotifier.OperationListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addHealthListener(HealthNotifier.HealthListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addRecordListener(RecordNotifier.RecordListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addReminderListener(ReminderNotifier.ReminderListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    /**
     * addCameraCallback, addCallbackScan and addCallbackVersion are named differently from the
     * other methods but register through ListenerManager in the same way.
     */
    public static void addCameraCallback(CameraControl.CameraControlListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addSettingListener(SettingNotifier.SettingListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addSyncListener(SyncNotifier.SyncListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addCallbackScan(ScanNotifier.ScanListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addSettingStoreListener(SettingStore.SettingStoreListener listener) {
        ListenerManager.getInstance().addListener(listener);
    }

    /**
     * Sport start, data and end are three separate listener interfaces, so a caller that wants a
     * whole session registers all three.
     */
    public static void addSportStartListener(SportNotifier.SportStartListener listener) {
        ListenerManager.getInstance().addListener(listener);
    }

    public static void addSportDataListener(SportNotifier.SportDataListener listener) {
        ListenerManager.getInstance().addListener(listener);
    }

    public static void addSportEndListener(SportNotifier.SportEndListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addUpgradeListener(UpgradeNotifier.UpgradeListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    public static void addCallbackVersion(VersionNotifier.VersionListener callback) {
        ListenerManager.getInstance().addListener(callback);
    }

    /**
     * Queue callbacks go to the QueueManager singleton, while tasks go to TaskDispatcher; resetAll
     * further down resets QueueManager only.
     */
    public static void addQueueCallback(QueueCallback callback) {
        QueueManager.getInstance().addCallback(callback);
    }

    public static void addQueueTask(TaskQueue.Task task) {
        TaskDispatcher.getInstance().addTask(task);
    }

    /**
     * Both handlers go to HandlerManager.attach in the order given: the QueueHandler first, then
     * the AttachCallback.
     */
    public static void attachHandler(QueueHandler handler, HandlerCallbacks.AttachCallback otherHandler) {
        HandlerManager.attach(handler, otherHandler);
    }

    /**
     * TrackManager is called statically here, unlike the singleton-based registries around it.
     */
    public static void addTrackListener(TrackListener listener) {
        TrackManager.addListener(listener);
    }

    /**
     * Transfer callbacks are held by the DataTransfer singleton, while the four TransferEvents
     * listeners below go to TransferEventBus.
     */
    public static void addTransferCallback(TransferCallback callback) {
        DataTransfer.getInstance().addCallback(callback);
    }

    /**
     * register is overloaded on the listener kind. State, progress, result and error listeners
     * each reach the overload that matches their declared type, and the matching remove* methods
     * call unregister in the same way.
     */
    public static void addStateListener(TransferEvents.StateListener event) {
        TransferEventBus.getInstance().register(event);
    }

    public static void addProgressListener(TransferEvents.ProgressListener event) {
        TransferEventBus.getInstance().register(event);
    }

    public static void addResultListener(TransferEvents.ResultListener event) {
        TransferEventBus.getInstance().register(event);
    }

    public static void addErrorListener(TransferEvents.ErrorListener listener) {
        TransferEventBus.getInstance().register(listener);
    }

    /**
     * The four GPS uploads go straight to GpsFacade with the model unchanged.
     */
    public static void uploadConfig(GpsConfig config) {
        GpsFacade.uploadConfig(config);
    }

    public static void uploadTrack(GpsTrack track) {
        GpsFacade.uploadTrack(track);
    }

    public static void uploadSample(GpsSample sample) {
        GpsFacade.uploadSample(sample);
    }

    public static void uploadRecord(GpsRecord record) {
        GpsFacade.uploadRecord(record);
    }

    /**
     * Log callbacks are registered on BleLog, the same logger that disconnect writes to.
     */
    public static void addLogCallback(BleLog.LogCallback callback) {
        BleLog.addCallback(callback);
    }

    /**
     * From here to addTypedParaTwo, each model is passed to DeviceController.send, so the overload
     * is chosen by the model's declared type. The add prefix in this group means a send call, not
     * a registration.
     */
    public static void addCalorieAndDistanceGoal(CalorieAndDistanceGoal goal) {
        DeviceController.send(goal);
    }

    public static void addHeartRateMeasureMode(HeartRateMeasureMode mode) {
        DeviceController.send(mode);
    }

    public static void addIncomingCallInfo(IncomingCallInfo info) {
        DeviceController.send(info);
    }

    public static void addDeviceConfig(DeviceConfig config) {
        DeviceController.send(config);
    }

    /**
     * Reply objects such as this one go through the same send path as settings, not through a
     * reply-specific method.
     */
    public static void addDeviceExchangeDataIngAppReplyPara(DeviceExchangeDataIngAppReplyPara para) {
        DeviceController.send(para);
    }

    public static void addLongSit(LongSit longSit) {
        DeviceController.send(longSit);
    }

    public static void addMenstrual(Menstrual menstrual) {
        DeviceController.send(menstrual);
    }

    public static void addReplyResultCodes(ReplyResultCodes replyResultCodes) {
        DeviceController.send(replyResultCodes);
    }

    public static void addMenstrualRemind(MenstrualRemind menstrualRemind) {
        DeviceController.send(menstrualRemind);
    }

    /**
     * The app-side exchange-data steps (start, ing, pause, resume, stop) are five separate methods
     * with their own parameter types, spread through this group rather than kept together.
     */
    public static void addAppExchangeDataIngPara(AppExchangeDataIngPara data) {
        DeviceController.send(data);
    }

    public static void addDisplayConfig(DisplayConfig config) {
        DeviceController.send(config);
    }

    public static void addDeviceExchangeDataResumeAppReplyData(DeviceExchangeDataResumeAppReplyData data) {
        DeviceController.send(data);
    }

    public static void addNotDisturbPara(NotDisturbPara notDisturbPara) {
        DeviceController.send(notDisturbPara);
    }

    public static void addAppExchangeDataPausePara(AppExchangeDataPausePara para) {
        DeviceController.send(para);
    }

    public static void addDeviceExchangeDataStartAppReplyData(DeviceExchangeDataStartAppReplyData data) {
        DeviceController.send(data);
    }

    public static void addAppExchangeDataResumePara(AppExchangeDataResumePara para) {
        DeviceController.send(para);
    }

    public static void addValuePara(ValuePara valuePara) {
        DeviceController.send(valuePara);
    }

    public static void addPairStatus(PairStatus pairStatus) {
        DeviceController.send(pairStatus);
    }

    public static void addQuickSportMode(QuickSportMode mode) {
        DeviceController.send(mode);
    }

    public static void addAppExchangeDataStartPara(AppExchangeDataStartPara para) {
        DeviceController.send(para);
    }

    public static void addDeviceNoticeAppExchangeDataPauseAppReplyData(DeviceNoticeAppExchangeDataPauseAppReplyData data) {
        DeviceController.send(data);
    }

    public static void addRangePara(RangePara rangePara) {
        DeviceController.send(rangePara);
    }

    public static void addAppExchangeDataStopPara(AppExchangeDataStopPara para) {
        DeviceController.send(para);
    }

    public static void addDeviceNoticeAppExchangeDataResumeAppReplyData(DeviceNoticeAppExchangeDataResumeAppReplyData data) {
        DeviceController.send(data);
    }

    public static void addShortCut(ShortCut shortCut) {
        DeviceController.send(shortCut);
    }

    public static void addSleepMonitoringPara(SleepMonitoringPara sleepMonitoringPara) {
        DeviceController.send(sleepMonitoringPara);
    }

    public static void addNoticeStopAppReplyData(NoticeStopAppReplyData data) {
        DeviceController.send(data);
    }

    public static void addSportModeSort(SportModeSort sportModeSort) {
        DeviceController.send(sportModeSort);
    }

    /**
     * UnitConfig, ReminderConfig, ScreenConfig, SwitchConfig, DisplayConfig, DeviceConfig and
     * FeatureConfig come from app.ble.device.model, while most other models here come from
     * app.device.model.
     */
    public static void addUnitConfig(UnitConfig para) {
        DeviceController.send(para);
    }

    public static void addSystemTime(SystemTime time) {
        DeviceController.send(time);
    }

    public static void addBloodPressureAdjustPara(BloodPressureAdjustPara para) {
        DeviceController.send(para);
    }

    public static void addReminderConfig(ReminderConfig para) {
        DeviceController.send(para);
    }

    public static void addScreenConfig(ScreenConfig para) {
        DeviceController.send(para);
    }

    public static void addSwitchConfig(SwitchConfig para) {
        DeviceController.send(para);
    }

    public static void addUpHandGesture(UpHandGesture gesture) {
        DeviceController.send(gesture);
    }

    public static void addHandWearMode(HandWearMode mode) {
        DeviceController.send(mode);
    }

    public static void addFeatureConfig(FeatureConfig para) {
        DeviceController.send(para);
    }

    public static void addHeartRateInterval(HeartRateInterval interval) {
        DeviceController.send(interval);
    }

    public static void addWeatherInfo(WeatherInfo info) {
        DeviceController.send(info);
    }

    public static void addTypedParaTwo(TypedParaTwo para) {
        DeviceController.send(para);
    }

    /**
     * Registers a TransferListener under the given tag through DataTransfer.addListener, not
     * through addCallback as addTransferCallback does.
     */
    @Deprecated
    public static void addLogEntry(String tag, TransferListener entry) {
        DataTransfer.getInstance().addListener(tag, entry);
    }

    /**
     * The key, value and filter go to FilterStore.addFilter in that order; nothing here checks for
     * an existing entry with the same key.
     */
    public static void addScanFilter(String key, String value, DeviceFilter filter) {
        FilterStore.addFilter(key, value, filter);
    }

    /**
     * The three strings are passed to HandlerManager.request in the order a, b, c, followed by the
     * callback.
     */
    public static void addQueueHandler(String a, String b, String c, HandlerCallbacks.RequestCallback handler) {
        HandlerManager.request(a, b, c, handler);
    }

    /**
     * The list is sent as given, even when empty. saveCommandList, by contrast, skips null or
     * empty lists.
     */
    public static void addCommandList(List<Alarm> commands) {
        DeviceController.send(commands);
    }

    /**
     * setControllerFlag, setControllerOption, setControllerSwitch and setControllerState each call
     * a different DeviceController setter. Their setCache* counterparts call the same-named
     * setters on DeviceCache, and neither call updates the other.
     */
    public static void setControllerFlag(boolean enabled) {
        DeviceController.setFlag(enabled);
    }

    public static void setIndexes(int[] indexes) {
        DeviceController.setIndexes(indexes);
    }

    /**
     * Returns the PermissionChecker singleton's answer for one permission type; hasPermission asks
     * the same object without naming a type.
     */
    public static boolean checkPermission(PermissionType permission) {
        return PermissionChecker.getInstance().check(permission);
    }

    public static void stopAllTasks() {
        DeviceController.stopAllTasks();
    }

    public static void pauseAll() {
        DeviceController.pauseAll();
    }

    /**
     * Sets the mode on DeviceCache, not on DeviceController, which setMode targets.
     */
    public static void setCacheMode(int mode) {
        DeviceCache.getInstance().setMode(mode);
    }

    /**
     * Each remove*Listener mirrors its add* counterpart and picks the removeListener overload from
     * the declared parameter type in the same way.
     */
    public static void removeActivityListener(ActivityNotifier.ActivityListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeConfigListener(ConfigNotifier.ConfigListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeCallListener(CallNotifier.CallListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeDeviceListener(DeviceNotifier.DeviceListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeDataListener(DataNotifier.DataListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeConnectionListener(ConnectionNotifier.ConnectionListener listener) {
        ListenerManager.getInstance().removeListener(listener);
    }

    public static void removeMediaControlListener(MediaControl.MediaControlListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeProtocolListener(ProtocolNotifier.ProtocolListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeScheduleListener(ScheduleNotifier.ScheduleListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeSensorDataListener(SensorDataNotifier.SensorDataListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeOperationListener(OperationNotifier.OperationListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeHealthListener(HealthNotifier.HealthListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeRecordListener(RecordNotifier.RecordListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeReminderListener(ReminderNotifier.ReminderListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeCameraCallback(CameraControl.CameraControlListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeSettingListener(SettingNotifier.SettingListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeSyncListener(SyncNotifier.SyncListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeCallbackScan(ScanNotifier.ScanListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeSettingStoreListener(SettingStore.SettingStoreListener listener) {
        ListenerManager.getInstance().removeListener(listener);
    }

    public static void removeSportStartListener(SportNotifier.SportStartListener listener) {
        ListenerManager.getInstance().removeListener(listener);
    }

    public static void removeSportDataListener(SportNotifier.SportDataListener listener) {
        ListenerManager.getInstance().removeListener(listener);
    }

    public static void removeSportEndListener(SportNotifier.SportEndListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeUpgradeListener(UpgradeNotifier.UpgradeListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    public static void removeCallbackVersion(VersionNotifier.VersionListener callback) {
        ListenerManager.getInstance().removeListener(callback);
    }

    /**
     * Removes through TaskDispatcher, the same object addQueueTask adds to.
     */
    public static void removeQueueTask(TaskQueue.Task task) {
        TaskDispatcher.getInstance().removeTask(task);
    }

    public static void removeStateListener(TransferEvents.StateListener event) {
        TransferEventBus.getInstance().unregister(event);
    }

    public static void removeProgressListener(TransferEvents.ProgressListener event) {
        TransferEventBus.getInstance().unregister(event);
    }

    public static void removeResultListener(TransferEvents.ResultListener event) {
        TransferEventBus.getInstance().unregister(event);
    }

    public static void removeErrorListener(TransferEvents.ErrorListener listener) {
        TransferEventBus.getInstance().unregister(listener);
    }

    /**
     * The save* methods for device models store the object in DeviceCache through save. They do
     * not send to the device. This one has no null check, so null reaches save,
     * as it does for Menstrual, MenstrualRemind and SportModeSort.
     */
    public static void saveCalorieAndDistanceGoal(CalorieAndDistanceGoal goal) {
        DeviceCache.getInstance().save(goal);
    }

    /**
     * A null mode is dropped here without error, and most of the save* methods below guard in the
     * same way.
     */
    public static void saveHeartRateMeasureMode(HeartRateMeasureMode mode) {
        if (mode != null) {
            DeviceCache.getInstance().save(mode);
        }
    }

    public static void saveDeviceConfig(DeviceConfig config) {
        if(config != null){
            DeviceCache.getInstance().save(config);
        }
    }

    public static void saveLongSit(LongSit longSit) {
        if (longSit != null) {
            DeviceCache.getInstance().save(longSit);
        }
    }

    public static void saveMenstrual(Menstrual menstrual) {
        DeviceCache.getInstance().save(menstrual);
    }

    public static void saveMenstrualRemind(MenstrualRemind menstrualRemind) {
        DeviceCache.getInstance().save(menstrualRemind);
    }

    public static void saveNotDisturbPara(NotDisturbPara notDisturbPara) {
        if (notDisturbPara != null) {
            DeviceCache.getInstance().save(notDisturbPara);
        }
    }

    public static void saveQuickSportMode(QuickSportMode mode) {
        if (mode != null) {
            DeviceCache.getInstance().save(mode);
        }
    }

    public static void saveShortCut(ShortCut shortCut) {
        if (shortCut != null) {
            DeviceCache.getInstance().save(shortCut);
        }
    }

    public static void saveSleepMonitoringPara(SleepMonitoringPara para) {
        if (para != null) {
            DeviceCache.getInstance().save(para);
        }
    }

    public static void saveSportModeSort(SportModeSort sportModeSort) {
        DeviceCache.getInstance().save(sportModeSort);
    }

    public static void saveUnitConfig(UnitConfig para) {
        if (para != null) {
            DeviceCache.getInstance().save(para);
        }
    }

    public static void saveBloodPressureAdjustPara(BloodPressureAdjustPara para) {
        if (para != null) {
            DeviceCache.getInstance().save(para);
        }
    }

    public static void saveReminderConfig(ReminderConfig para) {
        if (para != null) {
            DeviceCache.getInstance().save(para);
        }
    }

    public static void saveScreenConfig(ScreenConfig para) {
        if (para != null) {
            DeviceCache.getInstance().save(para);
        }
    }

    public static void saveSwitchConfig(SwitchConfig para) {
        if (para != null) {
            DeviceCache.getInstance().save(para);
        }
    }

    public static void saveUpHandGesture(UpHandGesture gesture) {
        if (gesture != null) {
            DeviceCache.getInstance().save(gesture);
        }
    }

    public static void saveHandWearMode(HandWearMode mode) {
        if (mode != null) {
            DeviceCache.getInstance().save(mode);
        }
    }

    public static void saveFeatureConfig(FeatureConfig para) {
        if (para != null) {
            DeviceCache.getInstance().save(para);
        }
    }

    public static void saveHeartRateInterval(HeartRateInterval interval) {
        if (interval != null) {
            DeviceCache.getInstance().save(interval);
        }
    }

    /**
     * Null and empty lists both stop here, so an empty list never reaches save. For example, a
     * list of two alarms is stored, while a list of size zero is ignored.
     */
    public static void saveCommandList(List<Alarm> commands) {
        if (commands != null && commands.size() > 0) {
            DeviceCache.getInstance().save(commands);
        }
    }

    /**
     * Pairs with setControllerFlag by name only, since the two write to different objects.
     */
    public static void setCacheFlag(boolean enabled) {
        DeviceCache.getInstance().setFlag(enabled);
    }

    public static void pauseLinkAll() {
        DeviceController.pauseLinkAll();
    }

    public static void setControllerOption(boolean enabled) {
        DeviceController.setOption(enabled);
    }

    /**
     * Resets only the QueueManager singleton; DeviceController and DeviceCache are not called
     * here.
     */
    public static void resetAll() {
        QueueManager.getInstance().reset();
    }

    public static void setCacheOption(boolean enabled) {
        DeviceCache.getInstance().setOption(enabled);
    }

    /**
     * initAll and initService take no Application, unlike initWithApp.
     */
    public static void initAll() {
        SdkManager.initAll();
    }

    public static void setControllerSwitch(boolean enabled) {
        DeviceController.setSwitch(enabled);
    }

    /**
     * The log entry is written before the disconnect call, so it is recorded even if
     * BleConnection.disconnect throws.
     */
    public static void disconnect() {
        BleLog.d("BLEManage", "to disConnect by BLEManager");
        BleConnection.disconnect();
    }

    public static void setCacheSwitch(boolean enabled) {
        DeviceCache.getInstance().setSwitch(enabled);
    }

    /**
     * startAll, connectAll, disconnectAll, openAll, closeAll, syncAll and clearAll each forward to
     * the DeviceController method of the same name, with no arguments.
     */
    public static void startAll() {
        DeviceController.startAll();
    }

    public static void setControllerState(boolean enabled) {
        DeviceController.setState(enabled);
    }

    /**
     * stopService and enableService are separate DeviceController calls, and this class keeps no
     * record of which one ran last.
     */
    public static void stopService() {
        DeviceController.stopService();
    }

    public static void setCacheState(boolean enabled) {
        DeviceCache.getInstance().setState(enabled);
    }

    public static void enableService() {
        DeviceController.enableService();
    }

    public static void connectAll() {
        DeviceController.connectAll();
    }

    public static void disconnectAll() {
        DeviceController.disconnectAll();
    }

    public static void scanAll() {
        DeviceController.scanAll();
    }

    public static void cancelScan() {
        DeviceController.cancelScan();
    }

    public static void closeAll() {
        DeviceController.closeAll();
    }

    public static void openAll() {
        DeviceController.openAll();
    }

    public static void syncAll() {
        DeviceController.syncAll();
    }

    public static void clearAll() {
        DeviceController.clearAll();
    }

    /**
     * DeviceState is reset first, so anything restartLink reads from DeviceState already holds the
     * reset values. Swapping the two calls would let the restart run on the old state.
     */
    public static void restartLink() {
        DeviceState.getInstance().reset();
        DeviceController.restartLink();
    }

    /**
     * GPS start, stop and reset go to GpsFacade, not to DeviceController.
     */
    public static void startGps() {
        GpsFacade.startGps();
    }

    public static void stopGps() {
        GpsFacade.stopGps();
    }

    public static void resetGps() {
        GpsFacade.resetGps();
    }

    public static void refreshQueue() {
        DeviceController.refreshQueue();
    }

    public static void flushAll() {
        DeviceController.flushAll();
    }

    public static void refreshLinkMode() {
        DeviceController.refreshLinkMode();
    }

    public static int getTaskCount() {
        return DeviceController.getTaskCount();
    }

    /**
     * Goes to SdkManager, like initWithApp and initAll.
     */
    public static void initService() {
        SdkManager.initService();
    }
}
