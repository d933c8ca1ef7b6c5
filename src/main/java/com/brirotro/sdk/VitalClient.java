/*
 * Acts as the library's single entry point: a lazily created singleton that sets up the SDK's
 * services once and then routes device commands and OTA requests to the shared DeviceHub. init
 * runs its steps in a fixed order: crash handler, logging, the stored Builder, the base-class
 * context and hub, MMKV, then the database, uploader, network grant and location tracker. After
 * that come an optional engineering module and activity-lifecycle registration. execute validates
 * its inputs, lets PatchRequestHandler take some requests, and builds a RealCommand through
 * CommandFactory for the rest. The volatile isInitial flag ties init, execute and destroy
 * together.
 */
package com.brirotro.sdk;

import android.app.Application;
import android.content.Context;

import app.patch.sampling.PatchRequestHandler;
import app.ble.device.DeviceHub;
import app.ble.device.DeviceMaster;
import app.error.SdkRuntimeException;
import app.location.LocationTracker;
import app.upload2.DataUploader;

import com.tencent.mmkv.MMKV;
import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.base.DefaultVitalBleManager;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.exception.BrirotroCrashHandler;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.open.config.ClockSyncConfig;
import com.brirotro.sdk.open.config.LocationGrantConfig;
import com.brirotro.sdk.open.config.NetworkGrantConfig;
import com.brirotro.sdk.repository.device.UploaderStrategy;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.utils.NetworkUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * 整个库的门面类
 */
public final class VitalClient extends DefaultVitalBleManager {

    /**
     * Null until init stores the builder it was given, so getBuilder, setAppId and setProfileId
     * need init to have run first.
     */
    public Builder builder;

    /**
     * 初始化实例
     */
    private VitalClient() {

    }

    /**
     * 初始化程序
     *
     * @param builder 配置信息
     */
    public void init(Context context, Builder builder) {
        // Both arguments are checked before any state changes, so a null argument leaves the
        // client uninitialised.
        Objects.requireNonNull(context);
        Objects.requireNonNull(builder);
        // Later calls are ignored while initialised, even with a different Builder; only destroy
        // clears the flag and lets init run its steps again.
        if (!isInitial) {
            // initial system crash handle module
            Context appContext = context.getApplicationContext();
            // The crash handler is installed before the other modules, so it is already in place
            // while they start.
            BrirotroCrashHandler.getInstance().init(appContext);
            // These extras repeat the literals returned by getVersion and getVersionCode, so all
            // of them must be changed together.
            BrirotroCrashHandler.getInstance().putExtra("sdkVersionName", "2.5.0");
            BrirotroCrashHandler.getInstance().putExtra("sdkVersionCode", "1395");
            // initial log module
            VitalLog.init(appContext);
            this.builder = builder;
            // Must run before initModules and initExtras, because both read the static mContext
            // that the base-class init assigns.
            super.init(appContext);
            String mmkvRootDir = MMKV.initialize(appContext);
            VitalLog.i("mmkv root: " + mmkvRootDir);
            initModules(appContext, builder);
            initExtras();

            // An Application set on the builder takes precedence; otherwise the application
            // context is used when it is an Application. Only that fallback is wrapped, so its
            // exceptions are logged rather than thrown.
            if (builder.application != null) {
                initApplication(builder.application);
            } else if (appContext instanceof Application) {
                try {
                    initApplication((Application) appContext);
                } catch (Exception e) {
                    VitalLog.e(e);
                }
            }

            // Set only after every step above has returned, so if a step throws the flag stays
            // false and a later init call repeats the sequence.
            isInitial = true;
        }
    }

    private void initModules(Context context, Builder builder) {

        DatabaseManager.getInstance().init(context, "FLAG_USE_ROOM");
        // The uploader is initialised with the builder's strategy before start is called on it.
        DataUploader.getInstance().init(context, builder.uploadStrategy);
        // The uploader takes the builder's strategy and runs its rounds; each round checks the cloud grant.
        DataUploader.getInstance().start();

        // network grant initial
        NetworkUtils.initGrantConfig(builder.networkGrantConfig);

        // mContext is the application context stored by super.init, so the tracker gets the same
        // context as the other modules.
        LocationTracker.getInstance().start(mContext, builder.locationGrantConfig);
    }

