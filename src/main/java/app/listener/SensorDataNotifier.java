/*
 * Forwards sensor readings to SensorDataListeners through Runnables posted to Dispatcher, either
 * as four ints or as a byte array with two ints. Values reach listeners unchanged and in the same
 * argument order.
 */
package app.listener;

import java.util.List;

public class SensorDataNotifier {

    public interface SensorDataListener {

        void onSensorData(int index, int index1, int index2, int index3);

        void onSensorBytes(byte[] bytes, int index, int maxIndex);
    }

    public static void notifySensorData(final int index, final int index1, final int index2, final int index3) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<SensorDataListener> list = Dispatcher.getInstance().getSensorDataListeners();
                for (SensorDataListener listener : list) {
                    listener.onSensorData(index, index1, index2, index3);
                }
            }
        });
    }

    /**
     * Only the array reference is captured, so changes the caller makes to bytes before the
     * Runnable runs are visible to every listener.
     */
    public static void notifySensorBytes(final byte[] bytes, final int index, final int maxIndex) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<SensorDataListener> list = Dispatcher.getInstance().getSensorDataListeners();
                for (SensorDataListener listener : list) {
                    listener.onSensorBytes(bytes, index, maxIndex);
                }
            }
        });
    }
}
