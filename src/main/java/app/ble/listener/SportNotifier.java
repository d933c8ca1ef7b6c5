package app.ble.listener;

/**
 * Listener kinds for what the watch reports; registered through ListenerManager.
 */
public final class SportNotifier {

    private SportNotifier() {
    }

    public interface SportStartListener {
    }

    public interface SportDataListener {
    }

    public interface SportEndListener {
    }
}
