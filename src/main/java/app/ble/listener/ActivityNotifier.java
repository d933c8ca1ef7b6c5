package app.ble.listener;

/**
 * Listener kinds for what the watch reports; registered through ListenerManager.
 */
public final class ActivityNotifier {

    private ActivityNotifier() {
    }

    public interface ActivityListener {
    }
}