    /**
     * Loads an optional engineering module by class name and calls its static getInstance, hence
     * the null receiver, and then init(Context). If the class is absent or any reflective step
     * fails, the exception is swallowed and init carries on.
     */
    private void initExtras() {
        try {
            Class<?> clsEngineer = Class.forName("com.brirotro.sdk.engineer.EngineeringClient");
            Method mtdGetEngineer = clsEngineer.getDeclaredMethod("getInstance");
            Object engineer = mtdGetEngineer.invoke(null);

            Method mtdEngineerInit = clsEngineer.getDeclaredMethod("init", Context.class);
            mtdEngineerInit.invoke(engineer, mContext);
        } catch (Exception e) {
            // ignore
        }
    }


    public String getVersion() {
        return "2.5.0";
    }

    public int getVersionCode() {
        return 1395;
    }

    public void initProfile(Device device, Profile profile) {
        DeviceMaster.postProfileEvent(device, profile);
    }

    public void openLog() {
        VitalLog.openLog();
    }

    public void allowWriteToFile(boolean allowWriteToFile) {
        VitalLog.allowWriteToFile(allowWriteToFile);
    }

    public void closeLog() {
        VitalLog.closeLog();
    }

    /**
     * Behaves exactly like allowWriteToFile.
     */
    @Deprecated
    public void alloWriteToFile(boolean allowWriteToFile) {
        VitalLog.allowWriteToFile(allowWriteToFile);
    }

    /**
     * Returns the base-class hub, which is null before init and after destroy.
     */
    private DeviceHub getBleManager() {
        return mDeviceHub;
    }

    @Override
    public void startOTA(Device device, File file, OTAListener listener) {
        // Defaults the init flag to true.
        startOTA(device, file, listener, true);
    }

    @Override
    public void startOTA(Device device, File file, OTAListener listener, boolean init) {
        // Null is tested first so exists and isFile are never called on a null file. Each failed
        // check reports error 3200 with its own message.
        if (file == null) {
            publishOTAError(device, 3200, "ota file can not be null", listener);
        } else if (!file.exists()) {
            publishOTAError(device, 3200, "file not exists", listener);

        } else if (!file.isFile()) {
            publishOTAError(device, 3200, "must be a file", listener);
        } else {
            getBleManager().startOTA(device, file, listener, init);
        }
    }

    public void cancelOTA() {
    }

    /**
     * With no listener to notify, the message is thrown as a RuntimeException, so OTA callers
     * without a listener see failures as exceptions.
     */
    private void publishOTAError(Device device, int errCode, String msg, OTAListener listener) {
        if (listener == null) {
            throw new RuntimeException(msg);
        } else {
            listener.onError(device, errCode, msg);
        }
    }

    @Override
    public void destroy() {
        // Only an initialised client is torn down; the base class nulls the hub, and clearing the
        // flag makes execute reject calls until init runs again.
        if (isInitial) {
            VitalLog.d("VitalClient#destroy()");
            super.destroy();
            isInitial = false;
        }
    }

    /**
     * Builds the text for the parameter error; for example, a null device and a null request give
     * "device = null, request = null".
     */
    private String getDescription(Device device, CommandRequest request) {
        String msg = "";
        if (device == null) {
            msg += "device = null";
        } else if (StringUtils.isEmpty(device.getId())) {
            msg += "device.id = empty";
        }
        if (request == null) {
            msg += ", ";
            msg += "request = null";
        }
        return msg;
    }

    public void execute(Device device,
                        CommandRequest request,
                        Callback callback) {

        // The checks run in order: arguments, initialisation, device readiness, then the patch
        // handler. Each rejection calls onStart before onError with code 3200.
        if (device == null
                || StringUtils.isEmpty(device.getId())
                || request == null) {
            String errMsg = getDescription(device, request);
            VitalLog.e(errMsg);
            // Only bad arguments throw when there is no callback; the not-initialised and
            // not-ready cases just return silently.
            if (callback == null) {
                throw new SdkRuntimeException("params can not be null, " + errMsg);
            }
            callback.onStart();
            callback.onError(3200, "params can not be null");
            return;
        }
        if (!isInitial) {
            if (callback != null) {
                callback.onStart();
                callback.onError(3200, "you should call init(Context) method first");
            }
            return;
        }
        // Readiness is asked of the DeviceHub singleton directly, not through mDeviceHub.
        if (!DeviceHub.getInstance().isDeviceReady(device)) {
            if (callback != null) {
                callback.onStart();
                callback.onError(3200, "device should connected first!");
            }
            return;
        }

        // requests handled here are not turned into commands
        if (PatchRequestHandler.handleRequest(device, request, callback)) {
            return;
        }

        realExecute(device, request, callback);

    }

