/*
 * Posts an OnOffFlag to Dispatcher; the queued Runnable hands the same object to every
 * ScheduleListener in the list fetched at run time, in list order.
 */
package app.listener;

import app.device.model.OnOffFlag;

import java.util.List;

/**
 * 日程提醒变化通知
 */
public class ScheduleNotifier {

    public static void notifySchedule(final OnOffFlag data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ScheduleListener> list = Dispatcher.getInstance().getScheduleListeners();
                for (ScheduleListener listener : list) {
                    listener.onSchedule(data);
                }
            }
        });
    }

    public interface ScheduleListener {
        void onSchedule(OnOffFlag data);
    }
}
