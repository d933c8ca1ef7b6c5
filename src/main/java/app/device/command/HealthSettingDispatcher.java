/*
 * Confirms health-related setting writes. Each event type from 159 to 164 is mapped to a
 * ReminderType, and ReminderNotifier receives that type together with whether the device returned
 * error code 0. Data packets for these types are ignored.
 */
package app.device.command;

import app.listener.ReminderNotifier;

public class HealthSettingDispatcher {
    public static boolean supports(int eventType) {
        switch (eventType) {
            case 159:
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
                return true;
        }
        return false;
    }

    public static void handleEvent(int eventType, int errorCode, int messageletId) {
        ReminderNotifier.ReminderType type = null;
        // The default arm returns before any notification, so a listener never receives a null
        // type, even for a type that supports rejects.
        switch (eventType) {
            case 159:
                type = ReminderNotifier.ReminderType.MENSTRUAL;
                break;
            case 160:
                type = ReminderNotifier.ReminderType.MENSTRUAL_REMIND;
                break;
            case 161:
                type = ReminderNotifier.ReminderType.CALORIE_DISTANCE_GOAL;
                break;
            case 162:
                type = ReminderNotifier.ReminderType.SPO2;
                break;
            case 163:
                type = ReminderNotifier.ReminderType.PRESSURE;
                break;
            case 164:
                type = ReminderNotifier.ReminderType.SPORT_MODE_SORT;
                break;
            default:
                return;
        }
        applySetting(errorCode, type);
    }

    private static void applySetting(int errorCode, ReminderNotifier.ReminderType type) {
        // Only 0 counts as success; for example, error code 2 for type 162 yields (false, SPO2).
        boolean isOK = false;
        if (errorCode == 0) {
            isOK = true;
        }
        ReminderNotifier.notifyReminder(Boolean.valueOf(isOK), type);
    }

    public static void handleData(int dataType, byte[] data, int messageletId) {
    }

}