    /**
     * One factory instance, held by the singleton, builds every command.
     */
    private CommandFactory mCommandFactory = new CommandFactory();

    /**
     * Public and without the checks in execute, so callers must pass a non-null request and call
     * it only after init, since it uses the hub.
     */
    public void realExecute(Device device,
                            CommandRequest request,
                            Callback callback) {

        // Set before getSDKDevice runs, so the request keeps the caller's Device while the command
        // is built from the resolved one.
        request.setDevice(device);
        if (request.isLoggable()) {
            VitalLog.i("VitalClient#execute(" + device + ", " + request + ")");
        }
        // Map to the SDK's device
        device = getSDKDevice(device);
        // Create command
        RealCommand command = mCommandFactory.createCommand(device, request, callback);
        // An unsupported request reports 4024 without an onStart call, unlike the rejections in
        // execute.
        if (command == null) {
            if (callback != null)
                callback.onError(4024, "unsupported command");
            VitalLog.w("VitalClient.execute: null call, request = " + request);
            return;
        }
        // Execute command
        execute(command);
    }

    /**
     * A null command is ignored; others go to the hub's dispatcher.
     */
    public void execute(RealCommand command) {
        if (command != null) {
            getBleManager().dispatchCommand(command);
        }
    }

    /**
     * Volatile so that a flag written by init or destroy on one thread is seen by execute on
     * another.
     */
    private volatile boolean isInitial;

    /**
     * The holder idiom: INSTANCE is created when getInstance first touches this class, and JVM
     * class initialisation makes that creation happen once.
     */
    public static class SingletonHolder {
        private static final VitalClient INSTANCE = new VitalClient();

        private SingletonHolder() {
        }
    }

