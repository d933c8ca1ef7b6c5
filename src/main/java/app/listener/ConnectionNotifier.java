/*
 * Broadcasts connection lifecycle events to every ConnectionListener registered with Dispatcher.
 * Each notify method posts a Runnable to the Dispatcher singleton, and that Runnable fetches the
 * current listener list and calls one callback on each entry in list order. Only notifyInDfuMode
 * carries a payload; the others signal a bare event. The methods are independent of each other, so
 * nothing here enforces an order between start, connecting, success, failure or break events;
 * callers decide the sequence.
 */
package app.listener;

import app.ble.BleDevice;

import java.util.List;

/**
 * 设备连接通知
 */
public class ConnectionNotifier {

    /**
     * Each callback is driven by exactly one notify method below, so the sequence listeners see
     * follows the order in which callers invoke those methods.
     */
    public interface ConnectionListener {

        void onConnectStart();

        void onConnecting();

        void onConnectFailed();

        void onConnectSuccess();

        void onInitCompleted();

        void onConnectBreak();

        void onInDfuMode(BleDevice.Info device);
    }

    /**
     * Posts rather than calling listeners directly, so onConnectBreak runs when Dispatcher
     * executes the task, not within this call.
     */
    public static final void notifyConnectBreak() {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConnectionListener> list = Dispatcher.getInstance().getConnectionListeners();
                // Called in list order; an exception from one listener stops delivery to the rest.
                for (ConnectionListener listener : list) {
                    listener.onConnectBreak();
                }
            }
        });
    }

    /**
     * The BleDevice.Info reference is captured and handed unchanged to every listener, so all of
     * them see the same object.
     */
    public static final void notifyInDfuMode(final BleDevice.Info device) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConnectionListener> list = Dispatcher.getInstance().getConnectionListeners();
                for (ConnectionListener listener : list) {
                    listener.onInDfuMode(device);
                }
            }
        });
    }

    /**
     * Same posting pattern as notifyConnectBreak, invoking onConnectFailed.
     */
    public static final void notifyConnectFailed() {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConnectionListener> list = Dispatcher.getInstance().getConnectionListeners();
                for (ConnectionListener listener : list) {
                    listener.onConnectFailed();
                }
            }
        });
    }

    /**
     * Same posting pattern, invoking onConnectStart.
     */
    public static final void notifyConnectStart() {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConnectionListener> list = Dispatcher.getInstance().getConnectionListeners();
                for (ConnectionListener listener : list) {
                    listener.onConnectStart();
                }
            }
        });
    }

    /**
     * Same posting pattern, invoking onConnectSuccess.
     */
    public static final void notifyConnectSuccess() {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConnectionListener> list = Dispatcher.getInstance().getConnectionListeners();
                for (ConnectionListener listener : list) {
                    listener.onConnectSuccess();
                }
            }
        });
    }

    /**
     * Same posting pattern, invoking onConnecting.
     */
    public static final void notifyConnecting() {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConnectionListener> list = Dispatcher.getInstance().getConnectionListeners();
                for (ConnectionListener listener : list) {
                    listener.onConnecting();
                }
            }
        });
    }

    /**
     * Same posting pattern, invoking onInitCompleted.
     */
    public static final void notifyInitCompleted() {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<ConnectionListener> list = Dispatcher.getInstance().getConnectionListeners();
                for (ConnectionListener listener : list) {
                    listener.onInitCompleted();
                }
            }
        });
    }

}
