/*
 * Reports the outcome of applying a watch setting to every registered listener. notifyResult posts
 * a task to the Dispatcher singleton, and the task calls onSuccess or onFailed with the key on
 * each listener.
 */
package app.listener;

import java.util.List;

/**
 * 设置结果通知
 */
public class SettingStore {

    public enum SettingKey {
        ALARM, ANTI_LOST_MODE, BLOOD_ADJUST, DIAL_PLATE, DISPLAY_MODE, FIND_PHONE_SWITCH, GOAL,
        HAND_MODE, HEART_RATE_INTERVAL, HEART_RATE_MEASURE_MODE, LONG_SIT, MUSIC_SWITCH,
        NOT_DISTURB, ONE_KEY_RESET, ONE_KEY_SOS, QUICK_SPORT_MODE, SCREEN_BRIGHTNESS, SHORTCUT,
        SLEEP_MONITORING_TIME_RANGE, TIME, UNIT, UP_HAND_GESTURE, USER_INFO, WEATHER_SWITCH
    }

    public interface SettingStoreListener {

        void onSuccess(SettingKey key);

        void onFailed(SettingKey key);
    }

    public interface SettingListener extends SettingStoreListener {
    }

    /**
     * A null or false result goes to onFailed.
     */
    public static void notifyResult(final Boolean ok, final SettingKey key) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The list is read when the task runs, so it holds the listeners registered at
                // that moment.
                List<SettingStoreListener> list = Dispatcher.getInstance().getSettingStoreListeners();
                for (SettingStoreListener listener : list) {
                    // Boolean.TRUE.equals avoids unboxing ok, which would throw on null.
                    if (Boolean.TRUE.equals(ok)) {
                        listener.onSuccess(key);
                    } else {
                        listener.onFailed(key);
                    }
                }
            }
        });
    }
}
