package wear.ble.sdk.listener;

/**
 * Stand-in for the wristband vendor SDK's unbind listener and its registry (outside code no registry serves; the
 * wristband is a device that is not here).
 */
public class UnbindManager {

    public interface UnbindListener {
        void onSuccess();

        void onFailed();
    }

    private static final java.util.List<UnbindListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void addUnbindListener(UnbindListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeUnbindListener(UnbindListener listener) {
        listeners.remove(listener);
    }
}
