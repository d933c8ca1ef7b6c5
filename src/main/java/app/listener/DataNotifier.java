/*
 * Posts each DeviceData to the Dispatcher singleton, whose queued Runnable then hands the same
 * object to every registered DataListener, in list order.
 */
package app.listener;

import app.device.model.DeviceData;

import java.util.List;

public class DataNotifier {

    public static void notifyData(final DeviceData data) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<DataListener> list = Dispatcher.getInstance().getDataListeners();
                for (DataListener listener : list) {
                    listener.onData(data);
                }
            }
        });
    }

    public interface DataListener {

        void onData(DeviceData data);
    }
}
