package wear.ble.sdk.listener;

/**
 * Stand-in for the wristband vendor SDK's bind listener and its registry (outside code no registry serves; the
 * wristband is a device that is not here).
 */
public class BindManager {

    public enum BindFailure {
        FAILED
    }

    public interface BindListener {
        void onReject();

        void onSuccess();

        void onCancel();

        void onFailed(BindFailure error);

        void onNeedAuth();
    }

    private static final java.util.List<BindListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void addBindListener(BindListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeBindListener(BindListener listener) {
        listeners.remove(listener);
    }
}
