/*
 * Routes reminder on/off changes to ReminderListeners through a Runnable posted to Dispatcher; one
 * call picks the enabled or disabled callback for all listeners alike.
 */
package app.listener;

import java.util.List;

public class ReminderNotifier {

    public interface ReminderListener {

        /**
         * 提醒开启
         */
        void onReminderEnabled(ReminderType type);

        /**
         * 提醒关闭
         */
        void onReminderDisabled(ReminderType type);
    }

    /**
     * isEnable is a boxed Boolean unboxed inside run, so null throws NullPointerException there
     * rather than at this call; true calls onReminderEnabled and false calls onReminderDisabled.
     */
    public static void notifyReminder(final Boolean isEnable, final ReminderType type) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ReminderListener> list = Dispatcher.getInstance().getReminderListeners();
                for (ReminderListener listener : list) {
                    if (isEnable) {
                        listener.onReminderEnabled(type);
                    } else {
                        listener.onReminderDisabled(type);
                    }
                }
            }
        });
    }

    public enum ReminderType {
        MENSTRUAL, MENSTRUAL_REMIND,
        CALORIE_DISTANCE_GOAL, SPO2, PRESSURE, SPORT_MODE_SORT
    }
}
