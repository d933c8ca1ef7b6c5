/*
 * Broadcasts scan progress to ScanListeners registered with Dispatcher. Each notify method posts a
 * Runnable that fetches the listener list when it runs and calls one callback on every entry.
 * notifyScanStart maps to onStart, notifyFindDevice to onFindDevice with the device reference, and
 * notifyScanFinished to onScanFinished.
 */
package app.listener;

import app.ble.BleDevice;

import java.util.List;

/**
 * 扫描结果通知
 */
public class ScanNotifier {

    public interface ScanListener {

        void onStart();

        void onFindDevice(BleDevice.Info device);

        void onScanFinished();

    }

    public static final void notifyScanFinished() {

        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ScanListener> list = Dispatcher.getInstance().getScanListeners();
                for (ScanListener listener : list) {
                    listener.onScanFinished();
                }
            }
        });
    }

    /**
     * Each found device becomes a separate posted task, so listeners get one onFindDevice call per
     * notify call, carrying the captured BleDevice.Info reference.
     */
    public static final void notifyFindDevice(final BleDevice.Info device) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ScanListener> list = Dispatcher.getInstance().getScanListeners();
                for (ScanListener listener : list) {
                    listener.onFindDevice(device);
                }
            }
        });
    }

    public static final void notifyScanStart() {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ScanListener> list = Dispatcher.getInstance().getScanListeners();
                for (ScanListener listener : list) {
                    listener.onStart();
                }
            }
        });
    }
}