    public static final VitalClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        // Uses a Builder with all default values.
        init(context, new Builder());
    }

    public VitalClient setAppId(String appId) {
        getBuilder().setAppId(appId);
        return this;
    }

    public VitalClient setProfileId(String profileId) {
        getBuilder().setProfileId(profileId);
        return this;
    }

    public Builder getBuilder() {
        return builder;
    }

    public static final class Builder {
        /**
         * These defaults are static and shared by every Builder, so changing fields on one of them
         * changes the default for all Builders.
         */
        private static final ConnectResumeStrategy DEFAULT_STRATEGY = new ConnectResumeStrategy();
        private static final UploaderStrategy DEFAULT_UPLOAD_STRATEGY = new UploaderStrategy();
        private static final LocationGrantConfig DEFAULT_LOCATION_CONFIG = new LocationGrantConfig();
        private static final NetworkGrantConfig DEFAULT_NETWORK_CONFIG = new NetworkGrantConfig();
        private static final ClockSyncConfig DEFAULT_CLOCK_SYNC_CONFIG = new ClockSyncConfig();

        public ConnectResumeStrategy resumeStrategy = DEFAULT_STRATEGY;
        public BluetoothConnectListener listener;
        public UploaderStrategy uploadStrategy = DEFAULT_UPLOAD_STRATEGY;
        public LocationGrantConfig locationGrantConfig = DEFAULT_LOCATION_CONFIG;
        public NetworkGrantConfig networkGrantConfig = DEFAULT_NETWORK_CONFIG;
        public ClockSyncConfig clockSyncConfig = DEFAULT_CLOCK_SYNC_CONFIG;

        /**
         * When set, this takes precedence over the context passed to init for lifecycle
         * registration.
         */
        public Application application;

        public String appId = "Cardiac Scout";
        public String profileId = "BriroTro";

        public Builder setProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        // 设备连接信息 -----------------------------------------------------------------------------
        /**
         * 是否一旦连接上设备后，立马同步时钟
         */
        private boolean allowForceClockSyncOnceConnected = true;

        public boolean isAllowForceClockSyncOnceConnected() {
            return allowForceClockSyncOnceConnected;
        }

        public Builder allowForceClockSyncOnceConnected(boolean allowForceClockSyncOnceConnected) {
            this.allowForceClockSyncOnceConnected = allowForceClockSyncOnceConnected;
            return this;
        }

        /**
         * 是否允许保存离散数据到数据库
         */
        private boolean allowSaveDataToDB = false;

        public boolean isAllowSaveDataToDB() {
            return allowSaveDataToDB;
        }

        public Builder allowSaveDataToDB(boolean allowSaveDataToDB) {
            this.allowSaveDataToDB = allowSaveDataToDB;
            return this;
        }

        // 云端使用信息 -----------------------------------------------------------------------------
        /**
         * 是否将数据上传到云端
         */
        private boolean allowUploadDataToCloud = false;

        public boolean isAllowUploadDataToCloud() {
            return allowUploadDataToCloud;
        }

        public Builder allowUploadDataToCloud(boolean allowUploadDataToCloud) {
            this.allowUploadDataToCloud = allowUploadDataToCloud;
            return this;
        }

        // 同步网络情况 -----------------------------------------------------------------------------
        private boolean grantNetworkInfo = false;

        public boolean isGrantNetworkInfo() {
            return grantNetworkInfo;
        }

        public Builder grantNetworkInfo(boolean grantNetworkInfo) {
            this.grantNetworkInfo = grantNetworkInfo;
            return this;
        }

        // 定位权限许可 -----------------------------------------------------------------------------
        private boolean grantLocationInfo = false;

        public boolean isGrantLocationInfo() {
            return grantLocationInfo;
        }

        public Builder grantLocationInfo(boolean grantLocationInfo) {
            this.grantLocationInfo = grantLocationInfo;
            return this;
        }

        //设置SDK初始化后是否自动开始采样------------------------------------------------------------------------------
        private boolean autoStartSampling = true;

        public boolean isAutoStartSampling() {
            return autoStartSampling;
        }

        public Builder setAutoStartSampling(boolean autoStartSampling) {
            this.autoStartSampling = autoStartSampling;
            return this;
        }

        /**
         * Returns void, so unlike the other setters it cannot be chained.
         */
        public void setApplication(Application application) {
            this.application = application;
        }

        /**
         * 设置重连策略
         */
        public Builder setConnectResumeStrategy(ConnectResumeStrategy strategy) {
            this.resumeStrategy = strategy;
            return this;
        }

        /**
         * 设置监听器
         */
        public Builder setConnectResumeListener(BluetoothConnectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Besides storing the strategy, copies its upload and save flags into the matching builder
         * flags; a null strategy throws NullPointerException.
         */
        @Deprecated
        public Builder setUploadStrategy(UploaderStrategy uploadStrategy) {
            this.uploadStrategy = uploadStrategy;
            allowUploadDataToCloud(uploadStrategy.upload);
            allowSaveDataToDB(uploadStrategy.save);
            return this;
        }

        /**
         * Stores the config and copies its allow flag into grantLocationInfo; null throws
         * NullPointerException.
         */
        @Deprecated
        public Builder setLocationGrantConfig(LocationGrantConfig config) {
            this.locationGrantConfig = config;
            grantLocationInfo(config.allow);
            return this;
        }

        /**
         * Stores the config and copies its allow flag into grantNetworkInfo; null throws
         * NullPointerException.
         */
        @Deprecated
        public Builder setNetworkGrantConfig(NetworkGrantConfig config) {
            this.networkGrantConfig = config;
            grantNetworkInfo(config.allow);
            return this;
        }

        /**
         * Stores the config and copies its clock-sync flag into allowForceClockSyncOnceConnected.
         */
        @Deprecated
        public Builder setClockSyncConfig(ClockSyncConfig config) {
            this.clockSyncConfig = config;
            allowForceClockSyncOnceConnected(clockSyncConfig.isAllowClockSyncOnceConnected());
            return this;
        }
    }


}
