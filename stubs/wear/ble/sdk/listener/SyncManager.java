package wear.ble.sdk.listener;

/**
 * Stand-in for the wristband vendor SDK's sync listeners (the app's sync, health and activity listeners) (outside code no registry serves; the
 * wristband is a device that is not here).
 */
public class SyncManager {

    public interface ConfigSyncListener extends app.listener.SyncNotifier.SyncListener {
        void onStart();

        void onStop();
    }

    public interface HealthSyncListener extends app.ble.listener.HealthNotifier.HealthListener {
        void onStart();

        void onStop();

        void onSuccess();

        void onFailed();

        void onGetHeartRateData(wear.ble.sdk.protocol.health.entity.HeartRateSummary summary, java.util.List<wear.ble.sdk.protocol.health.entity.HeartRateItem> items);

        void onGetBloodPressureData(wear.ble.sdk.protocol.health.entity.BloodPressureSummary summary, java.util.List<wear.ble.sdk.protocol.health.entity.BloodPressureItem> items);

        void onGetSportData(wear.ble.sdk.protocol.health.entity.SportSummary summary, java.util.List<wear.ble.sdk.protocol.health.entity.SportItem> items);

        void onGetSleepData(wear.ble.sdk.protocol.health.entity.SleepSummary summary, java.util.List<wear.ble.sdk.protocol.health.entity.SleepItem> items);

        void onProgress(int progress);
    }

    public interface ActivitySyncListener extends app.ble.listener.ActivityNotifier.ActivityListener {
        void onStart();

        void onStop();

        void onSuccess();

        void onFailed();

        void onGetActivityData(wear.ble.sdk.protocol.health.entity.ActivityData activity);
    }
}
