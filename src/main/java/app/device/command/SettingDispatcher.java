/*
 * Confirms the results of setting writes sent to the device and carries back one read value.
 * handleEvent maps an accepted event type to a SettingStore.SettingKey and reports success,
 * meaning error code 0, with that key through SettingStore.notifyResult. handleData decodes the
 * blood-adjust payload of type 126 from JSON and hands its value to SettingNotifier. No state is
 * held, and each call stands alone.
 */
package app.device.command;

import app.device.model.SettingValuePayload;
import app.listener.SettingNotifier;
import app.listener.SettingStore;
import app.util.ByteDecoder;

import com.google.gson.Gson;

public final class SettingDispatcher {
    /**
     * Accepts 3, 154, 100 to 119, 122 to 126 and 150 to 152; every other type returns false.
     */
    public static final boolean supports(int eventType) {
        // Types 3 and 154 skip the nested switches and go straight to the return true at the end.
        if (eventType != 3 && eventType != 154) {
            switch (eventType) {
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                case 109:
                case 110:
                case 111:
                case 112:
                case 113:
                case 114:
                case 115:
                case 116:
                case 117:
                case 118:
                case 119:
                    // A break in any nested switch leaves the type accepted; only the innermost
                    // default returns false.
                    break;
                default:
                    switch (eventType) {
                        case 122:
                        case 123:
                        case 124:
                        case 125:
                        case 126:
                            break;
                        default:
                            // For example, 151 misses the first two switches, matches here and
                            // returns true, while 153 reaches the default and returns false.
                            switch (eventType) {
                                case 150:
                                case 151:
                                case 152:
                                    break;
                                default:
                                    return false;
                            }
                    }
            }
        }
        return true;
    }

    // Events without a setting key are ignored.
    public static void handleEvent(int eventType, int errorCode, int messageletId) {
        // This stays null only when the switches below return, so applySetting always receives a
        // key.
        SettingStore.SettingKey key = null;
        if (eventType == 3) {
            key = SettingStore.SettingKey.ALARM;
        } else if (eventType == 154) {
            key = SettingStore.SettingKey.SCREEN_BRIGHTNESS;
        } else {
            // Accepted types without a case, such as 100 or 122, reach a default arm and return
            // without notifying.
            switch (eventType) {
                case 101:
                    key = SettingStore.SettingKey.LONG_SIT;
                    break;
                case 102:
                    key = SettingStore.SettingKey.ANTI_LOST_MODE;
                    break;
                case 103:
                    key = SettingStore.SettingKey.FIND_PHONE_SWITCH;
                    break;
                case 104:
                    key = SettingStore.SettingKey.TIME;
                    break;
                case 105:
                    key = SettingStore.SettingKey.GOAL;
                    break;
                case 107:
                    key = SettingStore.SettingKey.USER_INFO;
                    break;
                case 108:
                    key = SettingStore.SettingKey.UNIT;
                    break;
                case 109:
                    key = SettingStore.SettingKey.HAND_MODE;
                    break;
                case 112:
                    key = SettingStore.SettingKey.HEART_RATE_INTERVAL;
                    break;
                case 113:
                    key = SettingStore.SettingKey.HEART_RATE_MEASURE_MODE;
                    break;
                case 114:
                    key = SettingStore.SettingKey.UP_HAND_GESTURE;
                    break;
                case 115:
                    key = SettingStore.SettingKey.ONE_KEY_RESET;
                    break;
                case 116:
                    key = SettingStore.SettingKey.NOT_DISTURB;
                    break;
                case 117:
                    key = SettingStore.SettingKey.MUSIC_SWITCH;
                    break;
                case 118:
                    key = SettingStore.SettingKey.DISPLAY_MODE;
                    break;
                case 119:
                    key = SettingStore.SettingKey.ONE_KEY_SOS;
                    break;
                default:
                    // The nested switches split the lookup into the same number bands that
                    // supports uses: 122 to 126, then 150 to 152.
                    switch (eventType) {
                        case 124:
                            key = SettingStore.SettingKey.DIAL_PLATE;
                            break;
                        case 125:
                            key = SettingStore.SettingKey.SHORTCUT;
                            break;
                        case 126:
                            key = SettingStore.SettingKey.BLOOD_ADJUST;
                            break;
                        default:
                            switch (eventType) {
                                case 150:
                                    key = SettingStore.SettingKey.WEATHER_SWITCH;
                                    break;
                                case 151:
                                    key = SettingStore.SettingKey.QUICK_SPORT_MODE;
                                    break;
                                case 152:
                                    key = SettingStore.SettingKey.SLEEP_MONITORING_TIME_RANGE;
                                    break;
                                default:
                                    return;
                            }
                    }
            }

        }
        // Reached once per mapped event; the messagelet id is not forwarded.
        applySetting(errorCode, key);
    }

    private static void applySetting(int errorCode, SettingStore.SettingKey key) {
        // Only error code 0 counts as success; for example, event 116 with code 1 reports (false,
        // NOT_DISTURB).
        boolean isOK = false;
        if (errorCode == 0) {
            isOK = true;
        }
        SettingStore.notifyResult(Boolean.valueOf(isOK), key);
    }

    public static void handleData(int dataType, byte[] data, int messageletId) {
        // Only type 126 is handled; data for other types is ignored even though their events are
        // accepted.
        switch (dataType) {
            case 126:
                String jsonString = ByteDecoder.bytesToString(data);
                SettingValuePayload bloodAdjust = new Gson().fromJson(jsonString, SettingValuePayload.class);
                // Gson returns null for an empty string, so an empty payload sends nothing instead
                // of failing on getValue.
                if (bloodAdjust != null) {
                    SettingNotifier.notifySetting(bloodAdjust.getValue());
                }
                break;
        }
    }
}
