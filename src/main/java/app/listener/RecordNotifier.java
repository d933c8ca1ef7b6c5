/*
 * Posts a NotDisturbPara to the Dispatcher singleton; the queued Runnable passes that same object
 * to each RecordListener in the list fetched when it runs.
 */
package app.listener;

import app.device.model.NotDisturbPara;

import java.util.List;

/**
 * 勿扰变化通知
 */
public class RecordNotifier {

    public static void notifyRecord(final NotDisturbPara data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<RecordListener> list = Dispatcher.getInstance().getRecordListeners();
                for (RecordListener listener : list) {
                    listener.onRecord(data);
                }
            }
        });
    }

    public interface RecordListener {
        void onRecord(NotDisturbPara data);
    }
}
